/*
 * Account flows driven through the real screens against ApiServer: the login sheet, phone login,
 * token checking on user info, and sign-out and account cancellation, each behind a confirm
 * dialog. Server answers arrive on other threads, so each check polls with waitUntil. Dialog
 * buttons are pressed through confirm, which idles the main looper before and after so the dialog
 * fragment exists and its click takes effect.
 */
package com.rallalio.farsi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rallalio.farsi.login.LoginActivity;
import com.rallalio.farsi.net.HttpEngine;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {
    @Test
    public void loginSheetOpensPhoneLoginAndQqLogsIn() {
        MainActivity main = launchMain();
        main.findViewById(R.id.loginLayout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.phoneLogin).performClick();
        // Phone login moves to another screen, so the next started activity is LoginActivity and
        // the sheet has closed.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(sheet.isShowing());
        main.findViewById(R.id.loginLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qqLogin).performClick();
        // The QQ tap starts the SDK's authorisation activity. Returning an OK result to
        // MainActivity for it lets login finish, and the name text then gains its QQ-user prefix
        // once the server answers.
        Intent auth = nextStarted();
        shadowOf(main).receiveResult(auth, Activity.RESULT_OK, new Intent());
        waitUntil(() -> userName(main).startsWith("QQ用户"));
        assertTrue(SPUtils.isLogin(main));
    }

    @Test
    public void phoneLoginRegistersThenChecksPassword() {
        MainActivity main = launchMain();
        LoginActivity login = launch(LoginActivity.class);
        // An empty form is refused locally with a toast, checked at once without waiting for any
        // answer.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        // The first submit for this number succeeds with this password; a different password for
        // the same number is then refused and the login screen stays open.
        submit(login, "13700000001", "right");
        waitUntil(() -> userName(main).equals("13700000001"));
        assertTrue(login.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginOutLayout).getVisibility());
        LoginActivity again = launch(LoginActivity.class);
        submit(again, "13700000001", "wrong");
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void serverAnswersUserInfoOnlyForTheRightToken() {
        loginAs("13700000002");
        assertEquals("13700000002", userInfo());
        // Overwriting the stored token directly sends the next request with a token the server
        // refuses, so onFail receives its login-required message.
        app().getSharedPreferences("user", 0).edit().putString("accessToken", "forged").apply();
        assertEquals("请先登录", userInfo());
    }

    @Test
    public void signOutAndCancellationAskFirst() {
        MainActivity main = launchMain();
        loginAs("13700000003");
        waitUntil(() -> userName(main).equals("13700000003"));
        main.findViewById(R.id.loginOutLayout).performClick();
        // Cancelling must leave the session intact; only tvSure signs out.
        confirm(main, R.id.tvCancel);
        assertTrue(SPUtils.isLogin(main));
        main.findViewById(R.id.loginOutLayout).performClick();
        confirm(main, R.id.tvSure);
        assertFalse(SPUtils.isLogin(main));
        assertEquals("未登录", userName(main));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.loginOutLayout).getVisibility());
        // Logs in again to test account cancellation, which also ends the session and shows its
        // success toast.
        loginAs("13700000003");
        main.findViewById(R.id.loginCancelLayout).performClick();
        confirm(main, R.id.tvSure);
        assertFalse(SPUtils.isLogin(main));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    private static void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    private static String userName(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvUserName)).getText().toString();
    }

    private static void confirm(MainActivity main, int button) {
        // Lets the dialog fragment added under the loginOut tag attach and build its view before
        // the lookup.
        idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("loginOut")).requireView().findViewById(button).performClick();
        // Runs the work the click queued so the assertions see its result.
        idle();
    }

    private static String userInfo() {
        // A one-slot array lets the anonymous observer return either the username or the failure
        // message. waitUntil polls until it is filled, so a null answer would end in a timeout.
        String[] answer = new String[1];
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse info) {
                answer[0] = info.getUsername();
            }

            @Override
            public void onFail(String msg) {
                answer[0] = msg;
            }
        });
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }
}
