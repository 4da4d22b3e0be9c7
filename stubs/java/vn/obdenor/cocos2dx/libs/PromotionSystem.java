/*
 * Stand-in for the game's cross-promotion service (PromotionSystem), which is not rebuilt here:
 * it only keeps the activity it is handed.
 */
package vn.obdenor.cocos2dx.libs;

import android.app.Activity;

public class PromotionSystem {
	private static PromotionSystem instance;
	private Activity activity;

	public static PromotionSystem getInstance() {
		if (instance == null) {
			instance = new PromotionSystem();
		}
		return instance;
	}

	public void initWithActivity(Activity activity) {
		this.activity = activity;
	}
}
