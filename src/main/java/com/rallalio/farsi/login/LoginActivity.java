/*
 * Takes a phone number and password and sends them to HttpEngine.login; both must be non-empty,
 * the phone after trimming. On success the LoginObserver superclass stores the login and posts it,
 * and then this screen closes. On failure that superclass shows a toast and the screen stays open.
 */
package com.rallalio.farsi.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.rallalio.farsi.R;
import com.rallalio.farsi.net.HttpEngine;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.util.ToastUtils;

/**
 * Phone login: the server registers a new phone and checks the password of a known one.
 */
public class LoginActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText etPhone = findViewById(R.id.etPhone);
        EditText etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            // The password is not trimmed, so any surrounding spaces are sent as typed.
            String password = etPassword.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                ToastUtils.show("请输入手机号和密码");
                return;
            }
            HttpEngine.login(phone, password, new LoginObserver() {
                @Override
                public void onSuccess(LoginResponse loginResponse) {
                    // super runs first, so the login is saved and posted before finish closes the
                    // screen.
                    super.onSuccess(loginResponse);
                    finish();
                }
            });
        });
    }
}
