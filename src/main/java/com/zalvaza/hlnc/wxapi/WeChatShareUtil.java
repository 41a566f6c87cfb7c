/*
 * Shares one image file to WeChat. A single instance created on first use registers the app id
 * with the WeChat API. sharePic then decodes the file, adds a small JPEG thumbnail and sends the
 * request to the scene it is given.
 */
package com.zalvaza.hlnc.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */
public class WeChatShareUtil {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The thumbnail is scaled to 150 by 150 whatever the image's own aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private static WeChatShareUtil instance;

    private final IWXAPI api;

    private WeChatShareUtil(Context context) {
        // 不校验微信签名
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
    }

    /**
     * Synchronized so that concurrent first calls create one instance, and any later context
     * argument is ignored.
     */
    public static synchronized WeChatShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShareUtil(context);
        }
        return instance;
    }

    /**
     * 分享图片
     * @param path 图片路径
     * @param type 分享场景
     */
    public void sharePic(String path, int type) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        // If the file is missing or cannot be decoded, the method returns without sending
        // anything.
        if (bmp == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
        ByteArrayOutputStream thumb = new ByteArrayOutputStream();
        // JPEG quality is 80.
        Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true).compress(Bitmap.CompressFormat.JPEG, 80, thumb);
        msg.thumbData = thumb.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Time-based, so the transaction id differs for requests made in different milliseconds.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // The type is passed unchanged as the WeChat scene.
        req.scene = type;
        api.sendReq(req);
    }
}
