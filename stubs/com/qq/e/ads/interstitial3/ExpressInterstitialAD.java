// Stand-in for GDT's ad SDK (an ad service, not rebuilt here): a half-screen interstitial shown as
// a plain dialog that reports close when it is dismissed.
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

public class ExpressInterstitialAD {

    private final String posId;
    private final ExpressInterstitialAdListener listener;
    private VideoOption2 videoOption;
    private AlertDialog dialog;

    public ExpressInterstitialAD(Activity activity, String posId, ExpressInterstitialAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption2 videoOption) {
        this.videoOption = videoOption;
    }

    /**
     * Unlike the real SDK, which fetches the ad over the network, this stub reports loaded for
     * every non-empty position id.
     */
    public void loadHalfScreenAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(4001, "empty position id"));
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public void showHalfScreenAD(Activity activity) {
        dialog = new AlertDialog.Builder(activity).setMessage("AD")
                .setOnDismissListener(d -> listener.onClose()).show();
        listener.onShow();
        listener.onExpose();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
