/*
 * Base class for the Robolectric tests. ApiServer is started once per class and its address is
 * published as the api.host system property before any test runs. Each activity started through
 * launch is tracked for teardown. The helpers skip the consent dialog, read the next started
 * intent, log in through the real HttpEngine, and pump the main looper either for a short span or
 * until a condition holds.
 */
package com.rallalio.farsi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.rallalio.farsi.login.LoginObserver;
import com.rallalio.farsi.net.HttpEngine;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.server.ApiServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app in Robolectric against the server stand-in; activities end after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("api.host", ApiServer.start());
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible, so its
        // views are laid out when the test receives it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    @After
    public void finishActivities() {
        for (ActivityController<?> controller : controllers) {
            // Runs each tracked activity's onDestroy. Clearing the list afterwards keeps the
            // @After run from destroying them twice when a test has already called this.
            controller.pause().stop().destroy();
        }
        controllers.clear();
    }

    protected MainActivity launchMain() {
        // Marks the first open as done so MainActivity shows no consent dialog.
        SPUtils.setIsFirstOpen(app(), false);
        return launch(MainActivity.class);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static void loginAs(String phone) {
        // Logs in with a fixed password, then polls until a non-zero uid reaches preferences.
        HttpEngine.login(phone, "secret", new LoginObserver());
        waitUntil(() -> SPUtils.isLogin(app()));
    }

    /** Runs what is due on the main looper, the next frame included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten seconds of real time, then the test fails with "timed out". Between checks the main
        // looper runs what is due and the thread sleeps 10 ms so answers made on other threads can
        // arrive.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
