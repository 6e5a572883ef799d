/*
 * Models one falling boat or pickup per lane. spawn picks the type and parks it just above the top
 * edge; each tick the lane update calls redraw, which erases the previous spot and draws at the
 * current one, then move. Pixel box and grid rows advance together, and draw copies them into the
 * prev fields that the next erase and markCells use.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FallingObject {
	/**
	 * Type codes double as indices into images and speeds; 6 to 8 are the three explosion frames.
	 */
	public static final int BOAT1 = 0;
	public static final int BOAT2 = 1;
	public static final int BOAT3 = 2;
	public static final int BOAT4 = 3;

	public static final int FUEL = 4;
	public static final int LIVES = 5;

	public static final int EXPLOSION1 = 6;

	public static final int SHORT_WAIT = 12;
	public static final int LONG_WAIT = 200;

	public static final int EXPLOSION_TICKS = 10;

	// how often to get bonus objects
	public static final int LIVES_INTERVAL = 40;

	public static Image[] images = new Image[9];

	/**
	 * Rows advanced per tick, indexed by type; explosion types have no entry, and move keeps using
	 * the speed set at spawn.
	 */
	public static int[] speeds = new int[] { 
		1, // boat
		2, // boat2
		1, // boat3
		1, // boat4
		1, // fuel
		2, // lives
		};

	// bonus timers
	public static int livesCountdown = LIVES_INTERVAL;

	public static int fuelCountdown = 10;

	public static Random random = new Random();

	int prevX;

	int prevY;

	int prevRight;

	int prevBottom;

	int x;

	int y;

	int right;

	int bottom;

	int gridCol;

	int prevCellY;

	int prevCellBottom;

	int prevCol;

	int cellY;

	int cellBottom;

	int width;

	int height;

	int halfWidth;

	int imageWidth;

	int dx;

	int speed;

	int type;

	int columnSpan;

	int delay;

	boolean done;

	boolean active;

	int explosionStep;

	public void deactivate(Graphics g) {
		erase(g);
		active = false;
	}

	void erase(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(prevX, prevY, 16, height + 10);
		// left x, top y, width, height
		markCells(g, -2);
	}

	public boolean hitsShip() {
		// Overlap test: the object's bottom is below the ship's top and the two x ranges touch.
		return bottom > Ship.shipY && right >= Ship.shipX
				&& x <= Ship.shipRight;
	}

	public void spawn(int x) {
		// Fuel is checked first, so when both counters reach 0 together the fuel spawns now and
		// the lives pickup on the next spawn; bonus spawns leave the counters alone.
		if (fuelCountdown == 0) {
			type = FUEL;
			fuelCountdown = 10;
		} else if (livesCountdown == 0) {
			type = LIVES;
			livesCountdown = LIVES_INTERVAL;
		} else {
			// The unsigned shift drops the sign bit, so the remainder is a boat type from 0 to 3.
			type = (random.nextInt() >>> 1) % (BOAT4 + 1);
			fuelCountdown--;
			livesCountdown--;
		}

		dx = 0;

		imageWidth = images[type].getWidth();
		height = images[type].getHeight();

		width = imageWidth;
		halfWidth = width / 2;
		speed = speeds[type];
		done = false;

		columnSpan = width / Playfield.cellWidth + 1;
		this.x = x * Playfield.cellWidth;
		this.right = this.x + width;
		// The argument is a column; the object starts wholly above the screen with its bottom at y
		// 0.
		this.y = -height;
		this.bottom = 0;

		prevX = this.x;
		prevRight = this.right;

		prevY = y;
		prevBottom = bottom;

		prevCol = prevX / Playfield.cellWidth;

		cellY = prevY / Playfield.cellHeight;
		cellBottom = prevBottom / Playfield.cellHeight;

		gridCol = prevCol;

		// Seeds the previous rows one step back, so the first markCells call, made by redraw
		// before any move, works on those rows; rows below 2 are skipped there.
		prevCellY = cellY - speed;
		prevCellBottom = cellBottom - speed;

		active = true;

		explosionStep = -2;

		if (type == FUEL || type == LIVES) {
			delay = LONG_WAIT;
		} else {
			delay = SHORT_WAIT;
		}
	}

	void move(Graphics g) {
		this.y += speed * Playfield.cellHeight;
		this.bottom = this.y + height;

		cellY += speed;
		cellBottom += speed;

		this.x += dx;
		this.right += dx;

		// Above -2 an explosion runs: each move advances a frame, and when the type would reach 9,
		// past the last frame, the object is deactivated.
		if (explosionStep > -2) {
			explosionStep++;
			type = EXPLOSION1 + explosionStep;
			if (type == 9) {
				deactivate(g);
			}
		}

		if (y > GameCanvas.screenHeight) {
			deactivate(g);
		}
		if (right > GameCanvas.rightBound || this.x < 0) {
			dx = -dx;
		}
	}

	public void redraw(Graphics g, int col) {
		erase(g);
		draw(g, col);
	}

	void draw(Graphics g, int col) {
		g.setColor(0);
		g.drawImage(images[type], this.x, this.y, Graphics.TOP | Graphics.LEFT);

		prevY = y;
		prevBottom = bottom;

		prevCellY = cellY;
		prevCellBottom = cellBottom;

		prevX = this.x;
		prevRight = this.right;

		markCells(g, col);
	}

	void markCells(Graphics g, int col) {
		for (int i = 0; i < columnSpan; i++) {
			if (prevCellY > 1 && prevCellY < Playfield.rows) {
				Playfield.cells[prevCellY * Playfield.columns + (gridCol + i)] = col;
			}

			// The bottom rows are marked only when the row just below is free (-2); the upper
			// limit keeps that row inside the grid.
			if (prevCellBottom > 1 && prevCellBottom < Playfield.rows - 1
					&& Playfield.cells[(prevCellBottom + 1) * Playfield.columns + (gridCol + i)] == -2) {

				Playfield.cells[(prevCellBottom - 2) * Playfield.columns + (gridCol + i)] = col;
				Playfield.cells[(prevCellBottom - 1) * Playfield.columns + (gridCol + i)] = col;
				Playfield.cells[prevCellBottom * Playfield.columns + (gridCol + i)] = col;
			}
		}
	}

	void printState(String msg) {
		System.out.println(msg + " -- old" + Playfield.cellHeight
				+ ",      y1:" + prevY + ",      y2:" + prevBottom
				+ ",     dy1:" + prevCellY + ",     dy2:" + prevCellBottom);
		System.out.println(msg + " -- new" + Playfield.cellHeight
				+ ",   newY1:" + y + ",   newY2:" + bottom
				+ ",  newdy1:" + cellY + ",  newdy2:" + cellBottom);
	}

}
