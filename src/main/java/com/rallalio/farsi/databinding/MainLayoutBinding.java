package com.rallalio.farsi.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.farsi.R;

/**
 * View binding of main_layout, the home screen's content.
 */
public final class MainLayoutBinding implements ViewBinding {
    private final View rootView;
    public final ImageView menuImg;
    public final TextView collectTv;
    public final RecyclerView recycleView;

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

    public static MainLayoutBinding bind(View rootView) {
        return new MainLayoutBinding(rootView);
    }
}
