/*
 * Keeps one interstitial ad loaded and shows it on request. Setup runs on the UI thread and
 * preloads without showing. showInterstitial shows the ready ad; otherwise it loads with showAd
 * set, so the ad appears as soon as it arrives. Each dismissal starts a fresh preload, so the next
 * ad is usually ready before it is asked for.
 */
package com.zalvaza.hlnc;

import android.util.Log;

import com.qq.e.union.demo.MainActivity;
import com.pelridex.union.sdk.UnionAdSdk;
import com.pelridex.union.sdk.UnionAdSlot;
import com.pelridex.union.sdk.UnionInterstitialAd;

class InterstitialAD {
    UnionAdSlot unionSlot;
    UnionInterstitialAd interstitialAd;
    boolean isLoad;
    public InterstitialAD(){
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createInterstitialAd();
            }
        });
    }
    public void createInterstitialAd(){
        isLoad = false;
        unionSlot = new UnionAdSlot.Builder()
                .setSlotId(AdConstants.INTERSTITIAL_SLOT)
                .setExpressViewSize(300,300)
                .build();

        loadInterstitialAd(false);
    }
    //加载插屏
    public void loadInterstitialAd(final boolean showAd){
        // Returns early while a ready, unshown ad is held; showAd only affects the request this
        // call starts.
        if(isLoad){
            return;
        }
        UnionAdSdk.getAdManager().loadInterstitialAd(MainActivity.activity, unionSlot, new UnionInterstitialAd.UnionInterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("unity farm","插屏广告 onError: message="+s);
            }

            @Override
            public void onLoad(UnionInterstitialAd unionInterstitialAd) {
                if(unionInterstitialAd != null){
                    Log.d("unity farm","插屏广告请求成功,在合适的地方调用showInterstitialAd()方法");
                    isLoad = true;
                    interstitialAd = unionInterstitialAd;
                    interstitialAd.setInteractionListener(new UnionInterstitialAd.UnionInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("unity farm","插屏广告 onAdShow");
                        }

                        @Override
                        public void onAdClick() {
                            Log.d("unity farm","插屏广告 onAdClick");
                        }

                        @Override
                        public void onAdDismiss() {
                            Log.d("unity farm","插屏广告 onAdDismiss");
                            // Fetches the next ad; this goes through only because isLoad was
                            // cleared when this ad was shown.
                            loadInterstitialAd(false);
                        }
                    });
                    if(showAd)
                    {
                        // Cleared as in showInterstitial, so closing this ad preloads the next.
                        isLoad = false;
                        interstitialAd.showInterstitialAd(MainActivity.activity);
                    }
                }
            }
        });
    }
    //展示插屏
    public void showInterstitial(){
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isLoad)
                {
                    // isLoad true guarantees interstitialAd was set by onLoad; clearing it here
                    // lets the dismissal reload proceed.
                    isLoad = false;
                    interstitialAd.showInterstitialAd(MainActivity.activity);
                }
                else
                {
                    Log.d("unity farm","插屏广告 居然没有load，天理何在？？？？？？？？？？？？？");
                    // Nothing shows during this call; the ad appears from onLoad once it arrives,
                    // and not at all if the load fails.
                    loadInterstitialAd(true);
                }
            }
        });


    }
}
