/*
 * Base for the Robolectric app tests. Before each test it starts a new StandInServer, points
 * OkHttpUtils at that server's url through a system property, and gives the device a fixed
 * ANDROID_ID. After each test it waits for running calls to end and then stops the server.
 * Subclasses call launch first, because shown, answer and signUp all read the activity's first
 * content view. They then drive presenters through answer, which clears that view and runs the
 * main looper until new text or a new toast appears.
 */
package com.teltanix.andazyxj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.jrwd.okhttputils.OkHttpUtils;
import com.teltanix.andazyxj.manager.JrweidApp;
import com.teltanix.andazyxj.presenter.AuthPresenter;
import com.teltanix.andazyxj.ui.MainActivity;
import com.wdjk.jrweidlib.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Each test gets a fresh stand-in server that the app's requests go to, and launches the app as a
 * user does: the launcher activity, whose home page it waits for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    /**
     * Null until launch runs, and answer, shown and signUp all need it set.
     */
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        // Set before any activity starts, so the first request already goes to this test's server.
        System.setProperty(OkHttpUtils.HOST_PROPERTY, server.url());
        Settings.Secure.putString(JrweidApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /** Lets the calls still running end on this test's main looper, then stops the server. */
    @After
    public void stopServer() {
        // Waits for calls still in flight, so their callbacks reach this test and not a later one.
        // Stopping the server first would turn them into errors.
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Delivers callbacks that were posted after the last call finished.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Starts the launcher activity and waits until it shows the home page. */
    protected MainActivity launch() {
        // setup takes the activity through create, start and resume. The home page request then
        // runs on OkHttp's threads, so its text arrives later and must be awaited.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> shown().contains("products"));
        return activity;
    }

    /** Registers the mobile through AuthPresenter, which signs the app in as that user. */
    protected void signUp(String mobile) {
        // Both password fields match and are 6 to 20 characters long, so the local checks pass and
        // a request is sent. answer then waits for the reply text.
        answer(() -> new AuthPresenter(activity, activity).register(mobile, "secret1", "secret1"));
    }

    protected String shown() {
        // The activity writes each result into this TextView, the first child of the content
        // frame.
        return textView().getText().toString();
    }

    protected static String pref(String key) {
        // Gives null when the key was never stored, which lets callers await a value's arrival.
        return PrefUtils.getString(JrweidApp.getInstance(), key, null);
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    protected static void await(BooleanSupplier done) {
        // The deadline is wall-clock time, and fail throws AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            // Idling runs the callbacks the network threads have already posted, and the short
            // sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Rethrown unchecked because neither await nor BooleanSupplier declares
                // InterruptedException.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs a job of the screen and waits for its answer: the text it shows, or else its toast. */
    protected String answer(Runnable job) {
        TextView text = textView();
        // Clearing the text first means a reply that repeats the previous text still counts as
        // new.
        text.setText("");
        // Toasts are counted before the job runs, so a toast shown earlier is never taken as the
        // answer.
        int toasts = ShadowToast.shownToastCount();
        job.run();
        await(() -> text.length() > 0 || ShadowToast.shownToastCount() > toasts);
        // Text wins when both text and a toast appear. A job that only toasts, such as a failed
        // input check, gives the latest toast's text.
        return text.length() > 0 ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private TextView textView() {
        // Throws ClassCastException if the first child of the content frame is not a TextView.
        return (TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
