/*
 * Asks at startup which editing mode to use and stores the answer in Main.boolean_mode. The first
 * button, the default, picks standard design mode (false), and the second picks free-painting mode
 * (true). Closing the dialog without choosing ends the program. Main.init calls this before
 * building any panel, so the rest of the setup sees the chosen mode.
 */
package board;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ModeSelecting {
	
	
	public static void showMessageBox(MainPanel mainPanel){
        String[] button = {"Standard Design Mode","Free-Painting Mode"};
        ImageIcon icon = new ImageIcon("./images/card.gif");
        int rc = JOptionPane.showOptionDialog(
                mainPanel,
                "Please choose selecting mode",
                "Selecting Panel",
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                icon,
                button,
                button[0]);
        
        // rc is the index of the chosen button, or CLOSED_OPTION when the dialog is dismissed.
        switch (rc) {
            case JOptionPane.CLOSED_OPTION:
            	System.out.println(rc+" close");
            	System.exit(0);
                break;
            case 0:
            	System.out.println("SELECT:  Standard Design Mode");
            	Main.boolean_mode=false;
                break;
            case 1:
            	System.out.println("SELECT:  Free-Painting Mode");
            	Main.boolean_mode=true;
                break;
        }		
		
	}
	
	
	
	
}
