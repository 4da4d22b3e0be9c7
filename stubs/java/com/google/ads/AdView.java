/*
 * Stand-in for the legacy AdMob SDK (com.google.ads): the banner, a plain placeholder that shows
 * the word "Ad" on one solid colour. loadAd serves a blank ad at once; a click plays an ad click.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(30, 60, 140));
		setPadding(40, 10, 40, 10);
		setOnClickListener(v -> {
			if (listener != null) {
				listener.onPresentScreen(this);
				listener.onLeaveApplication(this);
				listener.onDismissScreen(this);
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onReceiveAd(this);
		}
	}
}
