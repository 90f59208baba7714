/*
 * Keeps a bounded stack of card-list snapshots for undo. push stores a copy of every card in
 * DesignCanvas.cards, and pop swaps the newest snapshot in as the live card list, drops it from
 * the stack and repaints. Main.boolean_mode is checked on each call to pick the path. The boolean
 * path skips set_arrow when restoring. history is static and shared by both modes, and init
 * empties it.
 */
package board;

import java.util.ArrayList;
import java.util.List;

public class Undo {

	/**
	 * Cap on the snapshot list; see the trim in push.
	 */
	static final int TIMES = 20;
	static List<List> history = new ArrayList();

	static void init() {

		history = new ArrayList();

	}

	static void push() {

		if (Main.boolean_mode)
			pushBF();
		else
			push_designCanvas();

	}


	static void pop() {

		if (Main.boolean_mode)
			popBF();
		else
			pop_designCanvas();

	}


	static void push_designCanvas() {

		// Cards are copied one by one, so later edits to the live cards leave this snapshot
		// unchanged.
		List undo_cards = new ArrayList();

		for (int i = 0; i < DesignCanvas.cards.size(); i++) {
			Card card = DesignCanvas.cards.get(i);
			undo_cards.add(card.copy());
		}

		history.add(undo_cards);

		// The size is checked after the add, so the oldest snapshot is dropped as soon as the
		// count reaches 20 and at most 19 snapshots are kept.
		if (history.size() == TIMES)
			history.remove(0);


	}


	static void pop_designCanvas() {

		if (history.size() == 0 || history == null) {
			System.err.println("Can not be recovered any more.... Sorry!");
			return;
		}

		// The stored copies become the live cards themselves rather than being copied again.
		List<Card> undo_cards = history.get(history.size() - 1);

		// A new list is assigned instead of clearing the old one, so any earlier reference to the
		// old list still holds the pre-undo cards.
		DesignCanvas.cards = new ArrayList();
		for (int i = 0; i < undo_cards.size(); i++) {
			Card card = undo_cards.get(i);

			// Each restored card rebuilds its arrow and yarns before it joins the live list.
			card.set_arrow();
			card.update_all_yarn();

			DesignCanvas.cards.add(card);
		}

		// Removes the snapshot just restored, by its index, so each snapshot is used once.
		history.remove(history.size() - 1);

		DesignCanvas.update_for_paint();

		Main.mainPanel.repaint_all();

	}

	static void pushBF() {

		List undo_cards = new ArrayList();

		for (int i = 0; i < DesignCanvas.cards.size(); i++) {
			Card card = DesignCanvas.cards.get(i);
			undo_cards.add(card.copy());
		}

		history.add(undo_cards);

		if (history.size() == TIMES)
			history.remove(0);

	}


	/**
	 * Same as the design canvas restore, without rebuilding arrows; update_for_paint rebuilds the
	 * colour boxes of the restored cards.
	 */
	static void popBF() {

		if (history.size() == 0 || history == null) {
			System.err.println("Can not be recovered any more.... Sorry!");
			return;
		}

		List<Card> undo_cards = history.get(history.size() - 1);

		DesignCanvas.cards = new ArrayList();
		for (int i = 0; i < undo_cards.size(); i++) {
			Card card = undo_cards.get(i);
			card.update_all_yarn();
			DesignCanvas.cards.add(card);
		}

		history.remove(history.size() - 1);

		DesignCanvas.update_for_paint();

		Main.mainPanel.repaint_all();

	}



}
