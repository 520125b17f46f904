// Stand-in for the ad SDK (an ad service, served by no registry here): not the real SDK.
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
