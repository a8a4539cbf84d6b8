/*
 * Checks with plain JUnit that the video ad controller runs a shown ad's action once, refuses to
 * show again until reloaded, and runs it again after load.
 */
package com.peltelin.bluecoloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltelin.gdx.skelapp.SkeletonHandle;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class InterstitialControllerTest {

    @Test
    public void aVideoWatchedToTheEndRunsItsActionOnceAndIsLoadedAgainOnRequest() {
        InterstitialController videoAd = new InterstitialController(new SkeletonHandle());
        AtomicInteger opened = new AtomicInteger();

        assertTrue(videoAd.isReady());
        videoAd.show(opened::incrementAndGet);
        assertEquals(1, opened.get());
        assertFalse(videoAd.isReady());

        // Showing before a new load must not run the action, so the count stays at 1.
        videoAd.show(opened::incrementAndGet);
        assertEquals(1, opened.get());

        videoAd.load();
        videoAd.show(opened::incrementAndGet);
        assertEquals(2, opened.get());
    }
}
