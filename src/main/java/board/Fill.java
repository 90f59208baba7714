/*
 * Bucket-fill for the card grid, where each card is a column found by yarn.card.index and each
 * yarn a row given by its label. fill dispatches on Main.boolean_mode. The design-canvas path
 * recolors the yarns of the clicked yarn's color reachable through neighbours, using the static
 * visited and prev_color that fill_DesignCanvas resets before recursing. The BF path flips the
 * clicked yarn's back flag and spreads the new value through neighbours, needing isNext for
 * neighbours on adjacent cards. Both paths show the busy cursor while recursing and restore the
 * bucket cursor after.
 */
package board;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Point2D;

public class Fill {
	/**
	 * Sized from DesignCanvas when the class loads; fill_DesignCanvas replaces it before every
	 * fill.
	 */
	static boolean[][] visited = new boolean[DesignCanvas.cards.size()][DesignCanvas.number_of_holes];
	static Color prev_color;
	
	public static void fill(Point p) {
		if (Main.boolean_mode) {	// BF mode
			fill_BF(p);
		} else {
			fill_DesignCanvas(p);
		}
	}

	public static void fill_DesignCanvas(Point p) {
		Main.f.setCursor(Cursors.busyCursor);
		visited = new boolean[DesignCanvas.cards.size()][4];
		for (int i = 0; i < DesignCanvas.cards.size(); i++) {
			for (int j = 0; j < 4; j++) {
				visited[i][j] = false;
			}
		}

		Yarn yarn = DesignCanvas.pick_yarn(p);

		// The color under the clicked point becomes the match key; only yarns of this color
		// spread the fill.
		prev_color = yarn.color;

		fill_spread_8(yarn);
		Main.f.setCursor(Cursors.bucketCursor);
	}

	static void fill_spread_4(Yarn yarn) {
		int index = yarn.card.index;
		int label = yarn.label;
		visited[index][label] = true;

		// The compare is by value, so an equal color held in a different Color object spreads
		// the fill.
		if (!yarn.color.equals(prev_color))
			return;

		yarn.change_color();
		if (!yarn.visible) {
			yarn = yarn.parent_yarn;
		}

		if (index != 0) {
			Card left_card = DesignCanvas.cards.get(index - 1);
			Yarn left_yarn = left_card.getYarn(label);
			fill_spread_4(left_yarn);
		}
		if (index != DesignCanvas.cards.size() - 1) {
			Card right_card = DesignCanvas.cards.get(index + 1);
			Yarn right_yarn = right_card.getYarn(label);
			fill_spread_4(right_yarn);
		}
		{
			// Labels wrap modulo 4 here, so label 0's top neighbour is label 3.
			Yarn top_yarn = yarn.card.getYarn(Util.mod(label - 1, 4));
			fill_spread_4(top_yarn);
		}
		{
			Yarn bottom_yarn = yarn.card.getYarn(Util.mod(label + 1, 4));
			fill_spread_4(bottom_yarn);
		}

	}

	/**
	 * Labels wrap with mod number_of_holes, so the top and bottom rows are neighbours. Each yarn is
	 * visited once, so the fill ends even when the new color is prev_color.
	 */
	static void fill_spread_8(Yarn yarn) {
		int index = yarn.card.index;
		int label = yarn.label;

		if (visited[index][label] || !yarn.color.equals(prev_color))
			return;
		visited[index][label] = true;

		yarn.change_color();
		// index and label were read before this swap, so left and right neighbours come from the
		// clicked position while top and bottom come from the parent yarn's card.
		if (!yarn.visible) {
			yarn = yarn.parent_yarn;
		}

		if (index != 0) {
			Card left_card = DesignCanvas.cards.get(index - 1);
			// Checks labels label-1, label and label+1 on the adjacent card, wrapping; with 4
			// holes, label 0 checks 3, 0 and 1.
			for (int i = -1; i <= 1; i++) {
				Yarn left_yarn = left_card.getYarn(Util.mod(label + i,
						DesignCanvas.number_of_holes));
				fill_spread_8(left_yarn);
			}
		}
		if (index != DesignCanvas.cards.size() - 1) {
			Card right_card = DesignCanvas.cards.get(index + 1);
			for (int i = -1; i <= 1; i++) {
				Yarn right_yarn = right_card.getYarn(Util.mod(label + i,
						DesignCanvas.number_of_holes));
				fill_spread_8(right_yarn);
			}
		}
		{
			Yarn top_yarn = yarn.card.getYarn(Util.mod(label - 1,
					DesignCanvas.number_of_holes));
			fill_spread_8(top_yarn);
		}
		{
			Yarn bottom_yarn = yarn.card.getYarn(Util.mod(label + 1,
					DesignCanvas.number_of_holes));
			fill_spread_8(bottom_yarn);
		}
	}

	

