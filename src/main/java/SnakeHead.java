import com.siemens.mp.game.Sound;
import com.siemens.mp.game.Vibrator;

import javax.microedition.lcdui.Graphics;

public class SnakeHead {
    // A missile/snake moves a cell at a time. It disappears when it hits an
    // object or when it leaves the play area.
    // Only a thin segment of the head is erased or drawn. The following
    // defines how tall this segment is.
    public static final int SEGMENT_SIZE = 4;
    
    // Int representations of the movement directions.
    public static final int DIR_UP = 1;
    public static final int DIR_DOWN = 1;
    public static final int DIR_LEFT = 1;
    
    // Vertical step of the missile or snake head in cells per move:
    // negative moves up, positive moves down.
    int dir;
    
    // Current position, in precise pixel format.
    // Note: only the head of the missile or snake needs to be tracked.
    int curX, curY;
    
    // Next position when steping a cell in. Where we are moving to.
    // Note: the next position has to be tracked separately becuase when we actually do
	// step on the next cell, the head might disappear. We need this to know
	// where to erase from, and therefore when to stop drawing, although we
	// also use a flag.
    int nextX, nextY;
    
    // Grid/cell coordinates of the drawn head, tested for collisions.
    int cellRow, cellCol;
    
    // Grid/cell coordinates of the cell the head moves into next.
    int gridRow, gridCol;
    
    /**
     * Is the missile or snake head moving? It is set to false when the head
     * hits an object or leaves the play area.
     */
    boolean moving;
    
	//-------------------------------------------------- -----------------------
	// API
	//-------------------------------------------------- -----------------------

    /**
     * Clear the head at its current position by painting it white.
     * @param g The graphics context to be used for the drawing.
     */
    public void eraseHead(Graphics g) {
        g.setColor(0xffffff);
        // The width is 1, the same width drawHead paints, so erasing leaves no trace.
        g.fillRect(curX, curY, 1, SEGMENT_SIZE);
    }
    
	/**
	 * Reset the snake or missile to its starting position, put it in play
	 * and draw its head.
	 */
    public void reset(boolean isSnake, FallingObject overMe, Graphics g) {
        if (isSnake) {
            // We are a snake, not a missile.
            // Starting position is underneath the falling object that launched
            // us.
            nextX = overMe.x + overMe.halfWidth;
            // The snake starts three cell heights below the bottom of the falling object.
            nextY = overMe.bottom + 3 * Playfield.cellHeight;
            
            // We head down.
            dir = DIR_DOWN;
            
            // Slow down the falling object that launched the snake.
            overMe.delay = FallingObject.SHORT_WAIT;
        } else {
            // We are a missile, not a snake.
            // Starting position depends on where the ship is...
            nextX = Ship.shipX + Ship.imageWidth / 2;
            nextY = Ship.shipY - 15;
            
            // We head up.
            dir = -DIR_UP;
        }
        
        curX = nextX;
        curY = nextY;
        
        // Integer division gives the cell. An x of 37 with a cell width of 8 is column 4.
        gridCol = curX / Playfield.cellWidth;
        gridRow = curY / Playfield.cellHeight;
        
        // The cell row starts one step behind the grid row.
        cellCol = gridCol;
        // For a snake (dir 1), a gridRow of 10 gives a cellRow of 9. For a missile (dir -1) it gives 11.
        cellRow = gridRow - dir;
        
        // Set the moving flag to true to indicate that this snake is in play.
        moving = true;
        
		refresh(g);
    }
    
	/**
	 * Move this snake or missile one cell, or stop it when it leaves the play
	 * area or has reached a grid position that has some object to collide with.
	 * @param g The graphics context to be used for the drawing.
	 */
    public void step(Graphics g) {
        int seq;
        
        // An out-of-range array index is caught here. The step then ends and moving keeps its
        // value.
        try {
        	// If we have gone beyond the score line ...
            if (nextY < GameCanvas.topBound || nextY > GameCanvas.bottomBound - 10) {
                moving = false;
                eraseHead(g);
            }
			// We have not reached the score line yet nor the ship's bottom.
            else if (Playfield.cells[cellRow * Playfield.columns + cellCol] > -2) {
                // The cell ahead has an object to collide with.
                
                // Get the ID of the object.
                seq = Playfield.cells[cellRow * Playfield.columns + cellCol];
                
                // Only missiles have negative dir. A snake entering a lane cell, or a missile
                // entering the ship cell, stops with no score or lost life.
                if (seq > -1 && dir < 0) {
                    // Hit a boat with a missile.
                    // NB: we use the direction to determine whether we hit a
					//boat or a ship
                    
                    // Kill the boat by marking it as exploding.
                    Playfield.lanes[seq].explosionStep = -1;
                    Score.score++;
                    Ship.drawScore(g);
                    
                    // Any exception from the tone is dropped, so the kill still counts and the
                    // missile still stops.
                    try {
                        Sound.playTone(800, 20);
                    } catch (Exception e) {
						// Cannot do anything about this.
                    }
                } else if (dir > 0 && seq == -1) {
                    // Hit the ship with a snake.
                    Ship.lives--;
                    Ship.collided = true;
                    
                    try {
                        Vibrator.triggerVibrator(30);
                    } catch (Exception e) {
						// Cannot do anything about this.
                    }
                }
                
                // Make sure that the head does not appear on-screen from now on.
                moving = false;
                eraseHead(g);
            } else {
				// Not reached a point where we can collide. Keep on steppin'.
                // Erase the head from the old position, then draw a new one
				// in the new position.
                refresh(g);
                
                // Record new position and whatnot.
                nextY += dir * Playfield.cellHeight;
                gridRow += dir;
            }
            
        } catch (Exception who_cares_in_a_missile_game) { 
            who_cares_in_a_missile_game.printStackTrace();
        }
        
    }
    
    /**
     * Erase the head and then draw it at the next position.
     * @param g The graphics context to be used for the drawing.
     */
    public void refresh(Graphics g) {
        eraseHead(g);
        drawHead(g);
    }
    
    /**
     * Draw a new head in position (nextX, nextY). Record other properties, too.
     * @param g The graphics object to use for drawing purposes.
     */
    public void drawHead(Graphics g) {
        g.setColor(0);
        g.fillRect(nextX, nextY, 1, SEGMENT_SIZE);
        // These values are recorded so the next eraseHead clears exactly these pixels and the next
        // step tests this cell.
        curX = nextX;
        curY = nextY;
        cellCol = gridCol;
        cellRow = gridRow;
    }
}
