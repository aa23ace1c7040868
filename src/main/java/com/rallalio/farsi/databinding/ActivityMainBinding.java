package com.rallalio.farsi.databinding;

import android.view.LayoutInflater;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.farsi.R;

/**
 * View binding of activity_main: the drawer root with its two included layouts.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final DrawerLayout rootView;
    public final LeftMenuBinding leftMenu;
    public final MainLayoutBinding mainLayout;

    private ActivityMainBinding(DrawerLayout rootView) {
        this.rootView = rootView;
        this.leftMenu = LeftMenuBinding.bind(rootView.findViewById(R.id.leftMenu));
        this.mainLayout = MainLayoutBinding.bind(rootView.findViewById(R.id.mainLayout));
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
