/*
 * Stand-in for the legacy AdMob SDK (com.google.ads): a full-screen ad, ready once received.
 * show() uses the ad up and presents a plain placeholder; a tap closes it.
 */
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd implements Ad {
	private final Activity activity;
	private AdListener listener;
	private boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	public void loadAd(AdRequest request) {
		ready = true;
		if (listener != null) {
			listener.onReceiveAd(this);
		}
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		ready = false;
		Dialog dialog = new Dialog(activity);
		TextView view = new TextView(activity);
		view.setText("Ad");
		view.setTextColor(Color.BLACK);
		view.setBackgroundColor(Color.rgb(250, 200, 40));
		view.setGravity(Gravity.CENTER);
		view.setOnClickListener(v -> dialog.dismiss());
		dialog.setContentView(view);
		dialog.setOnDismissListener(d -> {
			if (listener != null) {
				listener.onDismissScreen(this);
			}
		});
		dialog.show();
		if (listener != null) {
			listener.onPresentScreen(this);
		}
	}
}
