/*
 * Drives the VIP features through Robolectric against ApiServer, using AppTestBase helpers. The
 * tests cover plan selection and payment attempts in the VIP center, the drawer rows that need
 * login and then VIP, a remove-ads row gated by a channel in the APK signing block, and an ad
 * banner controlled by the SPUtils flag. Checks go through toasts, started intents and
 * ApiServer.USERS.
 */
package com.rallalio.farsi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.farsi.adapter.VipDetailAdapter;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.server.ApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

public class VipTest extends AppTestBase {
    @Test
    public void vipCenterSelectsOnePlanAndPaymentsStayUnpaid() {
        loginAs("13600000001");
        VipCenterActivity vip = launch(VipCenterActivity.class);
        RecyclerView plans = vip.findViewById(R.id.recyclerView);
        // ApiServer's pay config lists exactly two plans, so a count of 2 means the list has
        // loaded.
        waitUntil(() -> plans.getAdapter().getItemCount() == 2);
        vip.findViewById(R.id.btnAli).performClick();
        assertEquals("请选择会员套餐", ShadowToast.getTextOfLatestToast());
        idle();
        plans.getChildAt(0).performClick();
        idle();
        // Clicking the second plan after the first must leave only the second one selected.
        plans.getChildAt(1).performClick();
        VipDetailAdapter adapter = (VipDetailAdapter) plans.getAdapter();
        assertFalse(adapter.getItem(0).isSelected());
        assertTrue(adapter.getItem(1).isSelected());
        vip.findViewById(R.id.btnWx).performClick();
        waitUntil(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        vip.findViewById(R.id.btnAli).performClick();
        // PayTask answers every payV2 with status 6001 and the payment-not-completed memo. Nothing
        // in ApiServer sets isVip, so the user stays at 0.
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ApiServer.USERS.get("13600000001").isVip);
    }

    @Test
    public void drawerVipRowsAndAdSwitchNeedLoginThenVip() {
        MainActivity main = launchMain();
        int[] rows = {R.id.vipLayout, R.id.vipRemoveAd, R.id.imgSlide};
        for (int row : rows) {
            main.findViewById(row).performClick();
            // Before login, none of the three rows may start an activity. Each must show a dialog
            // instead, or the dismiss call fails on a null dialog.
            assertNull(nextStarted());
            ShadowDialog.getLatestDialog().dismiss();
        }
        loginAs("13600000002");
        for (int row : rows) {
            main.findViewById(row).performClick();
            assertEquals(VipCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // ApiServer reads isVip on every user-info request, so the change shows once the app asks
        // again after this login.
        ApiServer.USERS.get("13600000002").isVip = 1;
        loginAs("13600000002");
        waitUntil(() -> SPUtils.isVip(main));
        ImageView slide = main.findViewById(R.id.imgSlide);
        // For a VIP, each click toggles the ad flag: the first turns ads off and shows slide_open,
        // and the second turns them back on.
        slide.performClick();
        assertFalse(SPUtils.isAdShow(main));
        assertEquals(R.mipmap.slide_open, shadowOf(slide.getDrawable()).getCreatedFromResId());
        slide.performClick();
        assertTrue(SPUtils.isAdShow(main));
    }

    @Test
    public void removeAdsRowOnlyForTheVivoChannelInTheSigningBlock() throws Exception {
        assertEquals(View.GONE, launchMain().findViewById(R.id.vipRemoveAd).getVisibility());
        byte[] value = "{\"channel\":\"vivo\"}".getBytes();
        // Counts the block after its own 8-byte size field: a 12-byte pair header (length and id),
        // the 18-byte value, the 8-byte trailing size and the 16-byte magic. That gives 54, and
        // the whole block is 62 bytes.
        long size = 12 + value.length + 24;
        ByteBuffer apk = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
        apk.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(size).put("APK Sig Block 42".getBytes());
        // Adds a ZIP end-of-central-directory record. The directory offset, position − 4 − 12,
        // points back to 62, just past the signing block's magic.
        apk.putInt(0x06054b50).putLong(0).putInt(0).putInt(apk.position() - 4 - 12).putShort((short) 0);
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), Arrays.copyOf(apk.array(), apk.position()));
        app().getApplicationInfo().sourceDir = file.getPath();
        assertEquals(View.VISIBLE, launchMain().findViewById(R.id.vipRemoveAd).getVisibility());
    }

    @Test
    public void adShowsWhileItsFlagIsOnAndOpensItsUrl() {
        SPUtils.setAdShow(app(), false);
        MainActivity quiet = launchMain();
        waitUntil(() -> ((TextView) quiet.findViewById(R.id.customerTv)).length() > 0);
        assertNull(quiet.findViewById(R.id.adImg));
        SPUtils.setAdShow(app(), true);
        MainActivity main = launchMain();
        waitUntil(() -> main.findViewById(R.id.adImg) != null);
        main.findViewById(R.id.adImg).performClick();
        assertTrue(nextStarted().getStringExtra("url").endsWith("/h5/ad"));
        main.findViewById(R.id.adClose).performClick();
        // findViewById also finds invisible views, so null means the ad was removed from the
        // hierarchy.
        assertNull(main.findViewById(R.id.adImg));
    }
}
