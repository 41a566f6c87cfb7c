// Stand-in for GDT's ad SDK (an ad service, not rebuilt here): an express rewarded video that,
// when shown, reports show, exposure, video complete, reward and close in turn.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class ExpressRewardVideoAD {

    private final String posId;
    private final ExpressRewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(4001, "empty position id"));
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public void showAD(Activity activity) {
        handler.post(() -> {
            listener.onShow();
            listener.onExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onClose();
        });
    }
}
