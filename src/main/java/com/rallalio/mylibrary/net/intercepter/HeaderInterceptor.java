/*
 * Adds an authentication header to each request passing through this OkHttp interceptor, built
 * from the app id, a channel and, once logged in, the stored uid and access token, then continues
 * the chain.
 */
package com.rallalio.mylibrary.net.intercepter;

import android.text.TextUtils;

import com.rallalio.mylibrary.BuildConfig;
import com.rallalio.mylibrary.MyLibraryApp;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.util.Base64Utils;
import com.rallalio.mylibrary.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private SPUtils spUtils;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        String channel = WalleChannelReader.getChannel(MyLibraryApp.getApplication());
        // A null or empty channel falls back to a fixed default.
        if (TextUtils.isEmpty(channel)) {
            channel = "vivo";
        }
        // Login state is read on every call, so a change takes effect on the next request.
        if (SPUtils.isLogin(MyLibraryApp.getApplication())) {
            String accessToken = SPUtils.getAccessToken(MyLibraryApp.getApplication());
            int uid = SPUtils.getUid(MyLibraryApp.getApplication());
            // With APP_ID 256 and uid 7, the text reads "256-<channel>-bosiyu-7-<token>" before
            // encoding, trimming and the "user " prefix.
            request = chain.request().newBuilder().addHeader("authentication",  "user " +  Base64Utils.encodeToString(BuildConfig.APP_ID + "-" + channel + "-" + "bosiyu-" + uid + "-" + accessToken).trim()).build();
        }else {
            // The logged-out form omits uid and token.
            request = chain.request().newBuilder().addHeader("authentication",  "user " + Base64Utils.encodeToString(BuildConfig.APP_ID + "-" + channel + "-" + "bosiyu").trim()).build();
        }

        return chain.proceed(request);
    }
}
