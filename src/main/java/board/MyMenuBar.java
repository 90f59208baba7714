/*
 * Builds the window's menu bar and carries out the command of whichever item is chosen. The File,
 * Display and Option menus are added only when Main.isEnglish is true. actionPerformed picks an
 * action by comparing the clicked item's label text against fixed strings. It then hands the work
 * to the MainPanel it was given, to static MainPanel methods, to Main.textilePanel or to Capture.
 * Every handled event ends with panel.repaint_all(), so the screen always reflects the command.
 */
package board;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MyMenuBar extends MenuBar implements ActionListener{

	MainPanel panel;

	public MyMenuBar(MainPanel _panel) {
		panel = _panel;
		this.setFont(Buttons.font);
		// When Main.isEnglish is false none of the three blocks run, so the bar is left with no
		// menus.
		if(Main.isEnglish){
			Menu file_menu = new Menu("File");
			file_menu.add(new MyMenuItem("load", this));
			file_menu.add(new MyMenuItem("save", this));
			file_menu.add(new MyMenuItem("exit", this));
			add(file_menu);
		}
		if(Main.isEnglish){
			Menu info_menu = new Menu("Display");
			info_menu.add(new MyMenuItem("ChangeMode", this));
			add(info_menu);
		}
		if(Main.isEnglish){
			Menu option_menu = new Menu("Option");
			option_menu.add(new MyMenuItem("textile", this));
			option_menu.add(new MyMenuItem("texture", this));
			add(option_menu);
		}
	}

	/**
	 * Matching is by exact label text, so renaming an item in the constructor needs the same
	 * change here. Several branches also accept a second, escaped label as an alternative.
	 */
	public void actionPerformed(ActionEvent e){
		Object obj = e.getSource();
		// Events not from a MyMenuItem return before the repaint at the end.
		if(! (obj instanceof MyMenuItem) )return;
		String label = ((MyMenuItem)obj).getLabel();

		if( (label.equals("load")) || (label.equals("\u958b\u304f"))){
			panel.load();
		}else if( (label.equals("save")) || (label.equals("\u4fdd\u5b58"))){
			panel.save();
		}else if( label.equals("exit") ){
			System.exit(0);
		}else if ( (label.equals("load image")) || ( label.equals("\u753b\u50cf\u8aad\u8fbc")) ) {
			panel.load_image();
		}else if ( (label.equals("clear image")) || ( label.equals("\u753b\u50cf\u6d88\u53bb")) ) {
			panel.clear_image();
		}else if(label.equals("textile")){
			Main.textilePanel.construct_textile();
		}else if(label.equals("texture")){
			Main.textilePanel.change_texture_or_not();
		}else if ( (label.equals("capture")) || (label.equals("\u753b\u50cf\u4fdd\u5b58"))){
			// Any exception from Capture.run is caught and dropped, so a failed capture shows
			// nothing and the repaint still runs.
			try {
				Capture.run();
			} catch (Exception e1) {
			}
		}else if(label.equals("ChangeMode")){
			MainPanel.change_mode();
		}else if(label.equals("color/BF")){
			MainPanel.change_colorful_or_boolean();
		}
		panel.repaint_all();
	}

	/**
	 * Attaches the listener in the constructor, so each item made here reports straight to the
	 * menu bar that created it.
	 */
	class MyMenuItem extends MenuItem{
		MyMenuItem(String label, ActionListener al){
			this.setLabel(label);
			addActionListener(al);
		}
	}

}
