/*
 * Lays out buttons in a single column and routes their clicks to a target. The constructor has the
 * target add its buttons through addButton, and each click sends the button's label back to the
 * target through buttonPressed.
 */
package board;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class Buttons extends JPanel
{

    ButtonsInterface target;
    TextField filename;
    public static Font font = new Font("Helvetica",Font.PLAIN,12);

    public Buttons(ButtonsInterface _target)
    {
	target = _target;
	setLayout(new GridLayout(18, 1));
	target.initializeButtons(this);
    }

    public void buttonPressed(String name)
    {
	target.buttonPressed(name);
    }

    public void addButton(String label)
    {
	add(new MyButton(label));
    }

    class MyButton extends JButton{

	MyButton(String label){
	    setFont(font);
	    setText(label);
	    addMouseListener(new MouseAdapter(){
		 
		// The label is read when the click happens, so a relabelled button reports its new text.
		public void mouseClicked(MouseEvent e){
		    buttonPressed(getText());
		}});

	}
    }
}
