package board;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

// Arrow object
public class Arrow {
	// point cordinates
	Vector2D start;     // for the coordinates shown on the GUI
	/**
	 * start and end are shared references, so move() shifts whatever else holds these same
	 * Vector2D objects.
	 */
	Vector2D end;
	
	// the card that the arrow belongs to
	Card card;
	
	/// Constructors of Arrow
	Arrow(Card _card, Vector2D _start, Vector2D _end){
		card = _card;
		start = _start;
		end = _end;
	}
	/**
	 * This constructor leaves card null, so code reading the owning card must allow for an arrow
	 * with no card.
	 */
	Arrow(Vector2D _start, Vector2D _end){
		start = _start;
		end = _end;
	}

	// size of an arrow head
	public int HEAD_WIDTH = 10;
	public int HEAD_LENGTH = 10;

	// draw itself,
	// highlighted arrow is drawn red and thick
	public void paint(Graphics g, boolean highlight){
		// change color based on highlight status
		if(highlight){
			// The cast assumes an AWT/Swing Graphics, which is always a Graphics2D at runtime; a
			// plain Graphics would throw here.
			Graphics2D g2 = (Graphics2D)g;
			g2.setColor(Color.red);
			g2.setStroke(new BasicStroke(4.0f));

			// draw arrow head
			paint_arrow_head(end, new Vector2D(end, start), g2);

			// draw a line
			g2.drawLine((int)start.x, (int)start.y, (int)end.x, (int)end.y);

			// recover the paintbrush information
			g2.setStroke(new BasicStroke(1.0f));
		}
		else{
			g.setColor(Color.black);
			// The direction runs from end back toward start, so the head tip sits on end and its
			// base lies along the shaft.
			paint_arrow_head(end, new Vector2D(end, start), g);
			g.drawLine((int)start.x, (int)start.y, (int)end.x, (int)end.y);
		}
	}
	
	// draw an arrowhead
	public Vector2D paint_arrow_head(Vector2D v, Vector2D vec, Graphics g){
		// normalize the direction vector vec
		vec.normalize();

		// cross vector, which is vertical to vec
		Vector2D cross = Vector2D.rotate90(vec);

		// points of an arrow head
		// head is at v,
		// base is at v + HEAD_LENGTH * vec
		Vector2D base = Vector2D.translate(v, Vector2D.multiply(vec, HEAD_LENGTH));
		// HEAD_WIDTH/2 is integer division: 10 gives 5 on each side, and an odd width loses one
		// pixel in total.
		Vector2D v0 = Vector2D.translate(base, Vector2D.multiply(cross, HEAD_WIDTH/2));
		Vector2D v1 = Vector2D.translate(base, Vector2D.multiply(cross, -HEAD_WIDTH/2));
		
		// draw a polygon
		java.awt.Polygon polygon = new java.awt.Polygon();
		// The tip plus two base corners make a filled triangle; coordinates are truncated toward
		// zero, not rounded.
		polygon.addPoint((int)v.x, (int)v.y);
		polygon.addPoint((int)v0.x, (int)v0.y);
		polygon.addPoint((int)v1.x, (int)v1.y);
		g.fillPolygon(polygon);
		
		// return the base point
		return base;
	}
	
	// move the whole arrow
	public void move(double dx, double dy){
		// move start and end points
		start.move(dx,dy);
		// Both ends move by the same amount, so length and direction stay unchanged.
		end.move(dx,dy);
	}
}
