/*
 * Robolectric tests of the mine area, running against a StubServer seeded from a first-start file
 * plus a mine resource. setUp points the app's Retrofit client at the server and marks privacy as
 * agreed and the guide as seen, so StartActivity leads straight to MainActivity. Tests sign in by
 * writing the token, the user and the balance into Hawk, and some seed extra paths before opening
 * screens. Screens are opened either through StartActivity and the mine tab or by starting an
 * activity directly. The checks look at view state, the printed screen, the request log and the
 * bodies the server kept, which get reads back. tearDown drains the main looper before stopping
 * the server.
 */
package com.zennotro.doctor.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zennotro.doctor.MainActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.scan.view.ZXingView;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.UserBalanceBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.start.Screen;
import com.zennotro.doctor.start.StartCommand;
import com.zennotro.doctor.ui.activity.StartActivity;
import com.zennotro.doctor.ui.activity.mine.MessageActivity;
import com.zennotro.doctor.ui.activity.mine.MineCollectActivity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailV2Activity;
import com.zennotro.doctor.ui.activity.mine.OrderListActivity;
import com.zennotro.doctor.ui.activity.mine.PersonalPageActivity;
import com.zennotro.doctor.ui.activity.mine.ScanCodeActivity;
import com.zennotro.doctor.ui.activity.mine.ScanCodeResultActivity;
import com.zennotro.doctor.ui.activity.mine.SettingActivity;
import com.zennotro.doctor.ui.activity.mine.message.MessageDetailActivity;
import com.zennotro.doctor.ui.activity.mine.message.MessageListActivity;
import com.zennotro.doctor.ui.activity.mine.pay.PayActivity;
import com.zennotro.doctor.ui.activity.study.CollectV2Activity;
import com.zennotro.doctor.ui.activity.user.PersonalActivity;
import com.zennotro.doctor.util.HawkUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;

import javax.imageio.ImageIO;

import stub.server.StubServer;

