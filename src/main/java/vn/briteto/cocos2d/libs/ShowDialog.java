/*
 * Builds the login and sign-up dialogs and sends what the user types to a remote gateway over
 * HTTP. showLoginDialog inflates the login layout, and its sign-up button opens showSignupDialog,
 * whose success callback copies the new account back into the login fields. Pressing sign-in or
 * register passes the field text to login or signup. These show a modal progress dialog, send a
 * GET request on a new thread and parse a one-line JSON reply. A "status" of 1 is reported as
 * success; any other value, or any exception, is reported as failure with code -1. When no
 * listener is given, a short toast is shown instead.
 */
package vn.briteto.cocos2d.libs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonex.stickmanrunner.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ShowDialog {
    /**
     * Receives login results. Both methods are invoked on the worker thread that login starts, so
     * an implementation must post any view or toast work to the UI thread itself.
     */
    public interface LoginListener {
        public void onLoginSuccess(String username, String password);
        public void onLoginFailure(int errCode);
    }
    /**
     * Receives registration results on signup's worker thread. signup only ever passes -1 as
     * errCode.
     */
    public interface SignupListner {
        public void onSignupSuccess(String username, String password);
        public void onSignupFailure(int errCode);
    }
    static Dialog signupDialog = null;
    /**
     * Must run on the UI thread, because it creates and shows a Dialog; Cocos2dxButton.showLogin
     * calls it from inside runOnUiThread. With autoHide set, the dialog closes as soon as sign-in
     * is pressed, before the server has answered.
     */
    public static void showLoginDialog (final Activity activity, final LoginListener listener, final boolean autoHide) {
        final Dialog loginDialog = new Dialog(activity);
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.setContentView(R.layout.login_dialog);

        Button signup = (Button) loginDialog.findViewById(R.id.login_button_signup);
        Button signin = (Button) loginDialog.findViewById(R.id.login_button_signin);
        Button close = (Button) loginDialog.findViewById(R.id.login_button_close);
        final TextView name = (TextView) loginDialog.findViewById(R.id.text_login_name);
        final TextView password = (TextView) loginDialog.findViewById(R.id.text_login_password);

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful registration, fill the login fields with the new account
                showSignupDialog(activity, new SignupListner() {
                    @Override
                    public void onSignupSuccess(final String username, final String password_) {
                        // onSignupSuccess is called on signup's worker thread, so the text views
                        // are only touched inside runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                name.setText(username);
                                password.setText(password_);
                            }
                        });
                    }

                    @Override
                    public void onSignupFailure(int errCode) {
                    }
                }, true);
            }
        });

        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name_ = name.getText().toString();
                String password_ = password.getText().toString();
                // login returns at once and the request runs in the background, so with autoHide
                // the cancel below happens while the request is still in flight.
                login(activity, name_, password_, listener);
                if (autoHide) {
                    loginDialog.cancel();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.cancel();
            }
        });
        loginDialog.show();
    }
    /**
     * Returns the dialog so a caller can dismiss it later. The username is read from the view with
     * id giftcode_code_text, and registration is triggered by the giftcode_okbt button.
     */
    public static Dialog showSignupDialog (final Activity activity, final SignupListner listener, final boolean autoHide) {
        final Dialog signupDialog = new Dialog(activity);
        signupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signupDialog.setContentView(R.layout.signup_dialog);

        Button signupBt = (Button) signupDialog.findViewById(R.id.giftcode_okbt);
        Button closeBt = (Button) signupDialog.findViewById(R.id.giftcode_closebt);
        final TextView name = (TextView) signupDialog.findViewById(R.id.giftcode_code_text);
        final TextView password = (TextView) signupDialog.findViewById(R.id.text_signup_password);

        signupBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name_ = name.getText().toString();
                String password_ = password.getText().toString();
                signup(activity, name_, password_, listener);
                if (autoHide) {
                    signupDialog.cancel();
                }
            }
        });
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signupDialog.cancel();
            }
        });
        signupDialog.show();
        return signupDialog;
    }

    /**
     * Shows a progress dialog, then checks the credentials on a new thread and reports exactly one
     * outcome through listener, or through a toast when listener is null.
     */
    private static void login (final Activity activity, final String username, final String password, final LoginListener listener)
    {
        // Created on the calling UI thread before the worker starts. Both the normal path and the
        // catch path dismiss it.
        final ProgressDialog loadingDialog = ProgressDialog.show(activity, "ƒêang ƒëƒÉng nh·∫≠p ", "Vui l√≤ng ƒë·ª£i ", true);
        Thread loginThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both fields are URL-encoded as UTF-8 so that spaces or '&' cannot break the
                    // query; for example "a b&c" is sent as "a+b%26c".
                    String urlStr = "http://game-portal.example/api/gateway.php?api=SUser.login&username="+URLEncoder.encode(username, "UTF-8")+"&password="+URLEncoder.encode(password, "UTF-8");
                    URL url = new URL(urlStr);
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    BufferedReader reader = new BufferedReader (new InputStreamReader(connection.getInputStream()));
                    JSONObject node;
                    try {
                        // Only the first line of the body is parsed. A reply that spans several
                        // lines, or that is empty, makes this throw and ends in the catch block as
                        // a failure.
                        node = new JSONObject(reader.readLine());
                    } finally {
                        // The finally closes the stream even when parsing throws.
                        reader.close();
                    }

                    // getInt throws if "status" is missing or not numeric, which also ends up in
                    // the catch block.
                    int ret = node.getInt("status");

                    // Only a status of exactly 1 counts as success; for example, 0 or 2 both lead
                    // to onLoginFailure(-1).
                    if (ret == 1) {
                        if (listener != null) {
                            listener.onLoginSuccess(username, password);
                        } else {
                            Toast.makeText(activity, "fail", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (listener != null) {
                            listener.onLoginFailure(-1);
                        } else {
                            Toast.makeText(activity, "fail", Toast.LENGTH_SHORT).show();
                        }
                    }
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    if (listener != null) {
                        listener.onLoginFailure(-1);
                    } else {
                        Toast.makeText(activity, "fail ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        loginThread.start();
    }
    /**
     * Mirrors login step for step, but calls the SUser.register endpoint and reports through
     * SignupListner.
     */
    private static void signup (final Activity activity, final String username, final String password, final SignupListner listener)
    {
        final ProgressDialog loadingDialog = ProgressDialog.show(activity, "Register ", "Waiting.. ", true);
        Thread signupThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlStr = "http://game-portal.example/api/gateway.php?api=SUser.register&username="+URLEncoder.encode(username, "UTF-8")+"&password="+URLEncoder.encode(password, "UTF-8");
                    URL url = new URL(urlStr);
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    BufferedReader reader = new BufferedReader (new InputStreamReader(connection.getInputStream()));
                    JSONObject node;
                    try {
                        node = new JSONObject(reader.readLine());
                    } finally {
                        reader.close();
                    }

                    int ret = node.getInt("status");

                    if (ret == 1) {
                        if (listener != null) {
                            listener.onSignupSuccess(username, password);
                        } else {
                            Toast.makeText(activity, "Fail", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (listener != null) {
                            listener.onSignupFailure(-1);
                        } else {
                            Toast.makeText(activity, "Fail", Toast.LENGTH_SHORT).show();
                        }
                    }
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    if (listener != null) {
                        listener.onSignupFailure(-1);
                    } else {
                        Toast.makeText(activity, "Fail ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        signupThread.start();
    }



}
