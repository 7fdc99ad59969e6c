/*
 * Static entry points that forward requests to one MainActivity held in a static field. Most calls
 * post a Runnable to a main-looper Handler, so splash-dialog and activity work runs on the UI
 * thread in the order it was posted. The two info calls instead build JSON on the caller's thread
 * and answer by running a JavaScript callback through ConchJNI. Failures in parsing, JSON building
 * or tip reading are sent to Sentry, not thrown back to the caller.
 */
package main;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import io.sentry.Sentry;

import eldetia.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;

public class JSBridge {
    private static final String LOG_TAG = "XIUZHEN-JSBridge";
    /**
     * Created at class load and bound to the main looper, so every posted Runnable runs later on
     * the UI thread, never inside the calling method.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never assigned in this class, yet every posted or direct use dereferences it without a null
     * check, so it must be set before any bridge call.
     */
    static MainActivity mainActivity;

    public static void bgColor(final String color) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                // When the activity has no splash dialog the call does nothing.
                if (mainActivity.getSplashDialog() != null) {
                    // An unrecognised colour string is reported and the colour stays as it was.
                    try {
                        mainActivity.getSplashDialog().setBackgroundColor(Color.parseColor(color));
                    } catch (IllegalArgumentException e) {
                        Sentry.capture(e);
                    }
                }
            }
        });
    }

    /**
     * Wraps the text in a RuntimeException so Sentry records it as an exception; the stack trace
     * it carries is this Java call's, not one from the message's source.
     */
    public static void captureException(String msg) {
        RuntimeException runtimeException = new RuntimeException(msg);
        Sentry.capture(runtimeException);
    }

    /**
     * Not posted to the handler: the snapshot is built and the callback started on whatever thread
     * calls this.
     */
    public static void clientInfo(String callback) {
        try {
            ClientInfo clientInfo = ClientInfo.clientInfo(mainActivity);
            // escape for embedding in a single-quoted JS string literal
            String json = JSON.toJSONString(clientInfo).replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes are doubled before quotes are escaped, so the backslash added for a
            // quote is not doubled again. With callback onInfo and JSON {"n":"a'b"} the script is
            // onInfo('{"n":"a\'b"}'). Any exception means no callback runs at all.
            runJavascript(callback + "('" + json + "')");
        } catch (Exception e) {
            Sentry.capture(e);
        }
    }

    public static void deviceInfo(String callback) {
        try {
            DeviceInfo deviceInfo = DeviceInfo.deviceInfo(mainActivity);
            // escape for embedding in a single-quoted JS string literal
            String json = JSON.toJSONString(deviceInfo).replace("\\", "\\\\").replace("'", "\\'");
            // Same escaping and call shape as clientInfo: the callback gets one string argument
            // holding the JSON.
            runJavascript(callback + "('" + json + "')");
        } catch (Exception e) {
            Sentry.capture(e);
        }
    }

    public static void hideSplash() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mainActivity.getSplashDialog() != null) {
                    mainActivity.getSplashDialog().dismissSplash();
                }
            }
        });
    }

    /**
     * Unlike the splash calls there is no null check on the dialog, so the activity is always
     * told.
     */
    public static void loadFinish() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.loadReady();
            }
        });
    }

    public static void loading(final double percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mainActivity.getSplashDialog() != null) {
                    // The cast truncates toward zero, so 42.9 shows as 42.
                    mainActivity.getSplashDialog().setPercent((int) percent);
                }
            }
        });
    }

    /**
     * Runs at once on the caller's thread, at info level under LOG_TAG.
     */
    public static void logger(String message) {
        Log.i(LOG_TAG, message);
    }

    public static void login() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.login();
            }
        });
    }

    public static void logout() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.logout();
            }
        });
    }

    public static void pay(final String orderData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The order text is handed to the activity unchanged.
                mainActivity.pay(orderData);
            }
        });
    }

    public static void runJavascript(String js) {
        // No thread switch here; the script is passed straight to ConchJNI on the current thread.
        ConchJNI.RunJS(js);
    }

    public static void setFontColor(final String color) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mainActivity.getSplashDialog() != null) {
                    try {
                        // parseColor takes forms such as #RRGGBB or #AARRGGBB or a colour name;
                        // anything else throws and the font colour stays as it was.
                        mainActivity.getSplashDialog().setFontColor(Color.parseColor(color));
                    } catch (IllegalArgumentException e) {
                        Sentry.capture(e);
                    }
                }
            }
        });
    }

    public static void setTips(final JSONArray array) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mainActivity.getSplashDialog() != null) {
                    try {
                        // The array is read only when the Runnable runs, so it sees the array's
                        // contents at that moment. An empty array gives an empty tip list, and a
                        // failed read leaves the earlier tips in place.
                        String[] strArr = new String[array.length()];
                        for (int i = 0; i < array.length(); ++i) {
                            strArr[i] = array.getString(i);
                        }
                        mainActivity.getSplashDialog().setTips(strArr);
                    } catch (JSONException e) {
                        Sentry.capture(e);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void showNetworkAlert() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mainActivity.getSplashDialog() != null) {
                    // The alert is shown only while a splash dialog exists.
                    mainActivity.showNetworkAlert();
                }
            }
        });
    }

    public static void showTextInfo(final boolean isShow) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mainActivity.getSplashDialog() != null) {
                    mainActivity.getSplashDialog().showTextInfo(isShow);
                }
            }
        });
    }

    public static void showUserCenter() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.showUserCenter();
            }
        });
    }

    public static void showUserCertView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.showUserCertView();
            }
        });
    }

    public static void submitRoleData(final String roleData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The role text is passed to the activity unchanged.
                mainActivity.submitRoleData(roleData);
            }
        });
    }
}
