/*
 * Keeps one rewarded video ad ready and plays it when the game asks, reporting a verified reward
 * back to Unity. The constructor posts createRewardVideoAd to the UI thread, which builds the slot
 * and preloads without showing. onLoad caches the ad and sets isLoad. showRewardedVideo plays the
 * cached ad or, if none is ready, loads with showAd true so the ad plays as soon as it arrives.
 * Closing an ad starts the next preload.
 */
package com.zalvaza.hlnc;

import android.util.Log;

import com.qq.e.union.demo.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.pelridex.union.sdk.UnionAdSdk;
import com.pelridex.union.sdk.UnionAdSlot;
import com.pelridex.union.sdk.UnionRewardVideoAd;

class RewardedVideoAD {

    UnionRewardVideoAd videoAd;
    UnionAdSlot adSlot;

    /**
     * True only between a successful onLoad and the next show. Both show paths clear it before
     * showing, so the reload started on close is not stopped by the guard in loadVideoAD.
     */
    boolean isLoad;

    public RewardedVideoAD() {
        // runOnUiThread runs at once when already on the UI thread and queues otherwise, so adSlot
        // and videoAd stay null until this runnable has run.
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createRewardVideoAd();
            }
        });
    }

    /**
     * 创建激励广告
     */
    public void createRewardVideoAd(){
        isLoad = false;
        //创建广告请求参数AdSlot
        adSlot = new UnionAdSlot.Builder()
                .setSlotId("100009522001")
                .setOrientation(1)
                .build();
        loadVideoAD( false );
    }

    /**
     * 请求广告
     * @param showAd 是否加载完成后直接显示
     */
    public void loadVideoAD( final boolean showAd ){

        // Skips the request while a loaded ad is waiting, so a preload never replaces an ad that
        // has not been shown.
        if( isLoad ){
            return;
        }
        //加载广告
        UnionAdSdk.getAdManager().loadRewardVideoAd(adSlot, new UnionRewardVideoAd.UnionRewardAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Nothing is retried here and isLoad stays false, so the next showRewardedVideo
                // call issues a fresh load.
                Log.e("town farm", "激励广告加载失败 错误码: "+ code + " | "+ msg);
                return;
            }

            @Override
            public void onLoad(UnionRewardVideoAd videoAd) {
                if( videoAd != null ){
                    Log.d("town farm","激励视频广告请求成功，在合适的地方调用showRewardVideoAd()方法");
                    isLoad = true;
                    RewardedVideoAD.this.videoAd = videoAd;
                    RewardedVideoAD.this.videoAd.setInteractionListener( new UnionRewardVideoAd.UnionRewardAdInteractionListener(){

                        @Override
                        public void onAdShow() {
                            Log.d("unity farm", "激励广告 onAdShow");
                        }

                        @Override
                        public void onAdClick() {
                            Log.d("unity farm", "激励广告 onAdClick");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("unity farm", "激励广告 onAdClose");
                            // The closed ad is spent and isLoad was cleared when it was shown, so
                            // this preload passes the guard.
                            loadVideoAD( false );
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("unity farm", "激励广告 onVideoComplete");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            Log.d("unity farm", "激励广告 完成 onRewardVerify");
                            // Only a verified reward reaches the game, as the string "1" sent to
                            // the SDKManager object's RewardedVideoFinish; completion or skip
                            // alone send nothing.
                            if( rewardVerify ){
                                UnityPlayer.UnitySendMessage("SDKManager", "RewardedVideoFinish", "1" );
                            }
                        }

                        @Override
                        public void onVideoSkipped() {
                            Log.d("unity farm", "激励广告 onVideoSkipped");
                        }
                    });
                    if( showAd ){
                        isLoad = false;
                        RewardedVideoAD.this.videoAd.showRewardVideoAd(MainActivity.activity);
                    }
                }
            }
        });
    }

    public void showRewardedVideo(String adId) {
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("unity farm", "显示激励广告" );
                if( isLoad ){
                    isLoad = false;
                    videoAd.showRewardVideoAd(MainActivity.activity);
                }
                else {
                    Log.d("unity farm", "激励广告 居然没有load，为何？？？？？？？？？？？？？" );
                    //未加载时加载完成后直接显示
                    loadVideoAD( true );
                }
            }
        });
    }
}
