package com.zennotro.doctor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennotro.doctor.MainActivity;
import com.zennotro.doctor.ui.activity.StartActivity;
import com.zennotro.doctor.util.HawkUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stub.server.StubServer;

/**
 * A first start as its user makes it: the privacy dialog, agreeing, the guide, then the home tab
 * of MainActivity with the data of the shipped seed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartToMainTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StartCommand.startServer("stubs/seed/first-start.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartAgreesAndReachesTheHomeTabWithSeededData() {
        Screen screen = new Screen();
        screen.start(StartActivity.class);
        assertTrue(screen.print().contains("#confirmBtn"));

        screen.step("tap:confirmBtn");
        // Only agreeing stores the flag; the quit test checks that it stays false otherwise.
        assertTrue(HawkUtil.getBoolean("is_show_privacy"));
        screen.step("tap:tv_skip");

        assertEquals(MainActivity.class, screen.current().getClass());
        // The home tab's data arrives asynchronously, so waitForText polls for it; the printed
        // screen serves as the failure message.
        assertTrue(screen.print(), screen.waitForText("病理学基础"));
        screen.step("scroll:recyclerView");
        assertTrue(screen.print(), screen.waitForText("心脏"));
    }

    @Test
    public void quittingThePrivacyDialogStoresNothingAndALaterStartGoesStraightToMain() {
        Screen screen = new Screen();
        screen.start(StartActivity.class);
        screen.step("tap:quitBtn");
        // Quitting may leave no current activity or one that is still finishing; either counts as
        // closed.
        assertTrue(screen.current() == null || screen.current().isFinishing());
        assertFalse(HawkUtil.getBoolean("is_show_privacy"));

        // Storing both flags stands for a user who agreed and saw the guide on an earlier start,
        // so this start skips both.
        HawkUtil.putBoolean("is_show_privacy", true);
        HawkUtil.putBoolean("is_show_guide_v1", true);
        Screen later = new Screen();
        later.start(StartActivity.class);
        assertEquals(MainActivity.class, later.current().getClass());
    }

    @Test
    public void backDuringTheSplashClosesItAndMainDoesNotOpenLater() {
        HawkUtil.putBoolean("is_show_privacy", true);
        HawkUtil.putBoolean("is_show_guide_v1", true);
        // setup() runs create, start and resume, so the splash is showing when back is pressed.
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();

        // Two seconds of main-looper time let any start the splash had delayed come due; the
        // assertion requires that none was recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
