/*
 * Phrase features tested against the real database and ApiServer: the category gate, the phrase
 * list with collecting and copying, the collected list, playback followed by speech, and the
 * collect DAO. Rows are looked up by audio name, so emptyDatabase removes the names the tests can
 * leave behind. openCategory reads the category from the started intent without consuming it, so
 * callers either discard it with nextStarted or launch from it.
 */
package com.rallalio.farsi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liys.dialoglib.LDialog;
import com.rallalio.farsi.bean.DataBean;
import com.rallalio.farsi.bean.MainBean;
import com.rallalio.farsi.dao.BengaliDatabase;
import com.rallalio.farsi.dao.CollectDao;
import com.rallalio.farsi.dialog.NoVipTipsDialog;
import com.rallalio.farsi.util.ChinePlayUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.server.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

public class PhraseTest extends AppTestBase {
    private final CollectDao dao = BengaliDatabase.getInstance(app()).getCollectDao();

    @After
    public void emptyDatabase() {
        dao.unCollectByAudioRes("animals_2");
        dao.unCollectByAudioRes("x");
    }

    @Test
    public void categoryGateNeedsLoginThenVip() {
        MainActivity activity = launchMain();
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        // The first category opens without login; its intent is then discarded.
        assertEquals("动物", openCategory(grid, 0));
        nextStarted();
        // Adapter position 2 is the second category; logged out, the tap starts nothing and shows
        // the LDialog prompt.
        tapRow(grid, 2);
        assertNull(nextStarted());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LDialog);
        loginAs("13900000001");
        // Logged in without VIP, the same tap shows the VIP tips dialog, whose confirm opens
        // VipCenterActivity.
        tapRow(grid, 2);
        idle();
        NoVipTipsDialog tips = (NoVipTipsDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        tips.requireView().findViewById(R.id.tvSure).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Changes the server-side record, then logs in again and waits until the stored VIP flag
        // turns on before the gated category opens.
        ApiServer.USERS.get("13900000001").isVip = 1;
        loginAs("13900000001");
        waitUntil(() -> SPUtils.isVip(activity));
        assertEquals("星座", openCategory(grid, 1));
    }

    @Test
    public void phraseListCollectsAndCopies() {
        SessionDetailActivity session = openAnimals();
        RecyclerView list = session.findViewById(R.id.recyclerView);
        View row = list.getChildAt(0);
        assertEquals("猫|گربه|gorbe", text(row, R.id.chineseName) + "|" + text(row, R.id.laosName) + "|" + text(row, R.id.fayinTv));
        // The animals category holds two phrases.
        assertEquals(2, list.getAdapter().getItemCount());
        // Collecting stores the row under its audio name and selects the icon; a freshly opened
        // list reads the same state back.
        row.findViewById(R.id.collectIcon).performClick();
        idle();
        assertEquals("animals_1", dao.getCollectByAudioRes("animals_1").getAudioName());
        assertTrue(list.getChildAt(0).findViewById(R.id.collectIcon).isSelected());
        assertTrue(((RecyclerView) openAnimals().findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.collectIcon).isSelected());
        // A second tap removes the row from the database again.
        list.getChildAt(0).findViewById(R.id.collectIcon).performClick();
        assertNull(dao.getCollectByAudioRes("animals_1"));
        row.findViewById(R.id.copyImg).performClick();
        // The phrase list copies three lines: Chinese, pronunciation, then the foreign text. The
        // collected list instead copies Chinese and the foreign text with no separator.
        assertEquals("猫\ngorbe\nگربه", clipboard());
    }

    @Test
    public void collectedListRemovesAndCopies() {
        MainActivity main = launchMain();
        main.findViewById(R.id.collectTv).performClick();
        Intent open = nextStarted();
        // The collected list starts empty; the same open intent is reused for a second launch
        // after the second phrase is collected.
        assertEquals(0, ((RecyclerView) launch(CollectActivity.class, open).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        ((RecyclerView) openAnimals().findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.collectIcon).performClick();
        RecyclerView list = launch(CollectActivity.class, open).findViewById(R.id.recyclerView);
        assertEquals("狗", text(list.getChildAt(0), R.id.chineseName));
        list.getChildAt(0).findViewById(R.id.copyImg).performClick();
        assertEquals("狗سگ", clipboard());
        list.getChildAt(0).findViewById(R.id.collectIcon).performClick();
        // Uncollecting from this list removes the row from both the adapter and the database.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(dao.getCollectList().isEmpty());
    }

    @Test
    public void tapPlaysAudioThenSpeaksChinese() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports a 400 ms duration with no preparation delay so prepare
        // succeeds; the create listener captures the shadow of each MediaPlayer made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RecyclerView list = openAnimals().findViewById(R.id.recyclerView);
        // Tapping row 1 plays the second phrase; its bean stays marked as playing while the player
        // is started.
        list.getChildAt(1).performClick();
        BaseQuickAdapter<DataBean, ?> adapter = (BaseQuickAdapter<DataBean, ?>) list.getAdapter();
        assertTrue(adapter.getItem(1).isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Completion releases the player and clears the mark, then asks for speech. The engine is
        // not ready until onInit, so the text waits as pending and is spoken once init reports
        // success.
        players.get(0).invokeCompletionListener();
        assertFalse(adapter.getItem(1).isPlaying());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("狗", shadowOf(tts).getLastSpokenText());
        // After the activities are destroyed, the engine is shut down and the static synthesizer
        // is null, so the next speak builds a new one.
        finishActivities();
        assertTrue(shadowOf(tts).isShutdown());
        assertNull(ChinePlayUtil.synthesizer);
    }

    @Test
    public void daoKeysRowsByAudioName() {
        // Rows are stored, looked up and removed by audio name.
        DataBean bean = new DataBean("猫", "animals_1", "گربه", "gorbe");
        bean.setCollect(true);
        dao.collect(bean);
        dao.collect(bean);
        dao.collect(new DataBean("x", "x", "x", "x"));
        assertEquals(2, dao.getCollectList().size());
        assertEquals("x", dao.getCollectByAudioRes("x").getChineseTitle());
        dao.unCollectByAudioRes("animals_1");
        assertNull(dao.getCollectByAudioRes("animals_1"));
        assertTrue(dao.getCollectList().isEmpty());
    }

    private SessionDetailActivity openAnimals() {
        openCategory(launchMain().findViewById(R.id.recycleView), 0);
        return launch(SessionDetailActivity.class, nextStarted());
    }

    private static String openCategory(RecyclerView grid, int position) {
        // The banner header shifts adapter positions by one, so category 0 sits at position 1.
        tapRow(grid, position + 1);
        // peek leaves the intent queued for the caller to consume.
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        assertEquals(SessionDetailActivity.class.getName(), intent.getComponent().getClassName());
        return ((MainBean) intent.getSerializableExtra("mainBean")).getTitle();
    }

    private static void tapRow(RecyclerView grid, int adapterPosition) {
        // The row must be laid out; an off-screen position has no view holder.
        grid.findViewHolderForAdapterPosition(adapterPosition).itemView.performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }
}
