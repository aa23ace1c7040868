/*
 * Binds saved DataBean phrases into a list where every row shows as collected. Each row has a copy
 * button that puts the Chinese title and foreign name on the clipboard. Taps on the collect icon
 * are passed to the host's item-child click listener rather than handled here.
 */
package com.rallalio.farsi.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.farsi.R;
import com.rallalio.farsi.bean.DataBean;
import com.rallalio.farsi.util.AppUtil;
import com.rallalio.mylibrary.util.ToastUtils;

public class CollectAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {

    public CollectAdapter() {
        super(R.layout.collect_item);
        // Registering the icon id sends its clicks to the adapter's child-click listener, so
        // whoever owns this adapter decides what removing a collected item does.
        addChildClickViewIds(R.id.collectIcon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, DataBean dataBean) {
        ImageView imageView = baseViewHolder.getView(R.id.playImg);
        baseViewHolder.setText(R.id.chineseName, dataBean.getChineseTitle());
        baseViewHolder.setText(R.id.laosName, dataBean.getForeignName());
        // Every row in this list is already collected, so the icon is forced into its selected
        // state instead of being read from the bean.
        baseViewHolder.getView(R.id.collectIcon).setSelected(true);
        baseViewHolder.getView(R.id.copyImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and foreign name are joined with no separator; for example, "A" and "B"
                // copy as "AB".
                AppUtil.copyTxt(getContext(), dataBean.getChineseTitle() + dataBean.getForeignName());
                ToastUtils.show("复制成功");
            }
        });
        // While the bean is flagged as playing, Glide loads the gif into the view; otherwise the
        // resource is set directly on the ImageView.
        if (dataBean.isPlaying()) {
            Glide.with(getContext()).load(R.drawable.play_gif).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.play_gif);
        }
    }
}
