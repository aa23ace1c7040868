/*
 * One shared player serves every phrase list. play first calls release to stop any phrase that is
 * sounding, then opens the phrase's wav asset, starts it and marks its row. release frees the
 * MediaPlayer and un-marks the row, redrawing only that item through the adapter that supplied it.
 * When the clip completes, the listener releases the player before asking for the Chinese speech.
 */
package com.rallalio.farsi.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallalio.farsi.bean.DataBean;
import com.rallalio.mylibrary.util.ToastUtils;

import java.io.IOException;

/**
 * Plays a phrase's own audio, assets/audioName.wav, marking its row as playing until it ends;
 * then the synthesizer reads the phrase's Chinese meaning.
 */
public class AudioPlayer {
    /**
     * Built eagerly and handed out by getPlayer, so the fields below track at most one playing
     * phrase.
     */
    private static final AudioPlayer player = new AudioPlayer();
    private MediaPlayer mediaPlayer;
    private DataBean playingBean;
    private BaseQuickAdapter<DataBean, ?> playingAdapter;

    public static AudioPlayer getPlayer() {
        return player;
    }

    public void play(Context context, BaseQuickAdapter<DataBean, ?> adapter, DataBean bean) {
        // A tap on a second row while one plays cuts the first off and clears its playing mark.
        release();
        try (AssetFileDescriptor afd = context.getAssets().openFd(bean.getAudioName() + ".wav")) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setOnCompletionListener(mp -> {
                release();
                ChinePlayUtil.speak(context, bean.getChineseTitle());
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Set only after start succeeds; release then knows whether a row is marked, and null
            // means none is.
            playingBean = bean;
            playingAdapter = adapter;
            setPlaying(true);
        } catch (IOException e) {
            ToastUtils.show("播放失败");
        }
    }

    /**
     * Needs playingBean and playingAdapter set, and refreshes just that bean's row.
     */
    private void setPlaying(boolean playing) {
        playingBean.setPlaying(playing);
        playingAdapter.notifyItemChanged(playingAdapter.getItemPosition(playingBean));
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playingBean != null) {
            setPlaying(false);
            playingBean = null;
        }
    }
}
