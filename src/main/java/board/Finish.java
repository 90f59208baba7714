/*
 * Finish.run captures through Capture.run and counts yarns per palette color over all cards. It
 * then enables paint, which draws a light rounded panel with one swatch and count for each color
 * in use.
 */
package board;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class Finish {
	public static void run() {
		System.out.println("Finish.run");
		Capture.run();
		calc_the_number_of_yarn();
		
		paint= true;
	}
	
	
	static int[] color_count = new int[ColorPalette.colors.length];
	
	public static void calc_the_number_of_yarn() {
		color_count = new int[ColorPalette.colors.length];
		for (int i = 0; i < color_count.length;i++) {
			color_count[i] = 0;
		}
		for (int i = 0; i < DesignCanvas.cards.size(); i++) {
			Card card = DesignCanvas.cards.get(i);
			for (int j = 0; j < card.yarns.size(); j++) {
				Yarn yarn = card.yarns.get(j);
				// Counts are indexed by palette position, so each yarn's color is mapped back to
				// its ColorPalette index.
				int color_index = ColorPalette.get_color_index(yarn.color);
				color_count[color_index]++;
			}
		}
	}
	
	static boolean paint = false;
	public static void paint(Graphics g) {
		if (paint == false) return;
		g.setColor(new Color(250,250,250,250));
		Rectangle rect = new Rectangle(200, 400, 300, 50);
		g.fillRoundRect(rect.x, rect.y, rect.width, rect.height, 5, 5);
		
		int count =0 ;
		int oval_size = 10;
		for (int i = 0; i < color_count.length; i++) {
			if (color_count[i] == 0)
				continue;
			Color color = ColorPalette.colors[i];
			g.setColor(color);
			// Used colors are packed left to right 60 px apart: for count 1 the swatch is centred
			// at x = 200+20+60 = 280 and its number starts at 300.
			g.fillOval(rect.x+ 20+(20*(3*count + 0)) -oval_size, rect.y + 30 -oval_size, oval_size*2, oval_size*2);
			// Near-white swatches get a black outline so they stay visible on the light panel.
			if (ToolPanel.nearWhite(color)) {
				g.setColor(Color.black);
				g.drawOval(rect.x+ 20+(20*(3*count + 0)) -oval_size, rect.y + 30 -oval_size, oval_size*2, oval_size*2);
			}
			g.setColor(Color.black);
			g.drawString("" + color_count[i], rect.x + 20+(20*(3*count + 1)), rect.y + 30);
			count++;
		}
		
	}
	
}
