/*
 * A MIDlet subclass whose startApp loads the sprite images into the static fields used by the game
 * classes, then builds the main menu and shows it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class LauncherMidlet extends SpaceFighter {
	
    public static Image statusImage;
	
    public LauncherMidlet() {
    }

    public void startApp() {
        // Images must load before MainMenu is built, since its constructor appends the splash
        // image; a load failure is printed and startup goes on.
        try {
			FallingObject.images[FallingObject.BOAT1] = Image.createImage("/boat1.png");
			FallingObject.images[FallingObject.BOAT2] = Image.createImage("/boat2.png");
			FallingObject.images[FallingObject.BOAT3] = Image.createImage("/boat3.png");
			FallingObject.images[FallingObject.BOAT4] = Image.createImage("/boat4.png");
			FallingObject.images[FallingObject.FUEL] = Image.createImage("/fuel.png");
			FallingObject.images[FallingObject.LIVES] = Image.createImage("/lives.png");
			FallingObject.images[FallingObject.EXPLOSION1] = Image.createImage("/ex1.png");
			FallingObject.images[FallingObject.EXPLOSION1+1] = Image.createImage("/ex2.png");
			FallingObject.images[FallingObject.EXPLOSION1+2] = Image.createImage("/ex3.png");
			
			Ship.shipImage = Image.createImage("/player.png");
			MainMenu.splashImage = Image.createImage("/splash.png");
	        
        } catch(Exception e) {
            System.out.println("error loading images");
            e.printStackTrace();
        }

        MainMenu menu = new MainMenu(this);
        Score.init();

        // The shared display field is set here and used by every screen switch.
        display = Display.getDisplay(this);
        display.setCurrent(menu);
    }

    public void pauseApp() {}

    public void destroyApp(boolean unconditional) {}

    public void dispose(Object screen) {
        screen = null;
    }

    public void exit() {
        // Runs the cleanup hook before notifying the platform that the MIDlet is finished.
        destroyApp(false);
        notifyDestroyed();
    }
}
