/*
 * Connects a game to the Mimo ad SDK through MchGGinterface and reports ad results to a u_2
 * callback through onGgShow, onFailed, onClick, onClose and onCompleteAward. appInit reads the ad
 * IDs and banner position from string resources and starts the SDK. activityInit records the
 * Activity and screen size. pqkciglh, szureop and fndkeaan then create banner, interstitial and
 * rewarded-video workers on that Activity's UI thread. appInit must run before these, because the
 * IDs come from it, and activityInit must run first too, because each call casts the stored
 * context to Activity. The static instance, IDs and hasInitOver are also read by
 * GameSplashActivity.
 */
package com.ralbevex.a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ralbevex.pdcexcu.MchGGinterface;
import com.ralbevex.pdcexcu.u_2;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class ChggManager implements MchGGinterface {
    /**
     * Filled by appInit from string resources of the same name; they are static, so
     * GameSplashActivity can read SPLASH_POS_ID without holding an instance.
     */
    public static String APPID = "";
    public static String APP_KEY = "";
    public static String APP_TOKEN = "";
    public static String SPLASH_POS_ID = "";
    static boolean initOnce = false;
    /**
     * Assigned by the constructor as well as by getInstance, so the most recently constructed
     * object is the one everything else reaches.
     */
    public static ChggManager instance;
    public String BannerID = "";
    public String VIDEO_POS_ID = "";
    /**
     * Parsed from a string resource in appInit; 0 puts the banner at the top of the content view
     * and any other value puts it at the bottom.
     */
    public int BannerAD_Y = 0;
    /**
     * Set true by both SDK init callbacks, on success and on failure, so it means init has
     * finished trying, not that it succeeded.
     */
    public static boolean hasInitOver =  false;//防止 app为初始化完毕就调用接口造成异常
    public String InsertADID ;//插屏广告位ID

    /**
     * The Activity passed to activityInit; every ad method casts it to Activity to post work to
     * its UI thread and to attach views.
     */
    Context context;
    /**
     * The Application passed to appInit; getResId and the init-failure toast use it because no
     * Activity may exist yet.
     */
    Context appcon;
    /**
     * 0 when the screen is taller than wide, 1 otherwise; set once in activityInit.
     */
    int screenOrientation;//屏幕方向
    int screenWidth;
    int screenHeight;

    String TG="OPPOADManager";

    /**
     * Returns the existing instance, which may have come from a direct constructor call, or
     * creates one if none exists yet.
     */
    public static ChggManager getInstance() {
        if (instance == null) {
            instance = new ChggManager();
        }
        return instance;
    }
    public ChggManager() {
        instance = this;
    }

    FrameLayout bannerContainer;
    u_2 bannerCallback;
    /**
     * Set to null once onGgShow, onFailed or onClose has been sent, so later events of that worker
     * are not passed to it.
     */
    u_2 interstitialCallback;
    String TAG = "XMAD";

    /**
     * Resolves a resource name and type to an ID in the app's own package through appcon; an
     * unknown name gives 0, and appInit's getString then throws Resources.NotFoundException.
     */
    public int getResId(String str, String type) {
        return appcon.getResources().getIdentifier(str, type, appcon.getPackageName());
    }

    /**
     * This hook and the others through onActivityResult have empty bodies; no ad worker is paused,
     * resumed or recycled from the lifecycle here.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntentInvoked(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void appInit(Application context) {
        // Must be assigned before the getResId calls below, which resolve every name through
        // appcon.
        appcon = context;

        System.out.println("===初始化===");
        APPID = context.getResources().getString(getResId("APPID", "string"));
        APP_KEY = context.getResources().getString(getResId("APP_KEY", "string"));
        APP_TOKEN = context.getResources().getString(getResId("APP_TOKEN", "string"));
        InsertADID = context.getResources().getString(getResId("InsertADID", "string"));
        BannerID = context.getResources().getString(getResId("BannerID", "string"));
        VIDEO_POS_ID = context.getResources().getString(getResId("VIDEO_POS_ID", "string"));
        SPLASH_POS_ID = context.getResources().getString(getResId("SPLASH_POS_ID", "string"));
        // The banner position is stored as text, so it is parsed here; a value that is not an
        // integer throws NumberFormatException out of appInit before MimoSdk.init is reached.
        BannerAD_Y=Integer.valueOf(context.getResources().getString(getResId("BannerAD_Y", "string")));
        System.out.println("APPID："+APPID);
        // Init completes asynchronously; hasInitOver stays false until one of the two callbacks
        // below runs, and that is the flag the splash screen polls.
        MimoSdk.init(context, APPID, APP_KEY, APP_TOKEN, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                System.out.println("小米广告初始化 成功");
                hasInitOver = true;
            }

            @Override
            public void onSdkInitFailed() {
                hasInitOver = true;
                System.out.println("小米广告初始化失败");
                Toast.makeText(appcon, "初始化失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void activityInit(Activity context) {
        // Must run before any ad method, since all of them post to this Activity's UI thread and
        // build views from it.
        this.context = context;

        System.out.println("=====init===");

        // Size of the current display orientation, e.g. 1080x1920 gives screenOrientation 0 and
        // 1920x1080 gives 1; a square screen also gives 1, since the test is strictly greater.
        screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        if (screenHeight > screenWidth) {
            screenOrientation = 0;
        } else
            screenOrientation = 1;

    }



    /**
     * The banner worker of the latest pqkciglh call, kept so the next call can recycle it.
     */
    IAdWorker mBannerAd;

    /**
     * Each call builds a new container and worker. The previous container is removed from the
     * layout and its worker recycled. The listener reads the bannerCallback field.
     */
    @Override
    public void pqkciglh(final u_2 callBack) {
        // Stored before posting, so the listener created below and any later events read whichever
        // callback the newest call supplied.
        bannerCallback = callBack;
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null only on the first call; after that the old container is hidden and detached
                // from the parent that addContentView gave it.
                if(bannerContainer != null) {
                    if (bannerContainer.getVisibility() == View.VISIBLE){
                        bannerContainer.setVisibility(View.GONE);
                    }
                    ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
                }
                if (mBannerAd != null) {
                    mBannerAd.recycle();
                }
                bannerContainer = new FrameLayout(context);
                FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // This value is always overwritten by the branch below: BannerAD_Y 0 gives TOP,
                // and e.g. 1 or -1 gives BOTTOM. No margins are set, so the topMargin printed
                // below is 0.
                vlp.gravity = Gravity.TOP;
                if(BannerAD_Y == 0) { //banner位置
                    vlp.gravity = Gravity.TOP;
                }else{
                    vlp.gravity = Gravity.BOTTOM;
                }
                System.out.println("BannerAD_Y："+BannerAD_Y);
                System.out.println("vlp.topMargin："+vlp.topMargin);
                ((Activity) context).addContentView(bannerContainer, vlp);
                // Exceptions thrown while creating or loading the worker reach onFailed too.
                try {
                    // The worker renders into bannerContainer. A loaded banner reports onGgShow
                    // and a dismissed one onClose(false), since a banner grants no reward. Unlike
                    // the interstitial, bannerCallback is never cleared, so it can receive several
                    // events.
                    mBannerAd = AdWorkerFactory.getAdWorker(context, bannerContainer, new MimoAdListener() {
                        @Override
                        public void onAdLoaded(int i) {
                            if (bannerCallback != null) {
                                bannerCallback.onGgShow();
                            }
                        }

                        @Override
                        public void onAdFailed(String s) {
                            System.out.println("err:" + s);
                            if (bannerCallback != null) {
                                bannerCallback.onFailed(s);
                            }
                        }

                        @Override
                        public void onAdPresent() {
                            Log.e(TAG, "onAdPresent");
                        }

                        @Override
                        public void onAdClick() {
                            Log.e(TAG, "onAdClick");
                            if (bannerCallback != null) {
                                bannerCallback.onClick();
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            if (bannerCallback != null) {
                                bannerCallback.onClose(false);
                            }
                        }

                        @Override
                        public void onStimulateSuccess() {

                        }
                    }, AdType.AD_BANNER);
                    System.out.println("BannerID："+BannerID);
                    // Loads and displays in one call using BannerID from appInit; the result
                    // arrives later through the listener above.
                    mBannerAd.loadAndShow(BannerID);
                } catch (Exception e) {
                    if (bannerCallback != null) {
                        bannerCallback.onFailed(e.toString());
                    }
                }
            }
        });
    }


    @Override
    public void szureop(final u_2 callBack) {
        // A second call before the first one finishes replaces this field and
        // interstitialAdWorker, so events of the first worker go to the second callback.
        this.interstitialCallback = callBack;
        System.out.println("xm_ad_insertPosId:"+InsertADID);
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("zx---2");
                Log.i(TG, "++++++++++++++++loadInsertAd++id+" + InsertADID);
                try {
                    // The window's decor view is the parent, so the interstitial is not confined
                    // to the content area. The worker is kept in the field so onAdLoaded can reach
                    // it to call show.
                    interstitialAdWorker = AdWorkerFactory.getAdWorker(context, (ViewGroup) ((Activity) context).getWindow().getDecorView(), new MimoAdListener() {
                        @Override
                        public void onAdLoaded(int i) {
                            Log.e(TAG, "ad loaded");
                            try {
                                // Showing waits until loading has completed; onGgShow is sent only
                                // if show returns without throwing, otherwise onFailed is sent
                                // with the exception text.
                                interstitialAdWorker.show();
                                if (interstitialCallback != null) {
                                    interstitialCallback.onGgShow();
                                    interstitialCallback = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (interstitialCallback != null) {
                                    interstitialCallback.onFailed(e.toString());
                                    interstitialCallback = null;
                                }
                            }
                        }

                        @Override
                        public void onAdFailed(String s) {
                            Log.e(TAG, "onAdFailed:" + s);
                            if (interstitialCallback != null) {
                                interstitialCallback.onFailed(s);
                                interstitialCallback = null;
                            }
                        }

                        @Override
                        public void onAdPresent() {
                            Log.e(TAG, "onAdPresent");
                        }

                        @Override
                        public void onAdClick() {
                            Log.e(TAG, "onAdClick");
                            if (interstitialCallback != null) {
                                interstitialCallback.onClick();
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.e(TAG, "onAdDismissed");
                            if (interstitialCallback != null) {
                                interstitialCallback.onClose(false);
                                interstitialCallback = null;
                            }
                        }

                        @Override
                        public void onStimulateSuccess() {

                        }
                    }, AdType.AD_INTERSTITIAL);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reported once, and no earlier worker is loaded in its place.
                    if (interstitialCallback != null) {
                        interstitialCallback.onFailed(e.toString());
                        interstitialCallback = null;
                    }
                    return;
                }

                try {
                    // Loading starts only after the worker and listener exist, and the outcome
                    // arrives through onAdLoaded or onAdFailed. An exception thrown by load itself
                    // is only printed and leaves interstitialCallback set.
                    interstitialAdWorker.load(InsertADID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    private IAdWorker interstitialAdWorker;//中插屏
    private IRewardVideoAdWorker rewardVideoAdWorker;
    /**
     * Shared by every rewarded-video call. It is reset to false when a video is shown and set true
     * on onVideoComplete, and onAdDismissed passes it to onClose, so a video closed before
     * completing reports false.
     */
    boolean videoFinished;

    /**
     * Creates a fresh worker on every call. The callback is captured per call instead of stored in
     * a field, but videoFinished and rewardVideoAdWorker are shared by all calls.
     */
    @Override
    public void fndkeaan(final u_2 callBack) {
        System.out.println("VIDEO_POS_ID:"+VIDEO_POS_ID);
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("VIDEO_POS_ID:"+VIDEO_POS_ID);
                try {
                    // Unlike the interstitial, the position ID is given when the worker is
                    // created, so load below takes no argument.
                    rewardVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(context, VIDEO_POS_ID, AdType.AD_REWARDED_VIDEO);
                    // The listener shows the worker of its own call, even if a later call has
                    // replaced rewardVideoAdWorker by then.
                    final IRewardVideoAdWorker worker = rewardVideoAdWorker;
                    rewardVideoAdWorker.setListener(new MimoRewardVideoListener() {
                        @Override
                        public void onAdPresent() {
                            Log.e(TAG, "onAdPresent");
                        }

                        @Override
                        public void onAdClick() {
                            Log.e(TAG, "onAdClick");
                            if (callBack != null) {
                                callBack.onClick();
                            }
                        }

                        @Override
                        public void onStimulateSuccess() {

                        }

                        @Override
                        public void onAdDismissed() {
                            Log.e(TAG, "onAdDismissed");
                            if (callBack != null) {
                                callBack.onClose(videoFinished);
                            }
                        }

                        @Override
                        public void onAdFailed(String s) {
                            Log.e(TAG, "onAdFailed : " + s);

                            if (callBack != null) {
                                callBack.onFailed(s);
                            }
                        }

                        @Override
                        public void onAdLoaded(int i) {
                            Log.e(TAG, "onAdLoaded : " + i);
                            try {
                                worker.show();
                            }catch (Exception e2){
                                e2.printStackTrace();
                                if (callBack != null) {
                                    callBack.onFailed(e2.toString());
                                }
                                return;
                            }
                            if (callBack != null) {
                                callBack.onGgShow();
                            }
                            // Reset only after a successful show; if show throws, the flag keeps
                            // its previous value and onGgShow is not sent.
                            videoFinished = false;
                        }

                        @Override
                        public void onVideoStart() {

                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoComplete() {
                            // Set before onCompleteAward so the later dismissal reports
                            // onClose(true); e.g. loaded (false), complete (true), dismissed gives
                            // onClose(true).
                            videoFinished = true;
                            if (callBack != null) {
                                callBack.onCompleteAward();
                            }
                        }
                    });
                    rewardVideoAdWorker.load();
                }catch (Exception e1){
                    e1.printStackTrace();
                    // Reports failures to create the worker, set the listener or start loading;
                    // load errors that happen later come through onAdFailed instead.
                    if (callBack != null) {
                        callBack.onFailed(e1.toString());
                    }
                }
            }
        });
    }
}
