/*
 * Shows the end-of-game or top-score text. Mode 0 congratulates and offers a name field with save
 * or cancel; mode 1 lists the stored top score with the player's score and offers continue. Every
 * command returns to the form given at construction.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class ScoreForm extends Form implements CommandListener {
	private SpaceFighter midlet;
	private Form returnForm;
	
	private Command saveCommand;
	private Command cancelCommand;
	private Command continueCommand;
	
	private TextField nameField;
	
	public ScoreForm(SpaceFighter midlet, Form ret, String message, int mode) {
		super(message);
		this.midlet = midlet;
		this.returnForm = ret;
		
		saveCommand = new Command("save", Command.SCREEN, 1);
		cancelCommand = new Command("cancel", Command.BACK, 1);
		continueCommand = new Command("continue", Command.BACK, 1);
		String text = "";
		
		// Any mode other than 0 or 1 leaves the text empty and adds no commands.
		if (mode == 1) {
			StringBuffer buff = new StringBuffer();
			buff.append("Top score");
			buff.append(":\n");
			buff.append(Score.playerName);
			buff.append(" ... ");
			buff.append(Score.topScore);
			buff.append("\n\n");
			buff.append("Your score");
			buff.append(": ");
			buff.append(Score.score);
			text = buff.toString();
		}
		if (mode == 0) {
			StringBuffer buff = new StringBuffer();
			buff.append("Congratulations!\nScore: ");
			buff.append(Score.score);
			text = buff.toString();
		}
		
		StringItem item = new StringItem(null, text);
		
		append(item);
		
		if (mode == 0) {
			// The name is limited to 10 characters and starts as a single space.
			nameField = new TextField("Name:", " ", 10, TextField.ANY);
			append(nameField);
			addCommand(saveCommand);
			addCommand(cancelCommand);
		}
		if (mode == 1) {
			addCommand(continueCommand);
		}

		setCommandListener(this);
	}
	
/* CommandListener implementation */

    public void commandAction(Command c, Displayable d) {
        // Commands are compared by identity, since they are this form's own instances.
        if (c == saveCommand) {
        	// Save makes the current score the top score under the typed name before storing both.
        	Score.playerName = nameField.getString();
        	Score.topScore = Score.score;
        	Score.save(Score.score, Score.playerName);
            SpaceFighter.display.setCurrent(returnForm);
        }
        if (c == cancelCommand){
            SpaceFighter.display.setCurrent(returnForm);
        }
        if (c == continueCommand){
            SpaceFighter.display.setCurrent(returnForm);
        }
        midlet.dispose(this);
    }
}
