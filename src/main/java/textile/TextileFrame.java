package textile;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import board.Main;
import board.MainPanel;

/**
 * The second window: the woven band, with a scroll bar that Main keeps in step with the design's
 * bar.
 */
public class TextileFrame extends Frame implements AdjustmentListener {

	public static Panel panel;
	// values 0 to 100, as the design's bar
	public static Scrollbar scrollBar;

	/**
	 * Main builds this frame before the design panel, so mainPanel is null here and not used.
	 */
	public TextileFrame(MainPanel mainPanel){
		super("Textile");
		panel = new Panel(new BorderLayout());
		panel.add("Center", TextilePanel.getInstance());
		// A Scrollbar's value can go no higher than its maximum less its visible amount, here 150
		// - Main.SCROLL_BAR_EXTENT.
		scrollBar = new Scrollbar(Scrollbar.VERTICAL, 0, Main.SCROLL_BAR_EXTENT, 0, 150);
		scrollBar.addAdjustmentListener(this);
		panel.add("West", scrollBar);
		add("Center", panel);
	}

	/**
	 * Only a repaint is needed: paint_main reads the bar's value each time.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e){
		TextilePanel.getInstance().repaint();
	}
}
