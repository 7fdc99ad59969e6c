// Stand-in for the account SDK's sign-in and real-name screens (a sign-in service, not rebuilt
// here): one text field and one button. Accounts are local: the uid comes from the name, and the
// real-name state is kept in preferences.
package com.bravitor.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravitor.account.listener.YDAccountCallback;
import com.bravitor.account.listener.YDAccountModel;
import com.bravitor.account.listener.YDAccountSwitchCallback;
import com.bravitor.account.util.PreferenceConstants;
import com.bravitor.account.util.PreferenceUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSDKActivity extends Activity {
    private static final String EXTRA_MODE = "mode";
    private static final String MODE_REAL_NAME = "realName";
    private static final String AUTH_STATE_PREFIX = "auth_state_";
    private static YDAccountCallback pendingCallback;
    private static YDAccountSwitchCallback switchCallback;
    private EditText input;
    private boolean realName;

    public static void login(Activity activity, String appId, String openKey, YDAccountCallback cb) {
        open(activity, "", cb);
    }

    public static void realNameAuthentication(Activity activity, YDAccountCallback cb) {
        open(activity, MODE_REAL_NAME, cb);
    }

    private static void open(Activity activity, String mode, YDAccountCallback cb) {
        pendingCallback = cb;
        activity.startActivity(new Intent(activity, LoginSDKActivity.class).putExtra(EXTRA_MODE, mode));
    }

    public static void registerSwitchUserCallback(YDAccountSwitchCallback callback) {
        switchCallback = callback;
    }

    public static void logout(Activity activity) {
        PreferenceUtils.initPreferenceUtils(activity);
        PreferenceUtils.setPrefBoolean(PreferenceConstants.LOGINSTATUS, false);
    }

    public static boolean bindGameUserId(String gameUserId) {
        if (TextUtils.isEmpty(gameUserId) || !PreferenceUtils.getPrefBoolean(PreferenceConstants.LOGINSTATUS, false)) {
            return false;
        }
        PreferenceUtils.setPrefString(PreferenceConstants.GAME_USERID, gameUserId);
        return true;
    }

    public static void pause(Activity activity) {
    }

    public static void resume(Activity activity) {
    }

    public static void gameActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceUtils.initPreferenceUtils(this);
        realName = MODE_REAL_NAME.equals(getIntent().getStringExtra(EXTRA_MODE));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint(realName ? "身份证号" : "账号");
        Button submit = new Button(this);
        submit.setText(realName ? "认证" : "登录");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(input);
        layout.addView(submit);
        setContentView(layout);
    }

    private void submit() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, realName ? "请输入身份证号" : "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (realName) {
                certify();
            } else {
                login(text);
            }
        } catch (JSONException e) {
            pendingCallback.onError(realName ? 2 : 1, -1, e.getMessage());
        }
        finish();
    }

    private void login(String name) throws JSONException {
        YDAccountModel model = new YDAccountModel(UUID.randomUUID().toString());
        model.uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
        model.accountName = name;
        model.authState = PreferenceUtils.getPrefInt(AUTH_STATE_PREFIX + model.uid, 0);
        boolean switched = PreferenceUtils.getPrefBoolean(PreferenceConstants.LOGINSTATUS, false)
                && !model.uid.equals(currentUid());
        PreferenceUtils.setPrefString(PreferenceConstants.CUR_ACCOUNT,
                new JSONObject().put("uid", model.uid).put("accountName", name).toString());
        PreferenceUtils.setPrefBoolean(PreferenceConstants.LOGINSTATUS, true);
        if (switched && switchCallback != null) {
            switchCallback.callback(model);
        }
        pendingCallback.onSuccess(1, model);
    }

    private void certify() throws JSONException {
        String uid = currentUid();
        PreferenceUtils.setPrefInt(AUTH_STATE_PREFIX + uid, 1);
        pendingCallback.onResult(new JSONObject().put("uid", uid).put("authState", 1).toString());
    }

    private static String currentUid() throws JSONException {
        return new JSONObject(PreferenceUtils.getPrefString(PreferenceConstants.CUR_ACCOUNT, "{}")).optString("uid");
    }

    @Override
    public void onBackPressed() {
        pendingCallback.onCancel();
        super.onBackPressed();
    }
}
