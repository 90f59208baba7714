/*
 * Main drawing surface, painted through an offscreen buffer. paint fills the buffer with white and
 * draws the shared background picture. It then hands off by mode: in edit mode to DesignCanvas or
 * BFDesignCanvas, in cards mode to HowToMakeCanvas. MouseDispatcher routes each press in priority
 * order: cards mode, free-painting mode, right-click popup, direction arrow, then the current
 * drawing tool. initializeButtons builds English or Japanese controls, and buttonPressed maps both
 * spellings of each label to one action. Static mode, bg_image and picked_arrow are shared with
 * other classes.
 */
package board;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Scrollbar;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

public class MainPanel extends Panel implements ButtonsInterface {


    static Scrollbar yoko;
    JScrollBar scrollBar;
    JLabel label;

    /**
     * Holds the number typed beside OK. It is created only in standard mode, and OK copies its
     * text into DesignCanvas.
     */
    static JTextField textfiled;


    MainPanel() {
    	
		MouseDispatcher mouseDispatcher = new MouseDispatcher();
		addMouseListener(mouseDispatcher);
		addMouseMotionListener(mouseDispatcher);
		addKeyListener(mouseDispatcher);	

    }

    public void init(){
    	DesignCanvas.init_colorPalette();
    	
    	if(Main.boolean_mode)
    		BFDesignCanvas.init();
    	else
    		DesignCanvas.init();
    	
    	Undo.init();
    }
    

    public void initializeButtons(Buttons buttons){
    	if(Main.isEnglish)
    		initializeButtons_en(buttons);
    	else
    		initializeButtons_ja(buttons);
    }
    
    
    
