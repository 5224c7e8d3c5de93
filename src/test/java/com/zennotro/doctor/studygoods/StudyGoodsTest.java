/*
 * Drives the study, exchange, goods, VIP and withdrawal screens through Screen against a
 * StubServer seeded from the study-goods seed, with some tests adding routes through server.seed
 * before the screen loads. setUp resets process-wide state that would otherwise carry over between
 * tests: the cached RetrofitClient, the URL fields and the default EventBus. Tests sign in by
 * writing to HawkUtil, act by taps and typing, and assert on printed text, on the intents
 * Robolectric records, on toasts and on what reached the server. They read that back with a plain
 * GET through get and waitForPost, taking a 404 to mean nothing was posted there. Most waits poll
 * for at most ten seconds, since server replies land asynchronously.
 */
package com.zennotro.doctor.studygoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennotro.doctor.MainActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.ui.activity.login.AuthLoginActivity;
import com.zennotro.doctor.start.Screen;
import com.zennotro.doctor.start.StartCommand;
import com.zennotro.doctor.ui.activity.agent.CustomerListActivity;
import com.zennotro.doctor.ui.activity.agent.WithDrawAmountActivity;
import com.zennotro.doctor.ui.activity.agent.WithDrawUserInfoActivity;
import com.zennotro.doctor.ui.activity.course.CourseStudyActivity;
import com.zennotro.doctor.ui.activity.course.collage.MineCollageClassActivity;
import com.zennotro.doctor.ui.activity.course.collage.MineCollageClassDetailActivity;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailV2Activity;
import com.zennotro.doctor.ui.activity.study.StudyListActivity;
import com.zennotro.doctor.ui.activity.study.college.ClassroomSignActivity;
import com.zennotro.doctor.ui.activity.study.exchange.ExchangeCodeActivity;
import com.zennotro.doctor.util.HawkUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import stub.server.StubServer;

