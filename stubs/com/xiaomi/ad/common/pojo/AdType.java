// Stand-in for the ad SDK (an ad service, served by no registry here): not the real SDK.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_SPLASH, AD_BANNER, AD_INTERSTITIAL, AD_REWARDED_VIDEO
}
