/*
 * Runs the program in Standard Design mode and checks, as a user would, drawing, filling,
 * threading arrows, turning steps, card editing, undo, clear, the cards view, the woven textile,
 * saving, loading, finishing and quitting. The mode dialog is answered from another thread. The
 * program's state lives in static fields shared by all tests, so reset before each one clears the
 * design and picks the draw tool. Tests that open the cards view or the texture switch it back
 * before they end. bar keeps the menu bar once the window is up, for the menu clicks.
 */
package board;

import static board.Program.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import textile.TextileFrame;
import textile.TextilePanel;

public class StandardModeTest {

	static MyMenuBar bar;

	@BeforeClass
	public static void start() {
		// Main.main shows the mode dialog, so the thread that presses its button must be running
		// before main is called.
		Thread mode = answer_option("Standard Design Mode");
		Main.main(new String[0]);
		join(mode);
		bar = (MyMenuBar) Main.f.getMenuBar();
	}

	@Before
	public void clear_and_draw() {
		reset();
	}

	Color swatch(int i) {
		return ColorPalette.colors[i];
	}

	/**
	 * Picks the swatch, then clicks the middle of the shape last drawn for the yarn.
	 */
	void draw(int card, int label, int colour) {
		palette(colour);
		press(inside(yarn(card, label)));
	}

	@Test
	public void start_shows_both_windows_and_a_palette_click_sets_the_colour() {
		assertFalse(Main.boolean_mode);
		assertTrue(Main.f.isShowing() && Main.textileFrame.isShowing());
		// The textile window starts at x = PANEL_WIDTH, to the right of the design.
		assertEquals(Main.PANEL_WIDTH, Main.textileFrame.getX());
		assertEquals("File Display Option", bar.getMenu(0).getLabel() + " " + bar.getMenu(1).getLabel() + " " + bar.getMenu(2).getLabel());
		// Standard mode starts with 8 cards of 4 yarns.
		assertEquals(8, DesignCanvas.cards.size());
		for (Card card : DesignCanvas.cards)
			assertEquals(4, card.yarns.size());
		palette(3);
		assertEquals(swatch(3), ColorPalette.current_color);
		BufferedImage strip = new BufferedImage(Main.toolPanel.getWidth(), Main.toolPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> Main.toolPanel.paint_main(strip.getGraphics()));
		// At 50 N + 24, left of where swatch 0 starts at 50 N + 60, the strip shows the current
		// colour.
		assertEquals(swatch(3).getRGB(), strip.getRGB(50 * ToolPanel.N + 24, 25));
		palette(10);
		assertEquals(swatch(10), ColorPalette.current_color);
	}

	@Test
	public void draw_colours_the_yarns_and_their_repeats_by_click_and_drag() {
		draw(0, 0, 3);
		assertEquals(swatch(3), yarn(0, 0).color);
		// Drawing also colours every repeat of the yarn.
		for (Yarn repeat : yarn(0, 0).invisible_yarns)
			assertEquals(swatch(3), repeat.color);
		Point p = inside(yarn(1, 1));
		// A drag with the left button colours the yarn under it with no press, and card 2 beside
		// it stays in the default colour.
		mouse(MouseEvent.MOUSE_DRAGGED, p.x, p.y, MouseEvent.BUTTON1);
		assertEquals(swatch(3), yarn(1, 1).color);
		assertEquals(ColorPalette.DEFAULT_COLOR, yarn(2, 1).color);
	}

	@Test
	public void fill_recolours_the_connected_region_again_and_across_equal_colours() {
		// card 2 is a red wall drawn after two picks of red, that is two different Color objects
		draw(2, 0, 3);
		draw(2, 1, 3);
		draw(2, 2, 3);
		draw(2, 3, 3);
		// Tool 2 fills.
		tool(2);
		palette(10);
		// The red card 2 walls off cards 0 and 1, so the fill colours their 8 yarns. The second
		// click, inside the now-filled region, leaves it as it is.
		press(inside(yarn(0, 0)));
		press(inside(yarn(1, 2)));
		for (int j = 0; j < 4; j++) {
			assertEquals(swatch(10), yarn(0, j).color);
			assertEquals(swatch(10), yarn(1, j).color);
			assertEquals(swatch(3), yarn(2, j).color);
			// Card 3 lies beyond the wall and is not reached.
			assertEquals(ColorPalette.DEFAULT_COLOR, yarn(3, j).color);
		}
		palette(7);
		// With swatch 7, the fill spreads over all four red yarns of card 2, although each was
		// drawn separately.
		press(inside(yarn(2, 0)));
		for (int j = 0; j < 4; j++)
			assertEquals(swatch(7), yarn(2, j).color);
	}

