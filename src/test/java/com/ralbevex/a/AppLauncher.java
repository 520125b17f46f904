/*
 * launch and handOn are shared with AdBridgeTest. Both go through start, which loads the Intent's
 * component class by name and drives it through Robolectric's setup(), so the activity returned
 * has been created, started and resumed. print lists every TextView text on a screen, depth-first,
 * buttons included.
 */
package com.ralbevex.a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (the README's start command, not a test): Robolectric creates
 * the Application named in the manifest; this starts the launcher activity, idles the main looper
 * past the splash ad, starts the activity the splash handed on and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        Activity splash = launch();
        print(splash);
        // 5 s covers the 3 s splash ad, so the second print shows the splash finishing, and handOn
        // finds the intent for MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        print(splash);
        print(handOn(splash));
    }

    /** Starts the activity the manifest names as the launcher, as Android does. */
    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric resolves the manifest's MAIN/LAUNCHER entry, which here is the splash.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that the given one asked for last. */
    static Activity handOn(Activity from) {
        // getNextStartedActivity takes the intent off the queue; if the activity started nothing,
        // the intent is null and start throws NullPointerException.
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static Activity start(Intent intent) {
        try {
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Views that are neither TextViews nor ViewGroups are skipped.
        if (view instanceof TextView) {
            System.out.println("   [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
