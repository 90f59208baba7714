/*
 * Pairs an object with the cost that Heap orders it by.
 */
package board;

class HeapElement {
	Object object;
	double cost;
	
	HeapElement(Object object, double cost) {
		this.object = object;
		this.cost = cost;
	}
}
