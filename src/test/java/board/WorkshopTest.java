/*
 * Drives the program in workshop mode through its Japanese buttons and checks shared static state
 * after each step. Setup starts the program once; the test then picks colour 3, records direction
 * steps, undoes one, changes the card count, saves and reopens a file, and finishes.
 */
package board;

import static board.Program.*;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class WorkshopTest {

	@BeforeClass
	public static void start_in_the_workshop() {
		Workshop.workshop = true;
		Main.main(new String[0]);
		idle();
	}

	@Test
	public void japanese_buttons_do_the_same_jobs_and_finish_shows_the_colour_count() throws Exception {
		assertFalse(Main.boolean_mode || Main.isEnglish);
		assertEquals(ColorPalette.color_image_url_workshop, ColorPalette.get_image_panel_url());
		palette(3);
		press(inside(yarn(0, 0)));
		button("うしろ");
		MainPanel.textfiled.setText("2");
		button("けってい");
		button("まえ");
		button("けってい");
		// Two entries: backward with the typed count 2, then forward.
		assertEquals(2, DesignCanvas.direction_list.size());
		assertArrayEquals(new Integer[] { DesignCanvas.BACKWARD, 2 }, DesignCanvas.direction_list.get(0));
		button("もどす");
		assertEquals(1, DesignCanvas.direction_list.size());
		button("ふやす");
		assertEquals(9, DesignCanvas.cards.size());
		java.io.File file = java.io.File.createTempFile("workshop", ".dat");
		Thread dialog = answer_file(file);
		button("ほぞん");
		join(dialog);
		button("へらす");
		assertEquals(8, DesignCanvas.cards.size());
		// Reopening the file saved with nine cards should restore that count and colour 3 at yarn
		// (0, 0).
		dialog = answer_file(file);
		button("ひらく");
		join(dialog);
		assertEquals(9, DesignCanvas.cards.size());
		assertEquals(ColorPalette.colors[3], yarn(0, 0).color);
		file.delete();

		// Before finishing, pixel (220, 430) is not yet painted in colour 3; afterwards it is.
		assertNotEquals(ColorPalette.colors[3].getRGB(), paint_design().getRGB(220, 430));
		List<java.io.File> written = finish("おわり");
		assertEquals(1, Finish.color_count[3]);
		BufferedImage img = paint_design();
		assertEquals(ColorPalette.colors[3].getRGB(), img.getRGB(220, 430));
		assertEquals(2, written.size());
		for (java.io.File f : written)
			assertTrue(f.delete());
	}
}
