package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.peltelin.bluecoloringbook.robo.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: launches AndroidLauncher under Robolectric and prints each screen as it
 * opens with the texts it shows. -Dsteps="tap:Gallery;back;wait:500;tapAt:350,640" then acts as
 * a user would (tap a text, tap a stage point, the back key, let time pass). Run it with the
 * command in the README; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        AppDriver app = AppDriver.start();
        app.settle(500);
        show(app);
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.isBlank()) continue;
            String[] cmd = step.trim().split(":", 2);
            String screen = app.screenName();
            System.out.println("> " + step.trim());
            switch (cmd[0]) {
                case "tap":
                    app.tap(app.find(Label.class, cmd[1]));
                    break;
                case "tapAt":
                    String[] xy = cmd[1].split(",");
                    app.tapStage(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    break;
                case "back":
                    app.back();
                    break;
                case "wait":
                    app.settle(Long.parseLong(cmd[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            app.settle(700);
            if (!app.screenName().equals(screen) || !cmd[0].equals("wait")) show(app);
        }
    }

    private static void show(AppDriver app) {
        System.out.println("== " + app.screenName() + ": " + app.texts());
    }
}
