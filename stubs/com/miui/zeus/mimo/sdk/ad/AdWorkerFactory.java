// Stand-in for the ad SDK (an ad service, served by no registry here): not the real SDK.
package com.miui.zeus.mimo.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container,
                                        MimoAdListener listener, AdType type) {
        return new PlaceholderAdWorker(context, container, listener, type, null);
    }

    /** The video shows over the activity it is made with. */
    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String posId,
                                                              AdType type) {
        ViewGroup window = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        return new PlaceholderAdWorker(context, window, null, type, posId);
    }
}
