/*
 * Resamples a stroke, held as a list of Vector2D points, at even arc-length spacing. It also finds
 * corner points by recursively splitting at the point farthest from the chord, in the
 * Douglas–Peucker manner. initialize_index writes each point's list position into its index field,
 * so corner objects can be mapped back to ranges of the stroke. Closed strokes are split between
 * two extreme points and open ones between their ends plus any corners found. Each piece is
 * resampled separately and the pieces are joined. The static corner_threshold and unit_length are
 * shared by every call, and getResampledVertices(List,double) changes unit_length for all later
 * calls.
 */
package board;

import java.util.ArrayList;
import java.util.List;

public class StrokeAnalyzer {

	/**
	 * A point counts as a corner only if its distance from the chord is strictly above this value,
	 * in coordinate units.
	 */
	public static double corner_threshold = 2.5;
	/**
	 * Target spacing for resample(List). It is overwritten by getResampledVertices(List,double),
	 * and the new value stays in force.
	 */
	public static double unit_length = 10;

	/**
	 * Must run before any code reads index, since corner lists hold these same objects and read
	 * their positions from it.
	 */
	public static void initialize_index(List<Vector2D> vertices){
		for(int i=0;i<vertices.size();i++ ){
			Vector2D v = vertices.get(i);
			v.index = i;
		}
	}

	/**
	 * Rounds length/unit_length to a count n of intervals and spaces points length/n apart, so the
	 * last interval ends exactly at v1. With length 47 and unit 10, n=5 and the spacing is 9.4,
	 * giving 6 points.
	 */
	public static List<Vector2D> resample(List<Vector2D> vertices){
		Vector2D v0 = vertices.get(0);
		Vector2D v1 = vertices.get(vertices.size()-1);
		List<Vector2D> resampled = new ArrayList<Vector2D>();
		resampled.add(v0);
		double l = getLength(vertices);
		int n = (int)( l /unit_length + 0.5);
		if(n <= 1){
			resampled.add(v1);
			return resampled;
		}
		double unit = l/n ;
		double total = 0;
		double prev_total = 0;
		Vector2D prev = v0;
		double next_spot = unit;
		int i = 1;
		int count = 0;
		// total is the arc length up to next and prev_total the length up to prev, so t is the
		// fraction along this segment. The denominator is positive: entering the inner loop needs
		// total to reach next_spot, which is above prev_total.
		while(true){
			Vector2D next = vertices.get(i);
			double d = prev.distance(next);
			total += d;
			while( total >=  next_spot){
				Vector2D new_vertex = interporate(prev,next, (next_spot - prev_total)/ (total - prev_total));
				resampled.add(new_vertex);
				next_spot += unit;
				count++;
				// After n-1 interior points the loop stops, and v1 is appended as is rather than
				// interpolated. The outer check repeats the test to leave the while(true).
				if( count == n-1)break;
			}
			if( count == n-1)break;
			prev = next;
			prev_total = total;
			i++;
		}
		resampled.add(v1);
		return resampled;
	}
    //****************************
    // for fixed length of resample
    //****************************	
	
	public static List<Vector2D> resample(List<Vector2D> vertices, double _unit_length){
		Vector2D v0 = vertices.get(0);
		Vector2D v1 = vertices.get(vertices.size()-1);
		List<Vector2D> resampled = new ArrayList<Vector2D>();
		resampled.add(v0);
		double unit = _unit_length;
		double l = getLength(vertices);
		// Keeps the given spacing exactly, so only the final interval is shorter. With length 47
		// and unit 10, n=5, points fall at 10, 20, 30 and 40, and then the end at 47 is added.
		int n = (int)( l /unit ) + 1; // number
		if(n <= 1){
			resampled.add(v1);
			return resampled;
		}
		double total = 0;
		double prev_total = 0;
		Vector2D prev = v0;
		double next_spot = unit;
		int i = 1;
		int count = 0;
		while(true){
			Vector2D next = vertices.get(i);
			double d = prev.distance(next);
			total += d;
			while( total >=  next_spot){
				Vector2D new_vertex = interporate(prev,next, (next_spot - prev_total)/ (total - prev_total));
				resampled.add(new_vertex);
				next_spot += unit;
				count++;
				if( count == n-1)break;
			}
			if( count == n-1)break;
			prev = next;
			prev_total = total;
			i++;
		}
		resampled.add(v1);
		return resampled;
	}
    /**
     * Takes the interval count directly: n intervals give n+1 points, and n of 1 or less gives
     * just the endpoints. An int argument selects this overload, while a double selects the
     * fixed-spacing one.
     */
    public static List<Vector2D> resample(List<Vector2D> vertices, int n){
		Vector2D v0 = vertices.get(0);
		Vector2D v1 = vertices.get(vertices.size()-1);
		List<Vector2D> resampled = new ArrayList<Vector2D>();
		resampled.add(v0);
		double l = getLength(vertices);
		if(n <= 1){
			resampled.add(v1);
			return resampled;
		}
		double unit = l/n ;
		double total = 0;
		double prev_total = 0;
		Vector2D prev = v0;
		double next_spot = unit;
		int i = 1;
		int count = 0;
		while(true){
			Vector2D next = vertices.get(i);
			double d = prev.distance(next);
			total += d;
			while( total >=  next_spot){
				Vector2D new_vertex = interporate(prev,next, (next_spot - prev_total)/ (total - prev_total));
				resampled.add(new_vertex);
				next_spot += unit;
				count++;
				if( count == n-1)break;
			}
			if( count == n-1)break;
			prev = next;
			prev_total = total;
			i++;
		}
		resampled.add(v1);
		return resampled;
	}

