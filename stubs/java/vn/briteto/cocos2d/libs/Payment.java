/*
 * Stand-in for the game's billing service (Payment), which is not rebuilt here: it only keeps
 * the activity it is handed.
 */
package vn.briteto.cocos2d.libs;

import android.app.Activity;

public class Payment {
	private static Activity activity;

	public static void setActivity(Activity activity) {
		Payment.activity = activity;
	}
}
