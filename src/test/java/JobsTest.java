/*
 * Drives the running SpaceFighter MIDlet through Phone: each test starts at the main menu, presses
 * soft-key commands or canvas keys, and polls static state in Ship, Playfield, SlotPool, Score and
 * GameCanvas until the expected screen or value appears. Game state is static and shared between
 * tests, so tests set fields such as Score.topScore themselves. After each test, Phone.endGames
 * stops any game loop thread still running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The jobs of the suite, worked through the menu, its commands and the canvas keys. */
public class JobsTest {

	@Before
	public void start() {
		Phone.start("SpaceFighter");
	}

	@After
	public void end() throws InterruptedException {
		Phone.endGames();
	}

	private void play() {
		Phone.command("Play");
		// The wait needs both the canvas on screen and its canvasGraphics set before a test reads
		// lane or ship state.
		Phone.waitFor(() -> Phone.current() instanceof GameCanvas && ((GameCanvas) Phone.current()).canvasGraphics != null);
	}

	private void frames(int n) throws InterruptedException {
		// Sleeps n times 90 ms, so frames(3) waits 270 ms; it does not read
		// GameCanvas.getFrameDelay.
		Thread.sleep(n * 90);
	}

	@Test
	public void startShowsTheMenu() {
		Form menu = (Form) Phone.current();
		assertEquals("SpaceFighter", menu.getTitle());
		assertEquals(MainMenu.splashImage, ((ImageItem) menu.get(0)).getImage());
		String labels = Phone.labels();
		for (String label : new String[] {"Play", "Top score", "Help", "About", "Exit"}) {
			// Phone.labels ends every label with ';', so matching label plus ';' finds whole
			// labels only.
			assertTrue(labels, labels.contains(label + ";"));
		}
	}

