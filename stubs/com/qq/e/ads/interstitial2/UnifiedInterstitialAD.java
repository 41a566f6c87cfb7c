// Stand-in for GDT's ad SDK (an ad service, not rebuilt here): an interstitial shown as a plain
// dialog that reports close when it is dismissed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private int videoPlayPolicy;
    private AlertDialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "empty position id"));
            } else {
                listener.onADReceive();
            }
        });
    }

    /**
     * The real SDK shows an ad page, while this stub shows only a plain dialog and ignores the
     * stored video option and play policy.
     */
    public void show() {
        dialog = new AlertDialog.Builder(activity).setMessage("AD")
                .setOnDismissListener(d -> listener.onADClosed()).show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
