/*
 * Runs GdtAdManager under Robolectric and checks what listeners and the UAD_STATS log receive. A
 * feed load reaches its listener once the main looper is idled. Failures reach the listener as
 * code 70007 or 70001, unless a fallback listener is given, which then receives the network name
 * instead. Removing a cached ad is logged only when the key is present.
 */
package com.pelridex.union.sdk.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelridex.union.sdk.UnionAdSdk;
import com.pelridex.union.sdk.UnionAdSlot;
import com.pelridex.union.sdk.UnionFeedAd;
import com.pelridex.union.sdk.UnionInterstitialAd;
import com.pelridex.union.sdk.ad.AdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Job 17: the union SDK's GDT layer, its error codes, fallback rule, stats and cache. */
@RunWith(RobolectricTestRunner.class)
public class GdtAdManagerTest {

    /**
     * Each listener callback appends here, so assertions check both the order and the count of
     * callbacks. JUnit builds a fresh instance for every test, so the list starts empty.
     */
    private final List<String> events = new ArrayList<>();

    private final UnionFeedAd.UnionFeedAdListener feedListener = new UnionFeedAd.UnionFeedAdListener() {
        @Override
        public void onError(int code, String msg) {
            events.add("error " + code);
        }

        @Override
        public void onLoad(List<UnionFeedAd> ads) {
            events.add("load " + ads.size());
        }
    };

    private final UnionInterstitialAd.UnionInterstitialAdListener interstitialListener = new UnionInterstitialAd.UnionInterstitialAdListener() {
        @Override
        public void onError(int code, String msg) {
            events.add("error " + code);
        }

        @Override
        public void onLoad(UnionInterstitialAd ad) {
            events.add("load");
        }
    };

    @Before
    public void initSdk() {
        // Runs before each test so the SDK is set up ahead of every load.
        UnionAdSdk.init(RuntimeEnvironment.getApplication(), "app");
    }

    @Test
    public void loadFeedReachesListenerAndReportsStats() {
        GdtAdManager.loadFeed(slot("feed"), feedListener, null, null);
        // The feed result arrives through the main looper, so the looper is idled before events
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load 1"), events);
        assertTrue(stats("request slotId=feed"));
        // The load line starts with the slot id as placementId.
        assertTrue(stats("load placementId=feed"));
    }

    @Test
    public void errorsCarryTheirCodesOrGoToTheFallback() {
        GdtAdManager.loadInterstitial(Robolectric.setupActivity(android.app.Activity.class), slot(""), interstitialListener, null, null);
        // The interstitial error with an empty slot id is checked without idling the looper.
        assertEquals(List.of("error 70007"), events);
        // With an empty id the line reads "error slotId= uuid=…", which this prefix matches.
        assertTrue(stats("error slotId= "));

        GdtAdManager.loadFeed(slot(""), feedListener, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The feed load with an empty id also ends as 70007, but only after idling.
        assertEquals("stand-in's own error becomes 70007", List.of("error 70007", "error 70007"), events);

        // Clearing the private static flag by reflection makes the next load fail with 70001 right
        // away.
        ReflectionHelpers.setStaticField(GdtAdManager.class, "initialized", false);
        GdtAdManager.loadFeed(slot("feed"), feedListener, null, null);
        assertEquals("error 70001", events.get(2));

        List<String> fallbacks = new ArrayList<>();
        // With a fallback listener the failure goes there as "gdt", and the event count stays at
        // three.
        GdtAdManager.loadFeed(slot("feed"), feedListener, fallbacks::add, null);
        assertEquals(List.of("gdt"), fallbacks);
        assertEquals("listener not told when a fallback is given", 3, events.size());
    }

    @Test
    public void removingCachedAdReportsOnlyPresentEntries() {
        String key = new String("key");
        GdtAdManager.cacheAd(key, AdInfo.create("p", "u", "id", null));
        // A key that is absent produces no cached_ad_removed line.
        GdtAdManager.removeCachedAd("other");
        assertEquals(0, ShadowLog.getLogsForTag("UAD_STATS").stream().filter(i -> i.msg.startsWith("cached_ad_removed")).count());
        GdtAdManager.removeCachedAd(key);
        // The removed entry is logged with its AdInfo fields.
        assertTrue(stats("cached_ad_removed placementId=p"));
    }

    private static UnionAdSlot slot(String id) {
        // Each build draws a new random uuid.
        return new UnionAdSlot.Builder().setSlotId(id).setExpressViewSize(640, 400).build();
    }

    private static boolean stats(String text) {
        // Matching on the prefix lets the check ignore the random uuid at the end of the line.
        return ShadowLog.getLogsForTag("UAD_STATS").stream().anyMatch(item -> item.msg.startsWith(text));
    }
}
