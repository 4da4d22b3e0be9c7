/*
 * Carries out game menu actions for native code: opening the Facebook page, rating the game,
 * listing the publisher's store apps, sharing and logging in. The static *Button methods are entry
 * points that forward to the singleton, which posts each action to the UI thread of the activity
 * given to init. Each action does nothing until init has been called, and nothing after release.
 * Login results from ShowDialog go back to native code on the GL thread through nativeOnLogin and
 * are also shown as a toast.
 */
package vn.obdenor.cocos2dx.libs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import vn.briteto.cocos2d.libs.ShowDialog;

public class Cocos2dxButton {
	private final String FanPageID = "YOUR_FACEBOOK_PAGE_ID";
	private final String GooglePlayPublisher = "ExamplePublisher";
	private final String ShareSubject = "Doraemon and the Half-Blood Dragon";
	private final String ShareBody = "Play with me : https://play.google.com/store/apps/details?id=com.example.game";
	
	/**
	 * Set by init and cleared by release; every action checks it for null before posting.
	 */
	private Activity mActivity = null;	
	private static Cocos2dxButton instance = null;
	
	private Cocos2dxButton () {
		
	}
	public static Cocos2dxButton getInstance () {
		if (instance == null) {
			instance = new Cocos2dxButton();
		}
		return instance;
	}
	
	public void init (Activity activity) {
		mActivity = activity;
	}
	
	public void release () {
		mActivity = null;
	}
	
	public void showFacebook () {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {	
					    // getApplicationInfo throws NameNotFoundException when the Facebook app is
					    // absent, and that throw is what routes control to the browser fallback
					    // below.
					    ApplicationInfo ai = mActivity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
					    if (ai != null) {
					        String facebookUrl = "fb://page/" + FanPageID;
					 
					        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
					        mActivity.startActivity(facebookIntent);	
					    }
					} catch (PackageManager.NameNotFoundException e) {
					    //If the Facebook App is NOT installed in user's device 
					    //just direct the user to your normal fan page
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("https://www.facebook.com/example.fanpage"));
						mActivity.startActivity(intent);
					}
				}
			});
		}
	}
	
	public void showRate () {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {
					    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
					} catch (ActivityNotFoundException anfe) {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mActivity.getPackageName())));
					}
				}
			});
		}
	}
	
	public void showMarket () {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent (Intent.ACTION_VIEW);
					// Searches the store by publisher name; the catch falls back to the equivalent
					// web search.
					intent.setData(Uri.parse("market://search?q=pub:" + GooglePlayPublisher));
					try {
						mActivity.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + GooglePlayPublisher)));
					}
				}
			});
		}
	}
	
	public void shareContent () {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ShareSubject);
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, ShareBody);
					// Wrapping the intent in createChooser shows the "Share" picker each time,
					// instead of reusing a default app.
					mActivity.startActivity(Intent.createChooser(sharingIntent,"Share"));
				}
			});
		}
	}

	public void showLogin () {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Passing true closes the dialog when sign-in is pressed. The callbacks arrive
					// on ShowDialog's worker thread, so each one both queues a native call to the
					// GL thread and posts its toast to the UI thread.
					ShowDialog.showLoginDialog(mActivity, new ShowDialog.LoginListener() {
						@Override
						public void onLoginSuccess(final String username, final String password) {
							Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
								@Override
								public void run() {
									// Success is reported to native code as code 1 with the
									// credentials that were entered.
									nativeOnLogin(1, username,password);
								}
							});
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mActivity, "Login Successful", Toast.LENGTH_SHORT).show();
								}
							});
						}

						@Override
						public void onLoginFailure(final int errCode) {
							Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
								@Override
								public void run() {
									// Failure passes ShowDialog's errCode (always -1 from login)
									// and null credentials.
									nativeOnLogin(errCode, null, null);
								}
							});
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mActivity, "Login Failue", Toast.LENGTH_SHORT).show();
								}
							});
						}
					},true);
				}
			});
		}
	}
		
	/**
	 * Implemented in native code and invoked only from the GL thread queue.
	 */
	public static native void nativeOnLogin(int code, String username, String password);
	
	/**
	 * Static entry points for native code. Each one does nothing until init has given the
	 * singleton an activity.
	 */
	public static void rateButton () {
		Cocos2dxButton.getInstance().showRate();
	}
	
	public static void facebookButton () {
		Cocos2dxButton.getInstance().showFacebook();
	}
	
	public static void downloadButton () {
		Cocos2dxButton.getInstance().showMarket();
	}
	
	public static void shareButton () {
		Cocos2dxButton.getInstance().shareContent();
	}

	public static void loginButton () {
		Cocos2dxButton.getInstance().showLogin();
	}
}