/**
 * The study tab, exchange codes, a course's goods detail, the VIP tab and the agent withdrawal
 * screen, driven as their user drives them, with their data from the server stand-in
 * (src/test/resources/studygoods/seed.json). A tall screen lets every section of a list lay out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class StudyGoodsTest {

    private StubServer server;
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        // The app is pointed at whatever address getUrl reports after start, not at a fixed port.
        server = new StubServer(0, Paths.get("src/test/resources/studygoods/seed.json")).start();
        // RetrofitClient keeps its Retrofit (and base URL) for the process: drop it so this
        // test's server is used, then assign the URL fields as the program's start does.
        dropRetrofitClient();
        StartCommand.pointAppAt(server.getUrl());
        // Screens of earlier tests stay registered on the default bus: start from a fresh one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field null, the next EventBus.getDefault() builds a new bus, so
        // subscribers that earlier tests' screens registered get nothing this test posts.
        bus.set(null, null);
        // Past the privacy dialog and the guide, as on every later start.
        HawkUtil.putBoolean("is_show_privacy", true);
        HawkUtil.putBoolean("is_show_guide_v1", true);
        // One Screen per test; tests that need a second activity stack build another Screen.
        screen = new Screen();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Leave no client bound to this stopped server for the tests that run after this one.
        dropRetrofitClient();
    }

    /**
     * Clears only RetrofitClient's static instance, so the next use builds a client from the URL
     * fields as they then stand.
     */
    private static void dropRetrofitClient() throws Exception {
        Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** What the login screens store for a signed-in user (LoginHelper.isLogin reads both). */
    private static void signIn() {
        HawkUtil.put("token", "t-studygoods");
        UserInfoBean user = new UserInfoBean();
        // Only the id and nickname are set; every other field of the bean keeps its default.
        user.id = "u-1";
        user.nickname = "李同学";
        HawkUtil.put("user_info_extend", user);
    }

    // ------------------------------------------------------------------ study tab

    @Test
    public void studyTabOfASignedInUserShowsTheSeededLearningLists() {
        // Signing in before the tab opens makes it load as a signed-in user.
        signIn();
        screen.start(MainActivity.class);
        screen.step("tap:学习");

        assertTrue(screen.print(), screen.waitForText("病理学精讲"));
        assertTrue(screen.print(), screen.waitForText("内科学题库"));
        assertTrue(screen.print(), screen.waitForText("组织学切片库"));
        // A signed-in user sees no sign-in banner.
        assertFalse(screen.print(), screen.print().contains("#rl_jump2login"));
    }

    @Test
    public void studyTabOfAGuestShowsNoListAndItsBannerLeadsToSignIn() {
        // No signIn here, so the tab opens as a guest.
        screen.start(MainActivity.class);
        screen.step("tap:学习");

        String shown = screen.print();
        assertTrue(shown, shown.contains("#rl_jump2login"));
        assertFalse(shown, shown.contains("病理学精讲"));

        // The one-key login stand-in refuses, so the app's own sign-in screen opens.
        screen.step("tap:rl_jump2login");
        assertEquals(screen.print(), AuthLoginActivity.class, screen.current().getClass());
    }

    @Test
    public void anOverdueLibraryInTheStudyListAsksOnceToBuyItAgain() throws Exception {
        signIn();
        // Serves a single library for the learn list, with accessAuth 0 and commodityStatus 8,
        // which the test's name calls overdue.
        server.seed(new StringReader("{\"/doctor-cheese/question/v2/library/learn/list\": {\"list\": ["
                + "{\"id\": \"73\", \"name\": \"儿科题库\", \"accessAuth\": 0, \"commodityStatus\": 8,"
                + " \"productType\": 4}], \"total\": 1}}"));
        // screen.start(Activity.class) gives a bare host activity, from which StudyListActivity's
        // own starter opens the list with the arguments 4 and 2.
        StudyListActivity.startActivity(screen.start(Activity.class), 4, 2);
        assertTrue(screen.print(), screen.waitForText("儿科题库"));

        screen.step("tap:儿科题库");
        String shown = screen.print();
        // A limit of -1 keeps trailing empty pieces, so pieces minus one counts every occurrence,
        // even one at the very end: "a已过有效期" splits into 2 pieces, which counts 1. The test
        // requires exactly one.
        assertEquals(shown, 1, shown.split("已过有效期", -1).length - 1);
    }

    // ------------------------------------------------------------------ college classes

    @Test
    public void aClassOpensWithTheStateItsRowShows() {
        screen.start(MineCollageClassActivity.class);
        // The row is tapped by its full printed text.
        String row = "人体寄生虫学1111234345465456756767676711";
        // print() shows texts in quotes, so quoting the state matches a whole text rather than
        // part of a longer one.
        assertTrue(screen.print(), screen.print().contains("\"暂未上课\""));

        screen.step("tap:" + row);
        assertEquals(MineCollageClassDetailActivity.class, screen.current().getClass());
        // The detail screen must show the same state the row showed.
        assertEquals("暂未上课", visibleText("tv_class_status"));
    }

    @Test
    public void aSignWithNoLocationYetIsNotShownInRange() {
        signIn();
        // Serves the sign status of id 301 with a seat, a scope and coordinates; the test checks
        // only the signed state and the seat line.
        server.seed(new StringReader("{\"/doctor-cheese/offline/course/sign/v1/student/status/301\": {\"signId\": 301,"
                + " \"signTime\": \"1709251200000\", \"seat\": \"A12\", \"status\": 2, \"statusDesc\": 1,"
                + " \"scope\": 100, \"longitude\": \"116.3\", \"latitude\": \"39.9\"}}"));
        ClassroomSignActivity.startActivity(screen.start(Activity.class), 301);
        assertTrue(screen.print(), screen.waitForText("已签到"));
        assertEquals("签到位置：A12", visibleText("tv_address"));
    }

    // ------------------------------------------------------------------ exchange code

    @Test
    public void redeemingAnExchangeCodePostsCodeAndSecretButNotWithoutACode() throws Exception {
        signIn();
        screen.start(ExchangeCodeActivity.class);

        // No code: a toast, and nothing reaches the server.
        screen.step("type:et_input2=pw-1");
        screen.step("tap:btn_exchange");
        assertEquals("资源码不能为空", toastText());
        // The route still answers 404, so the empty-code attempt posted nothing.
        assertEquals(404, get("/doctor-cheese/res/v1/code/exchange").status);

        screen.step("type:et_input=CODE-2026");
        screen.step("tap:btn_exchange");
        Reply posted = waitForPost("/doctor-cheese/res/v1/code/exchange");
        // The server keeps the posted JSON under data: the code and the secret typed in.
        JsonObject body = posted.data().getAsJsonObject();
        assertEquals("CODE-2026", body.get("code").getAsString());
        assertEquals("pw-1", body.get("password").getAsString());
        // The server answers no exchange id: no success dialog, the form stays open.
        assertEquals(ExchangeCodeActivity.class, screen.current().getClass());
        assertFalse(screen.print(), screen.print().contains("兑换成功"));
    }

    // ------------------------------------------------------------------ goods detail

    @Test
    public void aBoughtCourseOpensItsStudyScreenAndAnUnboughtOneAsksToBuy() {
        signIn();
        screen.start(MainActivity.class);
        screen.step("tap:学习");
        assertTrue(screen.print(), screen.waitForText("病理学精讲"));
        // tapUntilStarted returns the recorded intent instead of the started activity; the detail
        // is then run on a fresh Screen.
        Intent detail = tapUntilStarted(screen, "病理学精讲");
        assertEquals(CourseDetailV2Activity.class.getName(), detail.getComponent().getClassName());

        Screen bought = new Screen();
        // Replaying the recorded intent from a new host makes the detail run under this Screen.
        bought.start(Activity.class).startActivity(detail);
        assertTrue(bought.print(), bought.waitForText("参与学习"));
        Intent study = tapUntilStarted(bought, "tv_jump_2buy");
        assertEquals(CourseStudyActivity.class.getName(), study.getComponent().getClassName());
        // The study screen receives the course id of the bought course.
        assertEquals("101", study.getStringExtra("courseId"));

        Screen unbought = new Screen();
        // Course 501 is opened directly; its seed makes it unbought, so the same button must lead
        // to an order.
        CourseDetailV2Activity.startActivity(unbought.start(Activity.class), "501");
        assertTrue(unbought.print(), unbought.waitForText("199芝士购买"));
        assertTrue(unbought.print(), unbought.print().contains("外科学精讲"));
        Intent order = tapUntilStarted(unbought, "tv_jump_2buy");
        assertEquals(OrderDetailV2Activity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the course's specification id and the product kind "course".
        assertEquals("spec-501", order.getStringExtra("id"));
        assertEquals("course", order.getStringExtra("product"));
        // Nothing else opens: in particular not the course's study screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCourseWhoseFirstLoadFailedShowsItsTabsWhenASignInLoadsItAgain() {
        // The detail of course 777 is not served at first, so the first load fails.
        CourseDetailV2Activity.startActivity(screen.start(Activity.class), "777");
        // Letting the failing load finish before seeding the route makes sure only the later load
        // can succeed.
        screen.waitIdle();
        server.seed(new StringReader("{\"/doctor-cheese/course/v3/detail/777\": {\"id\": \"777\", \"name\": \"内科学精讲\","
                + " \"introduce\": \"内科学二十讲\", \"accessMode\": 2, \"price\": 99000, \"specificationId\": \"spec-777\","
                + " \"commodityStatus\": 1, \"learn\": false, \"collected\": false, \"courseType\": 0}}"));

        signIn();
        // Posts "login_data" on the bus made fresh in setUp; the detail screen then loads again,
        // now with the route served.
        EventBus.getDefault().post(new EventCenter<>("login_data"));
        assertTrue(screen.print(), screen.waitForText("内科学精讲"));
        // The tab labelled "目录" appears once a load has succeeded.
        assertTrue(screen.print(), screen.print().contains("\"目录\""));
    }

    @Test
    public void leavingTheStudyScreenWithinASecondOfItsCoursewareLoadingStartsNoLearnLog() throws Exception {
        signIn();
        // Serves the last-learned courseware and an answer for the learn-log start POST, so the
        // test can check that this POST never arrives.
        server.seed(new StringReader("{\"/doctor-cheese/courseware/v3/last/learn/101\": {\"id\": \"cw-101\","
                + " \"name\": \"第一章测验\", \"type\": 64}, \"POST /doctor-cheese/resource/learn/v1/start\": \"log-101\"}"));
        // The main screen stays open below: it is what sends a learn log to the server.
        screen.start(MainActivity.class);
        CourseStudyActivity.startActivity(screen.current(), "101", "病理学精讲");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building the activity from the recorded intent gives the test direct control of its
        // lifecycle, which Screen would otherwise drive.
        ActivityController<CourseStudyActivity> study = Robolectric.buildActivity(CourseStudyActivity.class, intent).setup();

        // The courseware lands while the main looper's clock stands still.
        TextView name = study.get().findViewById(R.id.tv_name);
        long end = System.currentTimeMillis() + 10_000;
        while (!"第一章测验".contentEquals(name.getText()) && System.currentTimeMillis() < end) {
            // idle() runs only what is already due without moving the clock on, and the sleep
            // leaves the network reply time to arrive; the loop gives up after ten seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals("第一章测验", name.getText().toString());

        // The user leaves at once; the second passes afterwards.
        study.get().finish();
        study.pause().stop().destroy();
        screen.waitIdle();
        // requests() lists what the server got as "METHOD path"; the learn-log start must be
        // absent.
        assertFalse(server.requests().toString(), server.requests().contains("POST /doctor-cheese/resource/learn/v1/start"));
    }

    @Test
    public void submittingTheCoursewareTestTheStudyScreenOpenedOnMarksItsCatalogueRowDone() {
        signIn();
        // Seeds course 101 with last-learned courseware cw-101 of type 64 in chapter ch-101-1, a
        // two-level chapter list, its courseware list, a practice status and one question id.
        server.seed(new StringReader("{\"/doctor-cheese/courseware/v3/last/learn/101\": {\"id\": \"cw-101\", \"chapterId\": \"ch-101-1\","
                + " \"name\": \"第一章测验\", \"type\": 64},"
                + " \"/doctor-cheese/course/v1/chapter/list/101\": [{\"id\": \"ch-101\", \"pid\": \"0\", \"name\": \"第一章 细胞损伤\"},"
                + " {\"id\": \"ch-101-1\", \"pid\": \"ch-101\", \"name\": \"第一节 适应\"}],"
                + " \"/doctor-cheese/courseware/v3/chapter/list\": [{\"id\": \"cw-101\", \"chapterId\": \"ch-101-1\", \"name\": \"第一章测验\", \"type\": 64}],"
                + " \"/doctor-cheese/practice/v1/status/cw-101\": 1,"
                + " \"/doctor-cheese/practice/v1/ids/cw-101\": [{\"id\": \"q-1\", \"questionId\": \"q-1\", \"status\": 1}]}"));
        screen.start(MainActivity.class);
        CourseStudyActivity.startActivity(screen.current(), "101", "病理学精讲");
        assertTrue(screen.print(), screen.waitForText("第一节 适应"));
        // Before the test is taken, the row's done mark is hidden.
        assertEquals(View.GONE, doneMarkOf("第一章测验"));

        // The user takes the test the study screen opened on and submits it.
        screen.step("tap:iv_card");
        assertTrue(screen.print(), screen.waitForText("提交"));
        screen.step("tap:提交");
        // Submitting asks for confirmation; "确定" confirms it.
        screen.step("tap:确定");
        // Waiting lets the submit POST reach the server before the request list is checked.
        screen.waitIdle();
        assertTrue(server.requests().toString(), server.requests().contains("POST /doctor-cheese/practice/v3/submit"));

        // Back on the study screen, the test's row in the catalogue shows it done.
        screen.step("back");
        assertEquals(CourseStudyActivity.class, screen.current().getClass());
        assertEquals(View.VISIBLE, doneMarkOf("第一章测验"));
    }

    /** The visibility of the done mark in the catalogue row of the named courseware. */
    private int doneMarkOf(String name) {
        // Precondition: the named view sits inside a RecyclerView. The walk stops at the
        // RecyclerView's direct child, which is the row that holds the mark.
        View row = screen.find(name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.iv_learn_complete).getVisibility();
    }

    // ------------------------------------------------------------------ VIP tab

    @Test
    public void vipTabShowsTheSeededCardsAndBuyingAfterAgreeingPostsTheChosenCard() throws Exception {
        signIn();
        screen.start(MainActivity.class);
        screen.step("tap:VIP");
        assertTrue(screen.print(), screen.waitForText("月卡"));
        assertTrue(screen.print(), screen.waitForText("年卡"));

        // Choosing a card shows its price; the recommended one was chosen before.
        screen.step("tap:年卡");
        // The price shown follows the card just chosen.
        assertEquals("198", visibleText("tv_actually_price"));

        // The agreement is not ticked: buying asks for it first and orders nothing yet.
        screen.step("tap:tv_jump_2buy");
        assertTrue(screen.print(), screen.print().contains("请阅读并同意以下条款"));
        // Still 404, so no order was placed while the agreement was unticked.
        assertEquals(404, get("/doctor-cheese/order/user/halo/v1/place-order").status);

        // Confirming this dialog goes ahead with buying, and only then is the order posted.
        screen.step("tap:知道了");
        Reply order = waitForPost("/doctor-cheese/order/user/halo/v1/place-order");
        // The order carries the chosen card's id.
        assertEquals("62", order.data().getAsJsonObject().get("cardId").getAsString());
        // The server made no order, so no payment screen opens.
        assertEquals(MainActivity.class, screen.current().getClass());
    }

    // ------------------------------------------------------------------ agent withdrawal

    @Test
    public void withdrawalAmountIsCheckedAgainstBalanceAndMonthlyCapAndTaxedAbove800() {
        signIn();
        screen.start(WithDrawAmountActivity.class);
        // The balance comes from the seed; waiting for it means the screen has its data before
        // anything is typed.
        assertTrue(screen.print(), screen.waitForText("可提现余额(元)：30000"));

        screen.step("type:et_input_money=30000.01");
        assertEquals("输入金额超过可提现余额", visibleText("tv_input_hint"));
        // Over the balance: a hint appears and the income row does not.
        assertNull(screen.find("rl_income"));

        // Under the balance but over the monthly cap of 20000.
        screen.step("type:et_input_money=20000.01");
        assertEquals("每月最多提现金额为20000元", visibleText("tv_input_hint"));
        assertNull(screen.find("rl_income"));

        screen.step("type:et_input_money=800");
        assertNull(screen.find("tv_input_hint"));
        assertEquals("¥800", visibleText("tv_income"));
        // At exactly 800 there is no tax row, and the income equals the amount.
        assertNull(screen.find("rl_income_tax"));

        // Above 800 yuan the tax comes from the server: 1000 - 40 = 960.
        screen.step("type:et_input_money=1000");
        // The tax line arrives from the server, so it is waited for.
        assertTrue(screen.print(), screen.waitForText("-¥40"));
        assertEquals("¥960", visibleText("tv_income"));

        // "All" fills in the whole balance, which is over the monthly cap.
        screen.step("tap:tv_all_ti_xian");
        assertEquals("30000", ((EditText) screen.find("et_input_money")).getText().toString());
        assertEquals("每月最多提现金额为20000元", visibleText("tv_input_hint"));
    }

    @Test
    public void aWithdrawalAmountBegunWithItsDecimalPointIsTakenAsTyped() {
        signIn();
        screen.start(WithDrawAmountActivity.class);
        assertTrue(screen.print(), screen.waitForText("可提现余额(元)：30000"));

        screen.step("type:et_input_money=.");
        // A lone decimal point shows no hint; the next step, ".5", reads as 0.5.
        assertNull(screen.find("tv_input_hint"));
        screen.step("type:et_input_money=.5");
        assertEquals("¥0.5", visibleText("tv_income"));
    }

    @Test
    public void withdrawalWithoutPersonalInfoAsksForItAndAppliesForNothing() throws Exception {
        signIn();
        screen.start(WithDrawAmountActivity.class);
        assertTrue(screen.print(), screen.waitForText("可提现余额(元)：30000"));

        screen.step("type:et_input_money=500");
        screen.step("tap:tv_confirm_ti_xian");
        // Without personal info on record, confirming asks for it first.
        assertTrue(screen.print(), screen.print().contains("请先完善个人信息！"));
        // Nothing was applied for.
        assertEquals(404, get("/doctor-cheese/commission/withdraw/v1/person/apply").status);

        // Accepting the dialog opens the personal-info screen.
        screen.step("tap:好的");
        assertEquals(WithDrawUserInfoActivity.class, screen.current().getClass());
    }

    @Test
    public void anAmountOverTheBalanceOrTheMonthlyCapOpensNoWithdrawal() {
        // Seeds complete personal info, so confirming goes on to check the amount rather than
        // asking for info.
        server.seed(new StringReader("{\"/doctor-cheese/agent/v1/extend\": {\"name\": \"李雷\","
                + " \"identityId\": \"110101199001011234\", \"alipayAccount\": \"lilei@example.com\","
                + " \"identityOppositeUrl\": \"https://img.example/b.png\","
                + " \"identityPositiveUrl\": \"https://img.example/a.png\", \"identityEnd\": 4102444800000}}"));
        signIn();
        Activity withdraw = screen.start(WithDrawAmountActivity.class);
        assertTrue(screen.print(), screen.waitForText("可提现余额(元)：30000"));
        long end = System.currentTimeMillis() + 10_000;
        // Waits until the complete-your-info prompt is hidden, meaning the info has loaded;
        // without this, confirming could still ask for info, as in the previous test.
        while (withdraw.findViewById(R.id.tv_complete_info).getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end) {
            screen.waitIdle();
        }

        screen.step("type:et_input_money=30000.01");
        screen.step("tap:tv_confirm_ti_xian");
        // On confirming, the same limits as the live hint show as a toast.
        assertEquals("输入金额超过可提现余额", toastText());
        // No view with the id tv_amount is shown, so no withdrawal went ahead.
        assertNull(screen.print(), screen.find("tv_amount"));

        screen.step("type:et_input_money=20000.01");
        screen.step("tap:tv_confirm_ti_xian");
        assertEquals("每月最多提现金额为20000元", toastText());
        assertNull(screen.print(), screen.find("tv_amount"));
    }

    @Test
    public void customerListShowsTheAgentsTotalsAndCustomers() {
        signIn();
        CustomerListActivity.startActivity(screen.start(Activity.class), "我的客户");
        assertTrue(screen.print(), screen.waitForText("张同学"));
        // The totals figure comes from the seed.
        assertEquals("90", visibleText("tv_total_sales_data"));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Taps until a screen is started and returns its intent: a tap within 500 ms of the last one
     * is dropped as a double tap (FastClickUtil), so the user taps again, for ten seconds at most.
     */
    private static Intent tapUntilStarted(Screen on, String name) {
        long end = System.currentTimeMillis() + 10_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            on.tap(name);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                // Waiting between taps lets pending work run and the double-tap window pass before
                // the next try.
                on.waitIdle();
            }
        }
        // On timeout the message includes the printed screen.
        assertNotNull("tapping " + name + " opens nothing:\n" + on.print(), next);
        return next;
    }

    private String visibleText(String id) {
        View v = screen.find(id);
        assertNotNull(id + " is not shown:\n" + screen.print(), v);
        return ((TextView) v).getText().toString();
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        String text = ShadowToast.getTextOfLatestToast();
        // A toast built with plain text returns it directly; a toast without its own text, such as
        // one around a custom view, falls back to the texts of that view's tree.
        if (text != null && !text.isEmpty()) {
            return text;
        }
        return texts(toast.getView()).trim();
    }

    /**
     * Depth-first, each TextView's text followed by a newline: a group holding TextViews "a" and
     * "b" gives "a\nb\n", which toastText trims to "a\nb". EditTexts and Buttons count too, as
     * they are TextViews.
     */
    private static String texts(View v) {
        if (v == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Status and raw body of one GET.
     */
    private static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        JsonElement data() {
            // Requires a body that is a JSON object; the tests call it only after a 200.
            return JsonParser.parseString(body).getAsJsonObject().get("data");
        }
    }

    /** Reads back what the server keeps under a path, with a plain GET. */
    private Reply get(String path) throws Exception {
        // Paths start with '/' and the root URL ends with '/', so dropping the first character
        // avoids a double slash: "/doctor-cheese/x" becomes root + "doctor-cheese/x".
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path.substring(1)).openConnection();
        try {
            int status = c.getResponseCode();
            // For statuses of 400 and above, HttpURLConnection gives the body through the error
            // stream, which may be null, hence the check below.
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(out);
            }
            return new Reply(status, out.toString(StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }

    /** Waits (ten seconds at most) until the app has posted to the path. */
    private Reply waitForPost(String path) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        Reply r = get(path);
        // Polls until the route answers 200, idling the screen between reads; the assertion below
        // fails if ten seconds pass first.
        while (r.status != 200 && System.currentTimeMillis() < end) {
            screen.waitIdle();
            r = get(path);
        }
        assertEquals("nothing posted to " + path, 200, r.status);
        return r;
    }
}
