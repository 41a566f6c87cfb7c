/*
 * Checks SDKManager.shareImage against a pretend WeChat install: a PackageInfo for com.tencent.mm
 * is registered with Robolectric's package manager, and started intents are read from the
 * application. A path to a missing file must start nothing. A real 400 by 300 PNG must produce one
 * intent to that package whose extras rebuild into a request with the timeline scene, a thumbnail
 * and non-empty image bytes.
 */
package com.zalvaza.hlnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.qq.e.union.demo.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Job 10: SDKManager.shareImage sends the image to the WeChat app (an installed package here). */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    @Test
    public void shareSendsImageWithSceneAndMissingFileSendsNothing() throws Exception {
        MainActivity game = TestSupport.startGame().get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(weChat);
        // Clears whatever startup recorded on the application, so the next started activity can
        // only come from shareImage.
        shadowOf(game.getApplication()).clearNextStartedActivities();

        File image = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SDKManager.shareImage(new File(game.getCacheDir(), "none.png").getPath(), SendMessageToWX.Req.WXSceneTimeline);
        assertNull(shadowOf(game.getApplication()).getNextStartedActivity());

        SDKManager.shareImage(image.getPath(), SendMessageToWX.Req.WXSceneTimeline);
        Intent sent = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        Bundle extras = sent.getExtras();
        // The WeChat SDK's request is rebuilt from the intent's extras to read back the scene and
        // message the share put there.
        SendMessageToWX.Req req = new SendMessageToWX.Req(extras);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertNotNull(req.message.thumbData);
        // The raw image bytes are read under the key the SDK's image object stores its data with.
        byte[] imageData = extras.getByteArray("_wximageobject_imageData");
        assertTrue(imageData != null && imageData.length > 0);
    }
}
