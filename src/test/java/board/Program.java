package board;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;

import textile.TextilePanel;

/**
 * Drives the running program as a user does: mouse events on the design canvas and the tool strip,
 * button clicks, menu items, and answers to its modal dialogs from another thread.
 */
class Program {

	static void start(boolean free_painting) {
		// Setting both flags before main skips the mode dialog and picks the mode.
		Main.modeSelectingPanel = false;
		Main.boolean_mode = free_painting;
		Main.main(new String[0]);
		idle();
	}

	// back to the design, cleared, with the draw tool
	static void reset() {
		// Tool 3 toggles the cards view, so it is pressed only while that view is open.
		if (MainPanel.mode == MainPanel.CARDS_MODE)
			tool(3);
		// Tool 5 clears the design, and tool 1 picks drawing.
		tool(5);
		tool(1);
	}

	static void edt(Runnable r) {
		try {
			EventQueue.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void idle() {
		// Three empty tasks on the EDT let events posted by earlier handlers run before the test
		// goes on.
		for (int i = 0; i < 3; i++)
			edt(() -> {});
	}

	static void mouse(int id, int x, int y, int button) {
		// Only a right press carries a button-down mask; left presses are sent with none.
		int mask = button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : 0;
		edt(() -> Main.mainPanel.dispatchEvent(new MouseEvent(Main.mainPanel, id, 0, mask, x, y, 1, false, button)));
	}

	// a move from the empty corner to the point and a left click there
	static void press(Point p) {
		// Starting at (0, 0) makes the move to p a real change of position, even when the last
		// event was already at p.
		mouse(MouseEvent.MOUSE_MOVED, 0, 0, 0);
		mouse(MouseEvent.MOUSE_MOVED, p.x, p.y, 0);
		mouse(MouseEvent.MOUSE_PRESSED, p.x, p.y, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, p.x, p.y, MouseEvent.BUTTON1);
	}

	static void strip(int x, int y) {
		ToolPanel t = Main.toolPanel;
		edt(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	// tool 1 to 6 of the tool strip
	static void tool(int n) {
		// Tools are 50 pixels wide and hit at their centre: tool 6 is at x = 275.
		strip(50 * (n - 1) + 25, 25);
	}

	// swatch i of the palette, 0 to 27
	static void palette(int i) {
		// Swatches come after the N tools, 14 to a row and 25 pixels apart: swatch 17 is at x =
		// 50N + 135, y = 40.
		strip(50 * ToolPanel.N + 60 + 25 * (i % 14), 15 + 25 * (i / 14));
	}

	static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.add(type.cast(k));
			if (k instanceof Container)
				found.addAll(find((Container) k, type));
		}
		return found;
	}

	// clicks a button of the window as the mouse does
	static void button(String label) {
		for (AbstractButton b : find(Main.f, AbstractButton.class))
			if (b.getText().equals(label)) {
				// Posted with invokeLater, so a button that opens a modal dialog does not hold
				// this thread; idle then waits for the handlers.
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
					EventQueue.invokeLater(() -> b.dispatchEvent(new MouseEvent(b, id, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
				idle();
				return;
			}
		throw new AssertionError("no button " + label);
	}

	static void menu(MyMenuBar bar, String label) {
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (int j = 0; j < bar.getMenu(i).getItemCount(); j++)
				if (bar.getMenu(i).getItem(j).getLabel().equals(label)) {
					ActionEvent e = new ActionEvent(bar.getMenu(i).getItem(j), ActionEvent.ACTION_PERFORMED, label);
					EventQueue.invokeLater(() -> bar.actionPerformed(e));
					idle();
					return;
				}
		throw new AssertionError("no menu item " + label);
	}

	// waits in another thread for a showing window of the type, then, once its opening events are
	// handled, acts on it on the EDT
	static <T extends Window> Thread answer(Class<T> type, Consumer<T> act) {
		Thread t = new Thread(() -> {
			// Polls every 50 ms up to 200 times, about ten seconds, then gives up silently.
			for (int i = 0; i < 200; i++) {
				try {
					Thread.sleep(50);
					for (Window w : Window.getWindows())
						if (type.isInstance(w) && w.isShowing()) {
							// The half-second pause lets the dialog finish opening before it is
							// answered.
							Thread.sleep(500);
							EventQueue.invokeLater(() -> act.accept(type.cast(w)));
							return;
						}
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.start();
		return t;
	}

	// presses the button of an option pane, or closes it when label is null
	static Thread answer_option(String label) {
		return answer(javax.swing.JDialog.class, d -> {
			if (label == null)
				d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
			else
				for (AbstractButton b : find(d, AbstractButton.class))
					if (b.getText().equals(label))
						b.doClick();
		});
	}

	// chooses the file in the file dialog, or cancels it when file is null
	static Thread answer_file(java.io.File file) {
		return answer(FileDialog.class, d -> {
			if (file == null) {
				List<Button> buttons = find(d, Button.class);
				// The last Button in the dialog's component tree is taken as Cancel, and the last
				// TextField as the file name.
				Button cancel = buttons.get(buttons.size() - 1);
				cancel.dispatchEvent(new ActionEvent(cancel, ActionEvent.ACTION_PERFORMED, cancel.getLabel()));
			} else {
				List<TextField> fields = find(d, TextField.class);
				TextField selection = fields.get(fields.size() - 1);
				selection.setText(file.getAbsolutePath());
				selection.dispatchEvent(new ActionEvent(selection, ActionEvent.ACTION_PERFORMED, selection.getText()));
			}
		});
	}

	// presses the finish button, answers the thank-you message and returns the files written into
	// ./data/ by name: the design file, then the picture
	static List<java.io.File> finish(String label) {
		// Names present before the press; whatever is new afterwards was written by it.
		List<String> before = java.util.Arrays.asList(new java.io.File("data").list());
		Thread message = answer_option("OK");
		button(label);
		join(message);
		List<java.io.File> written = new ArrayList<java.io.File>();
		for (java.io.File f : new java.io.File("data").listFiles())
			if (!before.contains(f.getName()))
				written.add(f);
		// Sorting by path puts the .bf or .dat file before the .png that has the same base name.
		java.util.Collections.sort(written);
		return written;
	}

	// presses the finish button while ./data/ is missing and returns the message that it shows
	static Object finish_without_data(String label) {
		java.io.File data = new java.io.File("data"), away = new java.io.File("data.away");
		// The directory is renamed, not deleted; finally puts it back even when the test fails.
		data.renameTo(away);
		// A one-slot array carries the message out of the lambda.
		Object[] shown = new Object[1];
		Thread message = answer(javax.swing.JDialog.class, d -> {
			shown[0] = find(d, javax.swing.JOptionPane.class).get(0).getMessage();
			d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
		});
		try {
			button(label);
			join(message);
		} finally {
			away.renameTo(data);
		}
		return shown[0];
	}

	static void join(Thread t) {
		try {
			// Waits at most 15 seconds; an interrupted wait is ignored, and events are drained
			// either way.
			t.join(15000);
		} catch (InterruptedException e) {
		}
		idle();
	}

	// a point inside the shape that was last drawn for the yarn
	static Point inside(Yarn yarn) {
		paint_design();
		Polygon p = yarn.polygon;
		int x = 0, y = 0;
		for (int i = 0; i < p.npoints; i++) {
			x += p.xpoints[i];
			y += p.ypoints[i];
		}
		// The integer average of the vertices; for a convex shape this lies inside it.
		return new Point(x / p.npoints, y / p.npoints);
	}

	static BufferedImage paint_design() {
		// The panel must have a nonzero size, since BufferedImage rejects a width or height of 0.
		BufferedImage img = new BufferedImage(Main.mainPanel.getWidth(), Main.mainPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> Main.mainPanel.paint(img.getGraphics()));
		return img;
	}

	static BufferedImage paint_textile() {
		TextilePanel panel = TextilePanel.getInstance();
		BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> panel.paint(img.getGraphics()));
		return img;
	}

	static Yarn yarn(int card, int label) {
		return DesignCanvas.cards.get(card).yarns.get(label);
	}
}
