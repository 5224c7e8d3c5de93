package com.zennotro.doctor.start;

import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.https.util.RetrofitAiClient;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import stub.server.StubServer;

/**
 * The start command (README): starts the server stand-in with the seed file named by -Dseed,
 * points the app at it, starts App and StartActivity as Android does and prints the screen, then
 * acts out the steps of -Dsteps (separated by ';', see Screen.step), printing the screen after
 * each, and each request the server gets ("[stub] ...") and each toast ("[toast] ...") as they
 * come. When the program closes it prints "== (closed)" and ends. Its name ends in no "Test", so
 * only -Dtest=StartCommand runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screen.PrintedToast.class)
public class StartCommand {

    @Test
    public void start() throws Exception {
        StubServer server = startServer(System.getProperty("seed", "stubs/seed/first-start.json")).log(System.out);
        try {
            Screen screen = new Screen();
            screen.start(StartActivity.class);
            System.out.println(screen.print());
            String steps = System.getProperty("steps", "");
            for (String step : steps.split(";")) {
                if (step.trim().isEmpty() || screen.closed()) {
                    continue;
                }
                System.out.println("> " + step.trim());
                screen.step(step.trim());
                System.out.println(screen.print());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the server stand-in and assigns UrlConstants' public URL fields to it. The clients
     * keep the address they were built with, and a test's JVM keeps them from an earlier test, so
     * those are dropped first, as a new process would start without them.
     */
    public static StubServer startServer(String seed) throws Exception {
        for (Class<?> client : new Class<?>[] {RetrofitClient.class, RetrofitAiClient.class}) {
            Field instance = client.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        StubServer server = new StubServer(0, Paths.get(seed)).start();
        pointAppAt(server.getUrl());
        return server;
    }

    /** Assigns UrlConstants' public URL fields to the server at root. */
    public static void pointAppAt(String root) {
        UrlConstants.BASE_URL = root + "doctor-cheese/";
        UrlConstants.SLIDE_URL = root + "gviewer-mobile/";
        UrlConstants.BASE_ZSM_URL = root + "zsm/";
        UrlConstants.BASE_MATCH_URL = root + "megagame-platform/";
        UrlConstants.BASE_ANATOMY_URL = root + "doctor-cheese-anatomy/";
        UrlConstants.BASE_INQUIRY_URL = root + "doctor-cheese-inquiry/";
        UrlConstants.BASE_VIRTUAL_URL = root + "doctor-cheese-simulation/";
    }
}
