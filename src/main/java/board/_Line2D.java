package board;

import VisualNumerics.math.DoubleMatrix;

class _Line2D {
	double p, q;
	double d, c;
	
	// 点aと点bを通る直線 px+qy+c = 0 を求める
	_Line2D(Vector2D v0, Vector2D v1) {

		// (x0,y0),(x1,y1)
		// x0*p+y0*q+c = 0, x1*p+y1*q+c = 0 
		// (x0,y0),(m0,m1)
		// x0*p+y0*q+c = 0, m0*p+m1*q+c = 0 
		if (v0.x * v1.y == v0.y * v1.x ) {
			// When the points are collinear with the origin, the line through them passes through
			// it, so c is 0; the normal is taken across v1 - v0, which is not zero even when v0 is
			// the origin.
			c = 0;
			p = v0.y - v1.y;
			q = v1.x - v0.x;
		} else {
			// Otherwise c is fixed at 1, which turns the two line equations into a 2x2 system for
			// p and q.
			c = 1;
			double[][] a = { { v0.x, v0.y }, { v1.x, v1.y } };			
			double[] b = { -1, -1 };			
			try { 
				double[] x = DoubleMatrix.solve(a, b);
				
				p = x[0];
				q = x[1];
			}catch( Exception e ){ 
				System.out.println(""+e);
			}
	
		}
		// Dividing by the normal length makes distance a signed Euclidean distance.
		d = Math.sqrt(p*p+q*q);
		
	}
	
	// 直線と点との距離を返す．
	public double distance(Vector2D v) {

		return (v.x * p + v.y * q + c)/d;

	}
}
