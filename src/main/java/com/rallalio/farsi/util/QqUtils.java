/*
 * QQ login runs through one shared listener. login builds the SDK instance for the app id and
 * opens authorisation. The hosting activity must pass its onActivityResult here so the SDK can
 * deliver the outcome to that listener. On completion, the openid and access token from the JSON
 * answer go to HttpEngine.qqLogin with a LoginObserver; errors and cancellation only show a toast.
 */
package com.rallalio.farsi.util;

import android.app.Activity;
import android.content.Intent;

import com.rallalio.farsi.login.LoginObserver;
import com.rallalio.farsi.net.HttpEngine;
import com.rallalio.mylibrary.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ login: QQ authorises the user, then the server logs the QQ openid in.
 */
public class QqUtils {
    private static final String QQ_APP_ID = "1112000000";
    private static final QqUtils instance = new QqUtils();

    private final IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            JSONObject json = (JSONObject) response;
            HttpEngine.qqLogin(json.optString("openid"), json.optString("access_token"), new LoginObserver());
        }

        @Override
        public void onError(UiError error) {
            ToastUtils.show(error.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtils.show("已取消登录");
        }
    };

    public static QqUtils getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Tencent.createInstance(QQ_APP_ID, activity).login(activity, "all", listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }
}
