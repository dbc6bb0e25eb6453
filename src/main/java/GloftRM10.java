/*
 * Runs the game's MIDlet lifecycle: the first startApp creates the single GameCanvas, shows it and
 * starts it on its own thread, later calls only re-show it, and destroyApp clears the static
 * canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GloftRM10 extends MIDlet {

	private static long counter = 1161981756646125696L;
	static GloftRM10 instance;
	static GameCanvas canvas;
	
	
	public GloftRM10() {
		instance = this;
		counter++;		
	}


	public void startApp() {

				
		if (canvas == null) {
			canvas = new GameCanvas();
			Display.getDisplay(this).setCurrent(canvas);
			new Thread(canvas).start();
		} else {
			Display.getDisplay(this).setCurrent(canvas);

		}
	}

	public void pauseApp() {
		
		if(MenuScreen.screenMode == 1048593 || MenuScreen.screenMode == 75) {
				GameCanvas.animFrame = 1;		
		}
		this.notifyPaused();
	}

	public void destroyApp(boolean unconditional)  {
		Display.getDisplay(this).setCurrent(null);
		this.notifyDestroyed();
		canvas = null;
	}
}
