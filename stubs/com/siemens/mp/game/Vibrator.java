// Stand-in for the Siemens phone's vibrator API (a device): it prints each vibration.
package com.siemens.mp.game;

public class Vibrator {
	public static void triggerVibrator(int ms) {
		System.out.println("vibrate " + ms + " ms");
	}
}
