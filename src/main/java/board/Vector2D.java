package board;

import java.awt.Point;

/**
 * A 2-D vector or point; the instance methods change it in place, the static ones return a new
 * vector.
 */
public class Vector2D {
	public double x;
	public double y;
	// position in a stroke and corner mark, set by StrokeAnalyzer
	int index;
	boolean fixed;

	public Vector2D(){
	}

	public Vector2D(double _x, double _y){
		x = _x;
		y = _y;
	}

	// the vector from "from" to "to"
	public Vector2D(Vector2D from, Vector2D to){
		this(to.x - from.x, to.y - from.y);
	}

	public Vector2D(Point from, Point to){
		this(to.x - from.x, to.y - from.y);
	}

	/**
	 * A zero-length vector divides 0 by 0 here and leaves both coordinates NaN.
	 */
	public void normalize(){
		double length = Math.sqrt(x*x + y*y);
		x /= length;
		y /= length;
	}

	public void move(double dx, double dy){
		x += dx;
		y += dy;
	}

	public void add(Vector2D v){
		move(v.x, v.y);
	}

	public void multiply(double s){
		x *= s;
		y *= s;
	}

	public double distance(Vector2D v){
		return Math.hypot(v.x - x, v.y - y);
	}

	/**
	 * Exact double comparison: two positions that differ only by rounding are not the same.
	 */
	public boolean same_position(Vector2D v){
		return x == v.x && y == v.y;
	}

	public static Vector2D add(Vector2D a, Vector2D b){
		return new Vector2D(a.x + b.x, a.y + b.y);
	}

	// the point v moved by d
	public static Vector2D translate(Vector2D v, Vector2D d){
		return add(v, d);
	}

	public static Vector2D multiply(Vector2D v, double s){
		return new Vector2D(v.x * s, v.y * s);
	}

	// turns v by the angle in degrees, from the x axis toward the y axis
	public static Vector2D rotate(Vector2D v, double degrees){
		double r = Math.toRadians(degrees);
		return new Vector2D(v.x * Math.cos(r) - v.y * Math.sin(r), v.x * Math.sin(r) + v.y * Math.cos(r));
	}

	/**
	 * A quarter turn from the x axis toward the y axis: it undoes Graphics2D.rotate(-Math.PI / 2),
	 * so Mapping.mapping takes a click on the rotated canvas back to the point that was drawn there.
	 */
	public static Vector2D rotate90(Vector2D v){
		// Example: (1, 0) becomes (0, 1), and (0, 1) becomes (-1, 0).
		return new Vector2D(-v.y, v.x);
	}

	public static double distance(Vector2D a, Point p){
		return Math.hypot(p.x - a.x, p.y - a.y);
	}

	// angle from a to b in degrees, 0 up to 360
	public static double get_angle_360(Vector2D a, Vector2D b){
		// The difference of two atan2 angles lies between -360 and 360 degrees.
		double angle = Math.toDegrees(Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x));
		// Adding 360 before the remainder keeps the result from 0 up to below 360; a at 0 degrees
		// and b at -90 degrees give -90, then 270.
		return (angle + 360) % 360;
	}
}
