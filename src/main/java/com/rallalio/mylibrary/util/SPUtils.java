/*
 * All values live in the private "user" preferences file, opened anew by sp on each call. Writes
 * use apply, so they are queued in the background while later reads in the same process already
 * see them. Login is judged by the uid alone: any non-zero uid counts as logged in. clearUser
 * drops uid, token and VIP flag but keeps the first-open and ad flags.
 */
package com.rallalio.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallalio.mylibrary.bean.LoginResponse;

/**
 * The stored first-open flag, the logged-in user (uid, token, VIP flag) and the ad flag.
 */
public class SPUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Defaults to true, so a fresh install counts as a first open until setIsFirstOpen stores
     * false.
     */
    public static boolean getIsFirstOpen(Context context) {
        return sp(context).getBoolean("isFirstOpen", true);
    }

    public static void setIsFirstOpen(Context context, boolean isFirstOpen) {
        sp(context).edit().putBoolean("isFirstOpen", isFirstOpen).apply();
    }

    public static void saveLogin(Context context, LoginResponse login) {
        sp(context).edit().putInt("uid", login.getUid()).putString("accessToken", login.getAccess_token()).apply();
    }

    public static boolean isLogin(Context context) {
        return getUid(context) != 0;
    }

    public static int getUid(Context context) {
        return sp(context).getInt("uid", 0);
    }

    public static String getAccessToken(Context context) {
        return sp(context).getString("accessToken", "");
    }

    public static boolean isVip(Context context) {
        return sp(context).getInt("isVip", 0) != 0;
    }

    public static void setVip(Context context, int isVip) {
        sp(context).edit().putInt("isVip", isVip).apply();
    }

    /**
     * Ads show by default until the flag is set false.
     */
    public static boolean isAdShow(Context context) {
        return sp(context).getBoolean("adShow", true);
    }

    public static void setAdShow(Context context, boolean adShow) {
        sp(context).edit().putBoolean("adShow", adShow).apply();
    }

    public static void clearUser(Context context) {
        sp(context).edit().remove("uid").remove("accessToken").remove("isVip").apply();
    }
}
