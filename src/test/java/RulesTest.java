/*
 * Checks game rules by calling the Ship, Playfield, SlotPool and SnakeHead methods directly and
 * drawing into an off-screen Graphics. Each test steps single frames by hand, so the results do
 * not depend on the loop's timing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The rules under the jobs, on a game set up by GameCanvas but not shown, so its loop draws nothing. */
public class RulesTest {
	private Graphics g;

	@Before
	public void newGame() {
		Phone.start("SpaceFighter");
		new GameCanvas((SpaceFighter) MIDletBridge.getCurrentMIDlet(), (MainMenu) Phone.current());
		// A screen-sized off-screen image supplies the Graphics passed to every step.
		g = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics();
	}

	@After
	public void end() throws InterruptedException {
		Phone.endGames();
	}

	@Test
	public void aMissileComesOnlyFromAnIdleSlot() {
		for (int i = 0; i < SlotPool.slotCount; i++) {
			// reset(true, ...) makes every slot a downward shot from lane 0, leaving no idle slot
			// for a missile.
			SlotPool.slots[i].reset(true, Playfield.lanes[0], g);
		}
		GameCanvas.pendingKey = Canvas.UP;
		SlotPool.updateSlots(g);
		for (int i = 0; i < SlotPool.slotCount; i++) {
			assertEquals(SnakeHead.DIR_DOWN, SlotPool.slots[i].dir);
		}
		// Even with no idle slot, updateSlots consumes the UP key.
		assertEquals(0, GameCanvas.pendingKey);
	}

	@Test
	public void aMissileInALaneCellExplodesItAndScores() {
		SnakeHead missile = SlotPool.slots[0];
		missile.reset(false, null, g);
		// A cell value of 2 marks lane 2's object, which is the object expected to explode below.
		Playfield.cells[missile.cellRow * Playfield.columns + missile.cellCol] = 2;
		Score.score = 0;
		missile.step(g);
		assertEquals(1, Score.score);
		assertFalse(missile.moving);

		FallingObject boat = Playfield.lanes[2];
		assertEquals(-1, boat.explosionStep);
		for (int frame = 0; frame < 3; frame++) {
			boat.move(g);
			// The explosion shows EXPLOSION1, EXPLOSION1+1 and EXPLOSION1+2 over three moves; the
			// fourth move deactivates the object.
			assertEquals(FallingObject.EXPLOSION1 + frame, boat.type);
		}
		boat.move(g);
		assertFalse(boat.active);
	}

	@Test
	public void aShotOrABoatReachingTheShipCostsALife() {
		Ship.moveShip(g);
		FallingObject boat = Playfield.lanes[0];
		boat.x = Ship.shipX;
		SnakeHead shot = SlotPool.slots[0];
		// Shots from six heights a pixel apart, so every offset to the grid rows (3 px each) is tried.
		for (int above = 1; above <= 6; above++) {
			// Setting above from 1 to 6 puts the boat's bottom 35 to 40 px above shipY.
			boat.bottom = Ship.shipY - 34 - above;
			shot.reset(true, boat, g);
			for (int step = 0; step < 50 && shot.moving; step++) {
				shot.step(g);
			}
			// Each shot that reaches the ship costs one life, so after shot k the ship has
			// MAX_LIVES - k.
			assertEquals(Ship.MAX_LIVES - above, Ship.lives);
			assertFalse(shot.moving);
		}

		hit(0);
		// The seventh life is lost to the boat itself, which then goes inactive.
		assertEquals(Ship.MAX_LIVES - 7, Ship.lives);
		assertFalse(Playfield.lanes[0].active);
	}

	@Test
	public void pickupsRefillFuelAndLives() {
		Ship.fuel = 3;
		hit(FallingObject.FUEL);
		assertEquals(Ship.MAX_FUEL, Ship.fuel);
		// The fuel pickup refills fuel, yet the ship still ends one life below MAX_LIVES.
		assertEquals(Ship.MAX_LIVES - 1, Ship.lives);

		Ship.lives = 4;
		hit(FallingObject.LIVES);
		// From 4 lives, a lives pickup brings the count back to MAX_LIVES.
		assertEquals(Ship.MAX_LIVES, Ship.lives);
	}

	/** Puts lane 0's object of this type just above the ship and runs the lanes one frame. */
	private void hit(int type) {
		FallingObject o = Playfield.lanes[0];
		o.active = true;
		o.type = type;
		o.x = Ship.shipX;
		o.right = o.x + o.width;
		// y one height above shipY puts the object's bottom on the ship's top edge.
		o.y = Ship.shipY - o.height;
		Playfield.updateLanes(g);
		assertTrue(Ship.collided);
	}

	@Test
	public void fuelDropsEveryElevenFrames() {
		Ship.fuel = 5;
		Ship.fuelTimer = 0;
		Ship.drawBars(g);
		// With fuelTimer at 0, the first call takes a unit at once.
		assertEquals(4, Ship.fuel);
		for (int frame = 0; frame < 10; frame++) {
			Ship.drawBars(g);
		}
		assertEquals(4, Ship.fuel);
		Ship.drawBars(g);
		// Ten calls leave fuel at 4 and the eleventh takes the next unit, so fuel drops once every
		// 11 frames.
		assertEquals(3, Ship.fuel);
	}
}
