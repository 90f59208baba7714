/*
 * Runs the program once in Free-Painting mode and drives it through Program's helpers as a user
 * would, checking the cards, both scroll bars, the colour boxes, the tools, rotation, saving,
 * loading and finishing. The program keeps its state in static fields that all tests share, so
 * start runs once for the class and reset runs before each test, and each test begins on a cleared
 * design with the draw tool. A test that scrolls or rotates sets the view back before it ends.
 * Cells are found by painting the design and taking the middle of the polygon last drawn for a
 * yarn, so the points follow the layout and are not fixed numbers.
 */
package board;

import static board.Program.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Scrollbar;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import textile.Row;
import textile.TextileFrame;
import textile.TextilePanel;

public class FreePaintingModeTest {

	@BeforeClass
	public static void start_free_painting() {
		// Program.start turns modeSelectingPanel off, so Main.main opens straight into
		// Free-Painting with no mode dialog to answer.
		start(true);
	}

	@Before
	public void clear_and_draw() {
		// Leaves the cards view if it is open, clears with tool 5, then picks the draw tool 1.
		reset();
	}

	static Card card(int i) {
		return DesignCanvas.cards.get(i);
	}

	/**
	 * Unlike Program.press, there is no move from the corner first and no release, so the press
	 * alone does the work.
	 */
	static void hover_and_press(Point p) {
		mouse(MouseEvent.MOUSE_MOVED, p.x, p.y, 0);
		mouse(MouseEvent.MOUSE_PRESSED, p.x, p.y, MouseEvent.BUTTON1);
	}

	// a click on the background (type 0) or foreground box of the card, in the palette colour
	static void colour_box(int card, int type, int colour) {
		// The swatch is picked first, because the box takes the current palette colour when it is
		// clicked.
		palette(colour);
		ColorBOX box = type == 0 ? card(card).backColorBOX : card(card).foreColorBOX;
		// 5 pixels right of and below the box's top-left corner.
		hover_and_press(new Point(box.bbox.x + 5, box.bbox.y + 5));
	}

	// the boxes stand above their cards, and every card is drawn
	static void assert_boxes_follow_the_cards() {
		// The design is painted first, so the positions checked are those of the latest layout.
		paint_design();
		for (int i = 0; i < DesignCanvas.cards.size(); i++) {
			// Card i's background box starts at x = 100 + 25 i, which is 100 for card 0 and 325
			// for card 9.
			assertEquals(100 + 25 * i, card(i).backColorBOX.bbox.x);
			assertEquals(card(i).backGroundColor, card(i).backColorBOX.color);
			assertEquals(card(i).foreGroundColor, card(i).foreColorBOX.color);
		}
	}

	@Test
	public void start_shows_ten_back_cards_of_a_hundred_rows_and_a_palette_click_sets_the_colour() {
		assertTrue(Main.f.isShowing() && Main.textileFrame.isShowing());
		// Free-Painting starts with 10 cards of 100 yarns, and every cell starts at the back.
		assertEquals(10, DesignCanvas.cards.size());
		for (Card card : DesignCanvas.cards) {
			assertEquals(100, card.yarns.size());
			for (Yarn yarn : card.yarns)
				assertTrue(yarn.back);
		}
		// TextilePanel.init shows the textile bar only when Main.boolean_mode is set, so here both
		// bars must be visible.
		assertTrue(Main.mainPanel.scrollBar.isVisible() && TextileFrame.scrollBar.isVisible());
		palette(5);
		assertEquals(ColorPalette.colors[5], ColorPalette.current_color);
	}

