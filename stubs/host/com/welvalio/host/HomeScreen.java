// The start: plays the phone's home screen. With the API server replacement running, it launches
// the app as Android would (MyApplication from the manifest, then the launcher activity), lets the
// splash's 2 s pass, prints the class of the screen it lands on and saves a screenshot of it under
// target/. Run it with: mvn -B -q test -Dtest=HomeScreen
package com.welvalio.host;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreen {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        Phone.launch();
        Phone.idle(2000);
        Activity screen = Phone.next();
        Phone.idle(500);
        File png = new File("target/screen.png");
        Phone.screenshot(screen, png);
        System.out.println("Landed on " + screen.getClass().getName() + ", screenshot: " + png.getAbsolutePath());
    }
}