    /**
     * Each label added here must match a string tested in buttonPressed, or the button does
     * nothing.
     */
    public void initializeButtons_en(Buttons buttons){


		
		
	buttons.addButton("load");
	buttons.addButton("save");
	buttons.add(new JLabel("-------------------------------"));
    

	// Direction radio buttons, the count field (default "4"), OK and UNDO exist only in standard
	// mode; free-painting mode gets card-length buttons instead.
	if (Main.boolean_mode == false){
		ButtonGroup cbg = new ButtonGroup();
		MyRadioButton cbox = new MyRadioButton("Forward", cbg, true);
	    buttons.add(cbox);
	    cbox = new MyRadioButton("Backward", cbg, false);
	    buttons.add(cbox);
	    textfiled = new JTextField("4");
	    buttons.add(textfiled);
	    buttons.addButton("OK");
	    buttons.addButton("UNDO");
	    buttons.add(new JLabel("-------------------------------"));
	}	    
    
	JLabel label = new JLabel("The number of Card");
	buttons.add(label);
	buttons.addButton("INC");
	buttons.addButton("DEC");
	buttons.add(new JLabel("-------------------------------"));

	if (Main.boolean_mode){
	    label = new JLabel("card length");
	    buttons.add(label);
	    buttons.addButton("up");
	    buttons.addButton("down");
	}

	buttons.add(new JLabel(""));
	
	buttons.add(new JLabel(""));

	buttons.addButton("FINISH");


	buttons.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Same layout as the English version. buttonPressed accepts each Japanese label alongside its
     * English counterpart.
     */
    public void initializeButtons_ja(Buttons buttons){

    	buttons.addButton("ひらく");
    	buttons.addButton("ほぞん");
    	buttons.add(new JLabel("-------------------------------"));
    	    

    	if (Main.boolean_mode == false){
    		ButtonGroup cbg = new ButtonGroup();
    		MyRadioButton cbox = new MyRadioButton("まえ", cbg, true);
    	    buttons.add(cbox);
    	    cbox = new MyRadioButton("うしろ", cbg, false);
    	    buttons.add(cbox);
    	    textfiled = new JTextField("4");
    	    buttons.add(textfiled);
    	    buttons.addButton("けってい");
    	    buttons.addButton("もどす");
    	    buttons.add(new JLabel("-------------------------------"));
    	}	    
        
    	JLabel label = new JLabel("カードのまいすう");
    	buttons.add(label);
    	
    	buttons.addButton("ふやす");
    	buttons.addButton("へらす");
    	buttons.add(new JLabel("-------------------------------"));


    	if (Main.boolean_mode){
    	    label = new JLabel("ひものながさ");
    	    buttons.add(label);
    	    buttons.addButton("ながく");
    	    buttons.addButton("みじかく");
    	}

    	buttons.add(new JLabel(""));
    	
    	buttons.add(new JLabel(""));

 

    	buttons.addButton("おわり");
   

    	buttons.setCursor(Cursor.getDefaultCursor());

    }

    

    List<List> history = new ArrayList<List>();

    /**
     * Offscreen buffer. It is created lazily at the panel size in paint and load_image, and set to
     * null on frame resize to force a rebuild.
     */
    Image buffered_image = null;

    /**
     * AWT's default update clears the panel before calling paint. Going straight to paint avoids
     * that extra clear, since the buffer covers the whole panel.
     */
    public void update(Graphics g){
    	paint(g);
    }
    
    /**
     * Set by repaint_all and reset at the end of paint.
     */
    public boolean repaint_all = true;
    /**
     * Also repaints the textile panel, so its view follows every design change made here.
     */
    public void repaint_all(){
	repaint_all = true;
	
	this.repaint();
	
	Main.textilePanel.repaint();

    }

   /**
    * Every paint redraws the whole scene into the buffer: white fill, background picture, mode
    * content, then a single copy to the screen.
    */
   public void paint(Graphics g){
    	
    	if (buffered_image == null){	    
    		buffered_image = createImage(getSize().width, getSize().height);    		
    	}
		Graphics bg = buffered_image.getGraphics();
		
		
		bg.setColor(Color.white);
		bg.fillRect(0,0,getSize().width,getSize().height);
		
		// bg_image is null after returning to edit mode, so edit mode shows plain white.
		if (bg_image != null)
		bg.drawImage(bg_image, 0,0,null);
		paint_main(bg);


	bg.dispose();
	g.drawImage(buffered_image, 0, 0, this);
	
	repaint_all = false;
    }
         
    private void paint_main(Graphics g){
	
	// Free-painting mode draws only BFDesignCanvas; standard mode also draws the direction arrows
	// over the design.
	if (mode == EDIT_MODE){		
		if (Main.boolean_mode)
			BFDesignCanvas.paint(g);
		else{
			DesignCanvas.paint(g);
			DesignCanvas.paint_direction(g);
			
			
		}
			
	}else if (mode == CARDS_MODE){
		HowToMakeCanvas.paint_cards(g);
	}
	
	if (Workshop.workshop)
	    Finish.paint(g);
    }

   
    /**
     * Joins consecutive points with lines: 3 points give 2 segments, and fewer than 2 points draw
     * nothing.
     */
    public void paint_stroke(Graphics g, List stroke){
	for(int i=0; i<stroke.size()-1; i++){
	    Point p = (Point) stroke.get(i);
	    Point q = (Point) stroke.get(i+1);
	    
	    g.drawLine(p.x, p.y, q.x, q.y);
	}
    }

    /**
     * The picture is drawn into the buffer now, but repaint_all causes a full redraw that paints
     * bg_image again anyway.
     */
    public void load_image(String filename){
    	if (buffered_image == null)
    		buffered_image = createImage(getSize().width, getSize().height);
    	Graphics bg = buffered_image.getGraphics();
    
    	bg_image = File.load_image(filename);
    	bg.drawImage(bg_image, 0,0,null);
    	bg.dispose();
    	repaint_all();
    }
    /**
     * Expects buffered_image to exist already, that is, paint has run at least once.
     */
    public void load_image(){
	bg_image = File.load_image();
	Graphics bg = buffered_image.getGraphics();
	bg.drawImage(bg_image, 0,0,null);
	bg.dispose();
	repaint_all();
    }
    
    public void clear_image(){
		System.out.println("clear image");
		bg_image = null;
		Graphics bg = buffered_image.getGraphics();
		bg.setColor(Color.white);
		bg.fillRect(0,0,getSize().width,getSize().height);
		bg.dispose();
		
		repaint_all();
    }
    /**
     * Rebuilding the textile keeps the textile view in step with the emptied design.
     */
    public void clear(){
    	
    	if(Main.boolean_mode)
    		BFDesignCanvas.clear();
    	else    	
    		DesignCanvas.clear();
    	
    	Main.textilePanel.construct_textile();
    	
		repaint_all();
    }


	/**
	 * Set when a press in standard mode has Shift held, and reset on release.
	 */
	boolean shift = false;

    static final int EDIT_MODE = 0;
    static final int CARDS_MODE = 1;
    /**
     * Only 0 and 1 are used; change_mode flips between them.
     */
    static int mode = EDIT_MODE;

    
	 /* state of Operation */   
    public int operation_status = DRAWING;

    /* state of Operation */
    public final static int NONE = 0;
    public final static int DRAWING = 1;
    /**
     * operation_status holds one of these values. NONE matches no case below, so neither the press
     * switch nor the cursor switch does anything for it.
     */
    public final static int FILL = 15; 
    /* state of dragging */
    public static boolean during_pulling = false;
    
	
	public class MouseDispatcher extends MouseAdapter
                              implements MouseMotionListener, KeyListener {
	    /**
	     * Recorded on press. Drag and release return early after a right-button press, so a popup
	     * click never draws.
	     */
	    boolean right_button;
	    // the card menu last shown, removed from the panel when the next one is added
	    PopupMenu popup;

		public void mouseMoved(MouseEvent e){
		    Point p = e.getPoint();		    
                    // Unless perpendicular is set, the point is rotated about Mapping.center
                    // before hit testing, so hovering matches the rotated design.
                    if(BFDesignCanvas.perpendicular==false)
			p=Mapping.mapping(p);
		    DesignCanvas.picked_yarn = DesignCanvas.pick_yarn(p);
		    picked_arrow = DesignCanvas.pick_arrow(p);
		    MainPanel.set_cursor();
		    
		    if(DesignCanvas.picked_yarn == null && Main.boolean_mode)
		    	BFDesignCanvas.mouseMoved(p);
		    
		    
		    // Hovering repaints on every move, to update yarn and arrow highlighting.
		    repaint_all();
		    
		}


		public void mousePressed(MouseEvent e){
		    // Undo state is pushed on every press, including right clicks and presses in cards
		    // mode.
		    Undo.push();
		    Point p = e.getPoint();
		    
		    if(mode == MainPanel.CARDS_MODE){
			right_button = ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0);
			HowToMakeCanvas.mousePressed(p);
		    	return;
		    }
	    
		    
		    if(Main.boolean_mode){
		    	 right_button = ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0);
				 if (right_button){
					 if(DesignCanvas.picked_yarn != null){
						 // The previous popup is detached before the new one is added, so only one
						 // stays on the panel.
						 remove(popup);
						 popup =new MyPopupMenu(Main.mainPanel);
						 add(popup);
						 popup.show(e.getComponent(), p.x, p.y);
					 }
				 }else{

					 BFDesignCanvas.mousePressed(p);
				 }
				 repaint_all();
				 return;
		    }
	    

		    
		    right_button = ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0);
		    // In standard mode a right click only opens the card menu, and only when a yarn is
		    // under the pointer; it never reaches the tools.
		    if(right_button){
				if(DesignCanvas.picked_yarn != null){
				    remove(popup);
				    popup =new MyPopupMenu(Main.mainPanel);
				    add(popup);
				    popup.show(e.getComponent(), p.x, p.y);
				}
				return;
		    }

