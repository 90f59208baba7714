/*
 * Builds four-corner java.awt.Polygon shapes anchored at the origin from two edge vectors, and
 * shifts polygons into place. Each builder orders the two vectors by Vector2D.get_angle_360, then
 * walks origin, first vector, their sum, second vector. The trapezoid variants scale only the y
 * parts of vec1 to make one side shorter. Callers position a shape by passing it to move.
 */
package board;

import java.awt.Polygon;

public class Parallelogram {

	public static Polygon create_polygon(Vector2D _vec0, Vector2D _vec1){
		double angle = Vector2D.get_angle_360(_vec0, _vec1);
		int n = 4;
		int [] x = new int[n];
		int [] y = new int[n];
		Vector2D vec0;
		Vector2D vec1;
		// Vertex 1 comes from vec0 and vertex 3 from vec1, so swapping them at 180 or more
		// reverses the direction in which the corners are walked.
		if(angle >= 180){
			vec0 = _vec1;
			vec1 = _vec0;
		}else{
			vec0 = _vec0;
			vec1 = _vec1;
		}
		// Each coordinate is truncated to int. For example, vec0=(10,0) and vec1=(0,5) give (0,0),
		// (10,0), (10,5) and (0,5).
		x[0] = 0;					y[0] = 0;
		x[1] = (int)vec0.x;			y[1] = (int)vec0.y;
		x[2] = (int)(vec0.x + vec1.x);	y[2] = (int)(vec0.y + vec1.y);
		x[3] = (int)vec1.x;			y[3] = (int)vec1.y;
		return new Polygon(x,y,n);
	}

	/**
	 * Makes a new polygon with every point shifted by (dx,dy) and leaves the input's arrays as
	 * they were.
	 */
	public static Polygon move(Polygon _polygon, int dx, int dy){
		int [] x = new int[_polygon.npoints];
		int [] y = new int[_polygon.npoints];
		int n = _polygon.npoints;
		for(int i = 0; i < _polygon.npoints; i++){
			x[i] = _polygon.xpoints[i] + dx;
			y[i] = _polygon.ypoints[i] + dy;
		}
		return new Polygon(x,y,n);
	}

	public static Polygon create_trapezoid_right_short(Vector2D _vec0, Vector2D _vec1){
		double angle = Vector2D.get_angle_360(_vec0, _vec1);
		int n = 4;
		int [] x = new int[n];
		int [] y = new int[n];
		Vector2D vec0;
		Vector2D vec1;
		if(angle >= 180){
			vec0 = _vec1;
			vec1 = _vec0;
		}else{
			vec0 = _vec0;
			vec1 = _vec1;
		}
		x[0] = 0;					y[0] = 0;
		x[1] = (int)vec0.x;			y[1] = (int)vec0.y;
		// The far corner uses half of vec1.y and vertex 3 uses 1.5 times it. With vec0=(20,0) and
		// vec1=(0,10), the side at x=20 spans 5 and the side at x=0 spans 15.
		x[2] = (int)(vec0.x + vec1.x);	y[2] = (int)(vec0.y + vec1.y * 0.5);
		x[3] = (int)vec1.x;			y[3] = (int)(vec1.y * 1.5);
		return new Polygon(x,y,n);
	}
	
	public static Polygon create_trapezoid_left_short(Vector2D _vec0, Vector2D _vec1){
		double angle = Vector2D.get_angle_360(_vec0, _vec1);
		int n = 4;
		int [] x = new int[n];
		int [] y = new int[n];
		Vector2D vec0;
		Vector2D vec1;
		if(angle >= 180){
			vec0 = _vec1;
			vec1 = _vec0;
		}else{
			vec0 = _vec0;
			vec1 = _vec1;
		}
		x[0] = 0;					y[0] = 0;
		x[1] = (int)vec0.x;			y[1] = (int)vec0.y;
		// This is the mirror of the right-short case: the far corner takes 1.5 times vec1.y and
		// vertex 3 takes half, so the side at vec0's end is the longer one.
		x[2] = (int)(vec0.x + vec1.x);	y[2] = (int)(vec0.y + vec1.y * 1.5);
		x[3] = (int)vec1.x;			y[3] = (int)(vec1.y * 0.5);
		return new Polygon(x,y,n);
	}
	
}
