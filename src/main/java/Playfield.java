/*
 * Owns the shared cell grid and the four falling-object lanes. cells is a row-major 25 by 70
 * array, index row*25+column, where -2 means free, -1 the ship and 0 to 3 the lane whose object
 * covers it. updateLanes runs once per tick: it draws and moves each active object, applies its
 * hit on the ship, and respawns inactive lanes.
 */
import com.siemens.mp.game.Sound;
import com.siemens.mp.game.Vibrator;

import javax.microedition.lcdui.Graphics;

// mape zaseded [x][y]
public class Playfield {
	
	private static int laneCount = 4;
	public static FallingObject lanes[] = new FallingObject[laneCount];
	
	public static final int columns = 25;
	public static final int rows = 70;
	public static int cellWidth;
	public static int cellHeight;
	
	public static int cells[] = new int[columns*rows];
	
	/**
	 * 25/4 = 6, so spawns land in columns 0, 6, 12 and 18.
	 */
	public static final int laneSpacing = columns/laneCount;
	private static int nextLane = 1;

	public static void clearCells() {
		int size = cells.length;
		for (int i=0; i<size; i++) {
			// -2 marks a free cell
			cells[i] = -2;
		}
	}
	
	public static void initLanes() {
		cellWidth = GameCanvas.rightBound / columns;
		// The +1 lets 70 rows reach past the bottom, e.g. 80 pixels gives 80/70+1 = 2, so 140
		// pixels of rows.
		cellHeight = (GameCanvas.bottomBound / rows) + 1;
		
		for (int i=0; i<laneCount; i++) {
			FallingObject o = new FallingObject();
			int x = i * laneSpacing;
			o.spawn(x);
			lanes[i] = o;
		}
	}
	
	public static void updateLanes(Graphics g) {
		Ship.collided = false;
		
		for (int i=0; i<laneCount; i++) {
			FallingObject o = lanes[i];
			if (o.active) {
				o.redraw(g, i);// i = vrsticna stevilka
				o.move(g);
				
				// Once the delay has run out, the selected idle slot, if any, gets reset(true, o,
				// g) with this object and is unselected.
				if (o.delay > 0) o.delay--;
				else {  // izstrelek u zganjena
					if (SlotPool.selected != null) {
						SlotPool.selected.reset(true, o, g);
						SlotPool.selected = null;
					}
				}
				
				if (o.hitsShip()) {
					Ship.lives--;
					if (o.type == FallingObject.FUEL) {
						/* fuel */
						try {
							Sound.playTone(800, 3);
							Thread.sleep(3);
							Sound.playTone(1200, 3);
							Thread.sleep(3);
							Sound.playTone(1600, 3);
							Thread.sleep(3);
						} catch (Exception e) {
						}
						Ship.fuel = Ship.MAX_FUEL;
					} else 
					if (o.type == FallingObject.LIVES) {
						try {
							Sound.playTone(800, 3);
							Thread.sleep(3);
							Sound.playTone(1200, 3);
							Thread.sleep(3);
							Sound.playTone(1600, 3);
							Thread.sleep(3);
						} catch (Exception e) {
						}
						Ship.lives = Ship.MAX_LIVES;
						
					} else {
						/* thing normal crash */
						try {
							Vibrator.triggerVibrator(40);
						} catch (Exception e) {
						}
					}
					Ship.collided = true;
					o.deactivate(g);
				}
			} else {
				// The respawn column comes from the rotating nextLane, 1, 2, 3, 0, not from this
				// lane's index.
				o.spawn(nextLane*laneSpacing);	// can spawn here	
				nextLane++;
				if (nextLane == laneCount) nextLane = 0;
			}
		}
	}
	
	public static void drawGrid(Graphics g) {
		g.setColor(0);
		for (int i=0; i<columns; i++) {
			g.drawLine(i*cellWidth, 0, i*cellWidth, rows*cellHeight);
		}
		for (int i=0; i<rows; i++) {
			g.drawLine(0, i*cellHeight, columns*cellWidth, i*cellHeight);
		}
	}
}
