/*
 * Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib), which no registry serves.
 * getInstance() gives the view the activity made last; with no GL thread here, queueEvent runs
 * the event at once on the caller's thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {
	private static Cocos2dxGLSurfaceView instance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	public void queueEvent(Runnable event) {
		event.run();
	}
}