	@Test
	public void a_click_on_a_cards_arrow_flips_its_threading() {
		Card card = DesignCanvas.cards.get(3);
		Arrow arrow = card.arrow;
		// The slant is taken before the flip so that it can be compared afterwards.
		int[] slant = inside_slant(card);
		press(new Point((int) card.arrow_center.x, (int) card.arrow_center.y));
		// The click flips the card's direction from 1 to 0 and gives it a new arrow that points
		// up. The yarn's shape changes slant, but its colour does not.
		assertEquals(0, card.direction);
		assertNotSame(arrow, card.arrow);
		assertTrue(card.arrow.end.y < card.arrow.start.y);
		assertFalse(Arrays.equals(slant, inside_slant(card)));
		assertEquals(ColorPalette.DEFAULT_COLOR, yarn(3, 0).color);
		press(new Point((int) card.arrow_center.x, (int) card.arrow_center.y));
		// A second click flips the direction back to 1.
		assertEquals(1, card.direction);
	}

	// the corners of the shape drawn for the card's first yarn, relative to its first corner
	static int[] inside_slant(Card card) {
		// The design is painted first so that the polygon reflects the current threading.
		paint_design();
		java.awt.Polygon p = card.yarns.get(0).polygon;
		return new int[] { p.xpoints[1] - p.xpoints[0], p.ypoints[1] - p.ypoints[0] };
	}

	@Test
	public void turning_steps_are_added_drawn_and_undone_and_a_count_that_is_not_a_number_adds_none() {
		button("Backward");
		MainPanel.textfiled.setText("3");
		button("OK");
		button("Forward");
		MainPanel.textfiled.setText("x");
		button("OK");
		// The count x is not a number and adds no step, so only Backward 3 is in the list.
		assertEquals(1, DesignCanvas.direction_list.size());
		assertArrayEquals(new Integer[] { DesignCanvas.BACKWARD, 3 }, DesignCanvas.direction_list.get(0));
		BufferedImage img = paint_design();
		// Drawing the step puts black into the 100 × 25 box at (50, 380), and after undo the box
		// has none.
		assertEquals(Color.black.getRGB(), dark_pixel(img, new Rectangle(50, 380, 100, 25)));
		button("UNDO");
		assertEquals(0, DesignCanvas.direction_list.size());
		assertEquals(0, dark_pixel(paint_design(), new Rectangle(50, 380, 100, 25)));
	}

	static int dark_pixel(BufferedImage img, Rectangle r) {
		// This returns black's RGB, which is nonzero, or 0 when the rectangle holds no black, so 0
		// means none was found.
		for (int x = r.x; x < r.x + r.width; x++)
			for (int y = r.y; y < r.y + r.height; y++)
				if (img.getRGB(x, y) == Color.black.getRGB())
					return img.getRGB(x, y);
		return 0;
	}

	@Test
	public void inc_dec_and_the_card_menu_change_the_cards_and_the_cards_view_follows() {
		List<Card> before = List.copyOf(DesignCanvas.cards);
		button("INC");
		assertEquals(9, DesignCanvas.cards.size());
		// The added card takes the next index, 8.
		assertEquals(8, DesignCanvas.cards.get(8).index);
		Point p = inside(yarn(2, 1));
		mouse(MouseEvent.MOUSE_MOVED, p.x, p.y, 0);
		// A right press with the BUTTON3 mask on card 2. The popup items then act on the hovered
		// card.
		mouse(MouseEvent.MOUSE_PRESSED, p.x, p.y, MouseEvent.BUTTON3);
		MyPopupMenu popup = new MyPopupMenu(Main.mainPanel);
		edt(() -> popup.actionPerformed(new ActionEventFor(popup, 0)));
		assertEquals(8, DesignCanvas.cards.size());
		assertSame(before.get(3), DesignCanvas.cards.get(2));
		// Item 0 removed card 2, so the old card 3 moved into index 2 and its index was
		// renumbered.
		assertEquals(2, DesignCanvas.cards.get(2).index);
		p = inside(yarn(0, 0));
		mouse(MouseEvent.MOUSE_MOVED, p.x, p.y, 0);
		edt(() -> popup.actionPerformed(new ActionEventFor(popup, 1)));
		// Item 1, fired on card 0, adds a card in front of it, and card 0 moves to index 1.
		assertSame(before.get(0), DesignCanvas.cards.get(1));
		edt(() -> popup.actionPerformed(new ActionEventFor(popup, 2)));
		assertSame(before.get(0), DesignCanvas.cards.get(1));
		// 9 after INC, 8 after removal, then 10 after the two added cards.
		assertEquals(10, DesignCanvas.cards.size());
		button("DEC");
		assertEquals(9, DesignCanvas.cards.size());
		tool(3);
		paint_design();
		assertEquals(DesignCanvas.cards.size(), HowToMakeCanvas.paint_order_cards.size());
		assertTrue(HowToMakeCanvas.paint_order_cards.containsAll(DesignCanvas.cards));
		tool(3);
	}

