/*
 * Array-backed binary min-heap of HeapElement ordered by cost. The children of slot i sit at 2i+1
 * and 2i+2, and last marks the final used slot, -1 when empty. insert sifts a new element up, and
 * deletemin moves the last element to the root and sifts it down. update finds an object by
 * reference and sifts it up.
 */
package board;

public class Heap {
	/**
	 * Fixed capacity of 10000 elements; the array never grows.
	 */
	HeapElement data[] = new HeapElement[10000];
	int last = -1;
	
	public boolean is_empty() {
		if (last == -1) {
			return true;
		} else {
			return false;
		}
	}
	public void insert(Object object, double cost) {
		last++;
		data[last] = new HeapElement(object, cost);
		// The parent of slot i is (i-1)/2, so slot 5 compares with slot 2.
		for (int i = last; i > 0; i = (i-1)/2) {
			if (data[(i-1)/2].cost > data[i].cost) {
				swap(data, (i-1)/2, i);
			} else {
				break;
			}
		}
	}
	// removes the element with the lowest cost from the heap and returns its object
	public Object deletemin() {
		// Needs a non-empty heap, since the root is read without a check.
		Object object = data[0].object;
		data[0] = data[last];
		last--;
		for (int i = 0; i*2+1 <= last ;) {
			if (data[i].cost > data[i*2+1].cost) {
				// Swaps with the smaller child so the moved element never sits above a lower cost.
				if (i*2+2 <= last && data[i*2+2].cost < data[i*2+1].cost) {
					swap(data, i, i*2+2);
					i = i*2+2;
				} else {
					swap(data, i, i*2+1);
					i = i*2+1;
				}
			} else if (i*2+2 <= last && data[i].cost > data[i*2+2].cost) {
				swap(data, i, i*2+2);
				i = i*2+2;
			} else {
				break;
			}
		}
		return object;
	}
	/**
	 * Only moves the element toward the root, so heap order holds when new_cost is not larger than
	 * the old cost.
	 */
	public void update(Object v, double new_cost) {
		int i = 0;
		for (i =0; i <= last; i++) {
			if (data[i].object ==v) {
				data[i].cost = new_cost;
				while (i > 0) {
					int parent = (i-1)/2;
					if (data[parent].cost > data[i].cost) {
						swap(data, parent, i);
						i = parent;
					} else {
						return;
					}
				}
			}
		}
		
	}
	public static void swap(Object A[], int  i, int j) {
		Object tmp = A[i];
		A[i] = A[j];
		A[j] = tmp;
	}
}
