// Stand-in for the ad SDK (an ad service, served by no registry here): not the real SDK.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    /** Whether the last init succeeded: no ad worker can be made before that. */
    public static boolean initialized;

    /** Answers on the calling thread: success when app id, key and token are all non-empty. */
    public static void init(Context context, String appId, String appKey, String appToken,
                            IMimoSdkListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appToken)) {
            initialized = false;
            listener.onSdkInitFailed();
        } else {
            initialized = true;
            listener.onSdkInitSuccess();
        }
    }
}
