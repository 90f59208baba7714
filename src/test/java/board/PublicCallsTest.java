/*
 * Calls two helpers directly, without starting the program: the heap's lowest-cost-first order,
 * and StrokeAnalyzer's even resampling and corner finding on an L-shaped stroke.
 */
package board;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PublicCallsTest {

	@Test
	public void heap_gives_the_lowest_cost_first_also_after_an_update() {
		Heap heap = new Heap();
		String[] names = { "e", "b", "d", "a", "c" };
		double[] costs = { 5, 2, 4, 1, 3 };
		for (int i = 0; i < names.length; i++)
			heap.insert(names[i], costs[i]);
		// The update lowers d from 4 to 0.5, below a's 1, so d comes out first: dabce.
		heap.update("d", 0.5);
		StringBuilder order = new StringBuilder();
		while (!heap.is_empty())
			order.append(heap.deletemin());
		assertEquals("dabce", order.toString());
	}

	@Test
	public void stroke_analyzer_resamples_evenly_and_finds_the_corner() {
		List<Vector2D> stroke = new ArrayList<Vector2D>();
		stroke.add(new Vector2D(10, 20));
		stroke.add(new Vector2D(110, 20));
		stroke.add(new Vector2D(110, 120));
		// unit_length is a shared static and must be set before resample.
		StrokeAnalyzer.unit_length = 10;
		List<Vector2D> even = StrokeAnalyzer.resample(stroke);
		// The stroke is 100 + 100 = 200 long, which at 10 per step gives 20 gaps, 21 points, and
		// point 10 lands on the corner (110, 20).
		assertEquals(21, even.size());
		for (int i = 0; i < even.size() - 1; i++)
			assertEquals(10, even.get(i).distance(even.get(i + 1)), 1e-9);
		assertEquals(110, even.get(10).x, 1e-9);
		assertEquals(20, even.get(10).y, 1e-9);
		List corners = StrokeAnalyzer.getCorners_noLoop(even);
		// The start, the corner and the end.
		assertEquals(3, corners.size());
		assertSame(even.get(10), corners.get(1));
		// the same stroke moved to start at the origin
		List<Vector2D> from_origin = new ArrayList<Vector2D>();
		for (Vector2D v : stroke)
			from_origin.add(new Vector2D(v.x - 10, v.y - 20));
		corners = StrokeAnalyzer.getCorners_noLoop(StrokeAnalyzer.resample(from_origin));
		assertEquals(3, corners.size());
		// With the start at the origin, the corner sits at x = 100.
		assertEquals(100, ((Vector2D) corners.get(1)).x, 1e-9);
	}
}
