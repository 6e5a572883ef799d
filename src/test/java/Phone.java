/*
 * Runs the suite inside headless MicroEmulator for the tests. start launches a MIDlet by class
 * name and waits for the main menu. command and key go through the emulator's DisplayAccess as
 * soft keys and key presses would, and waitFor polls a condition every 10 ms for up to 5 s. The
 * helpers reach the MIDlet through MIDletBridge, so they act on whichever MIDlet started last.
 */
import java.util.Iterator;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Works the suite in headless MicroEmulator as the device does: start, commands, keys. */
public class Phone {

	public static void start(String midlet) {
		// Cleared first, so the wait below sees the display set by the new MIDlet rather than one
		// left from an earlier start.
		SpaceFighter.display = null;
		Headless.main(new String[] {"--appclassloader", "system", midlet});
		waitFor(() -> SpaceFighter.display != null && current() instanceof MainMenu);
	}

	static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current() {
		return SpaceFighter.display.getCurrent();
	}

	/** Gives the current screen's command with this label, as its soft key does. */
	public static void command(String label) {
		Vector commands = access().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				access().commandAction(c, current());
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + current());
	}

	public static String labels() {
		Vector commands = access().getCurrentUI().getCommandsUI();
		String s = "";
		for (int i = 0; i < commands.size(); i++) {
			// Each label is followed by ';', which JobsTest matches on.
			s += ((CommandUI) commands.elementAt(i)).getCommand().getLabel() + ";";
		}
		return s;
	}

	public static void key(int keyCode) {
		access().keyPressed(keyCode);
	}

	public static String text(Form form) {
		return ((StringItem) form.get(0)).getText();
	}

	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			// After 5000 ms the wait fails the test with an AssertionError.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Ends every running game loop as a lost last life does, and waits for each to finish. */
	public static void endGames() throws InterruptedException {
		Ship.lives = 0;
		// Scans all live threads for GameLoop instances; setting lives to 0 first is what lets
		// each join return before its 5 s limit.
		for (Iterator it = Thread.getAllStackTraces().keySet().iterator(); it.hasNext();) {
			Object t = it.next();
			if (t instanceof GameLoop) ((GameLoop) t).join(5000);
		}
	}
}
