/*
 * The title screen: shows the splash image and credits and routes its five commands to a new game,
 * the top-score form, help and about alerts, or exit. Every screen it opens receives this form as
 * the place to return to.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

public class MainMenu extends Form implements CommandListener {
	private SpaceFighter midlet;
	
	private Command playCommand;
	private Command topScoreCommand;
	private Command helpCommand;
	private Command aboutCommand;
	private Command exitCommand;
	
	public static Image splashImage;
	
	public MainMenu(SpaceFighter midlet) {
		super("SpaceFighter");

		this.midlet = midlet;
		
		// splashImage must be loaded before construction; it is a static field set at startup.
		append(splashImage);
		append("powered by Example Publisher\r\n");
		append("(c)2001, Example Studio Ltd.");

		playCommand = new Command("Play", Command.SCREEN, 1);
		topScoreCommand = new Command("Top score", Command.SCREEN, 2);
		helpCommand = new Command("Help", Command.SCREEN, 3);
		aboutCommand = new Command("About", Command.SCREEN, 4);
		exitCommand = new Command("Exit", Command.BACK, 1);
		
		addCommand(playCommand);
		addCommand(topScoreCommand);
		addCommand(helpCommand);
		addCommand(aboutCommand);
		addCommand(exitCommand);
		
		setCommandListener(this);
	}
	
/* CommandListener implementation */
	
	public void commandAction(Command command, Displayable componentDisplayable){
		if (command.equals(playCommand)) {
			// Each Play builds a new canvas, which resets the grid, lanes, ship and score and
			// starts a fresh loop thread.
			GameCanvas game = new GameCanvas(midlet, this);
			SpaceFighter.display.setCurrent(game);
		} else
		if (command.equals(topScoreCommand)) {
			// Mode 1 shows the stored top score beside the current score, with only a continue
			// command.
			Form form = new ScoreForm(midlet, this, "Top score", 1);
			SpaceFighter.display.setCurrent(form);
		} else 
		if (command.equals(helpCommand)) {
			StringBuffer buff = new StringBuffer();
			buff.append("Keys:\r\n");
			buff.append("  4 - left\r\n");
			buff.append("  6 - right\r\n");
			// Key 2 fires because the canvas maps it to UP, which the slot update treats as fire.
			buff.append("  2 - fire\r\n");
			Alert alert = new Alert("Help", buff.toString(), null, AlertType.INFO);
			// FOREVER keeps the alert up until it is dismissed; then the display returns to this
			// menu.
			alert.setTimeout(Alert.FOREVER);
			SpaceFighter.display.setCurrent(alert, this);
		} else 
		if (command.equals(aboutCommand)) {
			StringBuffer buff = new StringBuffer();
			buff.append("powered by Example Publisher\r\n");
			buff.append("(c)2001, Example Studio Ltd.\r");
			Alert alert = new Alert("About", buff.toString(), null, AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			SpaceFighter.display.setCurrent(alert, this);
		} else 
		if (command.equals(exitCommand)) {
			midlet.exit();
		}
	}
}
