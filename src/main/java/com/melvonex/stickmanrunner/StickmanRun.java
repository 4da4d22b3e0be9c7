/*
 * Hosts the Cocos2d-x game as an Android activity. The native library loads once when the class
 * loads, and onCreate hands this activity to the payment, promotion, ad, button and Facebook
 * helpers. Each lifecycle callback calls its superclass first and then forwards the same event to
 * FacebookManager, and onDestroy also releases the button and ad singletons.
 */
package com.melvonex.stickmanrunner;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import vn.briteto.cocos2d.libs.Payment;
import vn.obdenor.cocos2dx.libs.Cocos2dxAdmob;
import vn.obdenor.cocos2dx.libs.Cocos2dxButton;
import vn.obdenor.cocos2dx.libs.PromotionSystem;
import vn.obdenor.libs.facebook.FacebookManager;

public class StickmanRun extends Cocos2dxActivity {
	static {
        // Runs once at class initialization, before any instance exists, so the native "game"
        // library is loaded before onCreate.
        System.loadLibrary("game");
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Stops the screen from dimming or locking while this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	
		Payment.setActivity(this);
		PromotionSystem.getInstance().initWithActivity(this);
		
		// The banner layout is added beside the GL surface view in its parent, which the cast
		// requires to be a FrameLayout.
		RelativeLayout admobLayout = Cocos2dxAdmob.getInstance().initAdmob(this, "YOUR_ADMOB_ID");
		((FrameLayout) Cocos2dxGLSurfaceView.getInstance().getParent()).addView(admobLayout);
		
		Cocos2dxButton.getInstance().init(this);
		
		// Hardware volume keys then change the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		FacebookManager.initManager(this, Cocos2dxGLSurfaceView.getInstance(), savedInstanceState);
	}
	

    @Override
	protected void onResume() {
		super.onResume();
		FacebookManager.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		FacebookManager.onPause();
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	FacebookManager.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		FacebookManager.onDestroy();

		Cocos2dxButton.getInstance().release();
		Cocos2dxAdmob.getInstance().release();
	}

	@Override  
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FacebookManager.onSaveInstanceState(outState);
	}
}
