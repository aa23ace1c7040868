/*
 * Stand-in for the QQ SDK's Tencent (a sign-in service, not served here). login asks the QQ
 * client for authorisation with startActivityForResult; when the client answers RESULT_OK,
 * onActivityResultData hands the listener what an authorising client gives: an openid for this
 * app and a fresh access token.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    private static String openId;
    private final String appId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        openId = UUID.nameUUIDFromBytes((appId + context.getPackageName()).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(new Intent("com.tencent.mobileqq.AUTH").putExtra("appid", appId), REQUEST_LOGIN);
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject().put("openid", openId).put("access_token", UUID.randomUUID().toString().replace("-", "")).put("expires_in", 7776000));
        } catch (JSONException e) {
            listener.onError(new UiError(e.getMessage()));
        }
        return true;
    }
}