/**
 * The mine part as its user meets it: the mine tab, messages, settings, orders, collections,
 * scanning and pay, each opened the way the program opens it, with data from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MineTest {
    /**
     * Created in each setUp and stopped in tearDown, after in-flight replies have been drained.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0, Paths.get("stubs/seed/first-start.json")).start();
        // Overlays the mine answers on the first-start seed; tests seed more paths later as
        // needed, and those override these.
        try (InputStreamReader reader = new InputStreamReader(
                getClass().getResourceAsStream("/mine/mine.json"), StandardCharsets.UTF_8)) {
            server.seed(reader);
        }
        // Only RetrofitClient is rebuilt here, so the screens under test must fetch through that
        // client to reach this server.
        pointAppAt(server.getUrl());
        // A start after the first: privacy agreed and guide seen, so StartActivity goes to main.
        HawkUtil.putBoolean("is_show_privacy", true);
        HawkUtil.putBoolean("is_show_guide_v1", true);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Let the answers still on their way land in this test, not in the next one.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        server.stop();
    }

    // ---------------------------------------------------------------- mine tab

    @Test
    public void mineTabShowsTheSignedInUsersNameAndOpensTheirPersonalInfoAndPage() {
        // Storage is written before the program starts, so the mine tab reads the signed-in user
        // when it first binds.
        signIn();
        Screen screen = mineTab();
        assertTrue(screen.print(), screen.waitForText("张医生"));
        // The login prompt is hidden once a user is stored.
        assertEquals(View.GONE, screen.current().findViewById(R.id.tv_Jump2_login).getVisibility());

        screen.tap("rl_person_page");
        screen.waitIdle();
        assertEquals(PersonalPageActivity.class, screen.current().getClass());
        // Returns to the mine tab so the personal-info row can be tapped next.
        screen.step("back");

        screen.tap("rl_person_info");
        screen.waitIdle();
        assertEquals(PersonalActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.print().contains("张三"));
    }

    @Test
    public void guestOnTheMineTabSeesTheLoginPromptAndIsNotLetIntoOrders() {
        // This test never calls signIn, so it stores no token.
        Screen screen = mineTab();
        assertEquals(View.VISIBLE, screen.current().findViewById(R.id.tv_Jump2_login).getVisibility());
        assertFalse(screen.print(), screen.print().contains("张医生"));

        screen.tap("rl_mine_order");
        screen.waitIdle();
        // Only checks that the orders list did not open, not which screen, if any, opened in its
        // place.
        assertNotEquals(OrderListActivity.class, screen.current().getClass());
    }

    // ---------------------------------------------------------------- messages

    @Test
    public void messagesListShowsSeededMessagesAndTappingOneMarksItReadAndOpensItsDetail() throws Exception {
        signIn();
        Screen screen = new Screen();
        screen.start(MessageActivity.class);
        // The first row of the message centre opens the official message list.
        screen.tap("rl_message1");
        screen.waitIdle();
        assertEquals(MessageListActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.waitForText("管理员通知"));
        assertTrue(screen.print(), screen.print().contains("新课程上线"));

        screen.tap("管理员通知");
        assertTrue(screen.print(), screen.waitForText("周六凌晨两点至四点停服维护"));
        assertEquals(MessageDetailActivity.class, screen.current().getClass());
        assertTrue(screen.print().contains("维护安排"));

        // get takes the path without a leading slash and returns the body the server kept there,
        // here the read status posted when the message was tapped.
        String read = get("doctor-cheese/notice/v1/status");
        assertTrue(read, read.contains("\"id\":12"));
        assertTrue(read, read.contains("\"type\":1"));
    }

    @Test
    public void messageCentreShowsTheUnreadCountsAndReadAllClearsThem() throws Exception {
        // The group counts are 3, 0 and 12; per the assertions they map to tv_count1, tv_count2
        // and tv_count3, and the zero count hides tv_count2.
        server.seed(new StringReader("{\"/doctor-cheese/notice/v1/unread/count/group\": {\"official\": "
                + "{\"count\": 3, \"newTime\": \"0\"}, \"onlineCourse\": {\"count\": 0}, \"classes\": {\"count\": 12}}}"));
        signIn();
        Screen screen = new Screen();
        Activity messages = screen.start(MessageActivity.class);
        assertTrue(screen.print(), screen.waitForText("#tv_count3 \"12\""));
        assertTrue(screen.print(), screen.print().contains("#tv_count1 \"3\""));
        assertEquals(View.GONE, messages.findViewById(R.id.tv_count2).getVisibility());

        // Read-all is checked two ways: a body was kept at the read path, and both visible badges
        // are now hidden.
        screen.tap("一键已读");
        screen.waitIdle();
        assertNotNull("read-all sent", get("doctor-cheese/notice/v1/read"));
        assertEquals(View.GONE, messages.findViewById(R.id.tv_count1).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.tv_count3).getVisibility());
    }

    @Test
    public void emptyMessageListShowsTheEmptyView() throws Exception {
        // An empty list with a total of 0 is the case that shows the empty view in place of the
        // list.
        server.seed(new StringReader(
                "{\"/doctor-cheese/notice/v1/official/list\": {\"list\": [], \"total\": 0}}"));
        signIn();
        Screen screen = new Screen();
        screen.start(MessageActivity.class);
        screen.tap("rl_message1");
        assertTrue(screen.print(), screen.waitForText("暂无数据"));
        assertEquals(View.GONE, screen.current().findViewById(R.id.recyclerView).getVisibility());
    }

    // ---------------------------------------------------------------- settings

    @Test
    public void loggingOutInSettingsClearsTheStoredUser() {
        signIn();
        Screen screen = mineTab();
        screen.tap("rl_setting");
        screen.waitIdle();
        assertEquals(SettingActivity.class, screen.current().getClass());

        // Logging out opens a confirm dialog; the stored user is cleared only after it is
        // confirmed.
        screen.tap("tv_logout");
        screen.waitIdle();
        screen.tap("tv_dialog_confirm");
        screen.waitIdle();

        assertFalse(LoginHelper.isLogin());
        assertNull(HawkUtil.get("user_info_extend"));
        // After logout the token is stored as an empty string rather than removed, so getString
        // returns "" here.
        assertEquals("", HawkUtil.getString("token"));
    }

    // ---------------------------------------------------------------- orders, pay, collections

    @Test
    public void ordersListShowsSeededOrdersAndTappingOneOpensItsDetail() {
        signIn();
        Screen screen = mineTab();
        screen.tap("rl_mine_order");
        assertTrue(screen.print(), screen.waitForText("订单：OD20260001"));
        assertTrue(screen.print(), screen.print().contains("病理学精讲"));

        // Tapping the course name on the order row opens the detail screen, and the order id
        // travels in the "id" extra.
        screen.tap("病理学精讲");
        screen.waitIdle();
        Activity detail = screen.current();
        assertEquals(OrderDetailV2Activity.class, detail.getClass());
        assertEquals("OD20260001", detail.getIntent().getStringExtra("id"));
        // Waits for the detail reply, then checks that the order number is bound into its view.
        assertTrue(screen.print(), screen.waitForText("购买成功"));
        assertEquals("OD20260001", ((TextView) detail.findViewById(R.id.tv_order_num)).getText().toString());
    }

    @Test
    public void payScreenForAPendingVipOrderSendsThePayRequestButNeverReportsPaidByItself() throws Exception {
        // Replaces the orders list with one pending order of type 8; the pay screen receives that
        // type as "vip" in its extras.
        server.seed(new StringReader("{\"/doctor-cheese/user/order/v2/list\": {\"list\": ["
                + "{\"id\": \"OD20260002\", \"type\": 8, \"status\": 1, \"statusText\": \"待支付\","
                + " \"amountTotal\": 30000, \"commodityList\": [{\"specificationName\": \"年卡会员\"}]}],"
                + " \"total\": 1}}"));
        signIn();
        Screen screen = mineTab();
        screen.tap("rl_mine_order");
        assertTrue(screen.print(), screen.waitForText("立即支付"));
        screen.tap("立即支付");
        screen.waitIdle();
        Activity pay = screen.current();
        assertEquals(PayActivity.class, pay.getClass());
        assertEquals("OD20260002", pay.getIntent().getStringExtra("orderId"));
        assertEquals("vip", pay.getIntent().getStringExtra("type"));

        // The pay button sends the pay-order request.
        screen.tap("loadingBtn");
        long end = System.currentTimeMillis() + 10_000;
        String sent;
        // get returns null while nothing is kept at the pay-order path. The loop polls for up to
        // 10 s and lets the screen settle between tries; on timeout sent stays null and the next
        // assertion fails.
        while ((sent = get("doctor-cheese/order/user/halo/v1/pay-order")) == null
                && System.currentTimeMillis() < end) {
            screen.waitIdle();
        }
        screen.waitIdle();
        assertTrue(String.valueOf(sent), sent != null && sent.contains("OD20260002"));
        // After the request the screen neither shows the success text nor leaves PayActivity, so
        // payment is not confirmed on the device alone.
        assertFalse(screen.print(), screen.print().contains("支付成功"));
        assertEquals(PayActivity.class, screen.current().getClass());
    }

    @Test
    public void pendingOrderJustAboveTheBalanceOffersRechargeInsteadOfBalancePayment() {
        // Seeds one pending order and the pay-info path the detail screen loads, both with an
        // actual amount of 29900.
        server.seed(new StringReader("{\"/doctor-cheese/user/order/v2/list\": {\"list\": ["
                + "{\"id\": \"OD20260003\", \"type\": 1, \"status\": 1, \"statusText\": \"待支付\","
                + " \"amountActually\": 29900, \"commodityList\": [{\"specificationName\": \"内科学精讲\"}]}],"
                + " \"total\": 1}, \"/doctor-cheese/user/order/v2/pay/info/OD20260003\": {\"id\": \"OD20260003\","
                + " \"type\": 1, \"status\": 1, \"amountActually\": 29900,"
                + " \"commodityList\": [{\"specificationName\": \"内科学精讲\"}]}}"));
        signIn();
        UserBalanceBean balance = new UserBalanceBean();
        balance.balance = 29500;
        // Stored after signIn, so it replaces the 50000 balance that signIn writes; 29500 is below
        // 29900.
        HawkUtil.put("user_balance", balance);
        Screen screen = mineTab();
        screen.tap("rl_mine_order");
        assertTrue(screen.print(), screen.waitForText("内科学精讲"));
        screen.tap("内科学精讲");
        screen.waitIdle();
        Activity detail = screen.current();
        assertEquals(OrderDetailV2Activity.class, detail.getClass());
        // Waits for the buy button so the balance check has run before the visibility assertions.
        assertTrue(screen.print(), screen.waitForText("立即购买"));
        // 29.5 is less than 29.9: the balance is not enough, so recharging is offered.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_recharge).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_balance_not_enough).getVisibility());
    }

    @Test
    public void theVirtualSimulationOrderFilterAsksForTheSameTypeEachTimeItIsShown() {
        signIn();
        Screen screen = mineTab();
        screen.tap("rl_mine_order");
        assertTrue(screen.print(), screen.waitForText("订单：OD20260001"));
        screen.tap("tv_order_filter");
        screen.waitIdle();
        // Chooses the virtual-simulation filter, which asks for the list with type=-2.
        screen.tap("tv_virtual");
        screen.waitIdle();
        // Opening the filter again restores the choice and asks for the list again.
        screen.tap("tv_order_filter");
        screen.waitIdle();
        // The log covers every request in this test, so the assertions hold for all list requests,
        // including the one made when the filter is reopened.
        String asked = server.requests().toString();
        assertTrue(asked, asked.contains("/doctor-cheese/user/order/v2/list?page=1&pageCnt=15&type=-2"));
        assertFalse(asked, asked.contains("type=7"));
    }

    @Test
    public void collectionsShowTheSeededCourses() {
        signIn();
        Screen screen = mineTab();
        screen.tap("rl_mine_collect");
        screen.waitIdle();
        assertEquals(CollectV2Activity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.waitForText("系统解剖学精讲"));
    }

    @Test
    public void collectedSlidesThatARefreshBringsHideTheEmptyView() {
        // An empty collection makes the slide tab show its empty view.
        server.seed(new StringReader("{\"/doctor-cheese/slide/v1/my-collect\": []}"));
        signIn();
        Screen screen = new Screen();
        screen.start(MineCollectActivity.class);
        screen.step("tap:数字标本");
        // find returns the view while it is on screen and null once it is gone.
        assertNotNull(screen.print(), screen.find("emptyDataView"));

        // A second seed replaces the first, so the refresh gets one slide back.
        server.seed(new StringReader("{\"/doctor-cheese/slide/v1/my-collect\": [{\"id\": \"s1\", \"name\": \"心肌切片\"}]}"));
        // Pulling the list to refresh fetches the collection again, and the empty view goes once a
        // row arrives.
        screen.step("pull:recyclerView");
        assertTrue(screen.print(), screen.waitForText("心肌切片"));
        assertNull(screen.print(), screen.find("emptyDataView"));
    }

    // ---------------------------------------------------------------- scan

    @Test
    public void aScannedJoinCodeShowsTheOrganisationAndJoinsAndAPcLoginCodeIsReportedAndConfirmed() throws Exception {
        // Seeds the invite info with one organisation, an answer for the join request, and the
        // friendly-read reply.
        server.seed(new StringReader("{\"/doctor-cheese/org/user/v2/invite/info\": {\"orgList\": "
                + "[{\"id\": 1, \"name\": \"示例医学院\"}]}, \"/doctor-cheese/org/user/v1/my/apply/join/org\": \"ok\", "
                + "\"/doctor-cheese/org/user/v1/my/read/friendly\": {\"organizationUser\": {\"statusInOrg\": 2}}}"));
        signIn();
        // The camera permission is granted before the scanner opens, so the scanner screen can
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screen screen = new Screen();

        // The scanned text reaches the result screen unchanged in the scanResult extra, as the
        // scan helper asserts.
        Activity result = scan(screen, "zmcd-join_orgINV%2D42");
        assertTrue(screen.print(), screen.waitForText("示例医学院"));
        screen.tap("立即加入");
        assertTrue(screen.print(), screen.waitForText("您的申请已提交"));
        // Closes the join result before the second scan, so that scan opens a new result screen.
        result.finish();
        screen.waitIdle();

        scan(screen, "zmcd-pc_loginabc123");
        assertTrue(screen.print(), screen.print().contains("确认登录电脑端"));
        // The uuid sent is the part of the scanned text after its pc_login prefix.
        assertTrue(get("doctor-cheese/user/v3/scan/complete"), get("doctor-cheese/user/v3/scan/complete").contains("\"uuid\":\"abc123\""));
        screen.tap("确认登录电脑端");
        screen.waitIdle();
        // Confirming sends submit 1 to a separate path.
        assertTrue(get("doctor-cheese/user/v3/submit/complete"), get("doctor-cheese/user/v3/submit/complete").contains("\"submit\":1"));
    }

    /** The scanner opens and its camera sees a QR code of the text. */
    private Activity scan(Screen screen, String code) throws Exception {
        // The camera is bypassed: the QR picture is decoded and handed to the scanner view as a
        // preview frame.
        Activity scan = screen.start(ScanCodeActivity.class);
        ((ZXingView) scan.findViewById(R.id.zxingview)).onPreviewFrame(BitmapFactory.decodeFile(qrPicture(code).getPath()));
        screen.waitIdle();
        assertEquals(ScanCodeResultActivity.class, screen.current().getClass());
        assertEquals(code, screen.current().getIntent().getStringExtra("scanResult"));
        return screen.current();
    }

    // ---------------------------------------------------------------- helpers

    /** What a signed-in user has stored: the token, the extended user info and the balance. */
    private static void signIn() {
        // Writes only the token, the extended user and the balance; the mine screens read these
        // keys.
        UserInfoBean user = new UserInfoBean();
        user.id = "u1";
        user.nickname = "张医生";
        user.name = "张三";
        user.gender = 1;
        HawkUtil.put("token", "token-u1");
        HawkUtil.put("user_info_extend", user);
        UserBalanceBean balance = new UserBalanceBean();
        balance.balance = 50000;
        HawkUtil.put("user_balance", balance);
    }

    /** Starts the program and taps the mine tab. */
    private static Screen mineTab() {
        Screen screen = new Screen();
        // Asserts that StartActivity went straight to MainActivity, which relies on the two flags
        // set in setUp.
        screen.start(StartActivity.class);
        assertEquals(MainActivity.class, screen.current().getClass());
        screen.tap("我的");
        screen.waitIdle();
        return screen;
    }

    private File qrPicture(String text) throws Exception {
        // Encodes the text as a 300 by 300 QR module matrix; each module is copied below as one
        // black or white pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The file is deleted when the JVM exits; the scan helper reads it back by its path.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** What the server stand-in keeps under a path, or null when nothing is kept there. */
    private String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        try {
            // getResponseCode sends the request; any status other than 200 returns null, so
            // callers can poll or test for nothing kept.
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            c.disconnect();
        }
    }

    /** As StartCommand.startServer does, after dropping the Retrofit of an earlier test. */
    private static void pointAppAt(String root) throws Exception {
        // Clears RetrofitClient's cached instance by reflection, so the next request rebuilds it
        // for the new root.
        Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StartCommand.pointAppAt(root);
    }
}
