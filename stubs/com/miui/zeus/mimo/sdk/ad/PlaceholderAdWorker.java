// Stand-in for the ad SDK (an ad service, served by no registry here): not the real SDK.
// Shows a placeholder ad, a solid block with the word AD and a Close button, in its container.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

class PlaceholderAdWorker implements IAdWorker, IRewardVideoAdWorker {
    /** How long a splash ad stays before it closes itself, and how long a video plays. */
    private static final long SPLASH_MILLIS = 3000;
    private static final long VIDEO_MILLIS = 5000;

    private final Context context;
    private final ViewGroup container;
    private final AdType type;
    private final String videoPosId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MimoAdListener listener;
    private LinearLayout ad;

    PlaceholderAdWorker(Context context, ViewGroup container, MimoAdListener listener,
                        AdType type, String videoPosId) {
        if (!MimoSdk.initialized) {
            throw new IllegalStateException("ad SDK not initialized");
        }
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.type = type;
        this.videoPosId = videoPosId;
    }

    @Override
    public void setListener(MimoRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        load(videoPosId);
    }

    @Override
    public void load(String posId) {
        if (TextUtils.isEmpty(posId)) {
            listener.onAdFailed("no ad: empty position id");
        } else {
            listener.onAdLoaded(1);
        }
    }

    @Override
    public void loadAndShow(String posId) {
        load(posId);
        if (!TextUtils.isEmpty(posId)) {
            show();
        }
    }

    @Override
    public void show() {
        recycle();
        ad = new LinearLayout(context);
        TextView word = new TextView(context);
        word.setText("AD");
        word.setGravity(Gravity.CENTER);
        word.setTextColor(Color.BLACK);
        word.setBackgroundColor(0xFFFFC107);
        word.setOnClickListener(v -> listener.onAdClick());
        Button close = new Button(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF37474F);
        close.setOnClickListener(v -> {
            recycle();
            listener.onAdDismissed();
        });
        ad.addView(word, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        ad.addView(close);
        int height = type == AdType.AD_BANNER
                ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        listener.onAdPresent();
        if (type == AdType.AD_SPLASH) {
            handler.postDelayed(close::performClick, SPLASH_MILLIS);
        } else if (type == AdType.AD_REWARDED_VIDEO) {
            MimoRewardVideoListener video = (MimoRewardVideoListener) listener;
            video.onVideoStart();
            handler.postDelayed(video::onVideoComplete, VIDEO_MILLIS);
        }
    }

    @Override
    public void recycle() {
        handler.removeCallbacksAndMessages(null);
        if (ad != null) {
            container.removeView(ad);
            ad = null;
        }
    }
}
