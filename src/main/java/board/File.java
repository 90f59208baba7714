/*
 * Moves images and card designs between the program and disk, through AWT file dialogs owned by
 * Main.f or through fixed paths under ./data/. Image saves draw any Image into a 3-byte BGR
 * BufferedImage and write it as PNG with ImageIO. Image loads return whatever ImageIO.read yields,
 * or null on failure. Card loads pick the .dat or .bf format by Main.boolean_mode, parse a first
 * line of direction tokens into DesignCanvas.direction_list, and build one Card per following
 * "card" line from the same reader. They then rebuild the textile and repaint. Card saves write
 * the direction list, each card and a trailing empty line, in the layout the loaders read back.
 */
package board;

import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;

public class File {
	public static void save(Image img) {
		// The BGR buffer has no alpha, so transparent pixels of img are drawn over the buffer's
		// initial black.
		BufferedImage bimg = new BufferedImage(img.getWidth(null), img
				.getHeight(null), BufferedImage.TYPE_3BYTE_BGR);
		Graphics g = bimg.createGraphics();
		g.drawImage(img, 0, 0, null);
		try {
			// Any failure in the dialog or the write is printed and swallowed, so callers get no
			// signal that nothing was saved.
			save(bimg);
		} catch (Exception e) {
			System.out.println("save error " + e);
		}
	}

	private static void save(BufferedImage img) throws IOException {
		FileDialog fileDialog = new FileDialog(Main.f, "Save Image",
				FileDialog.SAVE);
		fileDialog.setDirectory("./data/");
		fileDialog.setFile("*.png");
		fileDialog.setVisible(true);
		// getFile is null when the dialog is cancelled, in which case nothing is written.
		if (fileDialog.getFile() != null) {
			String filename = fileDialog.getDirectory() + fileDialog.getFile();
			FileOutputStream out = new FileOutputStream(filename);
			try {
				// A write failure is caught here so that out is still closed on the next line.
				ImageIO.write(img, "png", out);
			} catch (Exception e) {
				e.printStackTrace();
			}
			out.close();

		}
		fileDialog.dispose();
	}

	public static void save(Image img, String filename) {
		BufferedImage bimg = new BufferedImage(img.getWidth(null), img
				.getHeight(null), BufferedImage.TYPE_3BYTE_BGR);
		Graphics g = bimg.createGraphics();
		g.drawImage(img, 0, 0, null);
		try {
			save(bimg, filename);
		} catch (Exception e) {
			System.out.println("save error " + e);
		}
	}

