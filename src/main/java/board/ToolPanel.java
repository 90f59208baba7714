/*
 * Draws a row of 50-pixel tool buttons with a colour-palette image to their right, and turns mouse
 * presses into tool actions. The static N sets how many buttons there are and where the palette
 * starts, and the constructor sets it from Main.boolean_mode. A press is mapped from its x
 * position to a button index, which is highlighted and then run through menu. Presses past the
 * buttons go to DesignCanvas.colorPalette. Painting goes through an off-screen buffer, and
 * MainPanel.mode decides which tool image and whether the palette are drawn.
 */
package board;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class ToolPanel extends Panel implements MouseListener {
	// ***************************
	// variables
	// ***************************
	public static int current_brush = 0;
	public static int prev_brush = 0;

	private MainPanel panel;
	/**
	 * N is static, so building a ToolPanel resets it for all code that reads it. It fixes the
	 * button count and the palette's x offset of 50*N.
	 */
	static int N = 6; // number of the tools
	final static int INIT_MARGIN = 0;

	final static int TOOLS_PER_WIDTH = 50;
	final static int TOOLS_HIGHT = 25;
	
	// **************************
	// set size of ToolPanel
	// **************************
	
	public Dimension getPreferredSize(){
		// Only the height of 75 pixels is meaningful; the width of 1 is left for the container's
		// layout to widen.
		return new Dimension(1, 50 + 25);
	}

	// **************************
	// ToolPanel's constructor
	// **************************
	ToolPanel(MainPanel _panel){
		panel = _panel;
		tools_image_1 = loadImage("images/tools_1.gif");
		// The tool image and N are chosen together, so the image must match the number of buttons.
		if(Main.boolean_mode){
			tools_image_2 = loadImage("images/tools_3.gif");	
			N = 6;
		}else{
			tools_image_2 = loadImage("images/tools_2.gif");
			N = 5;
		}
		String filename = ColorPalette.get_image_panel_url();
		colors_image = loadImage(filename);
		addMouseListener(this);
		// The draw button starts highlighted, but menu is not called, so operation_status is not
		// set here.
		button_pressed[0] = true;
	}

	// **************************************************
	// Double buffering prevents flickering
	// **************************************************
	Image buffered_image;
	/**
	 * Calls paint directly, skipping AWT's default clearing of the background before painting.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}
	public void paint(Graphics g)
	{
		// The buffer is made once, at the panel's size on the first paint, and keeps that size
		// afterwards.
		if(buffered_image == null){
			buffered_image = createImage(getWidth(),getHeight());
		}
		Graphics bg = buffered_image.getGraphics();
		paint_main(bg);
		bg.dispose();
		g.drawImage(buffered_image, 0,0,null);
		super.paint(g);
	}

	public void paint_main(Graphics g){
		// **************************************************
		// fill background
		// **************************************************
		for(int i = 0;i <  N; i++){ 
			g.setColor(Color.pink);
			if(button_pressed[i]){
				g.fill3DRect(0 + i*TOOLS_PER_WIDTH,0,TOOLS_PER_WIDTH,50, false);
			}else{
				g.fill3DRect(0 + i*TOOLS_PER_WIDTH,0,TOOLS_PER_WIDTH,50, true);
			}
		}
		// set "tools_image"
		if(MainPanel.mode == MainPanel.EDIT_MODE){
			g.drawImage(tools_image_2, 0, 0, this);
		}
		if(MainPanel.mode == MainPanel.CARDS_MODE){
			g.drawImage(tools_image_1, 0, 0, this);
		}
		if(MainPanel.mode == MainPanel.EDIT_MODE){
			g.drawImage(colors_image, TOOLS_PER_WIDTH * N + INIT_MARGIN, 0, this);
			paint_picked_color(g);
		}

	}

	/**
	 * Draws a 40-pixel circle of the current colour at x=50*N+4, over the left of the palette. A
	 * near-white colour also gets a black outline so it stays visible.
	 */
	void paint_picked_color(Graphics g){ 
		g.setColor(ColorPalette.current_color);

		g.fillOval(TOOLS_PER_WIDTH * N + 2 + 2, 5 + 1, 40, 40);
		if(nearWhite(ColorPalette.current_color)){
			g.setColor(Color.black);
			g.drawOval(TOOLS_PER_WIDTH * N + 2 + 2, 5 + 1, 40, 40);
		}
	}
	/**
	 * All three channels must be above 250: (255,255,251) returns true, while (255,255,250)
	 * returns false.
	 */
	static boolean nearWhite(Color color){
		if(color.getBlue() > 250){
			if(color.getRed() > 250){
				if(color.getGreen() > 250){
					return true;
				}
			}		
		}
		return false;
	}


	// **************************************************
	// mouseListener interface
	// **************************************************
	public void mouseClicked(MouseEvent e){
		e.getClickCount();
	}
	Cursor cursor = Cursors.defaultCursor;
	public void mouseEntered(MouseEvent e){
		// Keeps the frame's current cursor in this field, then shows the default cursor while the
		// pointer is over the panel.
		cursor = Main.f.getCursor();
		Main.f.setCursor(Cursors.defaultCursor);
	}
	public void mouseExited(MouseEvent e){
	}
	//********************
	// tool information
	//********************
	private boolean [] button_pressed = new boolean[6];
	/**
	 * The constants below are indexes into this array and into the button positions.
	 */
	public static String[] tools = {"draw", "fill", "mode", "undo", "clear", "rotate"};
	public static final int DRAW = 0;
	public static final int FILL = 1;
	public static final int MODE = 2;
	private static final int UNDO = 3;
	private static final int CLEAR = 4;
	private static final int ROTATE = 5;

	private int startX;

	/**
	 * With N=5 the buttons cover x from 0 to 249. x=130 gives button 2, MODE, and x=250 or more
	 * goes to the palette.
	 */
	public void mousePressed(MouseEvent e){
		startX = e.getX();
		// clicks right of the tool buttons go to the color palette
		if(startX >= TOOLS_PER_WIDTH*N+INIT_MARGIN){
			DesignCanvas.colorPalette.mousePressed(e);
			repaint();
			return;
		}
		int button_index = ( startX - INIT_MARGIN) / TOOLS_PER_WIDTH ;
		change_button_pressed(button_index);
		menu(button_index);
		this.repaint();
		Main.mainPanel.repaint_all();
	}

	/**
	 * Clears the first N flags so only one button is shown pressed at a time.
	 */
	public void change_button_pressed( int index){
		for(int i = 0; i < N; i++){
			button_pressed[i] = false;
		}
		button_pressed[index] = true;
		repaint();
	}


	boolean clear = false;

	public static String[] sounds = {"lock.wav", "click.wav", "cyu.wav", "bloop.wav", "piro.wav", "laser.wav"};


	Image tools_image_1;
	Image tools_image_2;
	Image colors_image;

	/**
	 * DRAW and FILL set panel.operation_status and store a cursor in the field without applying it
	 * to the frame. An index with no case changes nothing but still repaints.
	 */
	public void menu(int m){
		System.out.println("menu");
		switch(m){

		case DRAW:
			panel.operation_status = MainPanel.DRAWING;
			cursor = Cursors.brushCursor;
			break;
		case FILL:
			panel.operation_status = MainPanel.FILL;
			cursor = Cursors.bucketCursor;
			break;
		case MODE:
			MainPanel.change_mode();
			break;
		case ROTATE:
			System.out.println("ROTATE");
			BFDesignCanvas.rotate();
			
			break;
		case CLEAR:
			// Resets the frame's cursor before the panel is cleared.
			Main.f.setCursor(Cursors.defaultCursor);
			panel.clear();
			clear = true;
			break;
		case UNDO:
			Undo.pop();
			break;
		}
		Main.mainPanel.repaint_all();
	}



	public void mouseReleased(MouseEvent e){

	}

	/**
	 * Toolkit.getImage loads in the background, so waiting on a MediaTracker makes sure the image
	 * is loaded, or has failed, before it is first painted. An interrupt is ignored and the image
	 * is returned as it stands.
	 */
	protected Image loadImage(String file) {
		Image image = getToolkit().getImage(file);
		if (image != null) {
			MediaTracker mt = new MediaTracker(this);
			try {
				mt.addImage(image, 0);
				mt.waitForAll();
			} catch (InterruptedException ex) { }
		}
		return image;
	}
}
