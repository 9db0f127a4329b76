/*
 * MIDlet entry point: the constructor publishes itself as the static instance and builds the game
 * canvas, startApp shows that canvas, and exitApp clears GameCanvas.running before telling the
 * platform the MIDlet is destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TheMIDlet
    extends MIDlet
{
    public static TheMIDlet instance;
    public static Display display;
    public GameCanvas canvas;
    public TheMIDlet()
    {
        instance = this;
        instance.canvas = new GameCanvas();
        display = Display.getDisplay(this);
    }

    public void startApp() {
        display.setCurrent(instance.canvas);
    }
    public void pauseApp()  {}
    public void destroyApp(boolean unconditional)  {}
    public static void exitApp() {
        GameCanvas.running = false;
      instance.destroyApp(true);
      instance.notifyDestroyed(); 
      instance = null;
  }
}
