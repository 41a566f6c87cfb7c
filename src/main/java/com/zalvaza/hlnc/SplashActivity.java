/*
 * Shows a full-screen splash ad at launch, then hands off to MainActivity. onCreate loads an ad
 * sized to the real display. The ad listener moves on after a load error, a failed render or a
 * skip. The two flags track pauses. Any pause sets mForceGoMain, so the next onResume jumps to
 * MainActivity. mActivityPaused stops a skip on a GdtSplashAd-source ad from navigating while the
 * screen is paused. Every path ends in goToMainActivity, which finishes this activity.
 */
package com.zalvaza.hlnc;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qq.e.union.demo.MainActivity;
import com.unity3d.player.R;
import com.pelridex.union.sdk.UnionAdSdk;
import com.pelridex.union.sdk.UnionAdSlot;
import com.pelridex.union.sdk.UnionSplashAd;
import com.pelridex.union.sdk.ad.GdtSplashAd;

public class SplashActivity extends Activity {

    private FrameLayout mSplashContainer;
    private boolean mForceGoMain;
    private boolean mActivityPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mSplashContainer = findViewById(R.id.splash_container);

        loadSplashAd();

    }


    @Override
    protected void onResume(){
        // Any earlier pause set mForceGoMain, so coming back to this screen, for example from an
        // ad's landing page, moves straight on to MainActivity.
        if (mForceGoMain) {
            goToMainActivity();
        }
        mActivityPaused = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mForceGoMain = true;
        mActivityPaused = true;
    }

    /**
     * Back is swallowed, so the splash can only be left through goToMainActivity.
     */
    @Override
    public void onBackPressed() {
        // 开屏页面屏蔽回退按键
    }


    private void loadSplashAd(){
        DisplayMetrics outMetrics = new DisplayMetrics();

        // getRealMetrics exists only from API 17 and includes the system bar area; on older
        // devices width and height stay 0 from the new DisplayMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        }

        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        UnionAdSlot adSlot = new UnionAdSlot.Builder()
                .setSlotId("100000213001")
                .setImageSize(width, height)
                .build();

        UnionAdSdk.getAdManager().loadSplashAd(this, adSlot,  new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(SplashActivity.this, "开屏广告错误 " + code+":"+msg, Toast.LENGTH_LONG).show();
                goToMainActivity();
            }

            @Override
            public void onLoad(final UnionSplashAd ad) {
                ad.setInteractionListener(new UnionSplashAd.UnionSplashAdInteractionListener(){

                    @Override
                    public void onAdShow(View view) {
                        //广告展示
                        Log.d("town farm","开屏广告展示");
                    }

                    @Override
                    public void onAdClick(View view) {
                        //广告被点击
                        Log.d("town farm","开屏广告点击");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("town farm","开屏广告跳过");
                        // For GdtSplashAd-source ads a skip while paused does nothing here;
                        // onResume then moves on through mForceGoMain.
                        if(ad.getAdSource()== GdtSplashAd.AD_SOURCE){
                            //该来源的广告只在页面未暂停时跳转
                            if(!mActivityPaused){
                                goToMainActivity();
                            }
                        }else{
                            goToMainActivity();
                        }

                    }
                });

                // When render returns false, the splash moves on at once rather than waiting on an
                // ad that cannot show.
                if (!ad.render(SplashActivity.this, mSplashContainer)) {
                    // 广告render失败则直接跳过
                    goToMainActivity();
                }
            }
        },3000);



    }


    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Clears the ad views from the container before this activity finishes.
        mSplashContainer.removeAllViews();
        finish();
    }
}
