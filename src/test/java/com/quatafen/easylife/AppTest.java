package com.quatafen.easylife;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.luck.picture.lib.tools.DoubleUtils;
import com.quatafen.backend.BackendServer;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.model.DataManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric against the backend stand-in, started once on a free loopback
 * port and reset to its seed before each test. Network calls run on the test thread; their answers
 * arrive on the main looper, which the tests idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static so one server serves every test in this JVM; it is only reset between tests.
     */
    protected static BackendServer server;

    @Before
    public void startBackend() {
        if (server == null) {
            // Port 0 lets the system pick a free port, so the url is known only after starting.
            server = BackendServer.start(0);
            System.setProperty("easylife.host", server.baseUrl());
        }
        // Restores the seed, so data an earlier test changed does not leak into this one.
        server.reset();
        // Runs io work on the calling thread, so a request finishes before click() idles the
        // looper for its answer.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Each test starts logged out with no store chosen; login() and the tests set what they
        // need.
        Constants.getInstance().setUserCode("");
        Constants.getInstance().setMerchantId("");
        Constants.getInstance().setMerchantName("");
        DataManager.getInstance().saveSpUserCode("");
        Constants.weChatSignIn = false;
        PayTask.setPaidForTest(false);
        // The picker ignores a second start within 800 ms of the real clock, across tests too.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        clearEventBus();
    }

    /** Activities of earlier tests are never destroyed: their EventBus registrations go. */
    @SuppressWarnings("unchecked")
    private static void clearEventBus() {
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        // Copies the keys, as unregister removes entries from this map while looping.
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** The stand-in's state loaded from the seed, which a test may change as its input. */
    protected static Object seed() {
        return ReflectionHelpers.getField(server.store(), "seed");
    }

    /** Logs member 1 (13800000001) in, as a saved session does. */
    protected void login() {
        Constants.getInstance().setUserCode("1");
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Starts the activity the given one started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the queue, so a second call sees the following one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Idles the main looper until the condition holds (answers of other threads, such as Glide's). */
    protected static void waitFor(BooleanSupplier condition) {
        // At most 200 steps of 10 ms, 2 s of looper time, before the assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idleFor(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
