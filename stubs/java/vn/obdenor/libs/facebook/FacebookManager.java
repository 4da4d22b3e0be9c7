/*
 * Stand-in for the game's Facebook sign-in service (FacebookManager), which is not rebuilt here:
 * it keeps what it is handed, takes the activity's lifecycle calls, and lets go on onDestroy.
 */
package vn.obdenor.libs.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FacebookManager {
	private static Activity activity;
	private static Cocos2dxGLSurfaceView glView;
	private static Bundle savedState;

	public static void initManager(Activity activity, Cocos2dxGLSurfaceView glView, Bundle savedInstanceState) {
		FacebookManager.activity = activity;
		FacebookManager.glView = glView;
		savedState = savedInstanceState;
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void onSaveInstanceState(Bundle outState) {
	}

	public static void onDestroy() {
		activity = null;
		glView = null;
		savedState = null;
	}
}
