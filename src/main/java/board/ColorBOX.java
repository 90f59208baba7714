/*
 * Holds a rectangle, colour, owning card and type. paint fills the rectangle and outlines it in
 * black, and Card.update_color pushes new colours in through update_color.
 */
package board;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ColorBOX {
	Rectangle bbox;
	Color color;
	Card card;
	int type;
	
	ColorBOX(Rectangle _bbox,Color _color, Card _card, int _type){
		bbox=_bbox;
		color=_color;
		card=_card;
		type=_type;
	}
	
	void paint(Graphics g) {
		g.setColor(color);
		g.fillRect(bbox.x, bbox.y, bbox.width, bbox.height);
		
		g.setColor(Color.black);
		g.drawRect(bbox.x, bbox.y, bbox.width, bbox.height);
	}
	
	/**
	 * Only the black outline thickens, since fills ignore the stroke; afterwards the stroke is
	 * reset to 1.
	 */
	void highlight(Graphics g) {
		Graphics2D g2=(Graphics2D)g;
		g2.setStroke(new BasicStroke(5.0f));
		paint(g);
		g2.setStroke(new BasicStroke(1.0f));
	}
	
	void update_color(Color col) {
		color=col;
	}
}
