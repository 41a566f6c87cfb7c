// Stand-in for GDT's ad SDK (an ad service, not rebuilt here): keeps the app id it is started with.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private Context context;
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        Log.i("GDT", "GDT ad SDK stand-in started, appId=" + appId);
        return true;
    }
}
