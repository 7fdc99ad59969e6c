/*
 * Hosts the game engine view and connects it to the YDAccount account SDK. onCreate shows a
 * splash, publishes this instance through JSBridge, builds the engine and initialises the SDK.
 * Lifecycle, result, intent and permission events are forwarded to the engine and to YDAccount.
 * Login completes only once two independent events have both happened: the SDK delivers a valid
 * login result, and the engine reports readiness through loadReady. Whichever of the two comes
 * last calls AppSdk.onLogin. Update checks and network prompts loop back through onActivityResult,
 * and pay and role calls from the game are parsed and passed on to the SDK.
 */
package main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.evtenia.ceshi.R;
import com.bravitor.account.YDAccount;
import com.bravitor.account.YDCallBack;

import io.sentry.Sentry;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Properties;

import eldetia.autoupdateversion.AutoUpdateAPK;
import eldetia.game.IMarket.IPlugin;
import eldetia.game.Market.GameEngine;
import eldetia.game.config.config;

public class MainActivity extends Activity {

	/**
	 * Engine plugin built in initEngine; the lifecycle methods only touch it once isInit is true,
	 * so calls made before it exists are skipped.
	 */
	private IPlugin mPlugin = null;

	// 是否已经init完毕
	private boolean isInit = false;

	/**
	 * Holds the activity weakly so queued messages do not keep a destroyed activity reachable;
	 * handleMessage returns early once the activity has been collected.
	 */
	private static class PayHandler extends Handler {
		private final WeakReference<MainActivity> activity;

