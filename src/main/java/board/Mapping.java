/*
 * Maps a screen point by rotating its offset from a fixed center, (200,200), with
 * Vector2D.rotate90. The last vector and mapped point are kept, so debug_paint can mark the center
 * and draw a line to the result.
 */
package board;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class Mapping {


    public static Point center = new Point(200,200);
    
    public static void init(){
    }

    static Vector2D vec = null;
    static Point new_point = null;


    public static Point mapping(Point p){

	vec = new Vector2D(center, p);
	

	Vector2D mapping_vec = Vector2D.rotate90(vec);
	
	// The int casts truncate the rotated offsets toward zero.
	new_point = new Point((int)(center.x + mapping_vec.x), (int)(center.y + mapping_vec.y));
		
	
	return new_point;
    }

    public static void debug_paint(Graphics g){
	if (vec == null || new_point == null)return;

	g.setColor(Color.red);
	g.fillOval(center.x-2, center.y-2, 4, 4);
	g.drawLine(center.x, center.y, new_point.x, new_point.y);
    }
}
