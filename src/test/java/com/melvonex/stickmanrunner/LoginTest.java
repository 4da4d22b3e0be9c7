/*
 * Runs the login and sign-up dialogs against a local GamePortal server, which the game reaches
 * through the JVM's HTTP proxy properties. Each test starts a fresh portal, so no accounts survive
 * between tests, and opens the login dialog first. Helpers fill the fields and click. They then
 * wait on the progress dialog while idling the main looper, so the portal's answer is handled
 * before any assertion.
 */
package com.melvonex.stickmanrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.GamePortal;
import vn.obdenor.cocos2dx.libs.Cocos2dxButton;

/** Log in and sign up on the game portal, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private HttpServer portal;
	private Dialog login;

	@Before
	public void startGameAndPortal() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server's address.
		portal = GamePortal.start(0);
		// Set before any request the game makes, so its HTTP calls go to this local portal.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(portal.getAddress().getPort()));
		Robolectric.buildActivity(StickmanRun.class).setup();
		Cocos2dxButton.loginButton();
		login = ShadowDialog.getLatestDialog();
	}

	@After
	public void stopPortal() {
		// A delay of 0 stops the server at once; the proxy properties stay set, and the next
		// test's setup overwrites the port.
		portal.stop(0);
	}

	private TextView field(Dialog dialog, int id) {
		return (TextView) dialog.findViewById(id);
	}

	/** Clicks the button and waits until the portal has answered and the answer is handled. */
	private void clickAndWaitForPortal(Dialog dialog, int button) throws InterruptedException {
		dialog.findViewById(button).performClick();
		// The latest dialog after the click is taken to be the progress dialog for the request.
		Dialog progress = ShadowDialog.getLatestDialog();
		// Waits up to 500 times 10 ms, about 5 seconds; each idle runs what the request posted
		// back to the main looper.
		for (int i = 0; i < 500 && progress.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
	}

	private void signUp(String name, String password) throws InterruptedException {
		login.findViewById(R.id.login_button_signup).performClick();
		Dialog signup = ShadowDialog.getLatestDialog();
		// The name goes into the view with id giftcode_code_text, which serves as the sign-up
		// dialog's name field.
		field(signup, R.id.giftcode_code_text).setText(name);
		field(signup, R.id.text_signup_password).setText(password);
		clickAndWaitForPortal(signup, R.id.giftcode_okbt);
		// The sign-up dialog closes whether or not the name was taken, so the result is read from
		// the login fields.
		assertFalse(signup.isShowing());
	}

	private void signIn(String name, String password) throws InterruptedException {
		field(login, R.id.text_login_name).setText(name);
		field(login, R.id.text_login_password).setText(password);
		clickAndWaitForPortal(login, R.id.login_button_signin);
	}

	@Test
	public void signUpFillsTheLoginFieldsAndOnlyANewNameIsTaken() throws Exception {
		signUp("runner", "secret");
		assertEquals("runner", field(login, R.id.text_login_name).getText().toString());
		assertEquals("secret", field(login, R.id.text_login_password).getText().toString());

		field(login, R.id.text_login_name).setText("");
		signUp("runner", "other");
		// The portal refuses a name it already holds, so the cleared login name stays empty.
		assertEquals("", field(login, R.id.text_login_name).getText().toString());
	}

	@Test
	public void signInTellsTheGameWhetherTheAccountMatches() throws Exception {
		signUp("runner", "secret");
		signIn("runner", "wrong");
		assertEquals("Login Failue", ShadowToast.getTextOfLatestToast());
		// A failed sign-in closes the login dialog, so it is opened again before the next attempt.
		assertFalse(login.isShowing());

		Cocos2dxButton.loginButton();
		login = ShadowDialog.getLatestDialog();
		signIn("runner", "secret");
		assertEquals("Login Successful", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closeButtonsCancelTheDialogs() {
		login.findViewById(R.id.login_button_signup).performClick();
		Dialog signup = ShadowDialog.getLatestDialog();
		signup.findViewById(R.id.giftcode_closebt).performClick();
		assertFalse(signup.isShowing());
		login.findViewById(R.id.login_button_close).performClick();
		assertFalse(login.isShowing());
	}
}
