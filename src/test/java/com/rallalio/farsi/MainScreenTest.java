/*
 * Main-screen checks: the category grid with its banner header and translate footer, the side
 * drawer, the first-launch consent dialog, the agreement and privacy rows that open a web page
 * with a server-supplied url, the customer row, the back-button sequence and the two-way
 * translator. settle advances the drawer's animation by hand. waitForPage waits for pages whose
 * url comes from the server.
 */
package com.rallalio.farsi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.farsi.adapter.MainAdapter;
import com.rallalio.farsi.dialog.UserAgreementDialog;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainScreenTest extends AppTestBase {
    @Test
    public void launchShowsGridDrawerAndAd() {
        MainActivity activity = launchMain();
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        MainAdapter adapter = (MainAdapter) grid.getAdapter();
        // Sixty categories; with the header at adapter position 0, they occupy positions 1 to 60.
        assertEquals(60, adapter.getData().size());
        assertEquals("动物", adapter.getData().get(0).getTitle());
        assertEquals("工作", adapter.getData().get(59).getTitle());
        // The banner header comes first, then the categories: the first without the VIP badge.
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.vipMark).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.vipMark).getVisibility());
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.imgIcon)).getDrawable());
        activity.findViewById(R.id.menuImg).performClick();
        // openDrawer animates, so settle must advance frames before the drawer reports itself
        // open.
        assertTrue(settle(activity.findViewById(R.id.drawer)).isDrawerOpen(Gravity.START));
        assertEquals("V23.06.08", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        // The ad view is added only after an asynchronous load, so the test polls for it.
        waitUntil(() -> activity.findViewById(R.id.adImg) != null);
    }

    @Test
    public void consentDialogOnFirstLaunchOnly() {
        // Uses launch instead of launchMain, so the first-open flag is still its default true and
        // the consent dialog is shown.
        MainActivity activity = launch(MainActivity.class);
        UserAgreementDialog dialog = (UserAgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        TextView content = dialog.requireView().findViewById(R.id.tvContent);
        // The dialog text carries two clickable spans: the first opens the user agreement and the
        // second the privacy page.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals("用户协议", waitForPage(() -> links[0].onClick(content)).getStringExtra("title"));
        Intent privacy = waitForPage(() -> links[1].onClick(content));
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("url").endsWith("/h5/privacy"));
        // Agreeing clears the first-open flag, so a second launch shows no dialog; after the flag
        // is reset, declining finishes the activity.
        dialog.requireView().findViewById(R.id.tvSure).performClick();
        assertFalse(SPUtils.getIsFirstOpen(activity));
        MainActivity again = launch(MainActivity.class);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
        SPUtils.setIsFirstOpen(activity, true);
        MainActivity declined = launch(MainActivity.class);
        ((UserAgreementDialog) declined.getSupportFragmentManager().findFragmentByTag("dialog")).requireView().findViewById(R.id.tvCancel).performClick();
        assertTrue(declined.isFinishing());
    }

    @Test
    public void agreementRowsOpenServerPagesOrAskForNetwork() {
        MainActivity activity = launchMain();
        Intent page = waitForPage(() -> activity.findViewById(R.id.agreementLayout).performClick());
        assertEquals("用户协议", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/h5/agreement"));
        // With no active network, the privacy row starts nothing and only shows the connection
        // toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.privacyLayout).performClick();
        assertNull(nextStarted());
        assertEquals("请确认网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerRowCopiesTheNumber() {
        MainActivity activity = launchMain();
        TextView customer = activity.findViewById(R.id.customerTv);
        // The customer text comes from the server, so the test waits for it; tapping the row
        // copies only the number, without its prefix.
        waitUntil(() -> customer.length() > 0);
        assertEquals("QQ:800012345", customer.getText().toString());
        activity.findViewById(R.id.customerLayout).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backClosesDrawerThenAsksThenFinishes() {
        MainActivity activity = launchMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        // false skips the animation, so the drawer is open at once.
        drawer.openDrawer(Gravity.START, false);
        // The first back closes the drawer. The next shows only the exit hint, and a further back
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(settle(drawer).isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void footerOpensTranslateBothWays() {
        RecyclerView grid = launchMain().findViewById(R.id.recycleView);
        // Position 61 is the footer after the header and 60 categories; scrolling then idling lays
        // it out so a view holder exists.
        grid.scrollToPosition(61);
        idle();
        grid.findViewHolderForAdapterPosition(61).itemView.performClick();
        // The footer only starts TranslateActivity; the test launches it here with the recorded
        // intent.
        TranslateActivity translate = launch(TranslateActivity.class, nextStarted());
        translate.findViewById(R.id.btnTranslate).performClick();
        assertEquals("请输入要翻译的内容", ShadowToast.getTextOfLatestToast());
        TextView result = translate.findViewById(R.id.tvResult);
        // Each pair is an input and its expected result, covering both directions and a word with
        // no entry.
        for (String[] pair : new String[][]{{"猫", "گربه"}, {"سگ", "狗"}, {"火星", "暂无该内容的翻译"}}) {
            ((EditText) translate.findViewById(R.id.etText)).setText(pair[0]);
            translate.findViewById(R.id.btnTranslate).performClick();
            waitUntil(() -> result.getText().toString().equals(pair[1]));
        }
    }

    private static DrawerLayout settle(DrawerLayout drawer) {
        // Sixty 20 ms steps give 1.2 s of looper time; each step calls computeScroll by hand so
        // the drawer's scroller moves with the clock.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return drawer;
    }

    private static Intent waitForPage(Runnable tap) {
        Intent[] page = new Intent[1];
        // The tap is repeated on every poll, because a tap made before the url arrives starts no
        // page or one without a url. Each poll consumes the next started intent.
        waitUntil(() -> {
            tap.run();
            page[0] = nextStarted();
            return page[0] != null && page[0].getStringExtra("url") != null;
        });
        // The page that is returned must be an H5Activity.
        assertEquals(H5Activity.class.getName(), page[0].getComponent().getClassName());
        return page[0];
    }
}
