package textile;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.List;

import board.BFDesignCanvas;
import board.Card;
import board.DesignCanvas;
import board.Main;
import board.Vector2D;
import board.Yarn;

/**
 * Shows the band that the design weaves. There is one instance; the band is woven anew from the
 * current cards and steps at every paint, so every repaint shows the current design.
 */
public class TextilePanel extends Panel {

	private static TextilePanel instance;

	public static Image buffered_image;
	// top-left of the band
	public static Vector2D start = new Vector2D(10, 20);

	static boolean texture = false;

	public static TextilePanel getInstance(){
		if(instance == null)
			instance = new TextilePanel();
		return instance;
	}

	// the scroll bar is shown only where the design's bar is, in Free-Painting mode
	public void init(){
		TextileFrame.scrollBar.setVisible(Main.boolean_mode);
		construct_textile();
	}

	public void construct_textile(){
		repaint();
	}

	// flips between plain stitches and slanted ones
	public void change_texture_or_not(){
		texture = !texture;
		repaint();
	}

	/**
	 * Overridden to skip AWT's clear before painting, which prevents flicker.
	 */
	public void update(Graphics g){
		paint(g);
	}

	public void paint(Graphics g){
		// The buffer is made again whenever the panel's size changes, so it always covers the
		// whole panel.
		if(buffered_image == null || buffered_image.getWidth(null) != getWidth() || buffered_image.getHeight(null) != getHeight())
			buffered_image = createImage(getWidth(), getHeight());
		Graphics bg = buffered_image.getGraphics();
		bg.setColor(Color.white);
		bg.fillRect(0, 0, getWidth(), getHeight());
		paint_main(bg, false);
		bg.dispose();
		g.drawImage(buffered_image, 0, 0, this);
	}

	/**
	 * With capture, the whole band is drawn from start, with no scroll or rotation. Otherwise the
	 * Free-Painting band is scrolled by TextileFrame.scrollBar over the part that does not fit, and
	 * turned a quarter turn, as the design is, when BFDesignCanvas.perpendicular is false.
	 */
	public static void paint_main(Graphics g, boolean capture){
		// Standard mode weaves enough rows to fill the panel plus one partly shown row: a height
		// of 405 with 20-pixel rows gives 21 rows.
		List<Row> rows = Main.boolean_mode ? weave_BF() : weave(getInstance().getHeight() / Row.pixel_height + 1);
		Graphics2D g2 = (Graphics2D)g.create();
		double offset = 0;
		if(!capture && Main.boolean_mode){
			boolean turned = !BFDesignCanvas.perpendicular;
			// translate is set first, so it acts last: a band point (x, y) lands at (y, height -
			// x). Rows then run left to right, and cards run upward from the bottom edge.
			if(turned){
				g2.translate(0, getInstance().getHeight());
				g2.rotate(-Math.PI / 2);
			}
			// When turned, the band's length runs along the panel's width.
			int view = turned ? getInstance().getWidth() : getInstance().getHeight();
			// The band's length plus a start.y margin at each end, less what is visible. Example:
			// 100 rows of 20 in a 600 view hide 2040 - 600 = 1440, so a bar value of 50 moves the
			// band up by 720.
			double hidden = 2 * start.y + rows.size() * Row.pixel_height - view;
			// max keeps the offset at 0 when the whole band fits.
			offset = Math.max(0, hidden) * TextileFrame.scrollBar.getValue() / 100.0;
		}
		// Built at every paint, so the shapes follow the current pixel size and Card.gradient.
		Polygon[] shapes = texture ? Row.create_shapes() : null;
		for(int i = 0; i < rows.size(); i++){
			rows.get(i).paint(g2, start.x, start.y - offset + Row.pixel_height * i, shapes);
		}
		g2.dispose();
	}

	/**
	 * Standard mode: the turning steps, repeated, or forward throughout when there are none. Every
	 * card starts at hole A; a forward pick shows the yarn at the card's hole and then turns one
	 * hole on, a backward pick turns one hole back and then shows that yarn.
	 */
	static List<Row> weave(int number_of_rows){
		List<Integer> turns = new ArrayList<Integer>();
		for(Integer[] step : DesignCanvas.direction_list){
			// step[0] is the direction and step[1] the number of picks it repeats for.
			for(int k = 0; k < step[1]; k++)
				turns.add(step[0]);
		}
		// Without steps, every pick turns forward.
		if(turns.isEmpty())
			turns.add(DesignCanvas.FORWARD);

		List<Card> cards = DesignCanvas.cards;
		int[] holes = new int[cards.size()];
		List<Row> rows = new ArrayList<Row>();
		for(int i = 0; i < number_of_rows; i++){
			// The steps repeat: row i uses turn i modulo the number of picks in all steps.
			int turn = turns.get(i % turns.size());
			Row row = new Row(cards.size());
			for(int c = 0; c < cards.size(); c++){
				Card card = cards.get(c);
				// Each card needs at least one yarn, because n is the modulus.
				int n = card.yarns.size();
				if(turn == DesignCanvas.BACKWARD)
					holes[c] = (holes[c] + n - 1) % n;
				row.colors[c] = card.yarns.get(holes[c]).color;
				// the slant flips with the threading and with the turning direction
				row.orientations[c] = card.direction == turn ? Yarn.UP : Yarn.DOWN;
				// Example: holes 0 and 1 red and 2 and 3 white, with Forward 4 then Backward 4,
				// weave r r w w, then w w r r, then r r.
				if(turn == DesignCanvas.FORWARD)
					holes[c] = (holes[c] + 1) % n;
			}
			rows.add(row);
		}
		return rows;
	}

	// Free-Painting mode: a row for each yarn, in the card's background colour where it is back
	static List<Row> weave_BF(){
		List<Card> cards = DesignCanvas.cards;
		int length = 0;
		// The band is as long as the longest card.
		for(Card card : cards)
			length = Math.max(length, card.yarns.size());
		List<Row> rows = new ArrayList<Row>();
		for(int i = 0; i < length; i++){
			Row row = new Row(cards.size());
			for(int c = 0; c < cards.size(); c++){
				Card card = cards.get(c);
				// Every card must have length yarns; a shorter card makes get(i) throw.
				Yarn yarn = card.yarns.get(i);
				row.colors[c] = yarn.back ? card.backGroundColor : card.foreGroundColor;
				row.orientations[c] = yarn.orientation;
			}
			rows.add(row);
		}
		return rows;
	}
}
