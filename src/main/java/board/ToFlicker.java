/*
 * Declares an empty static run method and one instance string field.
 */
package board;

public class ToFlicker {
	
	
	public static void run(){
		
	}

	
	
	
    
    String mail_address = "uploader@mail.example";
}
