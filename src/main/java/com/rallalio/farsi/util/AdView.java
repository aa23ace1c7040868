/*
 * Fetches an ad only while SPUtils reports ads as enabled. It then inflates ad_view into the given
 * parent and loads the image with Glide. A tap on the image opens its url in H5Activity with an
 * empty title, and the close button removes the inflated view. A failed request shows nothing.
 */
package com.rallalio.farsi.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallalio.farsi.H5Activity;
import com.rallalio.farsi.R;
import com.rallalio.farsi.bean.AdEntity;
import com.rallalio.farsi.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

/**
 * While the stored ad flag is on, shows the server's ad over the given ViewGroup with a close
 * button; a tap on the image opens its url.
 */
public class AdView {
    public static void loadDialogAd(Activity activity, ViewGroup parent) {
        // The flag is checked once, before the request, and not again when the answer arrives.
        if (!SPUtils.isAdShow(activity)) {
            return;
        }
        HttpEngine.getAd(new BaseObserver<AdEntity>() {
            @Override
            public void onSuccess(AdEntity adEntity) {
                // Inflated against the parent for its layout params, but attached only by addView
                // after the listeners are set.
                View adLayout = LayoutInflater.from(activity).inflate(R.layout.ad_view, parent, false);
                ImageView adImg = adLayout.findViewById(R.id.adImg);
                Glide.with(activity).load(adEntity.image).into(adImg);
                adImg.setOnClickListener(v -> H5Activity.startH5Activity(activity, "", adEntity.url));
                adLayout.findViewById(R.id.adClose).setOnClickListener(v -> parent.removeView(adLayout));
                parent.addView(adLayout);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