	/**
	 * The source is the menu item and the command is its label, as for a real click on the item.
	 */
	static class ActionEventFor extends java.awt.event.ActionEvent {
		ActionEventFor(MyPopupMenu popup, int item) {
			super(popup.getItem(item), ACTION_PERFORMED, popup.getItem(item).getLabel());
		}
	}

	@Test
	public void undo_restores_the_cards_as_they_were_before_the_last_press() {
		draw(1, 1, 3);
		draw(1, 2, 10);
		tool(4);
		// One undo takes back only the last draw, so yarn 1 keeps swatch 3, its repeat too, and
		// yarn 2 is back to the default.
		assertEquals(swatch(3), yarn(1, 1).color);
		assertEquals(ColorPalette.DEFAULT_COLOR, yarn(1, 2).color);
		assertEquals(swatch(3), yarn(1, 1).invisible_yarns.get(0).color);
		button("INC");
		press(inside(yarn(8, 0)));
		button("DEC");
		// The last press was on the new card 8, before DEC. Undo returns to the state before that
		// press, so DEC is undone too and there are 9 cards again.
		tool(4);
		assertEquals(9, DesignCanvas.cards.size());
		tool(3);
		paint_design();
		assertTrue(HowToMakeCanvas.paint_order_cards.containsAll(DesignCanvas.cards));
		tool(3);
	}

	@Test
	public void clear_leaves_eight_blank_cards_and_no_steps() {
		draw(0, 0, 3);
		button("INC");
		MainPanel.textfiled.setText("4");
		button("OK");
		// OK with the count 4 adds one step.
		assertEquals(1, DesignCanvas.direction_list.size());
		tool(5);
		// Clear goes back to 8 cards, removing the card added by INC, and drops every step.
		assertEquals(8, DesignCanvas.cards.size());
		assertEquals(0, DesignCanvas.direction_list.size());
		for (Card card : DesignCanvas.cards)
			for (Yarn yarn : card.yarns)
				assertEquals(ColorPalette.DEFAULT_COLOR, yarn.color);
	}

	@Test
	public void the_cards_view_draws_the_cards_and_a_dragged_card_moves_to_the_front() {
		menu(bar, "ChangeMode");
		assertEquals(MainPanel.CARDS_MODE, MainPanel.mode);
		Card card = DesignCanvas.cards.get(0);
		Rectangle box = new Rectangle(card.bbox);
		mouse(MouseEvent.MOUSE_PRESSED, box.x + 10, box.y + 10, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_DRAGGED, box.x + 40, box.y + 30, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, box.x + 40, box.y + 30, MouseEvent.BUTTON1);
		// The drag moved the mouse by (30, 20), and the card moved by the same amount.
		assertEquals(new Point(box.x + 30, box.y + 20), card.bbox.getLocation());
		// The dragged card goes last in the paint order, so it is drawn on top.
		assertSame(card, HowToMakeCanvas.paint_order_cards.get(HowToMakeCanvas.paint_order_cards.size() - 1));
		BufferedImage img = paint_design();
		// A point 20 left of and 30 below the card's center shows the card's brown.
		assertEquals(card.brown.getRGB(), img.getRGB(card.bbox.x + Card.SIDE / 2 - 20, card.bbox.y + Card.SIDE / 2 + 30));
		tool(3);
		assertEquals(MainPanel.EDIT_MODE, MainPanel.mode);
	}

	// the colours of column 0 of the band, row by row
	static List<Integer> band(BufferedImage img, int rows) {
		// Each row's pixel lies 5 pixels into column 0, one stitch height per row.
		Integer[] colours = new Integer[rows];
		for (int i = 0; i < rows; i++)
			colours[i] = img.getRGB((int) TextilePanel.start.x + 5, (int) TextilePanel.start.y + 5 + textile.Row.pixel_height * i);
		return Arrays.asList(colours);
	}

