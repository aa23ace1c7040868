/*
 * Binds lesson phrases showing the Chinese title, foreign name and fayin text, and lets each row
 * copy its texts or toggle its collected state. The toggle writes straight to BengaliDatabase and
 * posts the string "collect" on the default EventBus for other screens. It then rebinds the row,
 * so the icon follows the bean's updated flag.
 */
package com.rallalio.farsi.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.farsi.R;
import com.rallalio.farsi.bean.DataBean;
import com.rallalio.farsi.dao.BengaliDatabase;
import com.rallalio.farsi.util.AppUtil;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SessionDetailAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    public SessionDetailAdapter() {
        super(R.layout.course_detail_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, DataBean courseDetailBean) {
        ImageView imageView = baseViewHolder.getView(R.id.playImg);
        ImageView collectImg = baseViewHolder.getView(R.id.collectIcon);
        baseViewHolder.setText(R.id.chineseName, courseDetailBean.getChineseTitle());
        baseViewHolder.setText(R.id.laosName, courseDetailBean.getForeignName());
        baseViewHolder.setText(R.id.fayinTv, courseDetailBean.getFayinText());
        // The play icon gets the same fixed green tint on every bind.
        imageView.setColorFilter(Color.parseColor("#13AD66"));
        // The icon state comes from the in-memory flag, which the click handler below keeps in
        // step with the database.
        collectImg.setSelected(courseDetailBean.isCollect());
        if (courseDetailBean.isPlaying()) {
            Glide.with(getContext()).load(R.drawable.play_gif).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.play_gif);
        }
        baseViewHolder.getView(R.id.copyImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies three lines: the title first, then the fayin text, then the foreign name.
                AppUtil.copyTxt(getContext(), courseDetailBean.getChineseTitle() + "\n" + courseDetailBean.getFayinText() + "\n" + courseDetailBean.getForeignName());
                ToastUtils.show("复制成功");
            }
        });

        collectImg.setOnClickListener(v -> {
            // The direction of the toggle is decided by whether a row with the same audioName
            // exists, not by the bean's flag. The lookup runs on the click thread, which the
            // database builder's main-thread setting allows.
            DataBean newBean = BengaliDatabase.getInstance(getContext()).getCollectDao().getCollectByAudioRes(courseDetailBean.getAudioName());
            if (newBean == null) {
                courseDetailBean.setCollect(true);
                ToastUtils.show("收藏成功");
                // The flag is set to true before the insert, so the stored row matches the
                // isCollect = 1 filter used by the collect list query.
                BengaliDatabase.getInstance(getContext()).getCollectDao().collect(courseDetailBean);
            } else {
                ToastUtils.show("已取消收藏");
                courseDetailBean.setCollect(false);
                // Deletes every row with this audioName, not only one.
                BengaliDatabase.getInstance(getContext()).getCollectDao().unCollectByAudioRes(courseDetailBean.getAudioName());
            }
            EventBus.getDefault().post("collect");
            // Rebinding this position runs convert again and picks up the changed flag.
            notifyItemChanged(getItemPosition(courseDetailBean));
        });
    }
}
