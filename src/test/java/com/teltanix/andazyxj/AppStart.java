/*
 * Runs the app once under Robolectric: launch, from AppTestBase, starts everything. The screen
 * text and the latest toast, if any, then go to standard output.
 */
package com.teltanix.andazyxj;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, with Robolectric as the device: the stand-in server on a free port, every request of
 * the app pointed at it, then JrweidApp and the launcher activity; prints what the screen shows.
 * Run it with the README's start command (surefire leaves it out of the tests).
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        launch();
        System.out.println("The app's screen, from " + server.url() + ":\n" + shown());
        // getTextOfLatestToast is null when no toast was shown, so the toast line is printed only
        // after one.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
