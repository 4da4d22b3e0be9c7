/*
 * Drives the ad calls the game makes through Cocos2dxAdmob's static entry points against a started
 * StickmanRun. It checks their effect on the banner view and on the interstitial dialog. Setup
 * finds the banner by walking from the GL view to its parent frame, so every test relies on that
 * view order. Listener calls are recorded through a dynamic proxy, and the main looper is idled so
 * dismissal callbacks run.
 */
package com.melvonex.stickmanrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vn.obdenor.cocos2dx.libs.Cocos2dxAdmob;

/** The banner and the interstitial, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private StickmanRun activity;
	private View banner;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(StickmanRun.class).setup().get();
		FrameLayout frame = (FrameLayout) Cocos2dxGLSurfaceView.getInstance().getParent();
		// Child 0 of the frame is the GL view and child 1 is the ads layout, whose first child is
		// taken as the banner; any change to that order breaks every test here.
		banner = ((RelativeLayout) frame.getChildAt(1)).getChildAt(0);
	}

	@Test
	public void bannerTakesEachPositionAndHides() {
		// Each row is a position constant followed by the two layout rules it must set; the rule
		// constants double as indexes into getRules().
		int[][] rules = {
				{Cocos2dxAdmob.ADS_BOTTOM_LEFT, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM},
				{Cocos2dxAdmob.ADS_BOTTOM_CENTER, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM},
				{Cocos2dxAdmob.ADS_BOTTOM_RIGHT, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM},
				{Cocos2dxAdmob.ADS_TOP_LEFT, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP},
				{Cocos2dxAdmob.ADS_TOP_CENTER, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP},
				{Cocos2dxAdmob.ADS_TOP_RIGHT, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP}};
		for (int[] rule : rules) {
			Cocos2dxAdmob.jniShowAdMob(rule[0]);
			assertEquals(View.VISIBLE, banner.getVisibility());
			int[] set = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
			int count = 0;
			for (int value : set) {
				count += value == RelativeLayout.TRUE ? 1 : 0;
			}
			// Counting TRUE rules catches rules left from the previous position: going from
			// BOTTOM_LEFT to BOTTOM_CENTER while keeping ALIGN_PARENT_LEFT would give 3.
			assertEquals(2, count);
			assertEquals(RelativeLayout.TRUE, set[rule[1]]);
			assertEquals(RelativeLayout.TRUE, set[rule[2]]);
		}
		// A click on the banner reaches the game through its native callbacks.
		banner.performClick();
		Cocos2dxAdmob.jniHideAdMob();
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void hiddenBannerShownAgainLoadsANewAd() {
		List<String> calls = new ArrayList<>();
		((AdView) banner).setAdListener((AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
				new Class<?>[] {AdListener.class}, (proxy, method, args) -> {
					// Every AdListener method returns void, so answering each with null is valid;
					// only the method names are kept, in call order.
					calls.add(method.getName());
					return null;
				}));
		Cocos2dxAdmob.jniShowAdMob(Cocos2dxAdmob.ADS_TOP_CENTER);
		Cocos2dxAdmob.jniShowAdMob(Cocos2dxAdmob.ADS_BOTTOM_CENTER);
		// Moving an already visible banner must not load again, so two show calls give one
		// onReceiveAd.
		assertEquals(List.of("onReceiveAd"), calls);
		Cocos2dxAdmob.jniHideAdMob();
		Cocos2dxAdmob.jniShowAdMob(Cocos2dxAdmob.ADS_TOP_CENTER);
		assertEquals(List.of("onReceiveAd", "onReceiveAd"), calls);
	}

	@Test
	public void failedLoadIsRetriedUnlessNoFill() {
		InterstitialAd ad = new InterstitialAd(activity, "YOUR_ADMOB_ID");
		Cocos2dxAdmob.getInstance().onFailedToReceiveAd(ad, ErrorCode.NO_FILL);
		// isReady turns true only through loadAd, so it shows whether the failure handler asked
		// for a new ad: not for NO_FILL, but yes for NETWORK_ERROR.
		assertFalse(ad.isReady());
		Cocos2dxAdmob.getInstance().onFailedToReceiveAd(ad, ErrorCode.NETWORK_ERROR);
		assertTrue(ad.isReady());
	}

	@Test
	public void interstitialShowsWhenReadyAndLoadsTheNextWhenClosed() {
		Cocos2dxAdmob.jniShowInterstitialAd();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());

		// While it shows, no other ad is ready: nothing happens.
		Cocos2dxAdmob.jniShowInterstitialAd();
		// show() clears the ready flag, so a second call while the dialog is up finds no ready ad
		// and opens no new dialog.
		assertSame(shown, ShadowDialog.getLatestDialog());

		((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// Idling runs the work the dismissal posted to the main looper, so the dismiss callback
		// has run before the next show.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shown.isShowing());
		Cocos2dxAdmob.jniShowInterstitialAd();
		// A different dialog means another ad became ready after the first was closed.
		assertNotSame(shown, ShadowDialog.getLatestDialog());
	}
}
