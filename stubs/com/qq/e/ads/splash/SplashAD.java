// Stand-in for GDT's ad SDK (an ad service, not rebuilt here): a splash that shows a plain "AD"
// view and dismisses itself when its countdown ends.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    static final long COUNTDOWN_MS = 3000;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "empty position id"));
            } else {
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            }
        });
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0xEF, 0x6C, 0x00));
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        listener.onADExposure();
        // Unlike the real splash, this stub has no skip button and never reports a click; it only
        // counts down 3000, 2000, 1000 and 0, then dismisses.
        tick(COUNTDOWN_MS);
    }

    private void tick(long left) {
        listener.onADTick(left);
        if (left <= 0) {
            listener.onADDismissed();
        } else {
            handler.postDelayed(() -> tick(left - 1000), 1000);
        }
    }
}
