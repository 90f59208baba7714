/*
 * Holds two small helpers: one reverses a list and one wraps an integer into a range.
 */
package board;

import java.util.ArrayList;
import java.util.List;

public class Util {

	/**
	 * Builds and returns a new list, so the argument is left in its original order.
	 */
	public static List reverse(List list) {

		List reversed = new ArrayList();

		int size = list.size();
		for (int i = 0; i < size; i++)
			reversed.add(list.get(size - i - 1));

		return reversed;

	}



	/**
	 * Adds or subtracts m one step at a time until n is in 0..m-1, so mod(-3, 5) returns 2; m must
	 * be positive.
	 */
	public static int mod(int n, int m) {

		while (n < 0 || n >= m) {
			if (n >= m)
				n -= m;
			if (n < 0)
				n += m;
		}

		return n;
	}
}
