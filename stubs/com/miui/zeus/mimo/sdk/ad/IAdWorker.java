// Stand-in for the ad SDK (an ad service, served by no registry here): not the real SDK.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String posId);

    void show();

    void loadAndShow(String posId);

    void recycle();
}
