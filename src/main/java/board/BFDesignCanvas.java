package board;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.util.ArrayList;

import textile.Row;
import textile.TextileFrame;

/**
 * All state is static, so there is one BF canvas per program and init() must run before painting
 * or input.
 */
public class BFDesignCanvas {
	static boolean back = true; // when it is background

	public static Font font = new Font("Helvetica",Font.PLAIN,20);

	public static Image rotate_button_image;
	public static Point rotate_button_position;
	
	static double scrollBar_val;
	
	final static int INIT_START_POSITION_Y = 40;
	final static int COLOR_BOX_POSITION_Y = 60;
	static void init(){
		// setting for the first operation mode: BF
		DesignCanvas.number_of_holes = 100;// initialize the number of pixels
		// Overwritten by update_yarn_position() at the end of init(), so this value never survives
		// init.
		DesignCanvas.start_v.y = 100.;

		// set pixel size for the first operation mode
		Row.pixel_width = 10;
		Row.pixel_height = 20;
		DesignCanvas.pixel_size_width = 25;
		
		// Card.set_polygons() runs before the cards are created, since the Card constructor may
		// rely on those shapes.
		DesignCanvas.set_create_arrow();
		
		// initialize cards
		Card.set_polygons();
		DesignCanvas.cards = new ArrayList<Card>();
		HowToMakeCanvas.paint_order_cards = new ArrayList<Card>();
		// BF mode always starts with 10 cards; both lists hold the same Card objects, so changes
		// to one show in the other.
		for(int i = 0; i < 10; i++){
			Card card = new Card(true);
			DesignCanvas.cards.add(card);
			HowToMakeCanvas.paint_order_cards.add(card);
		}
		
		// construct color boxes
		construct_color_boxes();

		// Color boxes are built from the card list, so they must come after the cards exist.
		set_rotate_button_image();
		
		Main.mainPanel.scrollBar.setVisible(true);
		// Must run after scrollBar_val and the pixel sizes are set; it moves start_v.y, which yarn
		// placement reads.
		update_yarn_position();
	}
	
	public static boolean perpendicular = true; 
	static Point prev;
	/**
	 * Each call flips the layout; two calls return to the starting orientation.
	 */
	static void rotate(){
		perpendicular = !perpendicular;
		if(perpendicular){
			set_perpendicular();
		}
		else{
			set_horizontal();
		}
		
	}
	
	static void set_perpendicular(){
		// new size of Main frame
		Main.f.setSize(Main.PANEL_WIDTH, Main.PANEL_HEIGHT);
				
		// new size of textileFrame
		Main.textileFrame.setSize(Main.TEXTILE_PANEL_WIDTH, Main.TEXTILE_PANEL_HEIGHT);
		// The textile frame is docked to the right of the main frame; the main frame is resized
		// first so its width is final.
		Main.textileFrame.setLocation(Main.f.getX() + Main.f.getWidth(), Main.f.getY());
		Main.textilePanel.setSize(new Dimension(Main.textileFrame.getWidth(), Main.textileFrame.getHeight())); 

		// adjust scrollBar for textilePanel
		TextileFrame.panel.remove(TextileFrame.scrollBar);
		TextileFrame.panel.add("West", TextileFrame.scrollBar);
		TextileFrame.scrollBar.setOrientation(Scrollbar.VERTICAL);
		
		// Reset the bounding box of scrollbar
		TextileFrame.panel.setVisible(false);
		// Hiding and showing again makes AWT lay the scrollbar out again after its parent or
		// orientation changed.
		TextileFrame.panel.setVisible(true);
		Main.textileFrame.setVisible(false);
		Main.textileFrame.setVisible(true);
		
		// adjust scrollBar for mainPanel
		Main.toolPanel_sub.remove(Main.mainPanel.scrollBar);
		Main.f.add("West", Main.mainPanel.scrollBar);
		Main.mainPanel.scrollBar.setOrientation(Scrollbar.VERTICAL);
		
	}
	
