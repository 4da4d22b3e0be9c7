/*
 * Stand-in for the legacy AdMob SDK (com.google.ads), which no registry here serves: an ad that
 * can be loaded.
 */
package com.google.ads;

public interface Ad {
	void loadAd(AdRequest request);
}
