package com.zenrotor.word.stub;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ArrayMap;
import com.zenrotor.word.AdsHelper;
import com.zenrotor.word.utils.DDNAManager;
import com.zenrotor.word.utils.FlurryUtils;

import java.util.Map;

/**
 * Stand-in for the ad network, deltaDNA and Flurry services, which are not rebuilt here; both
 * launchers use it. Banners and interstitials are logged, not shown; a rewarded video is always
 * ready and counts as watched at once, its reward run on the render thread; analytics events are
 * logged, and deltaDNA answers no campaign.
 */
public class AdsStandIn implements AdsHelper, FlurryUtils.FlurryListener {

    private static void log(String text) {
        System.out.println("Ads stand-in: " + text);
    }

    @Override
    public void showBanner(boolean show) {
        log("banner " + (show ? "shown" : "hidden"));
    }

    @Override
    public boolean isVideoReady() {
        return true;
    }

    @Override
    public void showVideo(Runnable onRewarded, int placement) {
        log("rewarded video watched, placement " + placement);
        Gdx.app.postRunnable(onRewarded);
    }

    @Override
    public boolean showInterstitialAds() {
        log("interstitial not shown");
        return false;
    }

    @Override
    public void rate() {
        log("rate: no store page here");
    }

    @Override
    public void logDDNAEvent(ArrayMap<String, Object> params, DDNAManager.EventTriggerCallBack callBack) {
        log("deltaDNA " + params);
    }

    @Override
    public void logDDNAEventTransaction(ArrayMap<String, ArrayMap<String, Object>> params, String name) {
        log("deltaDNA transaction " + name + " " + params);
    }

    @Override
    public void logEvent(String eventName, Map<String, String> map) {
        log("Flurry " + eventName + " " + map);
    }
}