		public PayHandler(MainActivity activity) {
			this.activity = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			System.out.println(msg);
			MainActivity activity = this.activity.get();
			if (null == activity) {
				return;
			}
			switch (msg.what) {

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cleared so a fresh activity waits for a new SDK login before gameLogin or loadReady can
		// notify the game.
		this.loginResult = null;
		// The splash is shown before the engine view is set and stays up until gameLogin dismisses
		// it, after a valid login with the engine ready.
		this.showSplashDialog();

		// Assigned before the engine starts, so anything reading JSBridge.mainActivity during
		// engine initialisation finds this instance.
		JSBridge.mainActivity = this;

		initEngine();
		this.initSdk();
	}

	/**
	 * Sets the runtime proxy and options on the plugin before game_plugin_init, then installs the
	 * plugin's view as content. isInit is set only after all of that, so lifecycle forwarding
	 * never reaches a half-built engine.
	 */
	public void initEngine() {
		RuntimeProxy proxy = new RuntimeProxy(this);
		mPlugin = new GameEngine(this);
		mPlugin.game_plugin_set_runtime_proxy(proxy);
		mPlugin.game_plugin_set_option("localize", "false");
		mPlugin.game_plugin_set_option("gameUrl", "http://game.example:8002/index.js");
		mPlugin.game_plugin_init(3);
		setContentView(mPlugin.game_plugin_get_view());
		isInit = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (isInit) {
			mPlugin.game_plugin_onResume();
		}

		// AppSdk hears about resume and pause only after loadReady has flagged the engine as
		// ready; earlier events are not replayed.
		if (this.isReady) {
			AppSdk.onResume();
		}
		YDAccount.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isInit) {
			mPlugin.game_plugin_onPause();
		}

		if (this.isReady) {
			AppSdk.onPause();
		}
		YDAccount.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isInit) {
			mPlugin.game_plugin_onDestory();
		}
		YDAccount.getInstance().onDestroy();
		// Drops pending messages so nothing is delivered to the handler after the activity is
		// gone.
		payHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		YDAccount.getInstance().onActivityResult(requestCode, resultCode, data);
		// Returning from the wireless settings screen opened by settingNetwork lands here, so the
		// update check runs again. If the network is still down, the prompt appears again.
		if (requestCode == MainActivity.AR_CHECK_UPDATE) {
			this.checkApkUpdate(this);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On key down, the back key goes to YDAccount.exit and returns false without calling
		// super, so default back handling never sees the down event; all other keys and actions
		// pass through.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				YDAccount.getInstance().exit();
				return false;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	// 从网络设置界面返回时使用的请求码
	public static final int AR_CHECK_UPDATE = 1;
	private static final String LOG_TAG = "XIUZHEN";

	public void checkApkUpdate(Context context) {

		// Reads config.ini from the assets path through the class loader and hands it to config.
		// This must happen before checkApkUpdate reads IsHandleUpdateAPK and before isOpenNetwork
		// reads m_bCheckNetwork.
		InputStream is = this.getClass().getResourceAsStream("/assets/" + "config.ini");
		config.GetInstance().init(is);

		this.checkApkUpdate(context, new ValueCallback<Integer>() {
			@Override
			public void onReceiveValue(Integer new_version_code) {
				if (new_version_code == 1) {
					// 版本不变，不需要升级 或者已经升级完毕
					initEngine();
				} else {
					// 更新失败或取消更新
					// 强制退出游戏
					finish();
				}
			}
		});
	}

	/**
	 * cb is called only when the network is up. Without a network nothing is delivered; the
	 * settings dialog takes over, and the retry comes through onActivityResult.
	 */
	public void checkApkUpdate(Context context, ValueCallback<Integer> cb) {
		boolean isnetwork = isOpenNetwork(context);

		if (isnetwork) {

            // Any value other than "0" enables the built-in updater. For example, a missing key
            // defaults to "0" and reports 1 at once, while "1" runs AutoUpdateAPK and forwards its
            // version code to cb.
            boolean isHandleUpdateAPK = (config.GetInstance().getProperty("IsHandleUpdateAPK", "0" ).equals("0" )==false) ;
            if(isHandleUpdateAPK){
            	Log.e(LOG_TAG,"==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context , new ValueCallback<Integer>() {
    			@Override
    			public void onReceiveValue(Integer new_version_code) {
    				Log.e(LOG_TAG,">>>>>>>>>>>>>>>>>>");
    				cb.onReceiveValue(new_version_code);
    			}
    		});               
            } else {
            	Log.e(LOG_TAG,"==============Java流程 checkApkUpdate 不许要自己管理update");
            	cb.onReceiveValue(1);
            }

		} else {
			settingNetwork(context, AR_CHECK_UPDATE);
		}

	}

