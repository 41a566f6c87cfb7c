// Stand-in for GDT's ad SDK (an ad service, not rebuilt here): a feed ad that is a plain "AD" view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class NativeExpressADView extends TextView {

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setText("AD");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * density));
        setMinimumHeight(Math.round(Math.max(size.height, 0) * density));
    }

    public void render() {
        listener.onRenderSuccess(this);
    }
}
