package textile;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

import board.Card;
import board.Parallelogram;
import board.Vector2D;
import board.Yarn;

/**
 * One pick of the band: the stitch that each card shows, in card order.
 */
public class Row {
	// size of one stitch; BFDesignCanvas.init sets 10 x 20 for Free-Painting
	public static int pixel_width = 20;
	public static int pixel_height = 20;

	Color[] colors;
	// Yarn.UP, DOWN, LEFT_SHORT or RIGHT_SHORT: the slant of each stitch
	int[] orientations;

	Row(int number_of_cards){
		colors = new Color[number_of_cards];
		orientations = new int[number_of_cards];
	}

	/**
	 * Without shapes the stitches are plain coloured cells; with them, slanted ones, each moved so
	 * that it starts at the top of its row.
	 */
	void paint(Graphics g, double x, double y, Polygon[] shapes){
		// One stitch per card; colors and orientations both have the card count as their length.
		for(int i = 0; i < colors.length; i++){
			int left = (int)x + pixel_width * i;
			g.setColor(colors[i]);
			if(shapes == null){
				g.fillRect(left, (int)y, pixel_width, pixel_height);
				continue;
			}
			// orientations[i] indexes shapes, so it must be one of the four Yarn values that
			// create_shapes fills.
			Polygon polygon = Parallelogram.move(shapes[orientations[i]], left, (int)y);
			g.fillPolygon(polygon);
			g.setColor(Color.black);
			g.drawPolygon(polygon);
		}
	}

	// the design canvas's shapes at stitch size, indexed by Yarn.UP, DOWN, LEFT_SHORT and RIGHT_SHORT
	static Polygon[] create_shapes(){
		// The vertical drop of a slanted edge over one stitch width.
		double rise = pixel_height * Card.gradient;
		Vector2D up = new Vector2D(pixel_width, -rise);
		Vector2D down = new Vector2D(pixel_width, rise);
		Vector2D side = new Vector2D(0, pixel_height);
		Polygon[] shapes = new Polygon[4];
		// An UP edge climbs by rise from its start, so the shape is moved down by rise to keep its
		// highest corner at the row's top; the int cast drops any fraction.
		shapes[Yarn.UP] = Parallelogram.move(Parallelogram.create_polygon(up, side), 0, (int)rise);
		shapes[Yarn.DOWN] = Parallelogram.create_polygon(down, side);
		shapes[Yarn.LEFT_SHORT] = Parallelogram.move(Parallelogram.create_trapezoid_left_short(up, side), 0, (int)rise);
		shapes[Yarn.RIGHT_SHORT] = Parallelogram.create_trapezoid_right_short(down, side);
		return shapes;
	}
}