	/**
	 * context must be an Activity, because both buttons cast it, either to start the settings
	 * screen or to finish.
	 */
	public void settingNetwork(Context context, final int requestCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.network_failed).setMessage(R.string.network_failed_message);

		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent intent;
					// Above API 10 the public wireless-settings action is used; older releases
					// open the settings app's WirelessSettings component directly. If the launch
					// fails, it is reported to Sentry and nothing else happens.
					if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
						intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						intent = new Intent();
						ComponentName comp = new ComponentName("com.android.settings",
								"com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");
					}
					((Activity) context).startActivityForResult(intent, requestCode);
				} catch (Exception e) {
					Sentry.capture(e);
					e.printStackTrace();
				}

			}
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				((Activity) context).finish();
			}
		});

		AlertDialog dialog = builder.create();
		// Outside taps cannot close the dialog, so the user must choose between opening settings
		// and quitting.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public boolean isOpenNetwork(Context context) {
		// When network checking is switched off in config, the check always passes and the update
		// flow goes on without a connection.
		if (!config.GetInstance().m_bCheckNetwork) {
			return true;
		}

		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// All three conditions must hold, because a network can exist yet be unavailable or
		// disconnected; with no active network the info is null and the result is false.
		if (connManager.getActiveNetworkInfo() != null
				&& connManager.getActiveNetworkInfo().isAvailable()
				&& connManager.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}


	// AppSDK
	private PayHandler payHandler = new PayHandler(this);
	public static final String TAG = MainActivity.class.getSimpleName();
	private SplashDialog mSplashDialog;
	private ClientConfig clientConfig;
	/**
	 * When false, login runs initSdk again first; it is set by the SDK's init callback and also at
	 * the end of initSdk itself.
	 */
	private boolean sdkInit = false;
	/**
	 * Latest valid SDK login, kept until it can be delivered together with engine readiness.
	 */
	private LoginResult loginResult;
	/**
	 * Set once the game has been told of the login, so loadReady does not send it a second time.
	 */
	private boolean isLogin = false;
	/**
	 * Set by loadReady; until then, SDK authentication, logout and switch-account events are
	 * dropped rather than forwarded to AppSdk.
	 */
	private boolean isReady = false;

	/*
	游戏引擎加载完成后调用；若已有登录结果则通知游戏登录。
	 */
	public void loadReady() {

		this.isReady = true;

		// Covers a login that finished before the engine was ready; when the login comes later,
		// gameLogin sends the notification instead.
		if (!this.isLogin && (loginResult != null)) {
			AppSdk.onLogin(loginResult);
			this.isLogin = true;
		}

	}

	public void showUserCertView() {
		/**
		 * 实名认证界面
		 */
		YDAccount.getInstance().goRealName(this);
	}

	/**
	 * loadClientConfig must run first, because the ReYun id, app id and open key are read from
	 * clientConfig.
	 */
	private void initSdk() {
		loadClientConfig();
		YDAccount.getInstance().initReYun(this, this.clientConfig.getReYunId());
		YDAccount.getInstance().init(this, this.clientConfig.getAppId(), this.clientConfig.getOpenkey(), new YDCallBack() {
			@Override
			public void onAuthenticationInfo(String res) {
				Log.d(TAG, "onAuthenticationInfo:" + res);
				if (MainActivity.this.isReady) {
					AppSdk.onUserCert(res);
				}
			}

			@Override
			public void onInitResult(String res) {
				Log.i(TAG, "onInitResult: " + res);
				MainActivity.this.sdkInit = true;
			}

			@Override
			public void onLoginResult(String res) {
				Log.d(TAG, "onLoginResult: " + res);
                // Only results with a non-blank uid and key are kept; others are logged and
                // ignored. If attaching client or device info fails, Sentry gets the error but the
                // login still goes ahead.
                LoginResult loginResult = JSON.parseObject(res, LoginResult.class);
				if (StringUtils.isNotBlank(loginResult.getUid()) && StringUtils.isNotBlank(loginResult.getKey())) {
					try {
						loginResult.setClientInfo(ClientInfo.clientInfo(MainActivity.this));
						loginResult.setDeviceInfo(DeviceInfo.deviceInfo(MainActivity.this));
					} catch (Exception e) {
						Sentry.capture(e);
					}

					MainActivity.this.loginResult = loginResult;
					MainActivity.this.gameLogin();
				}
			}

			@Override
			public void onLogout() {
				Log.i(TAG, "onLogout");
				if (MainActivity.this.isReady) {
					AppSdk.onLogout();
				}
			}

			@Override
			public void onPayResult(String res) {
				Log.i(TAG, "onPayResult: " + res);
			}

			@Override
			public void onSwitchAccount() {
				Log.i(TAG, "onSwitchAccount");
				if (MainActivity.this.isReady) {
					AppSdk.onSwitchAccount();
				}
			}
		});
		this.sdkInit = true;
	}

	public SplashDialog getSplashDialog() {
		return mSplashDialog;
	}

	public SplashDialog showSplashDialog() {
		// Created and shown only once; later calls return the same dialog until
		// dismissSplashDialog clears it.
		if (this.mSplashDialog == null) {
			this.mSplashDialog = new SplashDialog(this);
			this.mSplashDialog.showSplash();
		}
		return mSplashDialog;
	}

	public void dismissSplashDialog() {
		if (mSplashDialog != null) {
			if (mSplashDialog.isShowing()) {
				mSplashDialog.dismiss();
			}
			// Cleared even if the dialog was already hidden, so a later showSplashDialog builds a
			// new one.
			mSplashDialog = null;
		}
	}

	public void login() {
		// Lets the game start a login even if SDK initialisation has not yet been flagged.
		if (!this.sdkInit) {
			this.initSdk();
		}
		this.sdkLogin();
	}

	public void sdkLogin() {
		YDAccount.getInstance().login(this);
	}

	private void switchAccount() {

	}

	public void logout() {
		YDAccount.getInstance().logout(this);
	}

	public void submitRoleData(String param) {
		Log.d(LOG_TAG, "submitRoleData:" + param);
		YDAccount.getInstance().submitExtraData(param);
	}

	public void pay(String param) {
		Log.d(LOG_TAG, "pay:" + param);
		// Fields come from the game's JSON, but productNo is always replaced with the client
		// config value. For example, a game sending productNo "a" still pays with the configured
		// product number.
		PayInfo payInfo = JSON.parseObject(param, PayInfo.class);
		payInfo.setProductNo(this.clientConfig.getProductNo());
		YDAccount.getInstance().pay(this,
				payInfo.getOrderId(), payInfo.getOrderName(), payInfo.getUserId(),
				payInfo.getProductNo(), payInfo.getPrice(),
				payInfo.getUserpara(), payInfo.getPayTitle());
	}

	private void loadClientConfig() {
		// Loaded only once; on an IOException clientConfig stays null and the next call tries
		// again.
		if (this.clientConfig == null) {
			Properties properties = new Properties();
			AssetManager assetManager = this.getAssets();
			try (InputStream in = assetManager.open("client.properties")) {
				properties.load(in);
				this.clientConfig = new ClientConfig(properties);
			} catch (IOException e) {
				Log.d(TAG, "loadClientConfig error: " + e);
			}
		}
	}

	private void gameLogin() {
        // 已登录且引擎就绪
		if (!(this.loginResult == null || !this.isReady)) {
			this.dismissSplashDialog();

			AppSdk.onLogin(this.loginResult);
			this.isLogin = true;
		}
	}


	public boolean isReady() {
		return isReady;
	}

	private int getResIdByName(String uriString, String type) {
		// getIdentifier returns 0 when this package has no resource with that name and type.
		return getResources().getIdentifier(uriString, type, getPackageName());
	}

	/**
	 * Both buttons close the dialog and end the activity; there is no retry path.
	 */
	public void showNetworkAlert() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.network_error_title)
				.setMessage(R.string.network_error_content)
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						//强制退出游戏
						finish();
					}
				})
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						//强制退出游戏
						finish();
					}
				})
				.show();

	}

	/**
	 * Shows only fixed strings and simply closes on OK.
	 */
	public void showPermissionDeniedDialog(String permissionName) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.permission_required_exception)
				.setMessage(R.string.permission_required_exception_message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.show();
	}

	public void showUserCenter() {
	}

    /**
     * Confirm ends the activity; cancel only closes the dialog.
     */
    private void showGameExitTips() {
        AlertDialog.Builder exitTips = new AlertDialog.Builder(this);

        exitTips.setIcon(getResIdByName("ic_dialog_alert", "drawable"));
        exitTips.setTitle(R.string.alert_dialog_title);
        exitTips.setMessage(R.string.exit_app);
        exitTips.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        exitTips.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        exitTips.show();
    }

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intent, start, stop and restart events are passed to YDAccount unchanged, after the
		// framework's own handling.
		YDAccount.getInstance().onNewIntent(intent);
	}

	@Override
	public void onStart() {
		super.onStart();
		YDAccount.getInstance().onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		YDAccount.getInstance().onStop();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		YDAccount.getInstance().onRestart();
	}



	/**
	 * Passes the grant results on to YDAccount after the framework's default handling.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		YDAccount.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


}