	static void set_horizontal(){
		System.out.println("set_horizontal");
		
		// adjust scrollBar for textilePanel
		TextileFrame.panel.remove(TextileFrame.scrollBar);
		TextileFrame.panel.add("South", TextileFrame.scrollBar);
		TextileFrame.scrollBar.setOrientation(Scrollbar.HORIZONTAL);

		// new size of Main frame
		Main.f.setSize(Main.PANEL_WIDTH, Main.PANEL_HEIGHT - 100);
		
		// new size of textileFrame
		Main.textileFrame.setSize(Main.PANEL_WIDTH, Main.TEXTILE_PANEL_WIDTH);
		// In horizontal mode the textile frame is docked below the main frame, which is 100 px
		// shorter.
		Main.textileFrame.setLocation(Main.f.getX(), Main.f.getY() + Main.f.getHeight());
		Main.textilePanel.setSize(new Dimension(Main.textileFrame.getWidth(), Main.textileFrame.getHeight())); 

		// adjust scrollBar for mainPanel
		Main.f.remove(Main.mainPanel.scrollBar);
		Main.toolPanel_sub.add("North", Main.mainPanel.scrollBar);
		Main.mainPanel.scrollBar.setOrientation(Scrollbar.HORIZONTAL);
		
		// Reset the bounding box of scrollbar
		TextileFrame.panel.setVisible(false);
		TextileFrame.panel.setVisible(true);
		Main.textileFrame.setVisible(false);
		Main.textileFrame.setVisible(true);

	}
	
	static void set_rotate_button_image(){

	}
	static void paint(Graphics g){
		Graphics2D g2 = (Graphics2D)g;
		
		// rotate the canvas
		if(!perpendicular){
			// Rotates a quarter turn counter-clockwise about Mapping.center; mousePressed maps
			// clicks back with Mapping.mapping.
			g2.rotate(-Math.PI / 2, Mapping.center.x, Mapping.center.y);
		}


		// paint
		paint_design_canvas(g2);
		// Uses the original g rather than g2: it is the same object, so the rotation above also
		// applies to the color boxes.
		paint_BF_colors(g);		
	}
	
	static void paint_design_canvas(Graphics g){
		g.setColor(Color.black);

		// paint_yarns
		paint_yarns(g);
		
		// paint card numbers
		paint_card_numbers(g);
	}

	static void card_up(){

		// move all the yarns by one and
		// add a new white yarn
		for(int i = 0; i < DesignCanvas.cards.size(); i++){
			Card card = DesignCanvas.cards.get(i);
			// Prepending shifts every yarn down one slot, so labels from index 1 on are
			// incremented to match their new position.
			Yarn yarn = new Yarn(card, 0, Color.white);
			yarn.back = true;
			card.yarns.add(0, yarn);
			for(int j = 1; j < card.yarns.size(); j++){
				Yarn yarn0 = card.yarns.get(j);
				yarn0.label++;
				yarn0.set_bbox();
			}
		}
		DesignCanvas.number_of_holes++;
		
		// repaint
		Main.mainPanel.repaint_all();
	}
	static void card_down(){
		// add a new white yarn at the end of each card
		for(int i = 0; i < DesignCanvas.cards.size(); i++){
			Card card = DesignCanvas.cards.get(i);
			// The label equals the size before adding, so labels stay 0..n-1 in list order.
			Yarn yarn = new Yarn(card, card.yarns.size(), Color.white);
			yarn.back = true;
			card.yarns.add(yarn);
		}	
		DesignCanvas.number_of_holes++;
		Main.mainPanel.repaint_all();
	}
		
	static void mousePressed(Point _p){
		
		// get actual point if the canvas is rotated
		Point p = _p;
		// Picks are tested in unrotated canvas coordinates, so a rotated click must be mapped
		// first.
		if(!perpendicular){
			p = Mapping.mapping(_p);
		}
	
		// if color box is already picked, do update
		if(picked_color_box != null){
			update_picked_color_box();
		}else{		
			// branch based on the current operation mode
			switch(Main.mainPanel.operation_status){
			case MainPanel.DRAWING:
				// toggle the pass of the picked yarn
				DesignCanvas.picked_yarn = DesignCanvas.pick_yarn(p);
				if(DesignCanvas.picked_yarn != null){
					DesignCanvas.picked_yarn.back = !DesignCanvas.picked_yarn.back;
				}
				break;
			case MainPanel.FILL:
				// There is no break, so execution falls through to the empty default.
				Fill.fill(p);
				
			default:
			}
		}
	}

