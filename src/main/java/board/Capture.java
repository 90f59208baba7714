package board;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import textile.Row;
import textile.TextilePanel;

public class Capture{
	
	public static void run(){
		String filename = File.autoFileName();
		boolean saved;
		if(Main.boolean_mode){//BF
			saved = capture_BF_noFileReName(filename);
			saved &= File.save_cards_BF_noFileReName(filename, DesignCanvas.cards);

		}else{
			saved = capture_designCanvas_noFileReName(filename);
			saved &= File.save_cards_noFileReName(filename, DesignCanvas.cards);

		}
		if(saved){
			showThankyouPanel(Main.mainPanel);
		}else{
			JOptionPane.showMessageDialog(Main.mainPanel, Main.isEnglish ? error_en : error_ja, "", JOptionPane.ERROR_MESSAGE);
		}
	}

	public static void capture_designCanvas(){
		System.out.println("capture");
		// TEXTILE
		// Get rectangles of panels and calculate image size based on them
		
		java.awt.Panel designPanel = Main.mainPanel;
		java.awt.Frame designFrame = Main.f;
		java.awt.Panel textilePanel = Main.textilePanel;
		
		// create image dimension
		int image_width = designPanel.getWidth() + textilePanel.getWidth(); 
		// The images sit side by side, so the height is the taller panel; the shorter one leaves
		// black below it in the RGB image.
		int image_height = Math.max(designPanel.getHeight(), textilePanel.getHeight());
		
		//		create image
		BufferedImage designImage = new BufferedImage(image_width, image_height, BufferedImage.TYPE_INT_RGB);
		System.out.println("size: "+designImage.getWidth()+", "+ designImage.getHeight());
		Graphics g = designImage.getGraphics();
		
		
		//draw canvas paint

		designPanel.paint(g);
		
		// The textile is copied from its stored buffer, placed just right of the design panel.
		g.drawImage(TextilePanel.buffered_image, designPanel.getWidth(), 0, null);

		g.dispose();
		

	    
				// SAVE
				try{
					
					System.out.println("try");
					
					// create FileDialog object for save
					java.awt.FileDialog fileDialog = new java.awt.FileDialog(designFrame, "Save image", java.awt.FileDialog.SAVE);
					fileDialog.setDirectory("C:\\Users\\designer\\dropbox\\weavy");
					String fileName = File.autoFileName();
					fileDialog.setFile(fileName+".png");
					fileDialog.setVisible(true);
					// dispose fileDialog; the chosen directory and file stay readable
					fileDialog.dispose();

					// if file is specified,
					if (fileDialog.getFile() != null){
						// create file and write image to the file
						String filename = fileDialog.getDirectory() + fileDialog.getFile();
						java.io.File file = new java.io.File(filename);
						// write
						ImageIO.write(designImage, "png", file);
					}
				}catch(java.io.IOException e){
					System.out.println(""+e);
				}
				
	}
	
	public static boolean capture_designCanvas_noFileReName(String _filename){

		
		// TEXTILE
		// Get rectangles of panels and calculate image size based on them
		
		java.awt.Panel designPanel = Main.mainPanel;
		java.awt.Panel textilePanel = Main.textilePanel;
		
		// create image dimension
		int image_width = designPanel.getWidth() + textilePanel.getWidth(); 
		int image_height = Math.max(designPanel.getHeight(), textilePanel.getHeight());
		
		//		create image
		BufferedImage designImage = new BufferedImage(image_width, image_height, BufferedImage.TYPE_INT_RGB);
		Graphics g = designImage.getGraphics();
		
		
		//draw canvas paint

		designPanel.paint(g);
		
		g.drawImage(TextilePanel.buffered_image, designPanel.getWidth(), 0, null);

		g.dispose();
		

	    try{
	    // The path is relative to the working directory; ImageIO fails with an IOException if the
	    // data folder is missing, and false tells the caller that nothing was saved.
	    String filename = "./data/" + _filename +".png";
	    	    
	    System.out.println("filename "+ filename);
	    java.io.File outFile = new java.io.File(filename);
	    ImageIO.write(designImage,"png", outFile);
	    } catch (java.io.IOException e) {System.out.println(""+e); return false;}
	    return true;

	}	
	
