/*
 * Hosts the game: Unity's view fills the activity, and a full-size FrameLayout added over it
 * receives ad views that can be added, removed by tag or cleared. onCreate sets up CommonUtil, the
 * HTTP helper and the union ad SDK, then opens SplashActivity.
 */
package com.qq.e.union.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.pelridex.union.sdk.UnionAdSdk;
import com.unity3d.player.UnityPlayer;
import com.zalvaza.hlnc.RxNoHttpManager;
import com.zalvaza.hlnc.SplashActivity;
import com.zalvaza.hlnc.util.CommonUtil;

/**
 * The game activity: Unity's view with one layer above it for the ads and the reader.
 */
public class MainActivity extends Activity {
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";

    /**
     * Set on each onCreate, so it refers to the latest instance.
     */
    public static MainActivity activity;

    private FrameLayout adLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Unity's view comes first and the ad layer is added after it, so the layer sits second
        // among the content view's children and draws above the game.
        setContentView(new UnityPlayer(this));
        adLayer = new FrameLayout(this);
        addContentView(adLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        CommonUtil.init(this);
        RxNoHttpManager.initNoOkHttp(this);
        UnionAdSdk.init(this, GDT_APP_ID);
        // Only on first creation, so the splash does not open again when the activity is recreated
        // with saved state.
        if (savedInstanceState == null) {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }

    public void addAd(View view, FrameLayout.LayoutParams params) {
        // Null params fall back to filling the layer.
        adLayer.addView(view, params != null ? params : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void removeAllAdView() {
        adLayer.removeAllViews();
    }

    public void removeTagView(String tag) {
        // The tag is compared with equals, and only the first matching view is removed.
        View view = adLayer.findViewWithTag(tag);
        if (view != null) {
            adLayer.removeView(view);
        }
    }

    public boolean hasTagView(String tag) {
        return adLayer.findViewWithTag(tag) != null;
    }
}
