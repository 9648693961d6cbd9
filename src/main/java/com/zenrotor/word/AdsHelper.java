package com.zenrotor.word;

import com.badlogic.gdx.utils.ArrayMap;
import com.zenrotor.word.utils.DDNAManager;

/**
 * The platform's side of ads, rating and deltaDNA analytics, handed to MainGame by the launcher.
 */
public interface AdsHelper {

    void showBanner(boolean show);

    boolean isVideoReady();

    /**
     * Plays a rewarded video; onRewarded runs on the render thread once it was watched.
     */
    void showVideo(Runnable onRewarded, int placement);

    /**
     * @return true only when an interstitial was really shown
     */
    boolean showInterstitialAds();

    void rate();

    void logDDNAEvent(ArrayMap<String, Object> params, DDNAManager.EventTriggerCallBack callBack);

    void logDDNAEventTransaction(ArrayMap<String, ArrayMap<String, Object>> params, String name);
}
