/*
 * Loads a feed ad through the SDK's banner loading call and renders it in a container at a
 * position and size the caller gives. The constructor posts setup to the UI thread, which builds
 * the slot from FEED_SLOT and starts loading; onLoad keeps the ad and sets isLoad. showNative
 * renders the ready ad in the given pixel rectangle or else starts a new load. hideNative destroys
 * the ad, clears the ad views and preloads another.
 */
package com.zalvaza.hlnc;

import android.graphics.Point;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.union.demo.MainActivity;
import com.pelridex.union.sdk.UnionAdSdk;
import com.pelridex.union.sdk.UnionAdSlot;
import com.pelridex.union.sdk.UnionBannerAd;

class NativeAD {
    UnionAdSlot unionSlot;
    UnionBannerAd bannerAd;
    /**
     * True only between a successful onLoad and the next show or hide, so at most one unshown ad
     * is held.
     */
    boolean isLoad;
    FrameLayout frameLayout;
    float pro;
    public NativeAD(float bl,Point point)
    {
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pro = bl;
                createNativeAd();
            }
        });
    }

    public void createNativeAd(){
        isLoad = false;
        unionSlot = new UnionAdSlot.Builder()
                .setSlotId(AdConstants.FEED_SLOT)
                .setExpressViewSize(640,400)
                .setRefreshInterval(0)
                .build();
        loadNativeAd();
    }
    public void loadNativeAd(){
        // Skips the request while a ready, unshown ad is already held.
        if(isLoad){
            return;
        }

        UnionAdSdk.getAdManager().loadBannerAd(MainActivity.activity, unionSlot, new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onLoad(UnionBannerAd unionBannerAd) {
                // A null result leaves isLoad false, so the next showNative retries the load.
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

            @Override
            public void onError(int i, String s) {
                Log.d("town farm","banner广告加载失败 message="+s);
            }
        });
    }

    public void showNative(final int posX,final int posY,final int contentWidth,final int contentHeight){
        MainActivity.activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(isLoad)
                {
                    // Cleared before rendering so the same ad is never rendered twice and a later
                    // load is not skipped.
                    isLoad = false;
                    Log.d("unity farm","Banner广告 showBanner "+posX+" "+posY+"  posY*pro -- "+posY*pro);
                    Point point = new Point();
                    MainActivity.activity.getWindowManager().getDefaultDisplay().getRealSize(point);

                    // The inputs are already int, so Math.round returns them unchanged; e.g.
                    // showNative(0, 200, 1080, 600) gives topMargin 200, width 1080 and height
                    // 600, and left stays 0.
                    int left = Math.round(posX);
                    int top = Math.round(posY);
                    int width = Math.round(contentWidth);
                    int height = Math.round(contentHeight);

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
                    // Each show adds a new container; containers from earlier shows stay until a
                    // hide call invokes removeAllAdView.
                    MainActivity.activity.addAd(frameLayout,params);
                    bannerAd.render(MainActivity.activity,frameLayout);
                }
                else
                {
                    Log.d("unity farm","Banner广告 showBanner bannerAd==null 重新load");
                    // Nothing appears on this call; showNative must be called again after the load
                    // completes.
                    loadNativeAd();
                }
            }
        });
    }

    public void hideNative()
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
                // isLoad is reset first so this preload is not skipped, letting a later showNative
                // render without waiting.
                loadNativeAd();
            }
        });
    }
}
