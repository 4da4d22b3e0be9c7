/*
 * Starts StickmanRun through Robolectric, checks the view tree and window settings it sets up, and
 * then runs it through a full lifecycle.
 */
package com.melvonex.stickmanrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vn.obdenor.cocos2dx.libs.Cocos2dxButton;

/** Android starts the game. This test is also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StickmanRunTest {
	@Test
	public void startsTheGameAndRunsItsLifecycle() {
		ActivityController<StickmanRun> controller = Robolectric.buildActivity(StickmanRun.class).setup();
		StickmanRun activity = controller.get();

		FrameLayout frame = (FrameLayout) Cocos2dxGLSurfaceView.getInstance().getParent();
		// The frame holding the GL view must be the content view's first child.
		assertSame(frame, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		RelativeLayout adsLayout = (RelativeLayout) frame.getChildAt(1);
		// The banner starts hidden until the game asks to show it.
		assertEquals(View.INVISIBLE, adsLayout.getChildAt(0).getVisibility());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());

		// Pause runs twice with a resume between, then save, stop and destroy, so each lifecycle
		// hook is reached at least once.
		controller.pause().resume().pause().saveInstanceState(new Bundle()).stop().destroy();
		// Once destroyed, the game's buttons no longer reach the activity.
		Cocos2dxButton.rateButton();
		// A null next intent means the rate button started nothing after destroy.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
