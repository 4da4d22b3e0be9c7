/*
 * Checks where each static Cocos2dxButton action sends the user by reading the intents a started
 * StickmanRun launches. Store-or-web buttons are tested by first leaving the store URI
 * unresolvable and then registering a viewer for it. The Facebook button is tested by installing a
 * package, and sharing by unwrapping the chooser intent.
 */
package com.melvonex.stickmanrunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import vn.obdenor.cocos2dx.libs.Cocos2dxButton;

/** The rate, Facebook page, more games and share buttons, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
	/**
	 * Shared by the rate button's store and web URIs, so both must carry the same app id.
	 */
	private static final String RATE_PATH = "details?id=com.melvonex.stickmanrunner";
	private ShadowActivity activity;
	private ShadowPackageManager packageManager;

	@Before
	public void startGame() {
		StickmanRun game = Robolectric.buildActivity(StickmanRun.class).setup().get();
		activity = shadowOf(game);
		packageManager = shadowOf(game.getPackageManager());
	}

	private String nextStartedUri() {
		// Pops the oldest started intent not yet read, so reads must follow the order in which the
		// buttons started activities.
		return activity.getNextStartedActivity().getDataString();
	}

	private void addViewer(String uri) {
		ResolveInfo info = new ResolveInfo();
		// A default ResolveInfo for ACTION_VIEW on exactly this URI lets the package manager
		// resolve it; other URIs stay unresolved.
		info.isDefault = true;
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "viewer";
		info.activityInfo.name = "viewer.Main";
		packageManager.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
	}

	/** With no store app the button opens the web page; once a store app is there, the store. */
	private void assertOpensTheStoreOrElseTheWeb(Runnable button, String storeUri, String webUri) {
		// With checkActivities on, an intent that nothing resolves can't be started, so while the
		// store URI is unresolved the button must fall back to the web URI.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		addViewer(webUri);
		button.run();
		assertEquals(webUri, nextStartedUri());

		addViewer(storeUri);
		button.run();
		assertEquals(storeUri, nextStartedUri());
	}

	@Test
	public void rateOpensTheStoreOrElseItsWebPage() {
		assertOpensTheStoreOrElseTheWeb(Cocos2dxButton::rateButton,
				"market://" + RATE_PATH, "http://play.google.com/store/apps/" + RATE_PATH);
	}

	@Test
	public void facebookOpensTheAppOrElseTheFanPage() {
		Cocos2dxButton.facebookButton();
		assertEquals("https://www.facebook.com/example.fanpage", nextStartedUri());

		// The app choice here turns on an installed package rather than on an intent resolver, so
		// checkActivities stays off.
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		packageManager.installPackage(facebook);
		Cocos2dxButton.facebookButton();
		assertEquals("fb://page/YOUR_FACEBOOK_PAGE_ID", nextStartedUri());
	}

	@Test
	public void moreGamesSearchesThePublisherInTheStoreOrElseOnTheWeb() {
		assertOpensTheStoreOrElseTheWeb(Cocos2dxButton::downloadButton,
				"market://search?q=pub:ExamplePublisher", "http://play.google.com/store/search?q=pub:ExamplePublisher");
	}

	@Test
	public void shareOffersAChooserWithSubjectAndBody() {
		Cocos2dxButton.shareButton();
		Intent chooser = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the actual send intent as its EXTRA_INTENT extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Doraemon and the Half-Blood Dragon", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Play with me : https://play.google.com/store/apps/details?id=com.example.game",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
