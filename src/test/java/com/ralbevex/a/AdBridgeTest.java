/*
 * Drives the bridge the way the app does. GameApplication has already called appInit when each
 * test starts. AppLauncher then starts the splash and hands on to MainActivity, and the tests
 * press that activity's buttons and read back the reports it prints. Delayed tasks on the main
 * thread run only when a test moves the main looper's clock forward with idleFor. The bridge's
 * instance and hasInitOver are static, so they outlive a test unless resetBridge clears them.
 */
package com.ralbevex.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zscy.ycwrq.mi.MainActivity;
import com.zscy.ycwrq.mi.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The bridge's jobs, run from the app's start: Application, splash, then the game's buttons. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    /**
     * idleFor(d) runs everything posted to the main thread up to d ahead; that is how
     * PlaceholderAdWorker's 3 s splash timer and 5 s video timer are made to fire.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    /**
     * Both fields are static, so a bridge holding this test's activity, or a flag this test
     * changed, would otherwise carry into the next test.
     */
    @After
    public void resetBridge() {
        ChggManager.instance = null;
        ChggManager.hasInitOver = false;
    }

    /**
     * No init call here: Robolectric built GameApplication before the test, so hasInitOver is
     * already true and the values below are what appInit stored.
     */
    @Test
    public void appStartReadsSettingsAndFinishesInit() {
        ChggManager bridge = ChggManager.getInstance();
        assertTrue(ChggManager.hasInitOver);
        assertEquals("2882303761517000001", ChggManager.APPID);
        assertEquals("sample_app_key", ChggManager.APP_KEY);
        assertEquals("sample_app_token", ChggManager.APP_TOKEN);
        assertEquals("sample_splash_pos", ChggManager.SPLASH_POS_ID);
        assertEquals("sample_interstitial_pos", bridge.InsertADID);
        assertEquals("sample_banner_pos", bridge.BannerID);
        assertEquals("sample_video_pos", bridge.VIDEO_POS_ID);
        assertEquals(0, bridge.BannerAD_Y);
    }

    @Test
    public void failedInitShowsToastAndSplashStillHandsOn() {
        // The flag is cleared first, so the check below proves that a failing init still sets it;
        // the splash waits on this flag.
        ChggManager.hasInitOver = false;
        // With APPID read as empty, init fails: the test expects the failure toast, and it expects
        // the flag set all the same.
        ChggManager.getInstance().appInit(withEmptyAppId(RuntimeEnvironment.getApplication()));
        assertTrue(ChggManager.hasInitOver);
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        // A failed init must not leave the player on the splash: the usual path still reaches
        // MainActivity.
        assertTrue(startGame() instanceof MainActivity);
    }

    @Test
    public void splashShowsAdIgnoresBackThenHandsOnToGame() {
        // Before any time passes, the splash's ad is the one child of splash_ad_container.
        Activity splash = AppLauncher.launch();
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        assertEquals(1, container.getChildCount());
        // Back is swallowed, both key down and key up: the splash neither finishes nor starts an
        // activity.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
        // peekNextStartedActivity leaves the queue as it is, so assertHandedOnToGame below can
        // still take the intent.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // 3 s equals the placeholder's splash time; after it, the ad's Close fires, and the splash
        // starts MainActivity and finishes.
        looper.idleFor(Duration.ofSeconds(3));
        assertHandedOnToGame(splash);
    }

    @Test
    public void splashWaitsForPendingInitWithoutBlockingItsThread() {
        // The flag is false while the splash starts. The helper thread would set it only after 10
        // s, so a splash that blocked waiting for it could not return sooner.
        ChggManager.hasInitOver = false;
        Thread endInitLate = new Thread(() -> {
            try {
                Thread.sleep(10_000);
                ChggManager.hasInitOver = true;
            } catch (InterruptedException e) {
                // the splash did not block, so the test ends the init itself
            }
        });
        endInitLate.start();
        Activity splash = AppLauncher.launch();
        // Interrupting the thread as soon as launch returns stops it from ever setting the flag,
        // so the ad below can appear only through the test's own assignment.
        endInitLate.interrupt();
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        // No ad yet: the splash has not seen the init finish.
        assertEquals(0, container.getChildCount());

        ChggManager.hasInitOver = true;
        // Within 100 ms the splash's work on the main thread sees the flag and shows its ad.
        looper.idleFor(Duration.ofMillis(100));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void failedSplashAdHandsOnToGameAtOnce() {
        // With an empty splash position id, the placeholder reports onAdFailed and shows nothing,
        // and the test expects the hand-on without any clock advance.
        ChggManager.SPLASH_POS_ID = "";
        assertHandedOnToGame(AppLauncher.launch());
    }

    @Test
    public void gameRegistersItsActivityWithOrientation() {
        // MainActivity calls activityInit in onCreate, so the bridge holds it; screenOrientation
        // is 0 under the default portrait qualifiers.
        Activity game = startGame();
        ChggManager bridge = ChggManager.getInstance();
        assertSame(game, bridge.context);
        assertEquals(0, bridge.screenOrientation);

        // After the switch to landscape qualifiers, a second activityInit sets it to 1.
        RuntimeEnvironment.setQualifiers("land");
        bridge.activityInit(game);
        assertEquals(1, bridge.screenOrientation);
    }

    @Test
    public void bannerShowsAtTopReportsAndMovesToBottomForNonZeroY() {
        Activity game = startGame();
        ChggManager bridge = ChggManager.getInstance();
        // With BannerAD_Y at 0, the banner container sits at the top and holds the placeholder as
        // its one child.
        click(game, "Banner");
        FrameLayout first = bridge.bannerContainer;
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);
        assertEquals(1, first.getChildCount());
        // AD reports onClick, and Close reports onClose false.
        click(game, "AD");
        click(game, "Close");
        assertEquals("banner: onGgShow\nbanner: onClick\nbanner: onClose false\n", reports(game));

        // A non-zero BannerAD_Y sends the next banner to the bottom: the earlier container is set
        // GONE, and the current bannerContainer holds the new ad.
        bridge.BannerAD_Y = 1;
        click(game, "Banner");
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(Gravity.BOTTOM,
                ((FrameLayout.LayoutParams) bridge.bannerContainer.getLayoutParams()).gravity);
        assertEquals(1, bridge.bannerContainer.getChildCount());
    }

    @Test
    public void interstitialShowsOverWindowAndReportsOncePerRequest() {
        Activity game = startGame();
        // The word AD sits in the placeholder block, and the block's parent is the container, so
        // the interstitial's container is the window's decor view itself.
        click(game, "Interstitial");
        assertSame(game.getWindow().getDecorView(), find(game, "AD").getParent().getParent());
        // Clicking and closing the interstitial report nothing; only onGgShow reaches the game.
        click(game, "AD");
        click(game, "Close");
        assertEquals("interstitial: onGgShow\n", reports(game));

        // Each new request reports its own onGgShow again.
        click(game, "Interstitial");
        assertEquals("interstitial: onGgShow\ninterstitial: onGgShow\n", reports(game));
    }

    @Test
    public void videoAwardsOnlyWhenCompletedBeforeClose() {
        Activity game = startGame();
        // Idling 5 s, the placeholder's video length, fires onVideoComplete, which is reported as
        // onCompleteAward; the close after it then carries award true.
        click(game, "Video");
        looper.idleFor(Duration.ofSeconds(5));
        click(game, "Close");
        assertEquals("video: onGgShow\nvideo: onCompleteAward\nvideo: onClose true\n", reports(game));

        // Closing before 5 s recycles the worker, which drops the pending completion, so idling
        // afterwards adds nothing and the close carries false.
        click(game, "Video");
        click(game, "Close");
        looper.idleFor(Duration.ofSeconds(5));
        assertTrue(reports(game).endsWith("onClose true\nvideo: onGgShow\nvideo: onClose false\n"));
    }

    @Test
    public void emptyPositionIdReportsOnFailed() {
        Activity game = startGame();
        ChggManager bridge = ChggManager.getInstance();
        // With every id empty, the test expects each ad to report only onFailed, with a non-empty
        // reason.
        bridge.BannerID = "";
        bridge.InsertADID = "";
        bridge.VIDEO_POS_ID = "";
        click(game, "Banner");
        click(game, "Interstitial");
        click(game, "Video");
        assertTrue(reports(game), reports(game).matches(
                "banner: onFailed .+\ninterstitial: onFailed .+\nvideo: onFailed .+\n"));
    }

    /** The game's activity, reached from the app's start once the splash ad has closed. */
    private Activity startGame() {
        Activity splash = AppLauncher.launch();
        // 3 s is the splash ad's own time; after it the splash has queued the intent for
        // MainActivity, which handOn starts.
        looper.idleFor(Duration.ofSeconds(3));
        return AppLauncher.handOn(splash);
    }

    private static void assertHandedOnToGame(Activity splash) {
        // getNextStartedActivity removes the intent from the splash's queue, so this check can be
        // made once per hand-on.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The app, with its APPID setting read as empty. */
    private static Application withEmptyAppId(Application app) {
        // Only getString(int) for the APPID id changes; other ids, and other lookups such as
        // getText, still go to the real resources.
        Resources real = app.getResources();
        int appId = real.getIdentifier("APPID", "string", app.getPackageName());
        Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(),
                real.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == appId ? "" : super.getString(id);
            }
        };
        return new Application() {
            {
                // The initializer attaches the real application as base context, so everything but
                // getResources, such as preferences and the package name, behaves as in the app.
                attachBaseContext(app);
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    private void click(Activity activity, String text) {
        View view = find(activity, text);
        assertNotNull(text, view);
        // idle() then runs what the click posted for now, without moving the clock, so timers stay
        // pending.
        view.performClick();
        looper.idle();
    }

    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // The search is depth-first and the first match wins; Buttons are TextViews, so button
        // labels match too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // The result is null when nothing in this subtree has the text; click's assertNotNull
        // turns that into a failure that names the text.
        return null;
    }

    /** The game's line of reports, the last view of its screen. */
    private static String reports(Activity game) {
        // The content view's first child is MainActivity's vertical layout, and its last child is
        // the reports TextView, added after the three buttons.
        ViewGroup screen = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) screen.getChildAt(screen.getChildCount() - 1)).getText().toString();
    }
}
