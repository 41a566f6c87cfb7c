package com.zalvaza.hlnc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

public class TouchFrameLayout extends FrameLayout {
    private final static String TAG = FrameLayout.class.getSimpleName();

    public TouchFrameLayout(Context context) {
        this(context, null);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A vertical drag goes to Unity as the offset from the down point, e.g. down at 200 and
        // move to 230 sends "30.0". MOVE events never reach the children.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Kept even when no child takes the down, so the drag's moves still arrive here.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                UnityPlayer.UnitySendMessage("SDKManager", "BaseToU3DMove", "" + (ev.getY() - downY));
                break;
            case MotionEvent.ACTION_UP:
                // only a tap without movement is passed on to the children; after a drag they get
                // a cancel, so a pressed child is released
                if (Math.abs(ev.getY() - downY) < 1) {
                    return super.dispatchTouchEvent(ev);
                }
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(ev);
                ev.setAction(MotionEvent.ACTION_UP);
                return true;
        }
        // MOVE and any other action fall through to false.
        return false;
    }
}
