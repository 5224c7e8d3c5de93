/*
 * Exercises the inquiry training screens under Robolectric on a tall-screen qualifier, against a
 * stub server and sign-in set up through SlidesAnatomyTest's helpers. Tests open a screen through
 * SlidesAnatomyTest.open, tap through Screen, and read the request bodies the server stored to
 * check what the app posted. The result test drives an ActivityController by hand, so the result
 * arrives before the pager makes its tab fragments. The gesture test sends raw MotionEvents to the
 * window and moves the main looper's clock forward.
 */
package com.zennotro.doctor.slidesinquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.start.Screen;
import com.zennotro.doctor.ui.activity.inquiry.TrainChangeHeadActivity;
import com.zennotro.doctor.ui.activity.inquiry.TrainMainActivity;
import com.zennotro.doctor.ui.activity.inquiry.TrainResultActivity;
import com.zennotro.doctor.ui.activity.inquiry.TrainTakingV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stub.server.StubServer;

/**
 * Inquiry training as its user meets it: the case list, continuing a case and asking the patient,
 * ending the inquiry, and the result of a training. The screen is a tall phone, so a case's row
 * fits on it whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class InquiryTrainingTest {
    /**
     * A fresh server is started for each test and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = SlidesAnatomyTest.startServer();
        SlidesAnatomyTest.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void continuingACaseOpensTheInquiryWhoseQuestionAndEndArePosted() throws Exception {
        // The 1 passed here is checked again below as the trainModel the inquiry receives.
        Screen screen = SlidesAnatomyTest.open(a -> TrainMainActivity.startActivity(a, 1));
        assertTrue(screen.print(), screen.waitForText("病史采集"));
        assertTrue(screen.print(), screen.waitForText("王建国"));
        assertTrue(screen.print(), screen.print().contains("因【胸痛】就诊"));

        // The case has an unfinished training: the app asks, and continuing reads it back.
        screen.tap("继续训练");
        screen.waitIdle();
        assertTrue(screen.print(), screen.print().contains("当前病例状态为未完成"));
        screen.tap("tv_dialog_confirm");
        screen.waitIdle();
        assertEquals(screen.print(), TrainTakingV2Activity.class, screen.current().getClass());
        // The TrainInfoBean extra carries the case's trainId and trainModel from the list into the
        // inquiry.
        TrainInfoBean info = (TrainInfoBean) screen.current().getIntent().getSerializableExtra("TrainInfoBean");
        assertEquals("train-7", info.trainId);
        assertEquals(1, info.trainModel);
        assertTrue(screen.print(), screen.print().contains("结束问诊"));

        screen.step("type:et_input=哪里不舒服？");
        screen.tap("iv_send");
        // As used here, waitForStored waits for a request to the path and returns its stored body
        // for the checks below.
        String sent = SlidesAnatomyTest.waitForStored(server, screen, "/doctor-cheese-inquiry/dialogue/v4/simple/send");
        assertTrue(sent, sent.contains("\"content\":\"哪里不舒服？\""));
        assertTrue(sent, sent.contains("\"trainId\":\"train-7\""));
        assertTrue(sent, sent.contains("\"userId\":\"u-1\""));
        // The question stands first in the chat: the user scrolls up to it.
        RecyclerView chat = screen.current().findViewById(R.id.recyclerView);
        // After the reply lines, row 0 can be off-screen. Scrolling to it lets it be laid out and
        // printed.
        chat.scrollToPosition(0);
        assertTrue(screen.print(), screen.waitForText("哪里不舒服？"));

        screen.tap("结束问诊");
        String submitted = SlidesAnatomyTest.waitForStored(server, screen, "/doctor-cheese-inquiry/train/record/v4/submit");
        assertTrue(submitted, submitted.contains("\"trainId\":\"train-7\""));
        screen.waitIdle();
        assertEquals(screen.print(), TrainMainActivity.class, screen.current().getClass());
    }

    @Test
    public void endingAnInquiryWithNothingAskedSubmitsNothing() throws Exception {
        Screen screen = SlidesAnatomyTest.open(a -> TrainMainActivity.startActivity(a, 1));
        assertTrue(screen.print(), screen.waitForText("王建国"));
        screen.tap("继续训练");
        screen.waitIdle();
        screen.tap("tv_dialog_confirm");
        screen.waitIdle();
        assertEquals(screen.print(), TrainTakingV2Activity.class, screen.current().getClass());

        screen.tap("结束问诊");
        screen.waitIdle();
        assertEquals(screen.print(), TrainMainActivity.class, screen.current().getClass());
        // The test expects status 404 for the submit path, meaning no submit reached the server.
        assertEquals(404, SlidesAnatomyTest.status(server, "/doctor-cheese-inquiry/train/record/v4/submit"));
    }

    @Test
    public void nextAvatarWithNoAvatarListKeepsTheScreenOpen() {
        // The server has no avatar list: the user taps next all the same.
        Screen screen = SlidesAnatomyTest.open(TrainChangeHeadActivity::startActivity);
        assertEquals(screen.print(), TrainChangeHeadActivity.class, screen.current().getClass());
        screen.tap("下一步");
        screen.waitIdle();
        assertEquals(screen.print(), TrainChangeHeadActivity.class, screen.current().getClass());
    }

    @Test
    public void theResultTabsAreFilledWhenTheResultLandsBeforeThePagerMakesThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainResultActivity.class)
                .putExtra("trainId", "train-7").putExtra("patientId", "case-1").putExtra("trainModel", 1);
        // Made but not yet shown: the pager has laid out nothing, so no tab fragment exists yet.
        ActivityController<TrainResultActivity> result = Robolectric.buildActivity(TrainResultActivity.class, intent).create();
        View window = result.get().getWindow().getDecorView();
        // The score and duration are in the activity's own views, so they show before the screen
        // is visible.
        waitForText(window, "86.5分");
        assertTrue(texts(window), texts(window).contains("12分34秒"));

        // The tab fragments' texts are awaited only after the screen is made visible.
        result.start().resume().visible();
        waitForText(window, "本次得分权重最高项为：问诊内容");
        waitForText(window, "胸口痛");
        waitForText(window, "胸痛2小时");
    }

    @Test
    public void aSecondDoubleTapShowsTheInquiryExampleAgain() {
        Screen screen = SlidesAnatomyTest.open(a -> TrainResultActivity.startActivity(a, "train-7", "case-1", 1));
        screen.tap("问诊记录");
        screen.waitIdle();
        screen.tap("问诊示例");
        screen.waitIdle();
        View example = screen.find("skillSimpleView");
        assertTrue(screen.print(), example != null && seen(example));

        // Each double tap goes to the dialog's window, on the example's empty text.
        doubleTap(example);
        assertFalse("hidden by the first double tap", seen(example));
        doubleTap(example);
        assertTrue("shown by the second double tap", seen(example));
    }

    /** Two quick taps at the middle of the view, sent to its window as a finger's touches are. */
    private static void doubleTap(View v) {
        // Window coordinates are used because the events go to the root view, not the view itself.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        for (int i = 0; i < 2; i++) {
            // The second tap starts 150 ms after the first, each tap lasting 50 ms, so both fall
            // within one double-tap gesture.
            long down = SystemClock.uptimeMillis() + i * 150;
            for (MotionEvent e : new MotionEvent[]{MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0),
                    MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0)}) {
                v.getRootView().dispatchTouchEvent(e);
                // Each event is recycled once dispatched, since obtain draws from a shared pool.
                e.recycle();
            }
        }
        // Past the double-tap timeout, so the next tap starts a new gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Seen by the user: shown and not fully transparent. */
    private static boolean seen(View v) {
        // isShown also needs every ancestor visible and attached. The alpha check catches a view
        // that has faded out.
        return v.isShown() && v.getAlpha() > 0f;
    }

    private static void waitForText(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Fails through the assertion once ten seconds pass. Each round idles the main looper and
        // sleeps 20 ms so background threads can deliver.
        while (!texts(root).contains(text)) {
            assertTrue(text + " not in\n" + texts(root), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String texts(View v) {
        // Depth-first, one text per line, the parent's text before its children's.
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
