/*
 * Loads one banner ad ahead of time and renders it in a full-width strip at the bottom of the
 * screen on request. The constructor moves setup onto the UI thread, which builds the slot and
 * starts the first load; onLoad stores the ad and sets isLoad. showBanner uses up a ready ad by
 * rendering it into a new FrameLayout added to the activity, or starts a load if none is ready.
 * hideBanner destroys the ad, removes the ad views and preloads a replacement.
 */
package com.zalvaza.hlnc;

import android.graphics.Point;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.union.demo.MainActivity;
import com.pelridex.union.sdk.UnionAdSdk;
import com.pelridex.union.sdk.UnionAdSlot;
import com.pelridex.union.sdk.UnionBannerAd;

class BannerAD {
    UnionAdSlot unionSlot;
    UnionBannerAd bannerAd;
    /**
     * True only between a successful onLoad and the next show or hide; it gates both loading and
     * rendering, so at most one unshown ad is held.
     */
    boolean isLoad;
    FrameLayout frameLayout;
    float pro;
    public BannerAD(float bl,Point point)
    {
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pro = bl;
                createBannerAd();
            }
        });
    }

    public void createBannerAd(){
        isLoad = false;
        unionSlot = new UnionAdSlot.Builder()
                .setSlotId(AdConstants.BANNER_SLOT)
                .setExpressViewSize(640,100)
                .setRefreshInterval(0)
                .build();
        loadBannerAd();
    }
    public void loadBannerAd(){
        // Skips the request while a ready, unshown ad is already held.
        if(isLoad){
            return;
        }
        UnionAdSdk.getAdManager().loadBannerAd(MainActivity.activity,unionSlot,new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("town farm","banner广告加载失败 message="+s);
            }
            @Override
            public void onLoad(UnionBannerAd unionBannerAd) {

                // A null result leaves isLoad false, so the next showBanner retries the load.
                if(unionBannerAd != null){
                    isLoad = true;
                    bannerAd = unionBannerAd;
                    Log.d("town farm","Banner广告请求成功,在合适的地方调用render()方法");
                    bannerAd.setInteractionListener(new UnionBannerAd.UnionBannerAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("town farm","Banner广告 onAdShow");
                        }

                        @Override
                        public void onAdClick() {
                            Log.d("town farm","Banner广告 onAdClick");
                        }

                        @Override
                        public void onAdDismiss() {
                            Log.d("town farm","Banner广告 onAdDismiss");
                        }
                    });
                }
            }
        });
    }

    public void showBanner(final int posX,final int posY){
        MainActivity.activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // isLoad true implies bannerAd holds an ad that has not been rendered yet.
                if(isLoad)
                {
                    // Cleared before rendering so this ad is never rendered twice and a later load
                    // is not skipped.
                    isLoad = false;
                    Log.d("unity farm","Banner广告 showBanner "+posX+" "+posY+"  posY*pro -- "+posY*pro);
                    Point point = new Point();
                    MainActivity.activity.getWindowManager().getDefaultDisplay().getRealSize(point);

                    // 横幅固定贴在屏幕底部，占满屏幕宽度
                    int left = Math.round(0);
                    // Fixed 110 px strip at the bottom: on a 1080 x 2340 screen top is 2230 and
                    // width 1080, while left stays 0.
                    int top = Math.round(point.y-110);
                    int width = Math.round(point.x);
                    int height = Math.round(110);

                    // Any field below whose computed value is 0 keeps its default.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    if (left != 0)
                    {
                        params.leftMargin = left;
                    }

                    if (top != 0)
                    {
                        params.topMargin = top;
                    }

                    if (width != 0)
                    {
                        params.width = width;
                    }

                    if (height != 0)
                    {
                        params.height = height;
                    }

                    frameLayout = new FrameLayout(MainActivity.activity);
                    // Each show adds a new container; containers stay until a hide call invokes
                    // removeAllAdView.
                    MainActivity.activity.addAd(frameLayout,params);

                    bannerAd.render(MainActivity.activity,frameLayout);
                }
                else
                {
                    Log.d("unity farm","Banner广告 showBanner bannerAd==null 重新load");
                    // Nothing appears on this call; showBanner must be called again after the load
                    // completes.
                    loadBannerAd();
                }
            }
        });
    }

    public void hideBanner()
    {
        MainActivity.activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // Null only if no load has ever succeeded.
                if(bannerAd != null){
                    bannerAd.destroy();
                }
                frameLayout = null;
                MainActivity.activity.removeAllAdView();
                isLoad = false;
                // isLoad is reset first so this preload is not skipped, letting a later showBanner
                // render without waiting.
                loadBannerAd();
            }
        });
    }
}
