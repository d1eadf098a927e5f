package com.lanlenor.ach;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.google.firebase.messaging.RemoteMessage;
import com.lanlenor.ach.appStart.SplashScreenActivity;
import com.lanlenor.ach.helper.AchFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.StubBackend;

/**
 * Runs the app as Android starts it, against a fresh backend stand-in on this machine for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        // FileProvider keeps its roots in a static cache, which would still name an earlier test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        backend = StubBackend.start();
        System.setProperty("ach.api.baseUrl", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds; replies arrive from the backend's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher activity with the given intent (extras or a link), as Android starts it. */
    protected static SplashScreenActivity splash(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    /** A notification push with that title and data, received by the app's messaging service and
     *  tapped: Splash starts with the notification's intent. */
    protected static SplashScreenActivity splashFromPush(String title, Bundle data) {
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        Robolectric.buildService(AchFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return splash(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
    }

    /** Pauses and resumes the fragment shown in that container, as coming back from another screen does. */
    protected static void resumeFragment(FragmentManager fm, int containerId) {
        Fragment shown = fm.findFragmentById(containerId);
        fm.beginTransaction().setMaxLifecycle(shown, Lifecycle.State.STARTED).commitNow();
        fm.beginTransaction().setMaxLifecycle(shown, Lifecycle.State.RESUMED).commitNow();
    }

    /** Signs in through Splash and the real Login screen; returns the main screen. */
    protected static LeftMenuSidebarActivity login(String user, String password) {
        splash(new Intent(Intent.ACTION_MAIN));
        LoginActivity login = next();
        type(login, R.id.editTextLogin, user);
        type(login, R.id.editTextPassword, password);
        login.findViewById(R.id.loginButton).performClick();
        return next();
    }

    /** Types into a field of the screen. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for the next activity that the app starts and brings it up. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        try {
            Class<T> cls = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(cls, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that a screen shows, in order. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
