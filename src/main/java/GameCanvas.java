/*
 * Holds the game screen: the constructor sizes the play area, builds the lanes and ship, then
 * starts the loop thread that draws into the Graphics saved by the first paint. Key presses only
 * store a pending action in a static field that the ship and slot updates read on the loop thread;
 * Back ends the game by zeroing lives, which stops that loop.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements CommandListener{
	private static int frameDelay;  // ms
	
	static final int INITIAL_STATE = 5;
	
	int state;
	
	private Font font;
	private Form menu;

	private SpaceFighter midlet;
	
	public static int started;
	/**
	 * When true, the next paint clears the whole screen and saves its Graphics; it is then false,
	 * so later paints leave the loop's drawing alone.
	 */
	public static boolean needsRedraw;
	public static int pendingKey;
	
	Image overlayImage;
	Graphics canvasGraphics;
	
	/*commands*/
	private Command backCommand;
	
	/*game loop thread*/
	private GameLoop gameLoop;
	
	/**Some initializations**/
	public static int screenWidth;
    public static int screenHeight;
	
	public static int leftBound;
	public static int topBound;
	public static int rightBound;
	public static int bottomBound;

	/**
	 * @param midlet
	 */
	public GameCanvas(SpaceFighter midlet, MainMenu menu) {
		super();
		this.midlet = midlet;
		this.menu = menu;
		
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);

		setCommandListener(this);
		
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		
		screenWidth = getWidth();//maxim sirina zaslona
		screenHeight = getHeight();//maxi visina zaslona
		
		leftBound = 0;
		// Full-screen bounds are set first, since initLanes derives cell sizes from them.
		rightBound = screenWidth;
		topBound = 0;
		bottomBound = screenHeight;
		
        Playfield.initLanes();
        Playfield.clearCells();
        initGame();
		// Narrowed afterwards to the grid width, keeping 7 pixels at the right for the bars; e.g.
		// 101 pixels wide gives cells of 4, a 100-pixel grid, capped to 94.
		rightBound = Playfield.cellWidth * Playfield.columns;
		if (rightBound > screenWidth - 7){//meja je 7 pixelov levo od zaslona
			rightBound = screenWidth - 7;
		}
	
		gameLoop = new GameLoop(this);
	    gameLoop.setPriority(Thread.MAX_PRIORITY);
	    gameLoop.start();
	}
	
	static int getFrameDelay() {
		return frameDelay;
	}
	
	static void setFrameDelay(int frameDelay) {
		GameCanvas.frameDelay = frameDelay;
	}
	
	static SpaceFighter getMidlet(GameCanvas canvas) {
		return canvas.midlet;
	}
	
	static Form getMenu(GameCanvas canvas) {
		return canvas.menu;
	}

	/* CommandListener implementation */

    public void commandAction(Command c, Displayable d) {
        if (c.equals(backCommand)) {
            // Zero lives ends the loop on its next check, which then shows the score form.
            Ship.lives = 0;
			Score.score = 0;
        }
    }
    
    private void initGame(){
        /*game is running*/
    	needsRedraw = true;
    	started = 1;
    	Score.score = 0;
        
        
        /*set starting positions and speeds for all objects*/
        SlotPool.initSlots();
        Ship.initShip();
     
    }
	
	/* KeyListener implementation */

    public void keyPressed(int keyCode) {
    	// Among positive codes only '4', '6' and '2' count, as LEFT, RIGHT and UP; others leave
    	// pendingKey as it was, while negative codes are mapped by getGameAction.
    	if (keyCode > 0) {
	        switch (keyCode) {
				case '4':
					pendingKey = LEFT;
					break;
				case '6':
					pendingKey = RIGHT;
					break;
				case '2':
					pendingKey = UP;
					break;
		    }
    	} else {
    		pendingKey = getGameAction(keyCode);
    	}
    }

    public void keyReleased(int keyCode) {}

    
	public void paint(Graphics g) {
		if (needsRedraw) {
	        g.setColor(0xFFFFFF);
	        //magic for creating canvas(white) painting plane over graphics
	        g.fillRect(0, 0, screenWidth, screenHeight);
	        g.setColor(0);
	        
	        //draws fuel & lives display
	    	g.drawString("F", screenWidth-7, 37, Graphics.TOP|Graphics.LEFT);
	    	g.drawString("E", screenWidth-7, 67, Graphics.TOP|Graphics.LEFT);
	        
	        needsRedraw = false;
	        canvasGraphics = g;
	    }
	}
}
