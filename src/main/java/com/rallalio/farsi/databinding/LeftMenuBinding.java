package com.rallalio.farsi.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.rallalio.farsi.R;

/**
 * View binding of left_menu, the side drawer.
 */
public final class LeftMenuBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvVersion;
    public final View vipRemoveAd;
    public final View agreementLayout;
    public final View privacyLayout;
    public final View customerLayout;
    public final TextView customerTv;
    public final View loginLayout;
    public final View loginOutLayout;
    public final View vipLayout;
    public final ImageView imgSlide;
    public final View loginCancelLayout;
    public final TextView tvUserName;
    public final TextView tvExpiredTime;
    public final ImageView userIcon;

    private LeftMenuBinding(View rootView) {
        this.rootView = rootView;
        tvVersion = rootView.findViewById(R.id.tvVersion);
        vipRemoveAd = rootView.findViewById(R.id.vipRemoveAd);
        agreementLayout = rootView.findViewById(R.id.agreementLayout);
        privacyLayout = rootView.findViewById(R.id.privacyLayout);
        customerLayout = rootView.findViewById(R.id.customerLayout);
        customerTv = rootView.findViewById(R.id.customerTv);
        loginLayout = rootView.findViewById(R.id.loginLayout);
        loginOutLayout = rootView.findViewById(R.id.loginOutLayout);
        vipLayout = rootView.findViewById(R.id.vipLayout);
        imgSlide = rootView.findViewById(R.id.imgSlide);
        loginCancelLayout = rootView.findViewById(R.id.loginCancelLayout);
        tvUserName = rootView.findViewById(R.id.tvUserName);
        tvExpiredTime = rootView.findViewById(R.id.tvExpiredTime);
        userIcon = rootView.findViewById(R.id.userIcon);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LeftMenuBinding bind(View rootView) {
        return new LeftMenuBinding(rootView);
    }
}
