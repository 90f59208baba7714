/*
 * Models one card as a list of Yarn objects, one per hole, plus four offset copies of each, and
 * keeps its position, box and arrow derived from its index in the shared DesignCanvas.cards list.
 * A card is built blank for the current mode or read from a line-based text stream in one of two
 * formats. It is saved back in the matching format by save or save_BF. It is drawn as a square
 * four-hole card, a polygon card, vertical yarn lines, or a column on the design canvas. Static
 * hole directions and polygons are shared by all cards and must be rebuilt by
 * set_hole_center_vertices and set_polygons before drawing.
 */
package board;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class Card{
	/**
	 * Read from DesignCanvas.cards.size() when the card is built, so a card not yet added gets the
	 * next free position; the box and the arrow are both computed from it.
	 */
	int index;
	public List<Yarn> yarns=new ArrayList<>();
	/**
	 * Four copies per visible yarn, built by set_invisible_yarns; they are painted only outside
	 * boolean mode.
	 */
	List <Yarn> invisible_yarns=new ArrayList<>();
	/**
	 * Compared against DesignCanvas.UP and DOWN; change_direction flips it between 0 and 1.
	 */
	public int direction=1;
	Arrow arrow;
	/**
	 * Hole indices 0 to 9, mapped to letters by get_label.
	 */
	final static int A=0;
	final static int B=1;
	final static int C=2;
	final static int D=3;
	final static int E=4;
	final static int F=5;
	final static int G=6;
	final static int H=7;
	final static int I=8;
	final static int J=9;
	Rectangle bbox;
	
	public Color backGroundColor=Color.white;
	public Color foreGroundColor=Color.gray;
	
	
	/**
	 * The order matters: the copies are made from the yarns, and update_boundaryBox ends in
	 * update_arrow, which needs the arrow_center that set_arrow sets.
	 */
	Card(){
		index=DesignCanvas.cards.size();
		yarns=new ArrayList<>();
		for(int i=0;i<DesignCanvas.number_of_holes;i++){
			Yarn yarn=new Yarn(this,i,ColorPalette.DEFAULT_COLOR);
			yarns.add(yarn);
		}
		set_invisible_yarns();
		set_arrow();
		update_boundaryBox();
	}	
	
	//for boolean_mode
	Card(boolean boolean_mode){
		index=DesignCanvas.cards.size();
		yarns=new ArrayList<>();
		for(int i=0;i<DesignCanvas.number_of_holes;i++){
			Color col=ColorPalette.DEFAULT_COLOR;
			if(boolean_mode) {
				if(i==A||i==B) col=ColorPalette.colors[0];
			}
			Yarn yarn=new Yarn(this,i,col);
			yarn.orientation=Yarn.DOWN;
			yarn.back=true;
			yarns.add(yarn);
		}
		set_arrow();
		set_boundaryBox();
	}
	
	/**
	 * Expects the caller to have consumed the "card" header already. It reads the direction line,
	 * then takes each "yarn" line followed by a "label colour" line, ignores other lines, and
	 * stops at "end card" or end of stream. The yarn count follows the file, not number_of_holes.
	 */
	Card(BufferedReader in) throws IOException{
		System.out.println("card");
		String line=in.readLine();
		StringTokenizer st=new StringTokenizer(line);
		String s=st.nextToken();
		direction= Integer.parseInt(s);
		index=DesignCanvas.cards.size();
		yarns=new ArrayList<>();
		
		while(true) {
			line=in.readLine();
			System.out.println("line "+line);
			if(line==null) break;
			if(line.equals("end card")) break;
			if(line.equals("yarn")) {
				line=in.readLine();
				st=new StringTokenizer(line);
				int label= Integer.parseInt(st.nextToken());
				int color= Integer.parseInt(st.nextToken());
				Yarn yarn=new Yarn(this,label,ColorPalette.get_color(color));
				yarns.add(yarn);
			}
		}
		set_invisible_yarns();
		set_arrow();
		set_boundaryBox();
	}
	
	//for bool design
	Card(BufferedReader in,boolean bf) throws IOException{
		System.out.println("card");
		String line=in.readLine();
		StringTokenizer st=new StringTokenizer(line);
		String s=st.nextToken();
		System.out.println("st.next "+s);
		direction= Integer.parseInt(s);
		index=DesignCanvas.cards.size();
		yarns=new ArrayList<>();
		
		while(true) {
			line=in.readLine();
			
			System.out.println("line "+line);
			if(line==null) break;
			if(line.equals("end card")) break;
			
			st=new StringTokenizer(line);
			int count=0;
			while(st.hasMoreElements()) {
				String next_token=st.nextToken();
				int label= Integer.parseInt(next_token);
				Yarn yarn;
				if(label==0) {
					yarn=new Yarn(this,count++,Color.white);
					yarn.back=true;
				}
				else {
					yarn=new Yarn(this,count++,Color.gray);	
					yarn.back=false;
				}
				yarns.add(yarn);
			}
			
			System.out.println("count "+count);
			
		}
		
		
		set_invisible_yarns();
		set_arrow();
		set_boundaryBox();
	}
	
	// a blank card of the current mode, as DesignCanvas.init and BFDesignCanvas.init make them
	static Card new_card(){
		return Main.boolean_mode ? new Card(true) : new Card();
	}
	
	/**
	 * SIDE is 70*3=210, so index 2 gives a 210-pixel square at (100,110); each card sits 50 pixels
	 * right and 30 down from the previous one.
	 */
	void set_boundaryBox(){
		bbox=new Rectangle(50*index,50+30*index,SIDE,SIDE);
	}
	
	/**
	 * Recomputes the card box and every yarn box, with each copy using its stored count, then
	 * shifts the arrow to the index's column.
	 */
	void update_boundaryBox() {
		set_boundaryBox();
		for(int i=0;i<yarns.size();i++) {
			Yarn yarn=yarns.get(i);
			yarn.set_bbox();
		}
		for(int i=0;i<invisible_yarns.size();i++) {
			Yarn yarn=invisible_yarns.get(i);
			yarn.set_bbox_for_invisible(yarn.count_for_invisible);
		}
		update_arrow();
	}
	
	Color brown=new Color(204,140,81);
	Color brown2=new Color(102,53,10);
	/**
	 * The hole geometry is defined at scale 1 and tripled: SIDE 210, HOLE_RADIUS 12, SIDE_TO_HOLE
	 * 45.
	 */
	static final int RATIO=3;
	static final int _SIDE=70;
	static final int _HOLE_RADIUS=4;
	static final int _SIDE_TO_HOLE=15;
	static final int SIDE=_SIDE*RATIO;
	static final int HOLE_RADIUS=_HOLE_RADIUS*RATIO;
	static final int SIDE_TO_HOLE=_SIDE_TO_HOLE*RATIO;
	
	
	/**
	 * Copies are grouped by offset, not by yarn: with four yarns, entries 0–3 use offset -2, 4–7
	 * use -1, 8–11 use 1 and 12–15 use 2.
	 */
	void set_invisible_yarns() {
		invisible_yarns=new ArrayList<>();
		
		for(int j=0;j<2;j++) {
			for(int i=0;i<yarns.size();i++) {
				Yarn yarn=yarns.get(i);
				Yarn invisible_yarn=new Yarn(yarn,j-2);
				invisible_yarns.add(invisible_yarn);
			}
		}
		
		for(int j=0;j<2;j++) {
			for(int i=0;i<yarns.size();i++) {
				Yarn yarn=yarns.get(i);
				Yarn invisible_yarn=new Yarn(yarn,j+1);
				invisible_yarns.add(invisible_yarn);
			}
		}
		
	}

	
	
	
	static final int DISTANCE_STRING=2;

	/**
	 * Unit directions from the card centre, one per hole. The entries stay null until
	 * set_hole_center_vertices runs, which paint_m and paint_through_yarn_up2 depend on.
	 */
	static Vector2D[] hole_center_vertices=new Vector2D[DesignCanvas.number_of_holes];
	/**
	 * Hole centres lie at 82 pixels from the centre and polygon corners at 115.
	 */
	static double hole_center_vertices_radius=82.0;
	static double outer_radius=115.0;
	/**
	 * The arrow's centre under this card's column on the design canvas, or null until set_arrow
	 * runs.
	 */
	Vector2D arrow_center;
	
	
	
	
	
	public ColorBOX backColorBOX;
	public ColorBOX foreColorBOX;
	
	
	static void set_hole_center_vertices() {
		hole_center_vertices=new Vector2D[DesignCanvas.number_of_holes];
		// The step divides the full turn evenly: with 6 holes it is 60 degrees, with 7 about 51.4.
		double angle=360.0/DesignCanvas.number_of_holes;
		// Hole A starts on the up-left diagonal, since screen y grows downward.
		Vector2D vec=new Vector2D(-1,-1);
		vec.normalize();
		for(int i=0;i<DesignCanvas.number_of_holes;i++){
			hole_center_vertices[i]=vec;
			vec=Vector2D.rotate(vec,angle);
		}
	}
	
	
	
	/**
	 * The polygon's corners lie along the hole directions at outer_radius. Each hole is a 24-pixel
	 * disc whose top-left corner sits at its point 82 pixels out, with a 20-pixel arrow for the
	 * direction and a label at 70% of that distance. The yarn list needs at least number_of_holes
	 * entries.
	 */
	void paint_m(Graphics g) {
		g.setFont(DesignCanvas.font);
		g.setColor(brown);
		int cx=bbox.x+bbox.width/2;
		int cy=bbox.y+bbox.height/2;
		int[] x=new int[DesignCanvas.number_of_holes];
		int[] y=new int[DesignCanvas.number_of_holes];
		for(int i=0;i<DesignCanvas.number_of_holes;i++){
			Vector2D v= Vector2D.multiply(hole_center_vertices[i], outer_radius);
			x[i]=(int)v.x+cx;
			y[i]=(int)v.y+cy;
		}
		g.fillPolygon(x,y,DesignCanvas.number_of_holes);
		
		g.setColor(Color.black);
		g.drawPolygon(x,y,DesignCanvas.number_of_holes);
		
		for(int i=0;i<DesignCanvas.number_of_holes;i++){
			Yarn yarn=yarns.get(i);
			g.setColor(yarn.color);
			Vector2D v= Vector2D.multiply(hole_center_vertices[i], hole_center_vertices_radius);
			int x0=(int) (cx+v.x);
			int y0=(int) (cy+v.y);
			g.fillOval(x0,y0,24,24);
			if(direction==DesignCanvas.DOWN) {
				Arrow arrow=new Arrow(new Vector2D(x0,y0-20), new Vector2D(x0,y0));
				arrow.paint(g, false);
			}else if(direction==DesignCanvas.UP) {
				Arrow arrow=new Arrow(new Vector2D(x0,y0), new Vector2D(x0,y0-20));
				arrow.paint(g, false);
			}
			
			g.setColor(brown2);
			g.drawString(get_label(i)+"",(int)(cx+hole_center_vertices[i].x*hole_center_vertices_radius*0.7),(int)(cy+hole_center_vertices[i].y*hole_center_vertices_radius*0.7));
		}
	}
	
	/**
	 * Draws only the four corner holes A to D, whatever number_of_holes is. For example, hole A's
	 * disc starts at bbox.x+45-12 = bbox.x+33, and its letter sits 2 pixels up-left of that.
	 */
	void paint(Graphics g){
		g.setFont(DesignCanvas.font);
		g.setColor(brown);
		g.fillRoundRect(bbox.x,bbox.y,SIDE,SIDE,30,30);
		g.setColor(Color.black);
		g.drawRoundRect(bbox.x,bbox.y,SIDE,SIDE,30,30);
		
		
		g.setColor(brown2);
		g.drawString("A", bbox.x+SIDE_TO_HOLE-HOLE_RADIUS-DISTANCE_STRING, bbox.y+SIDE_TO_HOLE-HOLE_RADIUS-DISTANCE_STRING);
		g.setColor(Color.black);
		g.fillOval(bbox.x+SIDE_TO_HOLE-HOLE_RADIUS, bbox.y+SIDE_TO_HOLE-HOLE_RADIUS, HOLE_RADIUS*2, HOLE_RADIUS*2);
		
		g.setColor(brown2);
		g.drawString("B", bbox.x+SIDE-SIDE_TO_HOLE-HOLE_RADIUS-DISTANCE_STRING, bbox.y+SIDE_TO_HOLE-HOLE_RADIUS-DISTANCE_STRING);
		g.setColor(Color.black);
		g.fillOval(bbox.x+SIDE-SIDE_TO_HOLE-HOLE_RADIUS, bbox.y+SIDE_TO_HOLE-HOLE_RADIUS, HOLE_RADIUS*2, HOLE_RADIUS*2);
		
		g.setColor(brown2);
		g.drawString("C", bbox.x+SIDE-SIDE_TO_HOLE-HOLE_RADIUS-DISTANCE_STRING, bbox.y+SIDE-SIDE_TO_HOLE-HOLE_RADIUS-DISTANCE_STRING);
		g.setColor(Color.black);
		g.fillOval(bbox.x+SIDE-SIDE_TO_HOLE-HOLE_RADIUS, bbox.y+SIDE-SIDE_TO_HOLE-HOLE_RADIUS, HOLE_RADIUS*2, HOLE_RADIUS*2);
		
		
		g.setColor(brown2);
		g.drawString("D", bbox.x+SIDE_TO_HOLE-HOLE_RADIUS-DISTANCE_STRING, bbox.y+SIDE-SIDE_TO_HOLE-HOLE_RADIUS-DISTANCE_STRING);
		g.setColor(Color.black);
		g.fillOval(bbox.x+SIDE_TO_HOLE-HOLE_RADIUS, bbox.y+SIDE-SIDE_TO_HOLE-HOLE_RADIUS, HOLE_RADIUS*2, HOLE_RADIUS*2);
		
		
		g.setColor(brown2);
		g.drawString(index+"",bbox.x+SIDE/2,bbox.y+SIDE/2);
	}
	
	/**
	 * For each hole, draws a 5-pixel vertical line from 10 above the card to the hole centre, then
	 * from half a radius below the top hole row to 20 below the card. The stroke is reset to 1
	 * afterwards so later drawing is thin.
	 */
	void paint_through_yarn_up2(Graphics g) {
		Graphics2D g2=(Graphics2D)g;
		g2.setStroke(new BasicStroke(5.0f));
		int cx=bbox.x+bbox.width/2;
		int cy=bbox.y+bbox.height/2;
		
		for(int i=0;i<DesignCanvas.number_of_holes;i++) {
			Yarn yarn=yarns.get(i);
			g2.setColor(yarn.color);
			Vector2D v= Vector2D.multiply(hole_center_vertices[i], hole_center_vertices_radius);
			int x=(int) (cx+v.x);
			int y0=bbox.y-10;
			int y1=(int) (cy+v.y);
			g2.drawLine(x,y0,x,y1);
			int y2=(int)(bbox.y+SIDE_TO_HOLE+HOLE_RADIUS*0.5);
			int y3=bbox.y+SIDE+20;
			g2.drawLine(x,y2,x,y3);
		}
		
		g2.setStroke(new BasicStroke(1.0f));
		
	}

	/**
	 * Uses the first four yarns. The A and B lines sit half a radius left of their holes, and the
	 * C and D lines half a radius right. The top segment stops at the card edge. C's lower segment
	 * restarts just above the bottom hole row, and D reuses that value of y2.
	 */
	void paint_through_yarn_up(Graphics g) {
		Graphics2D g2=(Graphics2D)g;
		g2.setStroke(new BasicStroke(5.0f));
		Yarn yarn=yarns.get(0);
		g2.setColor(yarn.color);
		int x=(int)(bbox.x+SIDE_TO_HOLE-HOLE_RADIUS*0.5);
		int y0=bbox.y-10;
		int y1=bbox.y;
		g2.drawLine(x,y0,x,y1);
		
		int y2=(int)(bbox.y+SIDE_TO_HOLE+HOLE_RADIUS*0.5);
		int y3=bbox.y+SIDE+20;
		g2.drawLine(x,y2,x,y3);
		
		yarn=yarns.get(1);
		g2.setColor(yarn.color);
		x=(int)(bbox.x+SIDE-SIDE_TO_HOLE-HOLE_RADIUS*0.5);
		g2.drawLine(x,y0,x,y1);
		g2.drawLine(x,y2,x,y3);
		
		x=(int)(bbox.x+SIDE-SIDE_TO_HOLE+HOLE_RADIUS*0.5);
		yarn=yarns.get(2);
		g2.setColor(yarn.color);
		g2.drawLine(x,y0,x,y1);
		y2=(int)(bbox.y+SIDE-SIDE_TO_HOLE-HOLE_RADIUS*0.5);
		g2.drawLine(x,y2,x,y3);
		
		x=(int)(bbox.x+SIDE_TO_HOLE+HOLE_RADIUS*0.5);
		yarn=yarns.get(3);
		g2.setColor(yarn.color);
		g2.drawLine(x,y0,x,y1);
		g2.drawLine(x,y2,x,y3);
		
		
		g2.setStroke(new BasicStroke(1.0f));
		
	}
	
	
	/**
	 * A black outline for yarns of the default palette colour, white for any other, so the yarn
	 * stays visible against its surroundings.
	 */
	private static Color get_shadow_color(Yarn yarn) {
		int color_id=ColorPalette.get_color_index(yarn.color);
		if(color_id==ColorPalette.DEFAULT_COLOR_INDEX) return Color.black;
		
		return Color.white;
	}
	

	/**
	 * Each yarn is drawn twice: a shadow line one pixel to the right, then the colour on top, so
	 * the shadow must come first. The upper segment runs past the hole by half a radius. C and D
	 * recompute that end from the bottom row, and D reuses C's value.
	 */
	void paint_through_yarn_down(Graphics g) {
		Graphics2D g2=(Graphics2D)g;
		g2.setStroke(new BasicStroke(5.0f));
		Yarn yarn=yarns.get(0);
		int x=(int)(bbox.x+SIDE_TO_HOLE-HOLE_RADIUS*0.5);
		int y0=bbox.y-10;
		int y1=(int)(bbox.y+SIDE_TO_HOLE+HOLE_RADIUS*0.5);
		int y2=bbox.y+SIDE;
		int y3=bbox.y+SIDE+20;
		g2.setColor(get_shadow_color(yarn));
		g2.drawLine(x+1,y0,x+1,y1);
		g2.drawLine(x+1,y2,x+1,y3);
		g2.setColor(yarn.color);
		g2.drawLine(x,y0,x,y1);
		g2.drawLine(x,y2,x,y3);
		
		g2.setStroke(new BasicStroke(5.0f));
		yarn=yarns.get(1);
		x=(int)(bbox.x+SIDE-SIDE_TO_HOLE-HOLE_RADIUS*0.5);
		g2.setColor(get_shadow_color(yarn));
		g2.drawLine(x+1,y0,x+1,y1);
		g2.drawLine(x+1,y2,x+1,y3);
		g2.setColor(yarn.color);
		g2.drawLine(x,y0,x,y1);
		g2.drawLine(x,y2,x,y3);
		
		x=(int)(bbox.x+SIDE-SIDE_TO_HOLE+HOLE_RADIUS*0.5);
		yarn=yarns.get(2);
		y1=(int)(bbox.y+SIDE-SIDE_TO_HOLE+HOLE_RADIUS*0.5);
		g2.setColor(get_shadow_color(yarn));
		g2.drawLine(x+1,y0,x+1,y1);
		g2.drawLine(x+1,y2,x+1,y3);
		g2.setColor(yarn.color);
		g2.drawLine(x,y0,x,y1);
		g2.drawLine(x,y2,x,y3);
		
		x=(int)(bbox.x+SIDE_TO_HOLE+HOLE_RADIUS*0.5);
		yarn=yarns.get(3);
		g2.setColor(get_shadow_color(yarn));
		g2.drawLine(x+1,y0,x+1,y1);
		g2.drawLine(x+1,y2,x+1,y3);
		g2.setColor(yarn.color);
		g2.drawLine(x,y0,x,y1);
		g2.drawLine(x,y2,x,y3);
		
		
		g2.setStroke(new BasicStroke(1.0f));
		
	}
	
	
	/**
	 * The order argument, not the index, places the number above the column. Visible yarns use the
	 * boolean-mode painter when that mode is on. The arrow is painted last so it lies on top.
	 */
	void paint_designCanvas(Graphics g,int order) {
		g.setColor(Color.black);
		g.drawString(index+"",(int)DesignCanvas.start_v.x+DesignCanvas.pixel_size_width*order+DesignCanvas.pixel_size_height/2,(int)DesignCanvas.start_v.y-20);
		
		for(int i=0;i<yarns.size();i++) {
			Yarn yarn=yarns.get(i);
			if(Main.boolean_mode) {
				yarn.paint_designCanvas_for_BF(g);
			}else {
				yarn.paint_designCanvas(g);
				
			}
			
		}
		
		if(!Main.boolean_mode) {
			for(int i=0;i<invisible_yarns.size();i++) {
				Yarn yarn=invisible_yarns.get(i);
				yarn.paint_designCanvas(g);
			}
		}
		
		paint_arrow(g);
		
	}
	
	/**
	 * Picked status is decided by object identity with MainPanel.picked_arrow.
	 */
	void paint_arrow(Graphics g) {
		if(MainPanel.picked_arrow==arrow) {
			arrow.paint(g,true);
		}else {
			arrow.paint(g,false);
		}
		
	}

	/**
	 * Maps 1→0 and 0→1. Any other value ends up in that range too, e.g. 2→1. A new Arrow replaces
	 * the old one, so a reference held to the old arrow no longer matches.
	 */
	void change_direction() {
		direction=(direction+1)%2;
		set_arrow();
	}
	
	/**
	 * True only when p is under 10 pixels from the arrow centre. A point 6 across and 8 down is
	 * exactly 10 away and misses.
	 */
	boolean snap_arrow(Point p) {
		if(arrow_center==null) return false;
		double d=Vector2D.distance(arrow_center, p);
		if(d<10) return true;
		return false;
	}
	
	
	
	boolean contains(Point p) {
		if(picked_yarn(p)==null) return false;
		return true;
	}
	/**
	 * Returns the first visible yarn whose polygon holds p. It stops at the first yarn without a
	 * polygon, so later yarns are not checked then.
	 */
	Yarn picked_yarn(Point p) {
		for(int i=0;i<yarns.size();i++) {
			Yarn yarn=yarns.get(i);
			if(yarn.polygon==null) return null;
			boolean inside=yarn.polygon.contains(p);
			if(inside) {
				return yarn;
			}
		}
		return null;
	}
	
	
	/**
	 * The label is used directly as a list position.
	 */
	public Yarn getYarn(int label) {
		return yarns.get(label);
	}
	
	
	/**
	 * The gradient is set first because all four shapes read it.
	 */
	static void set_polygons(){
		set_gradient();
		up_polygon=create_up_polygon();
		down_polygon=create_down_polygon();
		right_short_trapezoid_polygon=create_right_short_trapezoid();
		left_short_trapezoid_polygon=create_left_short_trapezoid();
	}
	
	public static double gradient;
	
	/**
	 * Slope of the slanted edges: with a pixel height of 20, an edge rises or falls 10 in boolean
	 * mode and 20 otherwise.
	 */
	static void set_gradient() {
		if(Main.boolean_mode) {
			gradient=0.5;
		}else {
			gradient=1;
		}
	}
	
	/**
	 * With start_v (100,50), pixel width 20, height 10 and index 3, the centre is (100+60+10,
	 * 50+50) = (170,100). The template up or down arrow is shifted there.
	 */
	void set_arrow(){
		arrow_center=new Vector2D(
									DesignCanvas.start_v.x+DesignCanvas.pixel_size_width*index+DesignCanvas.pixel_size_width/2,
									DesignCanvas.start_v.y+DesignCanvas.pixel_size_height*5);
		if(direction==DesignCanvas.UP){
			arrow=new Arrow(this,Vector2D.add(DesignCanvas.up_arrow.start,arrow_center) , Vector2D.add(DesignCanvas.up_arrow.end,arrow_center) );
		}else{
			arrow=new Arrow(this,Vector2D.add(DesignCanvas.down_arrow.start,arrow_center) , Vector2D.add(DesignCanvas.down_arrow.end,arrow_center) );
		}
	}
	
	
	
	/**
	 * Moves the existing arrow by the change in centre instead of replacing it, so a picked
	 * reference stays valid. It needs set_arrow to have run first.
	 */
	void update_arrow(){
		Vector2D prev=new Vector2D(arrow_center.x,arrow_center.y);
		
		arrow_center=new Vector2D(
									DesignCanvas.start_v.x+DesignCanvas.pixel_size_width*index+DesignCanvas.pixel_size_width/2,
									DesignCanvas.start_v.y+DesignCanvas.pixel_size_height*5);
		arrow.move(arrow_center.x-prev.x,arrow_center.y-prev.y);
	}
	
	
	static Polygon up_polygon;
	static Polygon down_polygon;
	static Polygon right_short_trapezoid_polygon;
	static Polygon left_short_trapezoid_polygon;
	
	
	/**
	 * One edge runs a pixel width across and rises by height times gradient, since negative y is
	 * up. The other is a vertical pixel height. The down shape falls instead.
	 */
	static Polygon create_up_polygon() {
		Vector2D vec0 = new Vector2D(DesignCanvas.pixel_size_width,-1*DesignCanvas.pixel_size_height*gradient);
		Vector2D vec1 = new Vector2D(0,DesignCanvas.pixel_size_height);
		return Parallelogram.create_polygon(vec0, vec1);
	}
	
	static Polygon create_down_polygon() {
		Vector2D vec0 = new Vector2D(DesignCanvas.pixel_size_width,DesignCanvas.pixel_size_height*gradient);
		Vector2D vec1 = new Vector2D(0,DesignCanvas.pixel_size_height);
		return Parallelogram.create_polygon(vec0,vec1);
	}
	
	static Polygon create_left_short_trapezoid() {
		Vector2D vec0 = new Vector2D(DesignCanvas.pixel_size_width,-1*DesignCanvas.pixel_size_height*gradient);
		Vector2D vec1 = new Vector2D(0,DesignCanvas.pixel_size_height);
		return Parallelogram.create_trapezoid_left_short(vec0, vec1);
	}
	
	static Polygon create_right_short_trapezoid() {
		Vector2D vec0 = new Vector2D(DesignCanvas.pixel_size_width,DesignCanvas.pixel_size_height*gradient);
		Vector2D vec1 = new Vector2D(0,DesignCanvas.pixel_size_height);
		return Parallelogram.create_trapezoid_right_short(vec0, vec1);
	}
	
	/**
	 * Indices outside 0 to 9 give an empty string.
	 */
	public static String get_label(int i) {
		switch(i) {
			case A:
				return "A";
			case B:
				return "B";
			case C:
				return "C";
			case D:
				return "D";
			case E:
				return "E";
			case F:
				return "F";
			case G:
				return "G";
			case H:
				return "H";
			case I:
				return "I";
			case J:
				return "J";
		}
		return "";
	}
	
		
	public void remove() {
		DesignCanvas.cards.remove(this);
		DesignCanvas.update_for_paint();
	}

	
	/**
	 * The new card's own index is the list size before insertion. It is placed at this card's
	 * position, shifting this card and later ones right. This relies on index matching the list
	 * position.
	 */
	public void insert_left() {
		Card new_card=new_card();
		DesignCanvas.cards.add(index,new_card);
		DesignCanvas.update_for_paint();
	}
	
	public void insert_right() {
		Card new_card=new_card();
		DesignCanvas.cards.add(index+1,new_card);
		DesignCanvas.update_for_paint();
	}
	
	/**
	 * The header line is written here but read by the caller before the reading constructor runs.
	 */
	public void save(BufferedWriter out) throws IOException {
		out.write("card");
		out.newLine();
		out.write(direction+"");
		out.newLine();
		
		for(int i=0;i<yarns.size();i++) {
			Yarn yarn=yarns.get(i);
			yarn.save(out);
			out.newLine();
		}
		
		out.write("end card");
		out.newLine();
	}
	
	/**
	 * One line of 0 for back yarns and 1 for the others, e.g. "1 0 0 1 ", matching the boolean
	 * reading constructor.
	 */
	public void save_BF(BufferedWriter out) throws IOException {
		out.write("card");
		out.newLine();
		out.write(direction+"");
		out.newLine();
		
		for(int i=0;i<DesignCanvas.number_of_holes;i++) {
			Yarn yarn=yarns.get(i);
			if(yarn.back) {
				out.write("0 ");
			}else {
				out.write("1 ");
			}
		}
		out.newLine();
		
		out.write("end card");
		out.newLine();
		
	}
	
	/**
	 * Starts from a blank card of the current mode, so it needs at least as many yarns as this
	 * card. Its box and arrow still reflect the list size read by the constructor, not the copied
	 * index.
	 */
	public Card copy() {
		Card copy=new_card();
		copy.index=this.index;
		copy.direction=this.direction;
		copy.backGroundColor=this.backGroundColor;
		copy.foreGroundColor=this.foreGroundColor;
		for(int i=0;i<yarns.size();i++) {
			Yarn yarn=yarns.get(i);
			Yarn copy_yarn=copy.yarns.get(i);
			copy_yarn.setColor(yarn.color);
			copy_yarn.back=yarn.back;
		}
		return copy;
	}
	
	public void update_all_yarn() {
		for(int i=0;i<yarns.size();i++){
			Yarn yarn=yarns.get(i);
			if(!Main.boolean_mode) {
			yarn.update_invisible_yarns_color();
			}
		}
	}

	
	
	/**
	 * Shifts only the card box; yarns and the arrow keep their places.
	 */
	public void move(int dx, int dy) {
		bbox.translate(dx, dy);
	}

	/**
	 * Back yarns take the background colour and the others the foreground. Both colour boxes must
	 * already be assigned, since this class never sets them.
	 */
	public void update_color() {
		for(int i=0;i<yarns.size();i++) {
			Yarn yarn=yarns.get(i);
			if(yarn.back) {
				yarn.color=backGroundColor;
			}else {
				yarn.color=foreGroundColor;
			}
			
		}
		
		backColorBOX.update_color(backGroundColor);
		foreColorBOX.update_color(foreGroundColor);
	}
	
}
