/**
 * Runs the game on its own thread until lives reach zero: each tick, once paint has supplied a
 * Graphics, it updates bars, ship, lanes and slots while holding that Graphics' lock, takes the
 * frame delay from the fuel state, sleeps out the rest plus 10 ms, and repaints. After the loop it
 * shows a score form, mode 0 for a new top score and mode 1 otherwise.
 */
public class GameLoop extends Thread {
	
    private final GameCanvas canvas;
    
	public GameLoop(GameCanvas canvas) {
		this.canvas = canvas;
	}
	
	public void run() {
    	canvas.state = GameCanvas.INITIAL_STATE;
    	
    	/*game loop*/
    	while (Ship.lives > 0) {
    		long startTime = System.currentTimeMillis();
    		if (canvas.canvasGraphics != null) {
    			synchronized(canvas.canvasGraphics) {
					Ship.drawBars(canvas.canvasGraphics);
					Ship.moveShip(canvas.canvasGraphics);
					Playfield.updateLanes(canvas.canvasGraphics);
					SlotPool.updateSlots(canvas.canvasGraphics);
				}
    			GameCanvas.setFrameDelay(Ship.getFrameDelay());
    		}
    		long diff = System.currentTimeMillis() - startTime;
        	try {
                if (diff < GameCanvas.getFrameDelay()) {
                    Thread.sleep(GameCanvas.getFrameDelay() - diff);
                }
                Thread.sleep(10);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        	
        	canvas.repaint();
        	canvas.serviceRepaints();
        	
        	}
    	ScoreForm scoreForm;
		if (Score.score > Score.topScore){
			scoreForm = new ScoreForm(GameCanvas.getMidlet(canvas), GameCanvas.getMenu(canvas), "Top score", 0);
			
		} else{
			scoreForm = new ScoreForm(GameCanvas.getMidlet(canvas), GameCanvas.getMenu(canvas), "Game over", 1);
		}
        SpaceFighter.display.setCurrent(scoreForm);
        GameCanvas.getMidlet(canvas).dispose(this);
    }
}
