package com.peltelin.bluecoloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltelin.bluecoloringbook.robo.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startReachesTheCategoryList() {
        AppDriver app = AppDriver.start();
        app.frames(5);

        assertEquals("PictureSelectScreen", app.screenName());
        assertTrue(app.texts().contains("Flowers", false));
    }
}