	public static void capture_BF(){
	
	System.out.println("capture");
	// TEXTILE
	// Get rectangles of panels and calculate image size based on them

	java.awt.Frame textileFrame = Main.textileFrame;//

	/// rotate designCanvas
	
	if(Main.boolean_mode){
		// BF capture forces portrait layout first; this changes the live window and is not undone
		// afterward.
		if(!BFDesignCanvas.perpendicular){
			BFDesignCanvas.rotate();
		}
	}

	int l = 0;
	int max_old;
	for(int i = 0; i < DesignCanvas.cards.size(); i++){
		Card card = DesignCanvas.cards.get(i);
		max_old = get_max_index(card);
		if(l < max_old){
			l = max_old;
		}
	}

	// create image dimension
	int image_width = Main.TEXTILE_PANEL_WIDTH;
	// Example: the deepest front yarn at index 9 with pixel_height 20 gives 40 + 20*10 = 240 px.
	int image_height = 40 + Row.pixel_height * (l+1); 
	
	// Moves the shared textile start to y=20 for the capture; the old value is not restored.
	TextilePanel.start.y = 20.;
	
		//		create image
	BufferedImage textileImage = new BufferedImage(image_width, image_height, BufferedImage.TYPE_INT_RGB);
	System.out.println("size: "+textileImage.getWidth()+", "+ textileImage.getHeight());
	Graphics g = textileImage.getGraphics();
	
	g.setColor(Color.white);
	// Fill with white first, since a new TYPE_INT_RGB image starts black.
	g.fillRect(0, 0, image_width, image_height);
	
	//draw canvas paint

	TextilePanel.paint_main(g, true);
	g.dispose();

    
			// SAVE
			try{
				
				System.out.println("try");
				
				// create FileDialog object for save
				java.awt.FileDialog fileDialog = new java.awt.FileDialog(textileFrame, "Save image", java.awt.FileDialog.SAVE);
				fileDialog.setDirectory("C:\\Users\\designer\\dropbox\\weavy");
				String fileName = File.autoFileName();
				fileDialog.setFile(fileName+".png");
				fileDialog.setVisible(true);
				// dispose fileDialog; the chosen directory and file stay readable
				fileDialog.dispose();

				// if file is specified,
				if (fileDialog.getFile() != null){
					// create file and write image to the file
					String filename = fileDialog.getDirectory() + fileDialog.getFile();
					java.io.File file = new java.io.File(filename);
					// write
					ImageIO.write(textileImage, "png", file);
				}
			}catch(java.io.IOException e){
				System.out.println(""+e);
			}
			
}

	public static boolean capture_BF_noFileReName(String _filename){
		
		System.out.println("capture");
		// TEXTILE
		// Get rectangles of panels and calculate image size based on them


		/// rotate designCanvas

		if(Main.boolean_mode){
			if(!BFDesignCanvas.perpendicular){
				BFDesignCanvas.rotate();
			}
		}

		int l = 0;
		int max_old;
		for(int i = 0; i < DesignCanvas.cards.size(); i++){
			Card card = DesignCanvas.cards.get(i);
			max_old = get_max_index(card);
			if(l < max_old){
				l = max_old;
			}
		}

		// create image dimension
		int image_width = Main.TEXTILE_PANEL_WIDTH;
		// Height covers rows 0..l plus a 40 px margin; l comes from the deepest front yarn over
		// all cards.
		int image_height = 40 + Row.pixel_height * (l+1); 

		TextilePanel.start.y = 20.;

		//		create image
		BufferedImage textileImage = new BufferedImage(image_width, image_height, BufferedImage.TYPE_INT_RGB);
		System.out.println("size: "+textileImage.getWidth()+", "+ textileImage.getHeight());
		Graphics g = textileImage.getGraphics();

		g.setColor(Color.white);
		g.fillRect(0, 0, image_width, image_height);

		//draw canvas paint

		TextilePanel.paint_main(g, true);
		g.dispose();


		// SAVE
		try{
			// create file and write image to the file
			String filename = "./data/" + _filename +".png";
			    	    
			System.out.println("filename "+ filename);
			java.io.File outFile = new java.io.File(filename);

			// write
			ImageIO.write(textileImage, "png", outFile);
		}catch(java.io.IOException e){
			System.out.println(""+e);
			return false;
		}
		return true;
	}	

	// Index of the last yarn of the card that is not on the back
	static int get_max_index(Card card) {
		// Returns 0 both when no yarn is in front and when only yarn 0 is, so image height always
		// includes at least one row.
		int max_index = 0;
		for(int i = 0; i < card.yarns.size(); i++){
			Yarn yarn = card.yarns.get(i);
			if(yarn.back == false){
				max_index = i;
			}
		}
		return max_index;
	}

	
	static String message_en = "The system saves your design. Thank you! ";
	static String message_ja = "ほぞんしました"; 
	static String error_en = "The system could not save your design.";
	static String error_ja = "ほぞんできませんでした";
	public static void showThankyouPanel(MainPanel panel){
		String message = "";
		if(Main.isEnglish){
			message = message_en;
		}
		else{
			message = message_ja;
		}
		// Global UIManager setting: it sets the OK label for every later option pane too.
		UIManager.put("OptionPane.okButtonText", "OK");
		JOptionPane.showMessageDialog(panel, message);
	}

}