	/**
	 * t=0 gives _v0 and t=1 gives _v1. For example, (0,0) to (10,4) at t=0.25 gives (2.5,1).
	 */
	public static Vector2D interporate(Vector2D _v0, Vector2D _v1, double t){
		return new Vector2D( _v0.x *(1-t) + _v1.x * t ,
				_v0.y *(1-t) + _v1.y * t);
	}

	/**
	 * Sums the distances between neighbouring points, so a list of 0 or 1 point has length 0.
	 */
	public static double getLength(List<Vector2D> vertices){
		double l =0;
		for(int i=0;i<vertices.size()-1;i++){
			Vector2D v0 = vertices.get(i);
			Vector2D v1 = vertices.get(i+1);
			double  d = v0.distance(v1);
			l += d;
		}
		return l;
	}

	public static List getResampledVertices(List vertices,double _unit_length){
		unit_length = _unit_length;
		return getResampledVertices(vertices);
	}

	/**
	 * Treats the stroke as a closed loop and resamples it piece by piece between corner points.
	 */
	public static List getResampledVertices(List vertices){
		initialize_index(vertices);
		List<Vector2D> corners =  new ArrayList<Vector2D>();
		for(int i=0; i< corners.size();i++){
			Vector2D v = corners.get(i);
			v.fixed = true;
		}
		// With fewer than two corners the loop is split at the two extreme points instead.
		if(corners.size() <= 1){
			corners = getExtremes(vertices);
		}
		List<Vector2D> resampled = new ArrayList<Vector2D>();
		// Starting at the last corner and wrapping covers the whole loop: with corners A and B the
		// pieces are B to A, then A to B.
		int v0_index = corners.get(corners.size() -1).index;
		for(int i=0; i<corners.size();i++){
			Vector2D v= corners.get(i);
			int v1_index = v.index;
			List sub_vertices = get_sub_vertices(vertices, v0_index,v1_index);
			List resampled_sub = resample(sub_vertices);
			// Each piece begins where the previous one ended, so its first point is dropped. In a
			// closed loop this also drops the very first start point, which the last piece
			// supplies as its end.
			resampled_sub.remove(0); // This vertex is increased twice times. 
			resampled = connect_vector(resampled, resampled_sub);
			v0_index = v1_index;
		}
		return resampled;
	}
	
	/**
	 * Open stroke: corners are the first point, the chord corners between, and the last point.
	 * Only the first piece keeps its starting point.
	 */
	public static List getResampledVertices_noLoop(List vertices){
		initialize_index(vertices);
		List<Vector2D> corners =  getCorners_noLoop(vertices);
		List<Vector2D> resampled = new ArrayList<Vector2D>();
		int v0_index = corners.get(0).index;
		for(int i=1; i<corners.size();i++){
			Vector2D v= corners.get(i);
			int v1_index = v.index;
			List sub_vertices = get_sub_vertices(vertices, v0_index,v1_index);
			List resampled_sub = resample(sub_vertices);
			if(i!=1){
				resampled_sub.remove(0); // This vertex is increased twice times. 
			}
			resampled = connect_vector(resampled, resampled_sub);
			v0_index = v1_index;
		}
		return resampled;
	}
	
	/**
	 * Adds to main itself and returns the same list, so the caller's list grows.
	 */
	public static List connect_vector(List main, List sub){
		for(int i=0; i < sub.size();i++){
			main.add(sub.get(i));
		}
		return main;
	}
	
	/**
	 * Collects points from index_v0 to index_v1 inclusive, wrapping from the end to 0. Both
	 * indices must be valid. With size 5, going from 3 to 1 gives 3, 4, 0, 1, and equal indices
	 * give one point.
	 */
	public static List get_sub_vertices(List vertices ,int index_v0, int index_v1){
		List vertices_v0_to_v1 = new ArrayList();
		int i = index_v0;
		while(i != index_v1){
			vertices_v0_to_v1.add(vertices.get(i));
			i++;
			if(i == vertices.size()){
				i = 0;
			}
		}
		vertices_v0_to_v1.add(vertices.get(index_v1));
		return vertices_v0_to_v1;
	}

