/*
 * Shows a splash ad before the game's main Activity. onCreate reads the main Activity's class name
 * from preferences, then waits on the UI thread until ChggManager.hasInitOver is set before
 * loading a splash ad into splash_ad_container with SPLASH_POS_ID. Ad failure, ad dismissal or an
 * exception during setup leads to nextAct, which starts that Activity and finishes this one. Back
 * presses are consumed while the ad container is visible.
 */
package com.ralbevex.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralbevex.util.SPUtil;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.zscy.ycwrq.mi.R;

public class GameSplashActivity extends Activity {
    private static final String TAG = "SplashActivity";

    private ViewGroup mContainer;
    private boolean mCanJump = false;
    private IAdWorker mWorker;
    Class actClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashad);
        Log.d(TAG, "onCreate");
        System.out.println("SoppoplashActivity oncreate");
        try {
            // The stored value must be a fully qualified class name; if it cannot be resolved, the
            // exception is printed and actClass stays null for nextAct.
            String activityMainName = SPUtil.getValue(this, "mainGame_Activity", null);
            actClass = Class.forName(activityMainName);
            System.out.println("==actClass==" + actClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Only ensures an instance exists; it does not run appInit, so hasInitOver depends on the
        // Application having called it.
        ChggManager.getInstance();
        Log.d(TAG, "hasInitOver:" + ChggManager.hasInitOver);
        mContainer = this.findViewById(R.id.splash_ad_container);
        // wait until the ad SDK has finished initializing
        new Runnable() {
            @Override
            public void run() {
                // Checks again every 100 ms, without blocking the UI thread, until appInit's
                // listener sets hasInitOver. A failed init sets it too, so the splash still
                // proceeds. If appInit never ran, the splash keeps waiting.
                ChggManager.getInstance();
                // The first check runs inside onCreate through the run() call at the end of this
                // block; later checks are posted. E.g. an SDK that finishes at 250 ms is seen at
                // about 300 ms, on the third posted check.
                if (!ChggManager.hasInitOver) {
                    new Handler(Looper.getMainLooper()).postDelayed(this, 100);
                    return;
                }
                try {
                    // onAdLoaded is left empty because loadAndShow both loads and displays;
                    // navigation happens only on failure or dismissal.
                    mWorker = AdWorkerFactory.getAdWorker(GameSplashActivity.this, mContainer, new MimoAdListener() {
                        @Override
                        public void onAdLoaded(int size) {

                        }

                        @Override
                        public void onAdFailed(String reason) {
                            Log.e(TAG, "ad fail message : " + reason);
                            nextAct();
                        }

                        @Override
                        public void onAdPresent() {
                            Log.d(TAG, "onAdPresent");
                        }

                        @Override
                        public void onAdClick() {
                            Log.d(TAG, "onAdClick");
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.d(TAG, "onAdDismissed");
                            nextAct();
                        }

                        @Override
                        public void onStimulateSuccess() {

                        }
                    }, AdType.AD_SPLASH);
                    System.out.println("SPLASH_POS_ID:" + ChggManager.SPLASH_POS_ID);
                    mWorker.loadAndShow(ChggManager.SPLASH_POS_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Hiding the container also makes dispatchKeyEvent let back presses through
                    // again.
                    mContainer.setVisibility(View.GONE);
                    nextAct();
                }
            }
        }.run();
    }

    /**
     * Starts the game Activity and finishes the splash, so pressing back in the game does not
     * return to it.
     */
    public void nextAct() {
        Intent intent = new Intent(GameSplashActivity.this, actClass);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Called after super.onDestroy; the try also catches the NullPointerException when no
            // worker was created because getAdWorker threw.
            mWorker.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the ad container is visible, back presses are consumed and never reach the
        // Activity; once it is GONE, keys are dispatched as usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
