/*
 * Binds activity_main by hand. inflate builds the DrawerLayout root, and the constructor hands the
 * child views with ids leftMenu and mainLayout to their nested bindings. Each nested binding looks
 * up its named views once and keeps them in public final fields, so callers reach views such as
 * mainLayout.recycleView without calling findViewById again. An id missing from its layout leaves
 * that field null.
 */
package com.rallalio.farsi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.farsi.R;

/**
 * View binding of activity_main: the drawer root with its two included layouts.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final DrawerLayout rootView;
    public final LeftMenuBinding leftMenu;
    public final MainLayoutBinding mainLayout;

    /**
     * Instances come only from inflate. Both included views must be found under the root, because
     * each nested constructor calls findViewById on the view it is given.
     */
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
        // Inflates with a null parent and without attaching, so the root's layout attributes
        // depend on where the caller later puts it. The cast requires activity_main's root to be a
        // DrawerLayout.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    /**
     * View binding of left_menu, the side drawer.
     */
    public static final class LeftMenuBinding implements ViewBinding {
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

        /**
         * Each view is looked up once here; an id absent from the left menu leaves its field null
         * instead of failing.
         */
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

        /**
         * Wraps an existing view without inflating anything; the outer constructor calls it.
         */
        public static LeftMenuBinding bind(View rootView) {
            return new LeftMenuBinding(rootView);
        }
    }

    /**
     * View binding of main_layout, the home screen's content.
     */
    public static final class MainLayoutBinding implements ViewBinding {
        private final View rootView;
        public final ImageView menuImg;
        public final TextView collectTv;
        public final RecyclerView recycleView;

        /**
         * Uses the same lookup pattern for the menu image, the collect text and the list.
         */
        private MainLayoutBinding(View rootView) {
            this.rootView = rootView;
            menuImg = rootView.findViewById(R.id.menuImg);
            collectTv = rootView.findViewById(R.id.collectTv);
            recycleView = rootView.findViewById(R.id.recycleView);
        }

        @Override
        public View getRoot() {
            return rootView;
        }

        /**
         * Only wraps the given view, which must be the root of the included home content.
         */
        public static MainLayoutBinding bind(View rootView) {
            return new MainLayoutBinding(rootView);
        }
    }
}