	/**
	 * v0 is the point farthest from the centroid, and v1 the point farthest from v0. The strict >
	 * keeps the earliest point on ties.
	 */
	public static List getExtremes(List vertices){
		Vector2D center = get_center(vertices);
		Vector2D v0 = null;
		int index_v0 = 0;
		double max = -1;
		for(int i=0; i < vertices.size(); i++ ){
			Vector2D v = (Vector2D)vertices.get(i);
			double d = center.distance(v);
			if(d > max){
				v0 = v;
				max = d;
				index_v0 = i;
			}
		}
		Vector2D v1 = null;
		max = -1;
		int index_v1 = 0;
		for(int i=0; i < vertices.size(); i++ ){
			Vector2D v = (Vector2D)vertices.get(i);
			double d = v0.distance(v);
			if(d > max){
				v1 = v;
				max = d;
				index_v1 = i;
			}
		}

		//*****************************
		// Put in the vertices
		//*****************************

		List extremes = new ArrayList();
		extremes.add(v0);
		extremes.add(v1);

		return extremes;
	}


	/**
	 * Reads v0.index and v1.index, so initialize_index must have run. Each arc leaves out its
	 * ending extreme, and the result lists v0, arc corners, v1, arc corners in loop order.
	 */
	public static List getCorners(List vertices){
		List extremes = getExtremes(vertices);
		Vector2D v0 = (Vector2D)extremes.get(0);
		int index_v0 = v0.index;
		Vector2D v1 = (Vector2D)extremes.get(1);
		int index_v1 = v1.index;

		List vertices_v0_to_v1 = new ArrayList();
		int i = index_v0;
		while(i != index_v1){
			vertices_v0_to_v1.add(vertices.get(i));
			i++;
			if(i == vertices.size()){
				i = 0;
			}
		}
		List vertices_v1_to_v0 = new ArrayList();
		int j = index_v1;
		while(j != index_v0){
			vertices_v1_to_v0.add(vertices.get(j));
			j++;
			if(j == vertices.size()){
				j = 0;
			}
		}

		List corners_v0_to_v1 = get_corners_sub(vertices_v0_to_v1);
		List corners_v1_to_v0 = get_corners_sub(vertices_v1_to_v0);

		List corners = new ArrayList();
		corners.add(v0);
		for(int k=0;k<corners_v0_to_v1.size();k++){
			corners.add( corners_v0_to_v1.get(k) );
		}
		corners.add(v1);
		for(int k=0;k<corners_v1_to_v0.size();k++){
			corners.add( corners_v1_to_v0.get(k) );
		}
		return corners;
	}
	
	public static List getCorners_noLoop(List vertices){
		List middle_corners = get_corners_sub(vertices);
		List corners = new ArrayList();
		corners.add(vertices.get(0));
		corners = connect_vector(corners, middle_corners);
		corners.add(vertices.get(vertices.size()-1));
		return corners;
	}

	/**
	 * The point farthest from the first-to-last chord becomes a corner, and each half is searched
	 * again. Only interior corners are returned, in order. For (0,0), (5,4), (10,0) with threshold
	 * 2.5, (5,4) lies 4 away and is the only corner.
	 */
	public static List get_corners_sub(List vertices){
		if(vertices.size()==0){
			return new ArrayList();
		}
		Vector2D v0 = (Vector2D)vertices.get(0);
		Vector2D v1 = (Vector2D)vertices.get( vertices.size()-1 );
		// Coincident ends give no chord to measure against, so such a run yields no corners.
		if(v0.same_position(v1)){
			return new ArrayList();
		}
		_Line2D line =  new _Line2D(v0,v1); 
		Vector2D cv = null;
		int index_cv = -1;
		// Starting at the threshold means a point must be strictly farther to count, and equal
		// distances keep the first.
		double max = corner_threshold;
		for(int i=0;i<vertices.size();i++){
			Vector2D v = (Vector2D)vertices.get(i);
			double d = Math.abs(line.distance(v));
			if(d > max){
				cv = v;
				max =  d;
				index_cv = i;
			}
		}
		if(cv==null){ return  new ArrayList(); }
		List vertices0 = new ArrayList();
		// cv ends the first half and starts the second, so it is a chord end in both and is not
		// found again.
		for(int i=0;i<=index_cv;i++){
			vertices0.add( vertices.get(i) );
		}
		List corners0 = get_corners_sub(vertices0);
		List vertices1 = new ArrayList();
		for( int i=index_cv; i < vertices.size(); i++){
			vertices1.add( vertices.get(i) );
		}
		List corners1 = get_corners_sub(vertices1);

		List corners = new ArrayList();
		for( int i=0; i<corners0.size();i++){
			corners.add( corners0.get(i) );
		}
		corners.add(cv);
		for( int i=0; i<corners1.size();i++){
			corners.add( corners1.get(i) );
		}

		return corners;
	}

	/**
	 * Adds every point into a fresh Vector2D and scales by 1/size, giving the mean position.
	 */
	public static Vector2D get_center(List vertices){
		Vector2D center = new Vector2D();
		for(int i=0;i<vertices.size();i++){
			center.add( (Vector2D)vertices.get(i));
		}
		center.multiply(1 / ((double)vertices.size()));
		return center;
	}






}
