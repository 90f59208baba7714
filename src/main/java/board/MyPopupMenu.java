/*
 * Shows a pop-up menu whose choices edit the yarn currently held in the static
 * DesignCanvas.picked_yarn. Delete and the two insert items act on that yarn's card, and the
 * colour branches set its colour. After any item event the MainPanel passed in is repainted.
 * Because the yarn comes from shared static state, one must be picked before the menu is used.
 */
package board;

import java.awt.Color;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MyPopupMenu extends PopupMenu implements ActionListener{

	MainPanel target;

	public MyPopupMenu(MainPanel _target) {
		target = _target;
		add(new MyMenuItem("DELETE", this));
		add(new MyMenuItem("Insert Left", this));
		add(new MyMenuItem("Insert Right", this));
	}

	public void actionPerformed(ActionEvent e){
		Object obj = e.getSource();
		if(! (obj instanceof MyMenuItem) )return;
		String label = ((MyMenuItem)obj).getLabel();

		// Each branch dereferences DesignCanvas.picked_yarn, so it must be non-null when an item
		// fires.
		if( (label.equals("DELETE")) || (label.equals("\u6d88\u53bb"))){
			DesignCanvas.picked_yarn.card.remove();
		}else if( label.equals("Insert Left") ){
			DesignCanvas.picked_yarn.card.insert_left();
		}else if( label.equals("Insert Right") ){
			DesignCanvas.picked_yarn.card.insert_right();
		}else if( label.equals("White") ){
			DesignCanvas.picked_yarn.setColor(Color.WHITE);
		}else if( label.equals("Pink") ){
			DesignCanvas.picked_yarn.setColor(Color.PINK);
		}else if( label.equals("Red") ){
			DesignCanvas.picked_yarn.setColor(Color.RED);
		}else if( label.equals("Green") ){
			DesignCanvas.picked_yarn.setColor(Color.GREEN);
		}else if( label.equals("Blue") ){
			DesignCanvas.picked_yarn.setColor(Color.BLUE);
		}else if( label.equals("Black") ){
			DesignCanvas.picked_yarn.setColor(Color.GRAY);
		}else if( label.equals("Nei") ){
		}

		// Runs for every MyMenuItem event, including labels with no branch above.
		target.repaint_all();

	}

	class MyMenuItem extends MenuItem{
		MyMenuItem(String label, ActionListener al){
			this.setLabel(label);
			addActionListener(al);
		}
	}

}
