/*
 * GameApplication calls appInit from Application.onCreate, before any activity exists.
 * MainActivity calls activityInit in its own onCreate, and then one ad method per button click,
 * passing a new u_2 for each request. The other methods take the names and arguments of Activity's
 * lifecycle callbacks.
 */
package com.ralbevex.pdcexcu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * What the game calls on the ad bridge: its lifecycle, its init, and the three ad calls
 * (pqkciglh banner, szureop interstitial, fndkeaan rewarded video).
 */
public interface MchGGinterface {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onNewIntentInvoked(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void appInit(Application context);

    void activityInit(Activity context);

    void pqkciglh(u_2 callBack);

    void szureop(u_2 callBack);

    void fndkeaan(u_2 callBack);
}
