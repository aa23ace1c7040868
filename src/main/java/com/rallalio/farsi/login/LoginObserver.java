package com.rallalio.farsi.login;

import com.rallalio.mylibrary.MyLibraryApp;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Ends a login: stores uid and token and posts the LoginResponse; a failure is toasted.
 */
public class LoginObserver extends BaseObserver<LoginResponse> {
    @Override
    public void onSuccess(LoginResponse loginResponse) {
        SPUtils.saveLogin(MyLibraryApp.getApplication(), loginResponse);
        EventBus.getDefault().post(loginResponse);
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.show(msg);
    }
}
