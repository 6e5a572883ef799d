/*
 * Keeps the player's ship as static state: position, fuel, lives and its footprint in the shared
 * cell grid. Each tick the loop calls drawBars, then moveShip, which shifts the ship one cell
 * width per pending key and redraws it; redrawing frees the old 3 by 2 cells and marks the new
 * ones -1. getFrameDelay sets the tick length from the fuel left.
 */
import com.siemens.mp.game.Sound;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//gibalka

public class Ship {
	public static final int MAX_FUEL = 15;
	public static final int MAX_LIVES = 15;
	
	/**
	 * Tick lengths in ms: slower with no fuel, normal otherwise.
	 */
	public static int deadDelay = 300;
	public static int aliveDelay = 70;
	
	private static final int STEP = 1;
	
	public static int shipX;
	public static int shipY;
	public static int shipRight;
	public static int shipBottom;
	
	public static int prevX;
	public static int prevY;
	public static int prevRight;
	public static int prevBottom;
	
	public static int prevCol;
	public static int prevRow;
	
	public static int col;
	public static int row;
	
	public static int imageHeight;
	public static int shipWidth;
	public static int halfWidth;
	public static int imageWidth;
	
	public static int fuel;
	public static int fuelTimer;
	public static int lives;
	
	public static Image shipImage;
	
	public static int barX;
	
	public static boolean collided;
	
	public static int getFrameDelay() {
		if (fuel <= 0) {
			try {
				// Beeps on every tick once fuel is gone.
				Sound.playTone(1600, 6);
			} catch (Exception e) {
			}
			return deadDelay;
		} else {
			return aliveDelay;
		}
	}
	
	private static void eraseShip(Graphics g) {
		// Errors in the cell writes are swallowed, so an index beyond the grid only skips the rest
		// of them.
		try {
			g.setColor(0xFFFFFF);
			g.fillRect(prevX, prevY, imageWidth, imageHeight);
			// -2 marks a free cell
			Playfield.cells[prevRow * Playfield.columns + prevCol] = -2;
			Playfield.cells[prevRow * Playfield.columns + prevCol + 1] = -2;
			Playfield.cells[prevRow * Playfield.columns + prevCol + 2] = -2;
			Playfield.cells[(prevRow + 1) * Playfield.columns + prevCol] = -2;
			Playfield.cells[(prevRow + 1) * Playfield.columns + prevCol + 1] = -2;
			Playfield.cells[(prevRow + 1) * Playfield.columns + prevCol + 2] = -2;
		} catch (Exception e) {
		}
	}
	
	public static void initShip() {
		imageWidth = shipImage.getWidth();
		shipWidth = imageWidth;
		halfWidth = shipWidth / 2;
		imageHeight = shipImage.getHeight();
		// Centred on rightBound and resting on the bottom edge; prevRow is set only here, since
		// the ship never moves vertically.
		shipX = (GameCanvas.rightBound-imageWidth) / 2;
		shipY = GameCanvas.bottomBound - imageHeight;
		shipRight = shipX + shipWidth;
		shipBottom = shipY + imageHeight;
		fuel = MAX_FUEL;
		lives = MAX_LIVES;
		
		prevX = shipX;
		prevRight = shipRight;
		prevY = shipY;
		prevBottom = shipBottom;
		
		col = prevX / Playfield.cellWidth;
		row = prevY / Playfield.cellHeight;
		
		prevCol = col;
		prevRow = row;
		
		// The bars sit 7 pixels from the right edge, in the space GameCanvas reserves.
		barX = GameCanvas.screenWidth - 7;
	}
	
	public static void drawScore(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(GameCanvas.screenWidth - 20, 0, 20, 15);
		g.setColor(0);
		g.drawString(String.valueOf(Score.score), GameCanvas.screenWidth, 0, Graphics.RIGHT|Graphics.TOP);
	}
	
	
	private static void paintShip(Graphics g) {
		try {
			g.setColor(0x000000);
			g.drawImage(shipImage, shipX, shipY, Graphics.TOP | Graphics.LEFT);
			
			prevX = shipX;
			prevRight = shipRight;
			
			prevCol = col;
			
			// -1 marks a cell taken by the ship
			Playfield.cells[prevRow * Playfield.columns + prevCol] = -1;
			Playfield.cells[prevRow * Playfield.columns + prevCol + 1] = -1;
			Playfield.cells[prevRow * Playfield.columns + prevCol + 2] = -1;
			Playfield.cells[(prevRow+1) * Playfield.columns + prevCol] = -1;
			Playfield.cells[(prevRow+1) * Playfield.columns + prevCol + 1] = -1;
			Playfield.cells[(prevRow+1) * Playfield.columns + prevCol + 2] = -1;
		} catch (Exception e) {}
	}
	
	public static void redrawShip(Graphics g) {
		eraseShip(g);
		paintShip(g);
	}
	
	public static void moveShip(Graphics g) {
		if (GameCanvas.pendingKey == Canvas.LEFT) {
			shipX -= Playfield.cellWidth;
		} else 
		if (GameCanvas.pendingKey == Canvas.RIGHT) {
			shipX += Playfield.cellWidth;			
		}
		
		shipRight = shipX + shipWidth;
		
		// A direction key stays pending, so the ship keeps moving each tick until it is pinned at
		// that edge, which clears the key; e.g. with 4-pixel cells, rightBound 94 and a 12-pixel
		// ship at 80, one RIGHT step gives 84 with its right edge at 96, so it is pinned at 82.
		if (shipX <= GameCanvas.leftBound) {
			shipX = GameCanvas.leftBound;
			shipRight = shipX + shipWidth; 
			if (GameCanvas.pendingKey == Canvas.LEFT) GameCanvas.pendingKey = 0;
		} else 
		if (shipRight >= GameCanvas.rightBound) {
			shipX = GameCanvas.rightBound - imageWidth;
			shipRight = shipX + shipWidth; 
			if (GameCanvas.pendingKey == Canvas.RIGHT) GameCanvas.pendingKey = 0;
		}
		// The column follows x, pinned or not, so the grid marks the cells the ship covers.
		col = shipX / Playfield.cellWidth;
		
		redrawShip(g);
	}
	
	public static void drawBars(Graphics g) {
		// Fuel drops by one every 11 calls: at timer 0 it decrements and reloads 10, which takes
		// 10 more calls to count down.
		if (fuelTimer == 0) {
			fuel--;
			fuelTimer = 10;
		} else {
			fuelTimer--;
		}
	
		g.setColor(0xFFFFFF);
		g.fillRect(barX, 20, 6, 15);
		g.fillRect(barX, 50, 6, 15);
	
		g.setColor(0);
		// The bars fill upward from y 35 and 65, one pixel per unit, so the maximum of 15 fills
		// each 15-pixel slot.
		g.fillRect(barX, 35-fuel, 6, fuel);
		g.fillRect(barX, 65-lives, 6, lives);
	}
	
}
