/*
 * Shows the palette image in a window owned by the main frame and reads its pixels, so that a
 * mouse press can pick the colour under the pointer and pass it to DesignCanvas.set_color. The
 * constructor loads the image, blocking on a MediaTracker, and grabs its pixels before it sizes
 * the window, because the width and height come from the loaded image. set_colors_list must run
 * after DesignCanvas.colorPalette holds an instance. It samples 28 fixed swatch points into the
 * static colors table, which get_color and get_color_index use to convert between colours and
 * indices.
 */
package board;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;

public class ColorPalette extends Window implements MouseListener{
	
	
	static String color_image_url = "images/colors.gif";
	static String color_image_url_workshop = "images/colors_workshop.png";
	
	static Color DEFAULT_COLOR;
	static final int DEFAULT_COLOR_INDEX = 14;
	
	static final int INIT_COLOR_INDEX = 21;
	
	int width;
	int height;
	
	int [] pixels; 
	ColorModel colorModel;
	Image image;
	
	/**
	 * Filled by set_colors_list in swatch order, where index = row*14 + column, so index 14 is the
	 * first swatch of the second row and index 21 is its eighth.
	 */
	static Color []colors;
	
	static Color current_color;
	
	ColorPalette(Frame frame){
		super(frame);
		
		String filename = get_image_panel_url();
		image = loadImage(filename);
		grabPixels();
		
		// Places the window at the top, flush against the right edge of a 1024-pixel-wide area.
		setLocation(1024 - width, 0);
		setSize(width,height);
		addMouseListener(this);
		
	}
	
	 public void paint(Graphics g){
		 g.drawImage(image,0,0, null);
	 }
	 
	 public void grabPixels(){	
		 width = image.getWidth(null);
		 height = image.getHeight(null);

		 pixels = new int[width*height];
		 PixelGrabber pg = new PixelGrabber(image, 0, 0,width, height, pixels, 0, width);
		 
		 try{
			 pg.grabPixels();
		 }catch(InterruptedException e){
		 	 System.err.println("interrupted waiting for pixels!");
		 }
		 
		 colorModel = pg.getColorModel();
	 }
	 
	 Color pick_color(int x, int y){
		 // the first 50*ToolPanel.N + 48 pixels are not part of the color swatches
		 x = x - ToolPanel.TOOLS_PER_WIDTH*ToolPanel.N;
		 // Clicks left of the swatches keep the current colour; otherwise the colour is read from
		 // the row-major pixel array at x + y*width, using the shifted x.
		 if(x <= 48){
			 return current_color;
		 }else{
			 return new Color(colorModel.getRed(pixels[x + y * width]),
					 	colorModel.getGreen(pixels[x + y * width]),
					 	colorModel.getBlue(pixels[x + y * width])
					 );
		 }
	 }
	
	 public void mousePressed(MouseEvent e) {
		Color color = pick_color(e.getX(), e.getY());
		DesignCanvas.set_color(color);
	 }
	 public void mouseReleased(MouseEvent e) {}
	 public void mouseClicked(MouseEvent e) {}
	 public void mouseExited(MouseEvent e) {}
	 public void mouseEntered(MouseEvent e) {}
	 
	 public static String get_image_panel_url(){
		 return 
				 Workshop.workshop ?
				 color_image_url_workshop : color_image_url;
				 
	 }
	 
	 protected Image loadImage(String pathname) {
		    Image image = getToolkit().getImage(pathname);
		    if (image != null) {
		      MediaTracker mt = new MediaTracker(this);
		      try {
		        mt.addImage(image, 0);
		        mt.waitForAll();
		      } catch (InterruptedException ex) {}
		    }

		    return image;
		  }
	 
	 static void set_colors_list(){
		 Point [] color_points = new Point[2*14];

		 ColorPalette.colors = new Color[color_points.length];
		 
		 int count = 0;
		 
		 // sample points at the center of each swatch: 2 rows of 14
		 for(int j=0;j<2;j++){
			 int y = 15 + 25*j;
			 for(int i=0;i<14;i++){
				 // Swatches are sampled 25 pixels apart starting at (60,15); for example, column 3
				 // of row 1 is sampled at (135,40).
				 int x = 60 + 25*i; 
				 color_points[count++] = new Point(x,y);
				 
			 }
		 }
		 ColorModel colorModel = DesignCanvas.colorPalette.colorModel;
		 for(int i=0;i< color_points.length;i++){
			 Point p = color_points[i];
			 
				 colors[i] = 
					 
					 new Color(colorModel.getRed(DesignCanvas.colorPalette.pixels[p.x + p.y * DesignCanvas.colorPalette.width]),
						 	colorModel.getGreen(DesignCanvas.colorPalette.pixels[p.x + p.y * DesignCanvas.colorPalette.width]),
						 	colorModel.getBlue(DesignCanvas.colorPalette.pixels[p.x + p.y * DesignCanvas.colorPalette.width])
						 );
				 
		 }
		 
		 DEFAULT_COLOR = colors[DEFAULT_COLOR_INDEX];
		 current_color= colors[INIT_COLOR_INDEX];
	 }
	 
	 /**
	  * -1 maps to DEFAULT_COLOR; any other value indexes colors directly, so it must lie in 0..27.
	  */
	 public static Color get_color(int color){
		 if(color == -1){
			return DEFAULT_COLOR;
		 }else{
			return colors[color];
		 }
	 }
	 
	 /**
	  * Returns the first index whose red, green and blue match, ignoring alpha; a colour not in
	  * the table gives DEFAULT_COLOR_INDEX.
	  */
	 public static int get_color_index(Color col){
		 for(int i =0;i<colors.length;i++){
			 Color color = colors[i];
			 if(sameColor(color, col)){
				 return i;
			 }
		 }
		 return DEFAULT_COLOR_INDEX; 
	 }
	 
	 private static boolean sameColor(Color first, Color second){
		 return first.getBlue() == second.getBlue() &&
				 first.getRed() == second.getRed() &&
				 first.getGreen() == second.getGreen(); 
	 }
	 
}
