/*
 * set() turns off four global flags in Main and File and leaves workshop unchanged.
 */
package board;

public class Workshop {

	public static boolean workshop = false;
	
	public static void set() {

		Main.isEnglish = false;
		Main.modeSelectingPanel = false;
		Main.boolean_mode = false;
		File.save2dropbox = false;
		
	}
}
