/*
 * Shows the design's cards over a stretched background picture in cards mode and lets the user
 * drag them around. load_image scales an image file to the main panel's current size and stores it
 * as MainPanel's shared bg_image. paint_cards keeps a back-to-front list in step with
 * DesignCanvas.cards and paints each card with its yarn. The mouse handlers pick the topmost card
 * under the pointer, raise it and move it by each drag step. mousePressed has to run before
 * mouseDragged, because it sets prev and pickedCard.
 */
package board;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class HowToMakeCanvas {

	static void init(){
		load_image();
	}

	static String filename = "./images/blend_line7.jpg";


	static public void load_image(){
		Image image = File.load_image(filename);
		
		
		// The size is read when this runs, which is each time change_mode enters cards mode, so
		// the background fits the panel as it was then.
		int new_width = Main.mainPanel.getSize().width;
		int new_height = Main.mainPanel.getSize().height;

		Image new_image = Main.mainPanel.createImage(new_width, new_height);

		// The scaled instance keeps the source's own size; the stretch to the panel's width and
		// height comes from this drawImage call.
		new_image.getGraphics().drawImage(
		    image.getScaledInstance(
			image.getWidth(null),
			image.getHeight(null),
			Image.SCALE_AREA_AVERAGING),
		    0, 0, new_width, new_height, null);

		MainPanel.bg_image = new_image;
		Main.mainPanel.repaint_all();
	}

	/**
	 * Back-to-front order: the last card is drawn last, so it appears on top.
	 */
	static List<Card> paint_order_cards = new ArrayList<Card>();

	/**
	 * The paint order first follows the design: cards that left it are dropped and new ones are
	 * put on top.
	 */
	static void paint_cards(Graphics g){
		paint_order_cards.retainAll(DesignCanvas.cards);
		for(Card card : DesignCanvas.cards)
			if(!paint_order_cards.contains(card)) paint_order_cards.add(card);
		for(int i=0; i<paint_order_cards.size(); i++){
			Card card = paint_order_cards.get(i);
			card.paint(g);
			// Yarn is drawn only for the DOWN and UP directions; other cards get their body only.
			if (card.direction == DesignCanvas.DOWN)
				card.paint_through_yarn_down(g);
			else if (card.direction == DesignCanvas.UP)
				card.paint_through_yarn_up(g);
			
		}
	}
	static Point prev;
	static Card pickedCard;

	static Card picked_card(Point p){
		// The scan runs from the end so that where bounding boxes overlap, the card drawn on top
		// wins.
		for(int i=paint_order_cards.size()-1; i>=0; i--){
			Card card = paint_order_cards.get(i);
			boolean inside = card.bbox.contains(p);
			if (inside)
				return card;
		}
		return null;
	}
	public static void mousePressed(Point p){
		pickedCard = picked_card(p);
		if (pickedCard != null){
			// Removing and re-adding moves the card to the end of the list, so it is now drawn in
			// front.
			paint_order_cards.remove(pickedCard);
			paint_order_cards.add(pickedCard);
		}
		prev = p;
		Main.mainPanel.repaint();
	}
	
	public static void mouseDragged(Point p){

		// A drag that began on empty space moves nothing.
		if (pickedCard == null) return;
		// The card moves by the step since the last event: prev (10,10) and p (13,8) move it by
		// (3,-2). Storing p as prev keeps the next step relative.
		pickedCard.move(p.x - prev.x, p.y - prev.y);

		prev = p;
		Main.mainPanel.repaint();
	}


	public static void mouseReleased(Point _p){
		Main.mainPanel.repaint();
	}
}
