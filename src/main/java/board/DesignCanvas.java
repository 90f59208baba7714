/*
 * Keeps the static card design (the card list, the recorded forward/backward turns and the arrow
 * shapes) and draws the hole labels, cards and turn list. init and clear build eight new cards and
 * list them in HowToMakeCanvas.paint_order_cards, while clear_for_load leaves both lists empty for
 * the loader to fill. A mouse press runs through pressed and dragging to pick_yarn, and
 * change_color is then called on the first yarn hit. Clearing and changing the card count end by
 * rebuilding the textile in Main.textilePanel.
 */
package board;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DesignCanvas {
	
	public static List<Card> cards = new ArrayList<Card>();
	
	public static int number_of_holes = 4;
	
	public static Font font = new Font("Helvetica",Font.PLAIN, 20);
	
	


public static final int FORWARD = 0;
public static final int BACKWARD = 1;

static int direction = FORWARD;

public static final int UP = 0;
public static final int DOWN = 1;

static Arrow up_arrow;
static Arrow down_arrow;

static String textfiled = ""; 
/**
 * Arrows and card polygons are set before the eight cards are made, and hole centre vertices after
 * them; the direction history is then reset and the scroll bar is hidden.
 */
static void init(){
	set_create_arrow();
	
	Card.set_polygons();
	
	cards = new ArrayList<Card>();
	HowToMakeCanvas.paint_order_cards = new ArrayList<Card>();
	
	for(int i=0;i< 8;i++){
		Card card = new Card();
		cards.add(card);
		HowToMakeCanvas.paint_order_cards.add(card);
		
	}
	
	Card.set_hole_center_vertices();
	
	direction_list = new ArrayList<Integer[]>();
	
	Main.mainPanel.scrollBar.setVisible(false);
	Main.mainPanel.label.setText("");
}

static ColorPalette colorPalette = null;


static void init_colorPalette(){
	colorPalette = new ColorPalette(Main.f);
	ColorPalette.set_colors_list();
	
	System.out.println("color Palette "+ colorPalette);
}

static void clear(){
	cards = new ArrayList<Card>();
	HowToMakeCanvas.paint_order_cards = new ArrayList<Card>();
	
	for(int i=0;i<8;i++){
		Card card = new Card();
		cards.add(card);
	}
	
	DesignCanvas.set_paint_order_cards();
	
	direction_list = new ArrayList<Integer[]>();
	
	Main.textilePanel.construct_textile();
}

/**
 * Appends rather than replaces, so call it only after paint_order_cards has been reset, or the
 * cards appear twice.
 */
static void set_paint_order_cards(){
	for(int i=0;i<cards.size();i++){
		HowToMakeCanvas.paint_order_cards.add(cards.get(i));
	}
}

static void clear_for_load(){
	cards = new ArrayList<Card>();
	HowToMakeCanvas.paint_order_cards = new ArrayList<Card>();
}

static String paint_direction_en(int label){
	if(label == FORWARD){
		return "Forward";
	}else if(label == BACKWARD){
		return "Backward";
	}else {
		return "";
	}
}


static String paint_direction_ja(int label){
	if(label == FORWARD){
		return "まえ";
	}else if(label == BACKWARD){
		return "うしろ";
	}else {
		return "";
	}
}

static void paint_direction(Graphics g){
	g.setColor(Color.black);
	g.setFont(font);
	// Each entry is one line at x=50, y=400+20*i; for example, entry 2 holding {BACKWARD, 3} is
	// drawn at y=440 as "Backward: 3" in English mode.
	for(int i=0;i<direction_list.size();i++){
		Integer [] d = direction_list.get(i);
		String direction = Main.isEnglish ? 
				paint_direction_en(d[0]) :
					paint_direction_ja(d[0]);
		g.drawString(
			direction + 
			": " + d[1], 50, 400 + 20 * i);
	}
}





static double scale = 0.5;
/**
 * With 50-pixel cells and scale 0.5 each half-extent is 12.5, so up_arrow runs from (-12.5,12.5)
 * to (12.5,-12.5) and down_arrow runs from (-12.5,-12.5) to (12.5,12.5).
 */
static void set_create_arrow(){
	Vector2D start = new Vector2D(
			-1 * pixel_size_width *scale/2.0,
			pixel_size_height *scale/2.0 );
	
	Vector2D end = new Vector2D
		(pixel_size_width *scale/2.0,
		-1 * pixel_size_height *scale/2.0);
	
	
	up_arrow = new Arrow(start, end);
	
	start = new Vector2D
	(-1 * pixel_size_width *scale/2.0,
			-1 * pixel_size_height *scale/2.0);

end = new Vector2D
	(pixel_size_width *scale/2.0,
			pixel_size_height *scale/2.0);

	down_arrow = new Arrow(start, end);

}


//all the direction squence
public static List<Integer[]> direction_list = new ArrayList<Integer[]>();


/**
 * Records the current direction together with the count typed into textfiled; Integer.parseInt
 * throws NumberFormatException if that text is empty or not a number.
 */
static void set_direction_list(){
	Integer [] _direction_list = {direction, Integer.parseInt(DesignCanvas.textfiled)};
	direction_list.add(_direction_list);
}

static void undo_direction_list(){
	if(direction_list.size() == 0) {return;}
	direction_list.remove(direction_list.size() - 1);
}

static void save_direction_list(BufferedWriter out) throws IOException{


	
	// Writes all entries as tokens on one line, so {FORWARD,3},{BACKWARD,2} gives " F 3 B 2"; an
	// empty history writes "noList" instead, and the line is always terminated.
	for(int i=0;i<direction_list.size();i++){
		Integer [] d = direction_list.get(i);
		
		int direction = d[0];
		int  count = d[1];
		
		if(direction == DesignCanvas.FORWARD){
			out.write(" F "+count);
		}else if(direction == DesignCanvas.BACKWARD){
			out.write(" B "+count);
		}
		
		
	}

	if(direction_list.size() == 0  ){
		out.write("noList");
	}
	out.newLine();
}





//width of pixel
static int pixel_size_width = 50;
static int pixel_size_height = 50;
static Vector2D start_v = new Vector2D(100,100);
static String [] name = {"A", "B", "C", "D"};

static void paint(Graphics g){
	g.setColor(Color.black);
	
	//name
	for(int i=0;i<number_of_holes;i++){
		// Labels sit 20 pixels left of start_v, one cell apart and centred in the cell, so hole 1
		// is at y = 100 + 50 + 25 = 175.
		g.drawString(""+Card.get_label(i), (int)start_v.x - 20,(int)start_v.y + pixel_size_width  *i + pixel_size_height / 2 );
	}

	//yarn
	for(int i=0;i<cards.size();i++){
		Card card = cards.get(i);
		card.paint_designCanvas(g, i);
	}
	
}

static Yarn picked_yarn = null;

static Yarn pick_yarn(Point p){
	// Cards are searched in list order and the first polygon containing the point wins; yarns
	// without a polygon are skipped.
	for(int i=0;i<cards.size();i++){
		Card card = cards.get(i);
		for(int j=0;j<card.yarns.size();j++){
			Yarn yarn = card.yarns.get(j);
			if(yarn.polygon != null){
			boolean inside = yarn.polygon.contains(p);
			if(inside == true){
				return yarn;
			}
			}
		}

		// Invisible yarns are hit-tested only outside boolean mode and after the card's visible
		// yarns, so a visible yarn wins on overlap within a card.
		if(Main.boolean_mode == false){
		for(int j=0;j<card.invisible_yarns.size();j++){
			Yarn yarn = card.invisible_yarns.get(j);
			if(yarn.polygon != null){
			boolean inside = yarn.polygon.contains(p);
			if(inside == true){
				return yarn;
			}
			}
		}
		}
		
	}
	
	return null;
}

static Arrow pick_arrow(Point p){
	for(int i=0;i<cards.size();i++){
		Card card = cards.get(i);
		boolean snap_arrow = card.snap_arrow(p);
		if(snap_arrow == true){
			return card.arrow;
		}
	
		
	}
	
	return null;
}

public static Arrow snap_arrow(Point p){
	for(int i=0;i<cards.size();i++){
		Card card = cards.get(i);
		boolean snap_arrow = card.snap_arrow(p);
		if(snap_arrow == true){
			return card.arrow;
		}
		
	}
	return null;
}


public static void pressed(Point p){
	
		dragging(p);
	
	
}

public static void set_color(Color color){
	ColorPalette.current_color = color; 
	
	if(Main.boolean_mode == true){
		// Red above 128 selects the back, so red 200 gives true and red 128 gives false.
		if(color.getRed() > 128){
			BFDesignCanvas.back = true;
		}else{
			if(color.getRed() <= 128){
				BFDesignCanvas.back = false;
			}
		}
		System.out.println("Background_foreground.back "+ BFDesignCanvas.back);
	}
}

static void dragging(Point p){
	picked_yarn = pick_yarn(p);
	
	
	if(picked_yarn != null){
	   picked_yarn.change_color();

		if(Main.boolean_mode == true){
		}
	}
	
}

public static void card_up(){
	cards.add(Card.new_card());
	update_for_paint();
}
public static void card_down(){
	// Throws IndexOutOfBoundsException on an empty list; removing only the last card leaves the
	// positions of the other cards unchanged.
	cards.remove(cards.size() - 1);
	Main.textilePanel.construct_textile();
}

/**
 * Renumbers card.index so it matches list position, rebuilds the Free-Painting colour boxes at the
 * new positions, then rebuilds the textile before repainting.
 */
public static void update_for_paint(){
	for(int i=0;i<cards.size();i++){
		 Card card = cards.get(i);
		 card.index = i;
		 card.update_boundaryBox();
		 
	 }
	 if(Main.boolean_mode)
		 BFDesignCanvas.construct_color_boxes();
	 
	 Main.textilePanel.construct_textile();
	 Main.mainPanel.repaint();
}

}
