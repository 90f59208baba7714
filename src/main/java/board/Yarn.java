/*
 * Models one coloured cell of a card column and draws it. bbox is placed from the DesignCanvas
 * origin and pixel size, using card.index for the column and label for the row. An invisible copy
 * shares its parent's label and colour and sits number_of_holes * count rows lower. Painting fits
 * one of Card's polygons into bbox, using the direction of the card or, in boolean mode, the
 * orientation that BFDesignCanvas assigns. change_color, when called on an invisible copy,
 * forwards to its parent, which then pushes the colour to all of its copies.
 */
package board;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class Yarn {

	public Color color = Color.white;
	Rectangle bbox;
	public Card card;
	int label;
	public boolean visible = true;
	/**
	 * Set only on invisible copies, which the parent also lists in invisible_yarns.
	 */
	Yarn parent_yarn = null;
	List<Yarn> invisible_yarns = new ArrayList();
	/**
	 * Copy index used in the row formula: label + number_of_holes * count.
	 */
	int count_for_invisible;
	public int orientation;
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT_SHORT = 2;
	public static final int RIGHT_SHORT = 3;
	/**
	 * In boolean painting this picks card.backGroundColor instead of foreGroundColor, and
	 * change_color flips it.
	 */
	public boolean back;
	
	// circle on card
	static final int OVAL_RADIUS = 7;

	// polygon for a yarn
	Polygon polygon;


	/**
	 * label keeps its default of 0 here, so bbox lands in row 0 of the card's column.
	 */
	Yarn(Card _card) {

		card = _card;

		set_bbox();

	}

	Yarn(Card _card, int _label, Color _color) {

		card = _card;
		label = _label;
		color = _color;
		parent_yarn = null;
		visible = true;
		invisible_yarns = new ArrayList();

		set_bbox();

	}
	
	Yarn(Yarn parent, int _count) {
		
		card = parent.card;
		label = parent.label;
		color = parent.color;
		visible = false;
		parent_yarn = parent;
		parent.invisible_yarns.add(this);
		count_for_invisible = _count;
		
		set_bbox_for_invisible(count_for_invisible);

	}

	/**
	 * Reads the label and then a colour-palette index, in the order save writes them; card and
	 * bbox are left unset.
	 */
	Yarn(StringTokenizer st) {

		if (st.hasMoreTokens() == false) {
			System.out.println("no tokens");
		}
		label = Integer.parseInt(st.nextToken());
		int color_id = Integer.parseInt(st.nextToken());
		color = ColorPalette.colors[color_id];

	}
	
	void highlight(Graphics g) {

		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(new BasicStroke(5.0f));
		g2.drawPolygon(polygon);
		g2.setStroke(new BasicStroke(1.0f));
		
	}

	void set_bbox() {

		// Example: with start x 10, pixel width 20 and card index 3, the box starts at x = 10 + 20
		// * 3 = 70.
		bbox = new Rectangle((int) DesignCanvas.start_v.x + DesignCanvas.pixel_size_width * (card.index), (int) DesignCanvas.start_v.y + DesignCanvas.pixel_size_height * (label), DesignCanvas.pixel_size_width, DesignCanvas.pixel_size_height);

	}
	
	void set_bbox_for_invisible(int count) {

		bbox = new Rectangle((int) DesignCanvas.start_v.x + DesignCanvas.pixel_size_width * (card.index), 
				(int) DesignCanvas.start_v.y + DesignCanvas.pixel_size_height * (label + DesignCanvas.number_of_holes * count), DesignCanvas.pixel_size_width, DesignCanvas.pixel_size_height);

	}
		

	void paint_circle_on_the_card(Graphics g, Vector2D v) {
		
		g.setColor(color);
		g.fillOval((int) v.x - OVAL_RADIUS, (int) v.y - OVAL_RADIUS, 2 * OVAL_RADIUS, 2 * OVAL_RADIUS);
	}

	void paint_designCanvas(Graphics g) {

		if (visible)
			g.setColor(color);
		else {
			// An alpha of 64 out of 255 draws invisible copies faint.
			Color col = new Color(color.getRed(),color.getGreen(),color.getBlue(), 64);
			g.setColor(col);
		}

		// If the direction is neither value, polygon keeps its previous shape; when that is null,
		// nothing is filled.
		if (card.direction == DesignCanvas.UP)
			polygon = Parallelogram.move(Card.up_polygon, bbox.x, bbox.y + DesignCanvas.pixel_size_height);
		else if (card.direction == DesignCanvas.DOWN)
			polygon = Parallelogram.move(Card.down_polygon, bbox.x, bbox.y);
		
		if (polygon != null) {
			g.fillPolygon(polygon);
			if (visible)
				g.setColor(Color.black);
			else
				g.setColor(Color.gray);
			g.drawPolygon(polygon); // 実線
		}
		
		// The highlight is drawn after the fill so its thick outline sits on top.
		if (DesignCanvas.picked_yarn == this)
			highlight(g);

	}
	
	void paint_designCanvas_for_BF(Graphics g) {
		
		if (back)
			g.setColor(card.backGroundColor);
		else
			g.setColor(card.foreGroundColor);
		
		// Must run before the switch, since it sets orientation and bbox.
		BFDesignCanvas.set_orientation_and_bbox_BF(this);

		switch (orientation) {
		case UP:
			polygon = Parallelogram.move(Card.up_polygon, bbox.x, bbox.y);
			break;
		case DOWN:
			polygon = Parallelogram.move(Card.down_polygon, bbox.x, bbox.y);
			break;
		case LEFT_SHORT:
			polygon = Parallelogram.move(Card.left_short_trapezoid_polygon, bbox.x, bbox.y);
			break;
		case RIGHT_SHORT:
			polygon = Parallelogram.move(Card.right_short_trapezoid_polygon, bbox.x, bbox.y);
			break;
		}
		
		if (polygon != null) {
			g.fillPolygon(polygon);
			if (visible)
				g.setColor(Color.black);
			else
				g.setColor(Color.gray);
			g.drawPolygon(polygon); // 実線
		}
		
		if (DesignCanvas.picked_yarn == this)
			highlight(g);

	}

	void setColor(Color col) {

		color = col;
		update_invisible_yarns_color();

	}
	
	void setInvisible() {

		visible = false;

	}
	
	
	void update_invisible_yarns_color() {

		for (int i = 0; i < invisible_yarns.size(); i++) {
			Yarn yarn = invisible_yarns.get(i);
			yarn.color = color;
		}

	}
	
	/**
	 * In boolean mode an invisible copy flips its own back flag and, through the parent call, its
	 * parent's flag as well.
	 */
	void change_color() {

		if (Main.boolean_mode)
			back = !back;

		color = ColorPalette.current_color;

		if (visible) {

			update_invisible_yarns_color();

		} else {
			// propagate the color change to the parent yarn
			parent_yarn.change_color();
		}

	}

	
	/**
	 * Writes the marker line and then "label colourIndex" with no line break after it.
	 */
	public void save(BufferedWriter out) throws IOException {

		out.write("yarn");
		out.newLine();
		out.write(label + " " + ColorPalette.get_color_index(color));

	}

	/**
	 * Places the box in row i instead of label; label is not changed.
	 */
	void set_bbox(int i) {

		bbox = new Rectangle((int) DesignCanvas.start_v.x + DesignCanvas.pixel_size_width * (card.index), (int) DesignCanvas.start_v.y + DesignCanvas.pixel_size_height * (i), DesignCanvas.pixel_size_width, DesignCanvas.pixel_size_height);

	}
	
	
	// 同じカードの中で，前の糸を捜す
	public Yarn get_prev_yarn() {
		
		// Position of this yarn in its card's list; the first yarn gets null back.
		int index = card.yarns.indexOf(this);
		if (index == 0)
			return null;
		return card.yarns.get(index-1);

	}
	

}
