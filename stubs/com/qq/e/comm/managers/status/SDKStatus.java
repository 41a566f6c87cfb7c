// Stand-in for GDT's ad SDK (an ad service, not rebuilt here): names the stand-in as the SDK.
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
