// Stand-in for the Siemens phone's sound API (a device): it plays nothing and prints each tone.
package com.siemens.mp.game;

public class Sound {
	public static void playTone(int freq, int ms) {
		System.out.println("tone " + freq + " Hz " + ms + " ms");
	}
}
