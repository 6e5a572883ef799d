/*
 * Keeps six slots. Each tick an UP key is taken once as fire: the first idle slot is launched when
 * fuel remains, moving slots step, and every other idle slot in turn becomes selected, so selected
 * ends as the last such slot, for the lane update to use.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SlotPool {
	public static int slotCount = 6;
	
	public static SnakeHead[] slots = new SnakeHead[slotCount];
	public static SnakeHead selected;
	
	public static void initSlots() {
		for (int i=0; i<slotCount; i++) {
			SnakeHead s = new SnakeHead();
			s.moving = false;
			s.curX = 20;
			s.curY = 20;
			slots[i] = s;
		}
		selected = null;
	}
	
	public static void updateSlots(Graphics g) {
		boolean fire = false;
		
		if (GameCanvas.pendingKey == Canvas.UP) {
			fire = true;
			GameCanvas.pendingKey = 0;
		}
		
		for (int i=0; i<slotCount; i++) {
			SnakeHead s = slots[i];
			if (s.moving) {
				s.step(g);
			} else {
				if (fire && (Ship.fuel > 0)) {
					fire = false;
					slots[i].reset(false, null, g);
					if (slots[i] == selected) {
						selected = null;
					}
				} else {
					selected = s;
				}
			}
		}
	}
}
