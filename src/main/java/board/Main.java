/*
 * Builds the application window as an AWT Applet placed inside a Frame, with a second frame for
 * the textile view. main creates both frames and their listeners, then calls init and start on the
 * applet itself, then sizes and shows the two windows side by side. init may ask for the mode
 * first, then lays out the main panel, the button column, a vertical scroll bar and the tool
 * panel. The scroll bar's value is shown in a label and passed to the textile frame's scroll bar
 * and to BFDesignCanvas. Static fields hold the panels and frames that the other classes read.
 */
package board;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JScrollBar;

import textile.TextileFrame;
import textile.TextilePanel;

public class Main extends Applet 
                 implements AdjustmentListener,
			    MouseListener {

    public static int PANEL_WIDTH = 670;
    public static int PANEL_HEIGHT = 600;
    public static int TEXTILE_PANEL_WIDTH = 200;
    public static int TEXTILE_PANEL_HEIGHT = 600;

    public static final int SCROLL_BAR_EXTENT = 50;

    public static boolean modeSelectingPanel = true;
    public static boolean isEnglish = true;
    public static boolean boolean_mode = false;
    
    public static ToolPanel toolPanel;
    public static MainPanel mainPanel;
    public static Panel toolPanel_sub;
    
    public static TextilePanel textilePanel;
    
    public static Frame f;
    public static TextileFrame textileFrame;
    
    public void init() {

    	
    	// This runs before any panel is built, so boolean_mode is settled before MainPanel.init
    	// and the button setup read it.
    	if (modeSelectingPanel)
    		ModeSelecting.showMessageBox(mainPanel);
    	    		
	setLayout(new BorderLayout());

	mainPanel = new MainPanel();
	add("Center", mainPanel);
	
	add("East", new Buttons(mainPanel));
	
	// The bar is built with value 0, extent 50, min 0 and max 150, so its value ranges from 0 to
	// 100, that is max minus extent.
	mainPanel.scrollBar = new JScrollBar(JScrollBar.VERTICAL, 0, SCROLL_BAR_EXTENT, 0, 150);
	add(mainPanel.scrollBar, "West"); 
	mainPanel.scrollBar.addAdjustmentListener(this);
	mainPanel.scrollBar.addMouseListener(this);

	mainPanel.label = new JLabel();
	mainPanel.label.setText("value: " + mainPanel.scrollBar.getValue());
	
	// f must already exist; main creates the frame before it calls init.
	f.add(mainPanel.label, "Last");
	Cursors.init_cursors();
	f.setCursor(Cursors.brushCursor);
	Image icon = getToolkit().getImage(".\\images\\card.gif");
	f.setIconImage(icon);
	
	mainPanel.init();
	
	toolPanel = new ToolPanel(mainPanel);
	toolPanel_sub = new Panel();
	add("South", toolPanel_sub);
	toolPanel_sub.setLayout(new BorderLayout());
	toolPanel_sub.add("South",toolPanel);
	
	textilePanel = TextilePanel.getInstance();
	textilePanel.init();
	
    }

    public static void main(String[] args) {

	f = new Frame("CardWeaving");	
	f.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
			System.exit(0);
		}
	});


	f.addComponentListener(new ComponentAdapter(){
	     public void componentResized(ComponentEvent e){
	    	 // Dropping the offscreen buffer makes MainPanel.paint create a new one at the resized
	    	 // panel's size.
	    	 mainPanel.buffered_image = null;
	     }
     });	
	
	textileFrame = new TextileFrame(mainPanel);	
	textileFrame.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
			System.exit(0);
		}
	});
	

	
	if (Workshop.workshop)
	    Workshop.set();

    	// There is no browser here, so the applet lifecycle calls are made by hand before the
    	// applet is added to the frame.
    	Main cw = new Main();
		cw.init();
		cw.start();
		f.add("Center", cw);
	
	f.setSize(PANEL_WIDTH, PANEL_HEIGHT);
	f.show();
	f.setMenuBar( new MyMenuBar(mainPanel));
	f.setVisible(true);
	
	
	textileFrame.setSize(TEXTILE_PANEL_WIDTH, TEXTILE_PANEL_HEIGHT);
	// The textile window sits just right of the main window, at x = PANEL_WIDTH (670).
	textileFrame.setLocation(PANEL_WIDTH, 0);
	textileFrame.setVisible(true);

	
	
    }



    
	/**
	 * Every scroll bar change updates the label and is passed on to the textile frame's scroll bar
	 * and to the free-painting canvas.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e){
		mainPanel.label.setText("value: " + mainPanel.scrollBar.getValue());
		
		TextileFrame.scrollBar.setValue(mainPanel.scrollBar.getValue());
		BFDesignCanvas.ScrollBar_ValueChanged(mainPanel.scrollBar.getValue());
	}
	
	public void mouseClicked(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
		
		// This listener is attached to the scroll bar, so the cursor becomes the default arrow
		// while the pointer is over it.
		f.setCursor(Cursors.defaultCursor);
	}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}

}