	/**
	 * Each call sets mismatching neighbours to this yarn's back value and recurses into them. All
	 * changes copy the value the start yarn was flipped to, so each yarn changes at most once, and
	 * the fill covers the connected region that had the old value.
	 */
	static void fill_spread_BFmode(Yarn yarn) {
		int index = yarn.card.index;
		int label = yarn.label;
		
		System.out.println("FILL  index " + index + ", label" + label );
		
		if (index != 0) {
			Card left_card = DesignCanvas.cards.get(index - 1);
			for (int i = -1; i <= 1; i++) {
				// Unlike fill_spread_8, labels do not wrap; neighbours off either end are skipped.
				if (label + i < 0 || DesignCanvas.number_of_holes <= label + i) 
					continue;
				Yarn left_yarn = left_card.getYarn(label + i);
				// Yarns on adjacent cards count as neighbours only when isNext accepts their
				// polygons; same-card neighbours above and below need no such test.
				if ( isNext(left_yarn, yarn)) {
					if (yarn.back == true && left_yarn.back == false) {
						left_yarn.back = true;
						fill_spread_BFmode(left_yarn);
					} else if (yarn.back == false && left_yarn.back == true) {
						left_yarn.back = false;
						fill_spread_BFmode(left_yarn);
					}
				}
			}
		}
		if (index != DesignCanvas.cards.size() - 1) {
			Card right_card = DesignCanvas.cards.get(index + 1);
			for (int i = -1; i <= 1; i++) {
				if (label + i < 0 || DesignCanvas.number_of_holes <= label + i) 
					continue;
				Yarn right_yarn = right_card.getYarn(label + i);
				
				if (isNext(right_yarn, yarn)) {
					if (yarn.back == true && right_yarn.back == false) {
						right_yarn.back = true;
						fill_spread_BFmode(right_yarn);
					} else if(yarn.back == false && right_yarn.back == true) {
						right_yarn.back = false;
						fill_spread_BFmode(right_yarn);
					}
				}
			}
		}
		// top
		{
			if (label != 0) {
				Yarn top_yarn = yarn.card.getYarn(label - 1);
				if (yarn.back == true && top_yarn.back == false) {
					top_yarn.back = true;
					fill_spread_BFmode(top_yarn);
				} else if(yarn.back == false && top_yarn.back == true) {
					top_yarn.back = false;
					fill_spread_BFmode(top_yarn);
				}
			}
		}
		{
			if (label != DesignCanvas.number_of_holes - 1) {
				Yarn bottom_yarn = yarn.card.getYarn(label + 1);
				if (yarn.back == true && bottom_yarn.back == false) {
					bottom_yarn.back = true;
					fill_spread_BFmode(bottom_yarn);
				} else if(yarn.back == false && bottom_yarn.back == true) {
					bottom_yarn.back = false;
					fill_spread_BFmode(bottom_yarn);
				}
			}
		}
		
	}
	
	
	
	
	
	/**
	 * Prints Polygon.contains results for points on and inside a fixed triangle and changes no
	 * state.
	 */
	public static void fill_BF_test() {
		Polygon p = new Polygon();
		p.addPoint(10, 0);
		p.addPoint(10, 10);
		p.addPoint(0, 10);

		
			System.out.println("p.contains(10,10) " + p.contains(10, 10));
			System.out.println("p.contains(0,5) " + p.contains(0, 5));
			System.out.println("p.contains(5,5) " + p.contains(5, 5));
			Point2D.Double point = 
				new Point2D.Double(10, 10);
			System.out.println("p.contains(point) " + p.contains(point));
		
		
	}
	
	public static void fill_BF(Point p) {
		Main.f.setCursor(Cursors.busyCursor);
		
		Yarn yarn = DesignCanvas.pick_yarn(p);
		// Flipping first means the spread compares neighbours against the new value.
		yarn.back = !yarn.back;
		
		System.out.println("-------------");
		fill_spread_BFmode(yarn);
		
		Main.f.setCursor(Cursors.bucketCursor);
	}
	
	
	
	/**
	 * Not symmetric: it tests the vertices of yarn0 against polygon1 through contain and returns
	 * true at the first hit.
	 */
	public static boolean isNext(Yarn yarn0, Yarn yarn1) {
		Polygon polygon0 = yarn0.polygon;
		Polygon polygon1 = yarn1.polygon;
		for (int i = 0; i < polygon0.npoints; i++) {
			int x = polygon0.xpoints[i];
			int y = polygon0.ypoints[i];
			if(contain(polygon1, x, y)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Uses only polygon vertices whose x equals px and asks whether py lies strictly between their
	 * lowest and highest y. With vertices (5,0), (5,10), (9,4), point (5,3) gives true and (5,0)
	 * gives false. Point (6,3) also gives false, since no vertex has x 6 and min_y stays at
	 * Integer.MAX_VALUE.
	 */
	private static boolean contain(Polygon polygon, int px, int py) {
		int min_y = Integer.MAX_VALUE;
		int max_y = -Integer.MAX_VALUE;
		
		for (int i = 0; i < polygon.npoints; i++) {
			int x = polygon.xpoints[i];
			int y = polygon.ypoints[i];
			if (x == px) {
				if (y < min_y) {
					min_y = y;
				}
				if (max_y < y) {
					max_y = y;
				}
			}
		}
		if (min_y < py && py < max_y) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reverse check using Polygon.contains: the vertices of yarn1 are tested inside polygon0, and
	 * boundary points follow the Shape insideness rules.
	 */
	public static boolean _isNext(Yarn yarn0, Yarn yarn1) {
		Polygon polygon0 = yarn0.polygon;
		Polygon polygon1 = yarn1.polygon;
		for (int i = 0; i < polygon1.npoints; i++) {
			int x = polygon1.xpoints[i];
			int y = polygon1.ypoints[i];
			if (polygon0.contains(x, y))
				return true;
		}
		
		return false;
	}
	
}
