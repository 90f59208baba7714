/*
 * Loads the custom mouse cursors from image files into static fields, each with a hot spot that
 * gives the pixel of the image acting as the pointer position, plus the platform wait cursor for
 * busy states.
 */
package board;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;

public class Cursors {
	public static Cursor arrowCursor, crossCursor, brushCursor, bucketCursor, fingerCursor;
	
	public static Cursor handCursor,	zoomCursor;
	
	public static Cursor defaultCursor, pullCursor, busyCursor, eraserCursor, cutterCursor;
	
	/**
	 * Must run after Main.f exists, since loadImage uses that frame's toolkit and a media tracker
	 * bound to it.
	 */
	public static void init_cursors(){		
		  arrowCursor = init_cursor("images/c_arrow.gif",  new Point( 0, 0) );
		  crossCursor = init_cursor("images/c_cross.gif",  new Point(11,11) );
		  brushCursor = init_cursor("images/c_brush.gif",  new Point( 3, 4) );
		  bucketCursor = init_cursor("images/c_bucket.gif",  new Point( 4,22) );
		  fingerCursor = init_cursor("images/c_finger.gif",  new Point( 0, 0) );
		  handCursor = init_cursor("images/c_hand.gif",  new Point(11, 14) );
		  zoomCursor = init_cursor("images/c_zoom.gif",  new Point(10, 10) );
		  
		 
		  pullCursor = init_cursor("images/c_pull.gif",  new Point(5, 3) );
		  eraserCursor = init_cursor("images/c_eraser.gif",  new Point(4, 4) );
		  brushCursor = init_cursor("images/c_brush.gif",  new Point(3, 4) );
		  
		  cutterCursor = init_cursor("images/cutter2.gif",  new Point(3, 4) );
		  	
		  busyCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	}
	
	
	public static Cursor init_cursor(String filename, Point hotSpot		){
		return Toolkit.getDefaultToolkit().createCustomCursor(
					loadImage(filename),
					hotSpot,
					""									  
				);
	}
	
	
	 /**
	  * Blocks until the image has finished loading, so createCustomCursor receives the loaded
	  * image; an interruption is ignored and the image is returned as it is.
	  */
	 protected static Image loadImage(String pathname) {
		    Image image = Main.f.getToolkit().getImage(pathname);
		    if (image != null) {
		      MediaTracker mt = new MediaTracker(Main.f);
		      try {
		        mt.addImage(image, 0);
		        mt.waitForAll();
		      } catch (InterruptedException ex) {}
		    }

		    return image;
	  }


}
