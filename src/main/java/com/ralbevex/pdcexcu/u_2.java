/*
 * MainActivity makes one per ad request and prints each call as a line, and AdBridgeTest's
 * expected lines pin down which calls each ad type makes.
 */
package com.ralbevex.pdcexcu;

/**
 * The game's callback for one ad request: the bridge reports what happened to the ad through it.
 */
public interface u_2 {
    void onGgShow();

    void onFailed(String reason);

    void onClick();

    /** award is true only for a rewarded video closed after it completed. */
    void onClose(boolean award);

    void onCompleteAward();
}
