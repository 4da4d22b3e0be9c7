/*
 * Stand-in for the legacy AdMob SDK (com.google.ads): the banner size that the game asks for.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