	@Test
	public void the_textile_weaves_the_threading_by_the_turning_steps() {
		draw(0, 0, 3);
		draw(0, 1, 3);
		int r = swatch(3).getRGB(), w = Color.white.getRGB();
		// With no steps every pick turns forward, so row i shows hole i mod 4: red, red, white,
		// white, repeated.
		assertEquals(Arrays.asList(r, r, w, w, r, r, w, w), band(paint_textile(), 8));
		button("Forward");
		MainPanel.textfiled.setText("4");
		button("OK");
		button("Backward");
		button("OK");
		// Forward 4 goes through holes 0 to 3 and ends back at 0. Backward then shows holes 3, 2,
		// 1, 0, which is white, white, red, red, and the next forward picks show red, red again.
		// The asserted band fits a backward step of four picks.
		assertEquals(Arrays.asList(r, r, w, w, w, w, r, r, r, r), band(paint_textile(), 10));
		menu(bar, "textile");
		BufferedImage plain = paint_textile();
		// Texture switches to slanted stitches, and the second click goes back to plain ones,
		// which must paint the same pixels as before.
		menu(bar, "texture");
		BufferedImage slanted = paint_textile();
		menu(bar, "texture");
		assertFalse(Arrays.equals(pixels(plain), pixels(slanted)));
		assertArrayEquals(pixels(plain), pixels(paint_textile()));
		// In Standard mode the textile's scroll bar is hidden.
		assertFalse(TextileFrame.scrollBar.isVisible());
	}

	static int[] pixels(BufferedImage img) {
		return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
	}

	@Test
	public void save_writes_steps_and_cards_that_load_restores_and_cancel_writes_nothing() throws Exception {
		draw(0, 0, 3);
		draw(7, 3, 10);
		Card card = DesignCanvas.cards.get(5);
		// The click on card 5's arrow flips its threading, so the save must keep a direction of 0.
		press(new Point((int) card.arrow_center.x, (int) card.arrow_center.y));
		button("Forward");
		MainPanel.textfiled.setText("2");
		button("OK");
		button("INC");
		java.io.File file = java.io.File.createTempFile("design", ".dat");
		Thread dialog = answer_file(file);
		button("save");
		join(dialog);
		// The step Forward 2 is written as F 2 on the first line.
		assertTrue(Files.readAllLines(file.toPath()).get(0).contains("F 2"));
		tool(5);
		dialog = answer_file(file);
		menu(bar, "load");
		join(dialog);
		assertEquals(9, DesignCanvas.cards.size());
		assertEquals(swatch(3), yarn(0, 0).color);
		assertEquals(swatch(10), yarn(7, 3).color);
		assertEquals(ColorPalette.DEFAULT_COLOR, yarn(7, 2).color);
		assertEquals(0, DesignCanvas.cards.get(5).direction);
		// Card 4 was not clicked and keeps direction 1.
		assertEquals(1, DesignCanvas.cards.get(4).direction);
		assertArrayEquals(new Integer[] { DesignCanvas.FORWARD, 2 }, DesignCanvas.direction_list.get(0));
		// Card 0's first pick shows hole A, drawn red.
		assertEquals(swatch(3).getRGB(), band(paint_textile(), 1).get(0).intValue());
		file.delete();

		String[] data = new java.io.File("data").list();
		dialog = answer_file(null);
		button("save");
		join(dialog);
		// Cancelling the save dialog writes no file into ./data/.
		assertEquals(data.length, new java.io.File("data").list().length);
	}

	@Test
	public void finish_writes_the_picture_and_the_design_into_data_and_counts_the_yarns() throws Exception {
		draw(0, 0, 3);
		draw(1, 0, 3);
		List<java.io.File> written = finish("FINISH");
		java.io.File dat = written.get(0), png = written.get(1);
		// The design file and the picture share a base name.
		assertEquals(png.getName().replace(".png", ".dat"), dat.getName());
		BufferedImage picture = javax.imageio.ImageIO.read(png);
		// The picture puts the design and the textile side by side.
		assertEquals(Main.mainPanel.getWidth() + Main.textilePanel.getWidth(), picture.getWidth());
		assertEquals(2, Finish.color_count[3]);
		// 8 cards × 4 yarns = 32, less the 2 drawn red, leaves 30 in the default colour.
		assertEquals(30, Finish.color_count[ColorPalette.DEFAULT_COLOR_INDEX]);
		png.delete();
		dat.delete();
		assertEquals(Capture.error_en, finish_without_data("FINISH"));
	}

	@Test
	public void closing_the_mode_dialog_and_file_exit_quit() {
		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed, so only exit is stopped.
			public void checkPermission(java.security.Permission p) {
			}

			// System.exit becomes an exception that carries its status, so the test can catch it
			// and the JVM keeps running.
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Closes the mode dialog, which must exit with status 0.
			Thread close = answer_option(null);
			try {
				ModeSelecting.showMessageBox(null);
				fail("the closed dialog did not quit");
			} catch (SecurityException e) {
				assertEquals("exit 0", e.getMessage());
			}
			join(close);
			try {
				// File menu item 2, exit.
				bar.actionPerformed(new java.awt.event.ActionEvent(bar.getMenu(0).getItem(2), 0, "exit"));
				fail("File > exit did not quit");
			} catch (SecurityException e) {
				assertEquals("exit 0", e.getMessage());
			}
		} finally {
			// The manager is removed even if an assert fails, so later tests can exit normally.
			System.setSecurityManager(null);
		}
	}
}