	// waits a while for the screen over the point of the design canvas to show the colour
	static boolean shows(Point p, Color colour) throws Exception {
		// Robot reads screen pixels, so the panel's position on the screen is added to the panel
		// point.
		Point o = Main.mainPanel.getLocationOnScreen();
		Robot robot = new Robot();
		// Up to 20 tries 100 ms apart, about two seconds, and the EDT is drained before each read
		// so that pending paints are done.
		for (int i = 0; i < 20; i++) {
			idle();
			if (robot.getPixelColor(o.x + p.x, o.y + p.y).equals(colour))
				return true;
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void draw_flips_a_cell_and_fill_flips_its_connected_region() throws Exception {
		Point cell = inside(yarn(3, 2));
		// Hovering alone must leave the cell in the card's background colour.
		mouse(MouseEvent.MOUSE_MOVED, cell.x, cell.y, 0);
		assertTrue(shows(cell, card(3).backGroundColor));
		// A press alone flips the cell to the front, and the screen shows it without any further
		// move.
		mouse(MouseEvent.MOUSE_PRESSED, cell.x, cell.y, MouseEvent.BUTTON1);
		assertFalse(yarn(3, 2).back);
		assertTrue("the press shows with the pointer held still", shows(cell, card(3).foreGroundColor));
		mouse(MouseEvent.MOUSE_RELEASED, cell.x, cell.y, MouseEvent.BUTTON1);
		// The cell below is still at the back, so the press and release changed only the one cell.
		assertTrue(yarn(3, 3).back);
		// A second click flips the same cell back.
		press(inside(yarn(3, 2)));
		assertTrue(yarn(3, 2).back);
		// Tool 2 fills. On an all-back design every cell belongs to one connected region, so one
		// click brings all of them to the front.
		tool(2);
		press(inside(yarn(1, 1)));
		for (Card card : DesignCanvas.cards)
			for (Yarn yarn : card.yarns)
				assertFalse(yarn.back);
	}

	@Test
	public void a_colour_box_takes_the_current_colour_and_the_cards_cells_show_it() {
		// Card 2 gets swatch 3 as its background and swatch 10 as its foreground.
		colour_box(2, 0, 3);
		colour_box(2, 1, 10);
		assertEquals(ColorPalette.colors[3], card(2).backGroundColor);
		assertEquals(ColorPalette.colors[10], card(2).foreGroundColor);
		assert_boxes_follow_the_cards();
		// Yarn 1 goes to the front and yarn 0 stays at the back, so the image shows one cell in
		// each of the card's two colours.
		press(inside(yarn(2, 1)));
		Point back = inside(yarn(2, 0)), front = inside(yarn(2, 1));
		BufferedImage img = paint_design();
		assertEquals(ColorPalette.colors[3].getRGB(), img.getRGB(back.x, back.y));
		assertEquals(ColorPalette.colors[10].getRGB(), img.getRGB(front.x, front.y));
	}

	// the textile pixel of the card's stitch in the row at distance y below the band's top
	static int stitch(BufferedImage img, int card, int y) {
		// x lies 5 pixels into the card's column, measured from the band's left edge start.x, and
		// each column is Row.pixel_width wide.
		return img.getRGB((int) TextilePanel.start.x + Row.pixel_width * card + 5, y);
	}

	@Test
	public void the_textile_shows_back_and_front_in_the_card_colours_and_follows_the_scroll_bar() {
		// 100 at the start, the length of every card.
		int rows = card(0).yarns.size();
		press(inside(yarn(0, 0)));
		press(inside(yarn(1, rows - 1)));
		// Only card 1's foreground changes, so card 0 keeps its starting colours. The asserts take
		// gray as the starting foreground and white as the starting background.
		colour_box(1, 1, 3);
		int top = (int) TextilePanel.start.y + 5;
		BufferedImage img = paint_textile();
		assertEquals(Color.gray.getRGB(), stitch(img, 0, top));
		assertEquals(Color.white.getRGB(), stitch(img, 0, top + Row.pixel_height));
		assertEquals(Color.white.getRGB(), stitch(img, 1, top));
		// The design's bar goes to 100, and the textile bar and the label must follow it.
		edt(() -> Main.mainPanel.scrollBar.setValue(100));
		assertEquals("value: 100", Main.mainPanel.label.getText());
		assertEquals(100, TextileFrame.scrollBar.getValue());
		// For 100 rows the design's top has moved up by 93 cells from 160.
		assertEquals(160 - DesignCanvas.pixel_size_height * (rows - 7), DesignCanvas.start_v.y, 0.001);
		// When the band is not turned, full scroll shifts it by all of hidden = 2 start.y +
		// rows·pixel_height − H. The last row then spans H − start.y − pixel_height to H −
		// start.y, so H − start.y − 5 lies inside it.
		img = paint_textile();
		int bottom = img.getHeight() - top;
		assertEquals(ColorPalette.colors[3].getRGB(), stitch(img, 1, bottom));
		assertEquals(Color.white.getRGB(), stitch(img, 0, bottom));
		// The bar is set back to 0 so that later tests see the band unscrolled.
		edt(() -> Main.mainPanel.scrollBar.setValue(0));
	}

	@Test
	public void up_and_down_add_a_back_row_to_every_card_that_a_press_and_save_keep() {
		int rows = card(0).yarns.size();
		button("up");
		button("down");
		for (Card card : DesignCanvas.cards) {
			// The up and down buttons each add one row to every card, at the top and at the
			// bottom, and both new rows are at the back.
			assertEquals(rows + 2, card.yarns.size());
			assertTrue(card.yarns.get(0).back && card.yarns.get(rows + 1).back);
		}
		assertEquals(rows + 2, DesignCanvas.number_of_holes);
		press(inside(yarn(4, rows + 1)));
		assertFalse(yarn(4, rows + 1).back);
		// Undo takes back the press but keeps the added rows, since yarn rows + 1 still exists.
		tool(4);
		assertTrue(yarn(4, rows + 1).back);
	}

	@Test
	public void rotate_turns_the_design_docks_the_textile_below_and_a_click_lands_on_the_cell_under_it() throws Exception {
		press(inside(yarn(0, 0)));
		Point cell = inside(yarn(4, 3));
		// Tool 6 turns the design and moves the textile window.
		tool(6);
		// the window system reports the moved textile window in events of its own
		Robot robot = new Robot();
		robot.waitForIdle();
		assertFalse(BFDesignCanvas.perpendicular);
		assertEquals(Main.PANEL_WIDTH, Main.textileFrame.getWidth());
		// The textile window now sits right under the design window and is as wide as the panel.
		assertEquals(Main.f.getY() + Main.f.getHeight(), Main.textileFrame.getY());
		assertEquals(Scrollbar.HORIZONTAL, TextileFrame.scrollBar.getOrientation());
		Point c = Mapping.center;
		// The cell's offset from the center (dx, dy) becomes a click at (dy, −dx), and
		// Vector2D.rotate90 turns that back to (dx, dy). For example, a cell 10 right of and 30
		// below the center gets a click 30 right of and 10 above it.
		press(new Point(c.x + cell.y - c.y, c.y - (cell.x - c.x)));
		assertFalse(yarn(4, 3).back);
		BufferedImage img = paint_textile();
		// paint_main turns the band so that band point (u, v) lands at (v, H − u). Card 0's first
		// stitch is therefore at (start.y + 5, H − start.x − 5).
		int x = (int) TextilePanel.start.y + 5, y = img.getHeight() - (int) TextilePanel.start.x - 5;
		assertEquals(Color.gray.getRGB(), img.getRGB(x, y));
		// One stitch width up on the screen is card 1's first stitch, which was not pressed.
		assertEquals(Color.white.getRGB(), img.getRGB(x, y - Row.pixel_width));
		// The second rotation turns the design back and docks the textile to the right of the
		// design window.
		tool(6);
		robot.waitForIdle();
		assertTrue(BFDesignCanvas.perpendicular);
		assertEquals(Main.f.getX() + Main.f.getWidth(), Main.textileFrame.getX());
	}

	@Test
	public void inc_dec_and_the_card_menu_make_free_painting_cards_with_their_colour_boxes() {
		int n = DesignCanvas.cards.size();
		button("INC");
		Card added = card(n);
		// A card added by INC has as many yarns as there are holes, and none of its yarns have
		// repeats.
		assertEquals(DesignCanvas.number_of_holes, added.yarns.size());
		assertTrue(added.yarns.get(0).back && added.invisible_yarns.isEmpty());
		assert_boxes_follow_the_cards();
		Point p = inside(yarn(1, 5));
		// The hover picks the card that the popup items act on, here card 1.
		mouse(MouseEvent.MOUSE_MOVED, p.x, p.y, 0);
		// The popup is built but never shown, and its items are fired on the EDT with
		// ActionEventFor.
		MyPopupMenu popup = new MyPopupMenu(Main.mainPanel);
		Card second = card(2);
		edt(() -> popup.actionPerformed(new StandardModeTest.ActionEventFor(popup, 0)));
		// Item 0 removed card 1, so the old card 2 moved down to index 1.
		assertSame(second, card(1));
		assert_boxes_follow_the_cards();
		edt(() -> popup.actionPerformed(new StandardModeTest.ActionEventFor(popup, 1)));
		edt(() -> popup.actionPerformed(new StandardModeTest.ActionEventFor(popup, 2)));
		// n + 1 after INC, then n after item 0, then n + 2 after items 1 and 2.
		assertEquals(n + 2, DesignCanvas.cards.size());
		assertTrue(card(1).invisible_yarns.isEmpty() && card(3).invisible_yarns.isEmpty());
		assert_boxes_follow_the_cards();
		button("DEC");
		button("DEC");
		assertEquals(n, DesignCanvas.cards.size());
		// Tool 3 switches to the cards view, and painting it fills paint_order_cards. The second
		// tool 3 returns to the design.
		tool(3);
		paint_design();
		assertTrue(HowToMakeCanvas.paint_order_cards.containsAll(DesignCanvas.cards));
		assertEquals(n, HowToMakeCanvas.paint_order_cards.size());
		tool(3);
	}

	@Test
	public void undo_restores_cells_and_card_colours_and_clear_resets_the_colour_boxes() {
		colour_box(1, 0, 3);
		press(inside(yarn(1, 4)));
		tool(4);
		// Undo takes back the press on yarn 4, while the background colour chosen earlier remains.
		assertTrue(yarn(1, 4).back);
		assertEquals(ColorPalette.colors[3], card(1).backGroundColor);
		assert_boxes_follow_the_cards();
		tool(5);
		// Clear sets every card's background back to white.
		assertEquals(Color.white, card(1).backGroundColor);
		assert_boxes_follow_the_cards();
	}

	@Test
	public void save_writes_the_cells_that_load_restores() throws Exception {
		int n = DesignCanvas.cards.size();
		press(inside(yarn(2, 3)));
		press(inside(yarn(5, 6)));
		java.io.File file = java.io.File.createTempFile("design", ".bf");
		// The answering thread starts before the click, so it is already polling when the modal
		// file dialog opens.
		Thread dialog = answer_file(file);
		button("save");
		join(dialog);
		tool(5);
		dialog = answer_file(file);
		button("load");
		join(dialog);
		assertEquals(n, DesignCanvas.cards.size());
		assertFalse(yarn(2, 3).back || yarn(5, 6).back);
		// The neighbouring cells are still at the back, so loading restored only the cells that
		// were pressed.
		assertTrue(yarn(2, 4).back && yarn(5, 5).back);
		assert_boxes_follow_the_cards();
		file.delete();
	}

	@Test
	public void finish_writes_the_textile_picture_and_the_design_into_data() throws Exception {
		press(inside(yarn(3, 4)));
		List<java.io.File> written = finish("FINISH");
		java.io.File bf = written.get(0), png = written.get(1);
		// The written files are sorted by name, so the .bf file comes before the .png, and both
		// have the same base name.
		assertEquals(png.getName().replace(".png", ".bf"), bf.getName());
		BufferedImage picture = javax.imageio.ImageIO.read(png);
		// The picture is expected to hold five rows plus 40 pixels. Row 4 of card 3, the pressed
		// cell, is gray, and row 3 above it is white.
		assertEquals(40 + Row.pixel_height * 5, picture.getHeight());
		assertEquals(Color.gray.getRGB(), stitch(picture, 3, 20 + 5 + Row.pixel_height * 4));
		assertEquals(Color.white.getRGB(), stitch(picture, 3, 20 + 5 + Row.pixel_height * 3));
		png.delete();
		bf.delete();
		// With ./data/ renamed away, finishing shows Capture.error_en.
		assertEquals(Capture.error_en, finish_without_data("FINISH"));
	}
}