	static void ScrollBar_ValueChanged(int value){
		// The scrollbar value is scaled by 1/100, so 0..100 maps to 0.0..1.0.
		scrollBar_val = value / 100.0;
		update_yarn_position();
		Main.mainPanel.repaint_all();
	}

	
	static void mouseDragged(Point p){
		Main.mainPanel.repaint_all();
	}
	static void mouseMoved(Point _p){
			// MainPanel's mouseMoved has already mapped the point when the canvas is rotated.
			picked_color_box = pick_color_box(_p);
	}
	static void mouseReleased(Point p){
	}
	
	
	/* CARD FUNCTIONS */
	
	// Paint the number of each card above its top pixel
		static void paint_card_numbers(Graphics g){
			for(int i = 0; i < DesignCanvas.cards.size(); i++){
				g.setColor(Color.black);
				g.setFont(font);
				g.drawString(i+"", 
						(int)DesignCanvas.start_v.x + DesignCanvas.pixel_size_width * i + DesignCanvas.pixel_size_width/2,
						INIT_START_POSITION_Y);
			}
		}

		
		static void paint_yarns(Graphics g){
			// paint yarns
			for(int i = 0; i < DesignCanvas.cards.size(); i++){
				Card card = DesignCanvas.cards.get(i);
				for(int j = 0; j < card.yarns.size(); j++){
						Yarn yarn = card.yarns.get(j);
						// The bbox is refreshed before the visibility test, because set_visible
						// reads it.
						yarn.set_bbox();
					set_visible(yarn);// set "visible"
					yarn.paint_designCanvas_for_BF(g);
				}
			}
		}
		/**
		 * Initialized from Main's constants when the class loads, so later frame resizes do not
		 * change it.
		 */
		static Rectangle panel_bbox = new Rectangle(0, 50, Main.PANEL_WIDTH, Main.PANEL_HEIGHT - 200);
		// a yarn is visible only when its bbox lies inside the panel area
		private static void set_visible(Yarn yarn) {
			if (panel_bbox.contains(yarn.bbox)){
				yarn.visible = true;
			}
			else{
				yarn.visible =false;
			}
		}
	
	/* YARN FUNCTIONS */
	
	static int visible_yarn_number = 100;

	final static int NUMBER_OF_PAINT_YARNS = 8;
	static void update_yarn_position(){
		// Example: pixel_size_height 20, 100 holes, 7 visible, scroll 0.5 gives 160 - 20*93*0.5 =
		// -770.
		DesignCanvas.start_v.y = 160. - DesignCanvas.pixel_size_height * (DesignCanvas.number_of_holes - VISIBLE_YARNS) * scrollBar_val;
	}
	final static int VISIBLE_YARNS = 7;
	

	// set orientation and bbox of specified yarn
	static void set_orientation_and_bbox_BF(Yarn yarn){
		// if there is a previous yarn,
		Yarn prev_yarn = yarn.get_prev_yarn();
		// The orientation cycles through 0-3 according to whether the pass matches the previous
		// yarn and whether that yarn was in state 1 or 2.
		if(prev_yarn == null){
			yarn.orientation = Yarn.UP; 
		}else{
			// there is a previous yarn, yarn has the same pass of the prev_yarn, 
			if(prev_yarn.back == yarn.back){
				if(prev_yarn.orientation == Yarn.DOWN || prev_yarn.orientation == Yarn.LEFT_SHORT){
					yarn.orientation = Yarn.RIGHT_SHORT;
				}else{
					yarn.orientation = Yarn.LEFT_SHORT;
				}
			}
			else{
				 // there is a previous yarn with a different pass
				if(prev_yarn.orientation == Yarn.DOWN || prev_yarn.orientation == Yarn.LEFT_SHORT){
					yarn.orientation = Yarn.DOWN;
				}else{
					yarn.orientation = Yarn.UP;
				}
			}
		}

		// set bbox for picking a yarn
		// only top pixel is registered for picking a yarn
		// so the x-coordinate of top-right X point is same to x-coordinate of the bottom-right X point of the previous yarn
		// and the y-coordinate does not change since there is no vertical change between adjacent two yarns,
		// and width = pixel_size_width, 
		// and height = pixel_size_height
		if(prev_yarn != null && prev_yarn.polygon != null){
			// Polygon point 3 of the previous yarn anchors this pick box; without a previous
			// polygon the old bbox is kept.
			yarn.bbox = 
				new Rectangle(prev_yarn.polygon.xpoints[3], prev_yarn.polygon.ypoints[3],
						DesignCanvas.pixel_size_width, DesignCanvas.pixel_size_height);
		}
	}
	
