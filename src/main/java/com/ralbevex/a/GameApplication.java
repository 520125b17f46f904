/*
 * On process start, saves the game activity's class name under the key mainGame_Activity in
 * SPUtil's preferences, then hands the Application to the bridge's appInit.
 */
package com.ralbevex.a;

import android.app.Application;

import com.ralbevex.util.SPUtil;

/**
 * The app's start: stores the game's activity for GameSplashActivity to hand on to, and starts the
 * ad SDK, whose finished init the splash waits for.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SPUtil.setValue(this, "mainGame_Activity", "com.zscy.ycwrq.mi.MainActivity");
        ChggManager.getInstance().appInit(this);
    }
}
