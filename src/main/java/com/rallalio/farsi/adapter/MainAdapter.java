/*
 * Binds MainBean entries as rows with a title and icon, and shows a VIP badge on every entry after
 * the first.
 */
package com.rallalio.farsi.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.farsi.R;
import com.rallalio.farsi.bean.MainBean;

public class MainAdapter extends BaseQuickAdapter<MainBean, BaseViewHolder> {

    public MainAdapter() {
        super(R.layout.main_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MainBean mainBean) {
        ImageView imageView = baseViewHolder.getView(R.id.vipMark);
        baseViewHolder.setText(R.id.title, mainBean.getTitle());
        baseViewHolder.setImageResource(R.id.imgIcon, mainBean.getDraRes());
        // getItemPosition finds the bean's index in the data list, so only index 0 hides the
        // badge; indexes 1, 2 and 3 all show it. Both branches set the visibility because a
        // recycled holder keeps whatever state its last binding left.
        if (getItemPosition(mainBean) > 0) {
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }
    }
}