		    int modifiers = e.getModifiers();
		    if ((modifiers & InputEvent.SHIFT_MASK) != 0)
			shift = true;
		    

		    
		    picked_arrow = DesignCanvas.pick_arrow(p);
		    
		    // Clicking a direction arrow flips that card's direction and takes precedence over
		    // drawing or filling.
		    if (picked_arrow != null){
		    	picked_arrow.card.change_direction();
		    	repaint_all();
		    	return;
		    }
		    
		    switch (operation_status){
				
		    
		    // DRAWING acts only in edit mode, while FILL calls Fill.fill whatever the mode.
		    case DRAWING:
		    	if(mode == EDIT_MODE)		    		
		    		DesignCanvas.pressed(p);
		    	break;
		    case FILL:
		    	Fill.fill(p);
		    	break;

		    }
		    repaint_all();
		}


		public void mouseDragged(MouseEvent e){
		    Point p = e.getPoint();
		    
		    // Drags that began with the right button are ignored.
		    if (right_button) {
			return;
		    }

		    if(mode == MainPanel.CARDS_MODE){
			HowToMakeCanvas.mouseDragged(p);
		    	return;
		    }
		    
		    
		    if(Main.boolean_mode){
		    	BFDesignCanvas.mouseDragged(p);
		    	return;
		    }
		    
		    
		    switch (operation_status){
		    	
		    case DRAWING:
		    	if(mode == EDIT_MODE)
		    		DesignCanvas.dragging(p);
		    	break;
		    }
		    repaint_all();
		}
	    

		public void mouseReleased(MouseEvent e){
		    Point p = e.getPoint();
		    
		    if (right_button){
		    	return;
		    }
		    
		    if(mode == MainPanel.CARDS_MODE){
				HowToMakeCanvas.mouseReleased(p);
		    	return;
		    }
		    
		    if(Main.boolean_mode){
		    	BFDesignCanvas.mouseReleased(p);
		    	return;
		    }
		    
		    switch (operation_status){
		    
		    }
		    shift = false;
		    repaint_all();
		}


		public void mouseClicked(MouseEvent e){
		}

		public void keyPressed(KeyEvent e){
		    int keycode = e.getKeyCode();
		    int modifiers = e.getModifiers();

		    if (modifiers == InputEvent.CTRL_MASK){

		    }
		}
		public void keyReleased(KeyEvent e){}
		public void keyTyped(KeyEvent e){}
    }


    static void change_mode(){

		// (mode+1)%2 turns 0 into 1 and 1 into 0. Entering cards mode loads the background, and
		// leaving it drops the background.
		mode = (mode+1)%2;
		
		if (mode == CARDS_MODE){
		    System.out.println("cards");
		    HowToMakeCanvas.init();
		}else if (mode == EDIT_MODE){
			bg_image = null;
		}
		set_cursor();
    }
    
    /**
     * Only switching into free-painting mode re-initialises a canvas; switching back leaves
     * DesignCanvas as it was.
     */
    static void change_colorful_or_boolean(){
    	
    	Main.boolean_mode = !Main.boolean_mode;
    	
    	if(Main.boolean_mode)
    		BFDesignCanvas.init();
    
    }

    static Arrow picked_arrow = null;
    
    /**
     * Cursor rule: a hand in cards mode, the default arrow over a direction arrow, otherwise a
     * brush or bucket for the current tool.
     */
    static void set_cursor(){
		if (mode == CARDS_MODE){	
		    Main.f.setCursor(Cursors.handCursor);
		}else if (mode == EDIT_MODE){
		    if (picked_arrow != null){
		    	Main.f.setCursor(Cursors.defaultCursor);
				return;
		    }
		    
		    switch (Main.mainPanel.operation_status){
		    case DRAWING:
			Main.f.setCursor(Cursors.brushCursor);
			break;
		    case FILL:
			Main.f.setCursor(Cursors.bucketCursor);
			break;
		    }
		}
    }
    
    /**
     * Clearing first makes the loaded cards replace the current design. The paint order and
     * drawing data are then rebuilt from the loaded cards.
     */
    public void load(){
		clear();
		
		if(Main.boolean_mode)
			File.load_cards_BF();
		else
			File.load_cards();
		
		DesignCanvas.set_paint_order_cards();
		
		DesignCanvas.update_for_paint();
		Main.textilePanel.repaint();
    }
    	
    
    /**
     * Both formats save DesignCanvas.cards; only the file writer differs by mode.
     */
    public void save(){
    	if(Main.boolean_mode)
			File.save_cards_BF(DesignCanvas.cards);
    	else
    		File.save_cards(DesignCanvas.cards);
    }


	/**
	 * Shared background picture, set by HowToMakeCanvas.load_image and the load_image methods
	 * here. It is cleared by clear_image and when change_mode returns to edit mode.
	 */
	static Image bg_image;
	Point start;
	Point end;

    
    public void save_images(){
	}


    /**
     * Reports its label through buttonPressed on mouse press, so choosing Forward or Backward with
     * the mouse updates DesignCanvas.direction right away.
     */
    private class MyRadioButton extends JRadioButton {

	MyRadioButton(String label, ButtonGroup group, boolean flag){
	    super(label, flag);
	    group.add(this);

	    addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
			    buttonPressed(getText());
			}
		    });
	}
    }
    

    /**
     * Tests the label against each English and Japanese name in turn; a label that matches none
     * still triggers the final repaint.
     */
    public void buttonPressed(String label) {

    	if (label.equals("quit")) {	    
    		System.exit(0);

    	}else if (label.equals("clear") ){
    		DesignCanvas.clear(); 

    	}
    	else if ( label.equals("save") || label.equals("ほぞん") ){
    		Main.mainPanel.save();
    	}
    	else if ( label.equals("load") || label.equals("ひらく") ){
    		Main.mainPanel.load();
    	}
    	else if ( label.equals("UNDO") || label.equals("もどす") ){ 
    	    DesignCanvas.undo_direction_list();
    	    Main.mainPanel.repaint_all();    		

    	}else if(label.equals("OK") || label.equals("けってい") ){
    	    
    			// The text must reach DesignCanvas before set_direction_list runs.
    			DesignCanvas.textfiled = this.textfiled.getText();
    		    DesignCanvas.set_direction_list();
    		    Main.mainPanel.repaint_all();

    	}else if (label.equals("Forward") || label.equals("まえ") ){   	    
    	    DesignCanvas.direction = DesignCanvas.FORWARD;

    	}else if (label.equals("Backward") || label.equals("うしろ")  ){   	    
    	    DesignCanvas.direction = DesignCanvas.BACKWARD;
    	    
    	}else if (label.equals("INC")  || label.equals("ふやす")  ){
    	    
    	    DesignCanvas.card_up();
    	    Main.mainPanel.repaint_all();
    		
    	}else if (label.equals("DEC")  || label.equals("へらす") ){
    	    
    	    DesignCanvas.card_down();
    	    
    	    Main.mainPanel.repaint_all();

    	}else if (label.equals("up") || label.equals("ながく")){
    		BFDesignCanvas.card_up();

    	}else if (label.equals("down") || label.equals("みじかく")){
    		BFDesignCanvas.card_down();

    	}else if (label.equals("FINISH") || label.equals("おわり")){
    		Finish.run();
    	}
	
	// Repaints only this panel; the branches that call repaint_all also refresh the textile panel.
	repaint();
    }


}
