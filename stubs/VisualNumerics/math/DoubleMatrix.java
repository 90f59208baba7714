package VisualNumerics.math;

import Jama.Matrix;

/**
 * Stand-in for the one call the program makes to the VisualNumerics numerics library, which no
 * package registry serves; Jama does the work.
 */
public class DoubleMatrix {

	// solves a x = b; throws RuntimeException when a is singular
	public static double[] solve(double[][] a, double[] b) {
		return new Matrix(a).solve(new Matrix(b, b.length)).getColumnPackedCopy();
	}
}
