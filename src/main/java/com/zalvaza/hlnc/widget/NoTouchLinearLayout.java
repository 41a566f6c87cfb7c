/*
 * A FrameLayout, despite its name, whose own onTouchEvent consumes every touch that reaches it, so
 * touches that no child handles stop here and never reach views behind it.
 */
package com.zalvaza.hlnc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NoTouchLinearLayout extends FrameLayout {
    public NoTouchLinearLayout(Context context) {
        super(context);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        return true;
    }
}
