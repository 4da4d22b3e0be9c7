/*
 * Manages one banner and one interstitial ad for a cocos2d-x game and lets native code show, move
 * and hide them. initAdmob builds a full-screen RelativeLayout holding the banner, starts loading
 * both ads, hides the banner and returns the layout for the activity to attach. It must run before
 * any jni* method, because those methods post work to the activity it stores. The jni* statics
 * move calls onto the UI thread, and ad screen events are queued to the GL thread as native
 * callbacks. The instance itself listens to the interstitial and reloads it after it is dismissed.
 */
package vn.obdenor.cocos2dx.libs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Cocos2dxAdmob implements com.google.ads.AdListener {
	
	private static Cocos2dxAdmob instance = null;
	/**
	 * Static because the static jni* methods post through it. release() sets it to null, so the
	 * jni* methods need initAdmob to run again after that.
	 */
	private static Activity mActivity = null;
	private RelativeLayout adsLayout = null;
	private AdView banner = null;
	private InterstitialAd interstitialAd = null;
	/**
	 * The same ad unit id is used for both the banner and the interstitial.
	 */
	private String adsId;
	
	private Cocos2dxAdmob () {
		
	}
	
	public static Cocos2dxAdmob getInstance () {
		if (instance == null) {
			instance = new Cocos2dxAdmob();
		}
		return instance;
	}
	
	public RelativeLayout initAdmob (Activity activity, String id) {
		mActivity = activity;
		adsId = id;
		adsLayout = new RelativeLayout(activity);
		// Fills the parent so that showAd's alignment rules can place the banner at any edge.
		adsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		banner = new AdView(activity, AdSize.SMART_BANNER, id);
		adsLayout.addView(banner);
		
		banner.loadAd(new AdRequest());
		
		banner.setAdListener(new AdListener() {
			
			@Override
			public void onReceiveAd(Ad ad) {
				
			}
			
			@Override
			public void onPresentScreen(Ad ad) {
				// Native callbacks are queued onto the GL thread rather than run on the UI thread
				// that delivers ad events.
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					
					@Override
					public void run() {
						nativeOnPresentScreen();
					}
				});
			}
			
			@Override
			public void onLeaveApplication(Ad ad) {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					
					@Override
					public void run() {
						nativeOnLeaveApplication();
					}
				});
				
			}
			
			@Override
			public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
				// Reloads at once on any error other than NO_FILL. After a no-fill, the banner
				// stays empty until showAd is called while it is invisible.
				if (errorCode != ErrorCode.NO_FILL) {
					ad.loadAd(new AdRequest());
				}
			}
			
			@Override
			public void onDismissScreen(Ad ad) {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					
					@Override
					public void run() {
						nativeOnDismissScreen();
					}
				});
				
			}
		});
		
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		banner.setLayoutParams(lp);
		// The banner starts bottom-left and invisible, so the first showAd sends a fresh request.
		hideAd();
		// Must come after the fields above are set, because loadInterstitialAd reads mActivity and
		// adsId.
		loadInterstitialAd();
		
		return adsLayout;
	}
	
	public void release () {
		mActivity = null;
	}
	
	/**
	 * Uses INVISIBLE rather than GONE; showAd checks for exactly this state to decide whether to
	 * reload.
	 */
	public void hideAd () {
		if (banner != null) {
			banner.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Position codes that native code passes through jniShowAdMob. The numbering is not in screen
	 * order: 6 is bottom-right.
	 */
	public static final int ADS_BOTTOM_LEFT = 1;
	public static final int ADS_BOTTOM_CENTER = 2;
	public static final int ADS_TOP_LEFT = 3;
	public static final int ADS_TOP_CENTER = 4;
	public static final int ADS_TOP_RIGHT = 5;
	public static final int ADS_BOTTOM_RIGHT = 6;
	public void showAd (int postition) {
		if (banner != null) {
			
			// A new request is sent only when the banner was hidden, so calling showAd again while
			// it is visible just moves it.
			if (banner.getVisibility() == View.INVISIBLE) {
				banner.loadAd(new AdRequest());
			}
			
			banner.setVisibility(View.VISIBLE);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// An unknown code, for example 0 or 7, adds no rules, so the banner falls back to
			// RelativeLayout's top-left default.
			switch (postition) {
				case ADS_BOTTOM_LEFT:
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					break;
				case ADS_BOTTOM_CENTER:
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					break;
				case ADS_BOTTOM_RIGHT:
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					break;
				case ADS_TOP_LEFT:
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					break;
				case ADS_TOP_CENTER:
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					break;
				case ADS_TOP_RIGHT:
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					break;
			}
			
			banner.setLayoutParams(lp);
		}
	}
	
	public void showInterstitialAd () {
		// interstitialAd is created only by initAdmob, so this must follow it. If the ad has not
		// loaded yet, the call does nothing.
		if (interstitialAd.isReady()) {
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				
				@Override
				public void run() {
					nativeOnShowInterstitialAd();
				}
			});
			interstitialAd.show();
		}
		
	}
	
	private void loadInterstitialAd () {
		interstitialAd = new InterstitialAd(mActivity, adsId);
		interstitialAd.setAdListener(this);
		interstitialAd.loadAd(new AdRequest());
	}

	/**
	 * Called from native code; the view changes are posted to the UI thread.
	 */
	public static void jniShowAdMob (final int nPos) {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Cocos2dxAdmob.getInstance().showAd(nPos);
				
			}
		});
	}
	
	public static void jniHideAdMob () {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Cocos2dxAdmob.getInstance().hideAd();
				
			}
		});
	}
	
	public static void jniShowInterstitialAd () {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Cocos2dxAdmob.getInstance().showInterstitialAd();
				
			}
		});
	}
	
	public static native void nativeOnPresentScreen ();
	public static native void nativeOnDismissScreen ();
	public static native void nativeOnLeaveApplication ();
	public static native void nativeOnShowInterstitialAd ();
	
	
	@Override
	public void onDismissScreen(Ad ad) {
		// Loads a new ad into the same interstitial after it closes, so the next
		// showInterstitialAd can find it ready.
		ad.loadAd(new AdRequest());		
		
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
		if (errorCode != ErrorCode.NO_FILL) {
			ad.loadAd(new AdRequest());
		}		
		
	}
	@Override
	public void onLeaveApplication(Ad ad) {
	}
	@Override
	public void onPresentScreen(Ad ad) {
	}
	@Override
	public void onReceiveAd(Ad ad) {
		
	}
}