	@Test
	public void launcherMidletStartsTheSameMenu() {
		// Phone.start clears SpaceFighter.display and waits for the main menu again, so this
		// passes only if LauncherMidlet brings up that menu.
		Phone.start("LauncherMidlet");
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof LauncherMidlet);
		assertEquals("SpaceFighter", Phone.current().getTitle());
	}

	@Test
	public void helpShowsTheKeysUntilDismissed() {
		Phone.command("Help");
		Alert alert = (Alert) Phone.current();
		assertTrue(alert.getString().contains("4 - left") && alert.getString().contains("2 - fire"));
		Phone.command("OK");
		Phone.waitFor(() -> Phone.current() instanceof MainMenu);
	}

	@Test
	public void aboutShowsTheCredits() {
		Phone.command("About");
		assertTrue(((Alert) Phone.current()).getString().contains("(c)2001"));
		Phone.command("OK");
		Phone.waitFor(() -> Phone.current() instanceof MainMenu);
	}

	@Test
	public void playDropsObjectsDownTheLanes() throws InterruptedException {
		play();
		int y = Playfield.lanes[0].y;
		frames(3);
		// Either lane 0's object moved down, or it stopped being active during those frames.
		assertTrue(Playfield.lanes[0].y > y || !Playfield.lanes[0].active);
		// With fuel and lives left, the loop runs at Ship.aliveDelay.
		assertEquals(Ship.aliveDelay, GameCanvas.getFrameDelay());
	}

	@Test
	public void keysSteerTheShipAndBoundsPinIt() throws InterruptedException {
		play();
		int x = Ship.shipX;
		Phone.key('4');
		Phone.waitFor(() -> Ship.shipX < x);
		// One press of '4' must move the ship left by one cell, give or take two cells.
		assertEquals(x - Playfield.cellWidth, Ship.shipX, Playfield.cellWidth * 2);
		// No further key is pressed, yet the ship must end at leftBound with no key left pending.
		Phone.waitFor(() -> Ship.shipX == GameCanvas.leftBound && GameCanvas.pendingKey == 0);
		// pressed again at the bound, the ship stays and the grid still marks its cells
		for (int i = 0; i < 3; i++) {
			Phone.key('4');
			frames(2);
		}
		assertEquals(GameCanvas.leftBound, Ship.shipX);
		// The ship's cells read -1 in the grid; index row * columns is column 0 of the ship's row.
		assertEquals(-1, Playfield.cells[Ship.row * Playfield.columns]);
		// The key code mapped to Canvas.RIGHT steers the ship too, not only the digit keys.
		Phone.key(((Canvas) Phone.current()).getKeyCode(Canvas.RIGHT));
		Phone.waitFor(() -> Ship.shipRight == GameCanvas.rightBound);
	}

	private int missiles() {
		int up = 0;
		for (int i = 0; i < SlotPool.slotCount; i++) {
			// A moving slot with negative dir counts as a missile going up.
			if (SlotPool.slots[i].moving && SlotPool.slots[i].dir < 0) up++;
		}
		return up;
	}

	@Test
	public void twoFiresOneMissileUp() throws InterruptedException {
		play();
		Phone.key('2');
		Phone.waitFor(() -> missiles() > 0);
		frames(2);
		// A single press yields at most one missile, even after two more frames.
		assertTrue(missiles() <= 1);
	}

	@Test
	public void noFuelSlowsTheLoopAndFiresNothing() throws InterruptedException {
		play();
		Ship.fuel = 0;
		// Fuel 0 switches the loop to Ship.deadDelay.
		Phone.waitFor(() -> GameCanvas.getFrameDelay() == Ship.deadDelay);
		Phone.key('2');
		// The press still sets pendingKey to UP, and the loop then clears it without launching a
		// missile.
		Phone.waitFor(() -> GameCanvas.pendingKey == Canvas.UP);
		Phone.waitFor(() -> GameCanvas.pendingKey == 0);
		assertEquals(0, missiles());
	}

	@Test
	public void backEndsTheGameWithScoreZero() throws InterruptedException {
		play();
		Score.score = 7;
		Phone.command("Back");
		Phone.waitFor(() -> "Game over".equals(Phone.current().getTitle()));
		// Back ends the game and resets the score to 0, even though the test had set it to 7.
		assertEquals(0, Score.score);
	}

	@Test
	public void aTopScoreIsNamedSavedAndReadBack() throws InterruptedException {
		play();
		// Beating topScore by 3 and then setting lives to 0 ends the game on the Top score form.
		Score.score = Score.topScore + 3;
		int score = Score.score;
		Ship.lives = 0;
		Phone.waitFor(() -> "Top score".equals(Phone.current().getTitle()));
		((TextField) ((Form) Phone.current()).get(1)).setString("Ann");
		Phone.command("save");
		Phone.waitFor(() -> Phone.current() instanceof MainMenu);
		// Clearing both fields before Score.init means the asserted values can only come from the
		// record store.
		Score.topScore = 0;
		Score.playerName = "";
		Score.init();
		assertEquals(score, Score.topScore);
		assertEquals("Ann", Score.playerName);

		Phone.command("Top score");
		Phone.waitFor(() -> Phone.current() instanceof ScoreForm);
		String text = Phone.text((Form) Phone.current());
		assertTrue(text, text.contains("Ann ... " + score) && text.contains("Your score: " + score));
		Phone.command("continue");
		Phone.waitFor(() -> Phone.current() instanceof MainMenu);
	}

	@Test
	public void cancelKeepsTheTopScore() throws InterruptedException {
		// Set before play so the game compares against 2; the score of 5 below beats it.
		Score.topScore = 2;
		play();
		Score.score = 5;
		Ship.lives = 0;
		Phone.waitFor(() -> "Top score".equals(Phone.current().getTitle()));
		Phone.command("cancel");
		Phone.waitFor(() -> Phone.current() instanceof MainMenu);
		// Cancel leaves the old top score of 2 in place.
		assertEquals(2, Score.topScore);
	}

	@Test
	public void aLowerScoreEndsInGameOver() throws InterruptedException {
		// A score equal to topScore (9 against 9) is not a new top score, so Game over shows with
		// only its text item and no name field.
		Score.topScore = 9;
		Score.playerName = "Bo";
		play();
		Score.score = 9;
		Ship.lives = 0;
		Phone.waitFor(() -> "Game over".equals(Phone.current().getTitle()));
		String text = Phone.text((Form) Phone.current());
		assertTrue(text, text.contains("Bo ... 9") && text.contains("Your score: 9"));
		assertFalse(((Form) Phone.current()).size() > 1);
	}

	@Test
	public void exitEndsTheMidlet() {
		Phone.command("Exit");
		// The wait ends once the current MIDlet is no longer a SpaceFighter.
		Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof SpaceFighter));
	}
}