	/**
	 * Writes straight to filename with no dialog; FileOutputStream replaces any existing file at
	 * that path.
	 */
	private static void save(BufferedImage img, String filename) throws IOException {
		FileOutputStream out = new FileOutputStream(filename);
		try {
			ImageIO.write(img, "png", out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		out.close();
	}
	
	/**
	 * Returns null when the file cannot be read, and ImageIO.read itself returns null when no
	 * registered reader accepts the format.
	 */
	public static Image load_image(String filename) {
		BufferedImage image = null;
		try {
			java.io.File f = new java.io.File(filename);
			image = ImageIO.read(f);
		} catch (Exception e) {
			System.out.println("load error " + e);
		}
		return image;
	}

	public static Image load_image() {
		FileDialog fileDialog = new FileDialog(Main.f, "Load Image",
				FileDialog.LOAD);
		fileDialog.setDirectory("./data/");
		fileDialog.setFile("*.jpg");
		fileDialog.setVisible(true);
		BufferedImage image = null;
		if (fileDialog.getFile() != null) {
			String filename = fileDialog.getDirectory() + fileDialog.getFile();
			try {
				java.io.File f = new java.io.File(filename);
				image = ImageIO.read(f);
			} catch (Exception e) {
				System.out.println("load error " + e);
			}
		}
		fileDialog.dispose();
		return image;
	}

	

	/**
	 * Dispatches on Main.boolean_mode: true reads a .bf file, false a .dat file.
	 */
	public static void load_cards() {
		if (Main.boolean_mode) {
			load_cards_BF();
		} else {
			load_cards_designCanvas();
		}
	}

	public static void load_cards_designCanvas() {
		// Clearing happens before the dialog opens, so it takes effect even when the user cancels.
		DesignCanvas.clear_for_load();

		System.out.println("load cards");

		FileDialog fileDialog = new FileDialog(Main.f, "Load Cards",
				FileDialog.LOAD);
		fileDialog.setDirectory("./data/");
		fileDialog.setFile("*.dat");
		fileDialog.setVisible(true);
		if (fileDialog.getFile() != null) {
			String filename = fileDialog.getDirectory() + fileDialog.getFile();
			// The first line lists directions as token pairs, F n for forward (0) and B n for backward
			// (1); for example "F 3 B 2" gives {0,3} and {1,2}. A lone "noList" token means no
			// directions.
			DesignCanvas.cards = new ArrayList<Card>();
			try (BufferedReader in = new BufferedReader(new FileReader(filename))) {
				String line = in.readLine();
				System.out.println("line " + line);
				// An empty file makes line null, and StringTokenizer then throws
				// NullPointerException, which the catch below reports as a load error.
				StringTokenizer st = new StringTokenizer(line);
				DesignCanvas.direction_list = new ArrayList<Integer[]>();
				while (st.hasMoreTokens()) {
					String s = st.nextToken();

					// matches needs the whole token to equal F. An F or B with no number after it
					// makes nextToken throw, leaving the direction list partly filled; unknown
					// tokens are skipped.
					if (s.matches("F")) {
						s = st.nextToken();
						Integer[] _direction_list = { DesignCanvas.FORWARD, Integer.parseInt(s) };
						DesignCanvas.direction_list.add(_direction_list);
					} else if (s.matches("B")) {
						s = st.nextToken();
						Integer[] _direction_list = { DesignCanvas.BACKWARD, Integer.parseInt(s) };
						DesignCanvas.direction_list.add(_direction_list);
					} else if (s.matches("noList")) {
						// do nothing;
					}
				}

				// Each marker line "card" is followed by that card's own lines, which the Card
				// constructor reads from the same reader; the loop ends at end of file or at the
				// first other line, such as the empty line the savers write last.
				while (true) {
					line = in.readLine();
					System.out.println("line " + line);
					if (line == null || !line.equals("card")) {
						break;
					}
					Card card = new Card(in);
					DesignCanvas.cards.add(card);
					System.out.println("cards " + DesignCanvas.cards.size());
				}

				// Reached only if the whole file parsed; after an exception the textile is not
				// rebuilt, though the repaint below still runs.
				Main.textilePanel.construct_textile();

			} catch (Exception e) {
				System.out.println("load error " + e);
			}
		}
		fileDialog.dispose();
		Main.mainPanel.repaint();
	}

	public static void load_cards_BF() {
		DesignCanvas.clear_for_load();

		System.out.println("load cards");

		FileDialog fileDialog = new FileDialog(Main.f, "Load Cards",
				FileDialog.LOAD);
		fileDialog.setDirectory("./data/");
		fileDialog.setFile("*.bf");
		fileDialog.setVisible(true);
		if (fileDialog.getFile() != null) {
			String filename = fileDialog.getDirectory() + fileDialog.getFile();
			DesignCanvas.cards = new ArrayList<Card>();
			try (BufferedReader in = new BufferedReader(new FileReader(filename))) {
				String line = in.readLine();
				// Same direction format as the .dat loader; here a noList token falls through and
				// is ignored like any other unknown token.
				StringTokenizer st = new StringTokenizer(line);
				DesignCanvas.direction_list = new ArrayList<Integer[]>();
				while (st.hasMoreTokens()) {
					String s = st.nextToken();
					if (s.matches("F")) {
						s = st.nextToken();
						Integer[] _direction_list = { DesignCanvas.FORWARD, Integer.parseInt(s) };
						DesignCanvas.direction_list.add(_direction_list);
					} else if (s.matches("B")) {
						s = st.nextToken();
						Integer[] _direction_list = { DesignCanvas.BACKWARD, Integer.parseInt(s) };
						DesignCanvas.direction_list.add(_direction_list);
					}
				}

				System.out.println("loadcards BF");
				while (true) {
					line = in.readLine();
					System.out.println("line " + line);
					if (line == null || !line.equals("card")) {
						break;
					}
					// Because number_of_holes is overwritten for every card read, the last card's
					// yarn count is the one that remains.
					Card card = new Card(in, true);
					// the card length of this mode
					DesignCanvas.number_of_holes = card.yarns.size();
					DesignCanvas.cards.add(card);
					System.out.println("cards " + DesignCanvas.cards.size());
				}

				Main.textilePanel.construct_textile();

			} catch (Exception e) {
				System.out.println("load error " + e);
			}
		}
		fileDialog.dispose();
		Main.mainPanel.repaint();
	}

	public static void save_cards(List<Card> cards) {
		FileDialog fileDialog = new FileDialog(Main.f, "Save Cards",
				FileDialog.SAVE);
		fileDialog.setDirectory("./data/");
		String autofilename = File.autoFileName();
		fileDialog.setFile(autofilename + ".dat");
		
		fileDialog.setVisible(true);
		if (fileDialog.getFile() != null) {
			try {
				String filename = fileDialog.getDirectory()
						+ fileDialog.getFile();
				BufferedWriter out = new BufferedWriter(new FileWriter(filename));
				// The direction list goes first because both loaders parse line one as directions
				// before any card.
				DesignCanvas.save_direction_list(out);
				for (int i = 0; i < cards.size(); i++) {
					cards.get(i).save(out);
				}
				// The final empty line is what stops the loaders' card loop, since it is not equal
				// to "card".
				out.newLine();
				out.flush();
				out.close();
			} catch (IOException e) {
				System.out.print("IO Error " + e);
			}
		}
		fileDialog.dispose();
	}
	
	/**
	 * When true, get_file_name targets a fixed absolute folder instead of ./data/.
	 */
	static boolean save2dropbox = false;
	
	/**
	 * Builds the full path from a bare name; for example "a" in BF mode with the flag off gives
	 * "./data/a.bf".
	 */
	private static String get_file_name(String _filename, boolean BF) {
		String filename = "";
		String extension = "";
		if (BF) {
			extension = "bf";
		} else {
			extension = "dat";
		}
		
		if (save2dropbox) {
			filename = "C:\\Users\\user01\\dropbox\\weavy_userdata\\"
					+ _filename + "." + extension;
		} else {
			filename = "./data/" + _filename + "." + extension;
		}
		
		return filename;
	}
	/**
	 * Saves without a dialog to the path get_file_name builds from the bare name; returns false
	 * only when an IOException occurs, true otherwise.
	 */
	public static boolean save_cards_noFileReName(String _filename, List<Card> cards) {
		try {

			String filename = get_file_name(_filename, false);

			BufferedWriter out = new BufferedWriter(new FileWriter(filename));
			DesignCanvas.save_direction_list(out);
			for (int i = 0; i < cards.size(); i++) {
				cards.get(i).save(out);
			}
			out.newLine();
			out.flush();
			out.close();
		} catch (IOException e) {
			System.out.print("IO Error " + e);
			return false;
		}
		return true;
	}

	/**
	 * BF counterpart of save_cards: same dialog and direction line, but each card is written with
	 * save_BF and the suggested extension is .bf.
	 */
	public static void save_cards_BF(List<Card> cards) {
		FileDialog fileDialog = new FileDialog(Main.f, "Save Cards",
				FileDialog.SAVE);
		fileDialog.setDirectory("./data/");
		String autofilename = File.autoFileName();
		fileDialog.setFile(autofilename + ".bf");
		
		fileDialog.setVisible(true);
		if (fileDialog.getFile() != null) {
			try {
				String filename = fileDialog.getDirectory()
						+ fileDialog.getFile();
				BufferedWriter out = new BufferedWriter(new FileWriter(filename));
				DesignCanvas.save_direction_list(out);
				for (int i = 0; i < cards.size(); i++) {
					cards.get(i).save_BF(out);
				}
				out.newLine();
				out.flush();
				out.close();
			} catch (IOException e) {
				System.out.print("IO Error " + e);
			}
		}
		fileDialog.dispose();
	}
	
	public static boolean save_cards_BF_noFileReName(String _filename, List<Card> cards) {
		try {
			String filename = get_file_name(_filename, true);

			BufferedWriter out = new BufferedWriter(new FileWriter(filename));
			DesignCanvas.save_direction_list(out);
			for (int i = 0; i < cards.size(); i++) {
				cards.get(i).save_BF(out);
			}
			out.newLine();
			out.flush();
			out.close();
		} catch (IOException e) {
			System.out.print("IO Error " + e);
			return false;
		}
		return true;
	}


	/**
	 * Builds a name of the form File_month_day_hour_minute_second from the local clock; fields are
	 * not zero-padded, so minute 5 appears as 5, not 05.
	 */
	public static String autoFileName() {
		String filename = "";
		
		Calendar calendar = Calendar.getInstance();
		// Calendar months count from zero, hence the +1.
		int month = calendar.get(Calendar.MONTH)+1;
		int date = calendar.get(Calendar.DATE);
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		
		filename += "File_" + month + "_" + date + "_" + hourOfDay
		+ "_" + minute + "_" + second;
		return filename;
	}
	
}