	static void convert(){
		for(int i = 0; i < DesignCanvas.cards.size(); i++){
			Card card = DesignCanvas.cards.get(i);
		}
	}

	/*****************/
	// CLEAR
	/*****************/
	
	public static void clear(){
		System.out.println("clear");
		for(int i = 0; i < DesignCanvas.cards.size(); i++){
			Card card = DesignCanvas.cards.get(i);
			for(int j = 0; j < card.yarns.size(); j++){
				Yarn yarn = card.yarns.get(j);
				yarn.back = true;
			}
			// reset color boxes 
			card.backGroundColor = Color.white;
			card.foreGroundColor = Color.gray;
		}	
		construct_color_boxes();
	}
	
	/*****************/
	//  COLOR PALETTE
	/*****************/
	static ColorBOX picked_color_box;
	
	final static int COLOR_BOX_SIZE = 24;
	
	static void construct_color_boxes(){
		// set bounding box of color boxes
		for(int i = 0; i < DesignCanvas.cards.size(); i++){
			Card card = DesignCanvas.cards.get(i);		
			int x = (int)DesignCanvas.start_v.x + DesignCanvas.pixel_size_width * i;
			int y = COLOR_BOX_POSITION_Y;
			// Type 0 is background and type 1 is foreground; update_picked_color_box relies on
			// this coding.
			card.backColorBOX = new ColorBOX(new Rectangle(x, y , COLOR_BOX_SIZE, COLOR_BOX_SIZE),
					card.backGroundColor, card, 0);
			card.foreColorBOX = new ColorBOX(new Rectangle(x, y + COLOR_BOX_SIZE, COLOR_BOX_SIZE, COLOR_BOX_SIZE),
					card.foreGroundColor, card, 1);
		}	
	}

	private static void paint_BF_colors(Graphics g){
		for(int i = 0; i < DesignCanvas.cards.size(); i++){
			Card card = DesignCanvas.cards.get(i);				

				// Reference equality is intended: exactly one box, the hovered one, is
				// highlighted.
				if(picked_color_box == card.backColorBOX){
					card.backColorBOX.highlight(g);
				}
				else{
					card.backColorBOX.paint(g);
				}

				if(picked_color_box == card.foreColorBOX){
					card.foreColorBOX.highlight(g);
				}
				else{
					card.foreColorBOX.paint(g);
				}
		
		}	
	}
	
	static void paint_color_box(Graphics g, Color color, Rectangle bbox){
		g.setColor(color);
		// paint filled rect
		g.fillRect(bbox.x, bbox.y, bbox.width, bbox.height);
		// paint bounding box
		g.setColor(Color.black);
		g.drawRect(bbox.x, bbox.y, bbox.width, bbox.height);
	}
	

	
	private static ColorBOX pick_color_box(Point p){
		for(int i = 0; i < DesignCanvas.cards.size(); i++){
			Card card = DesignCanvas.cards.get(i);
			ColorBOX colorBOX = card.backColorBOX;
			// The background box is tested before the foreground box; the first hit in card order
			// wins.
			if(colorBOX.bbox.contains(p)){
				return colorBOX;
			}
			colorBOX = card.foreColorBOX;
			if(colorBOX.bbox.contains(p)){
				return colorBOX;
			}
		}		
		return null;
	}
	
	
	static void update_picked_color_box(){
		// Precondition: picked_color_box is non-null, which the caller checks.
		if(picked_color_box.type == 0){
			picked_color_box.card.backGroundColor = ColorPalette.current_color;
		}else{
			picked_color_box.card.foreGroundColor = ColorPalette.current_color;
		}
		picked_color_box.card.update_color();
	}
	
}
