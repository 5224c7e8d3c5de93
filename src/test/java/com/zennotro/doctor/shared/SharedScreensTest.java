/*
 * Drives the app's screens under Robolectric against local HTTP servers and checks what the user
 * would see: a banner tap, error toasts, the empty view of the exchange history, the logout
 * dialog, the debug log list and the audio player. Each test points the app at one of two servers.
 * One is a seeded StubServer. The other is a hand-built HttpServer that gives fixed failure
 * answers. The test then starts from StartActivity through startMain and steps through Screen.
 * setUp and tearDown clear the static Retrofit client and EventBus default instance, so one test's
 * base URL or subscribers do not reach the next. Helpers poll with waitIdle under a ten-second
 * wall-clock deadline and read toasts, views and log entries back from the running activities.
 */
package com.zennotro.doctor.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zennotro.doctor.MainActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.LogAdapter;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.LogHelper;
import com.zennotro.doctor.data.TestSupport;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.login.ui.activity.login.AuthLoginActivity;
import com.zennotro.doctor.start.Screen;
import com.zennotro.doctor.start.StartCommand;
import com.zennotro.doctor.ui.CommonAudioPlayActivity;
import com.zennotro.doctor.ui.LogListActivity;
import com.zennotro.doctor.ui.activity.StartActivity;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.ui.activity.home.daily.DailyActivity;
import com.zennotro.doctor.ui.activity.mine.SettingActivity;
import com.zennotro.doctor.ui.activity.study.exchange.ExchangeListActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.widget.EmptyDataView;
import com.zennotro.doctor.widget.floatingview.FloatingView;
import com.zennotro.doctor.widget.floatingview.log.LogFloatingView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import cn.bingoogolapple.bgabanner.BGABanner;
import stub.server.StubServer;

/**
 * The shared screens, widgets and base screens as the program uses them: the web page screen
 * opened from a home banner, the home action rules behind a banner, the base MVP screen's error
 * handling, the empty view of a common list, the common confirm dialog and the debug log list.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    /**
     * The seeded stub server. Only tests that call startServer set it, so it stays null in the
     * others, and tearDown checks for that.
     */
    private StubServer server;
    /**
     * Set only by startErrorServer.
     */
    private HttpServer errorServer;

    @Before
    public void setUp() throws Exception {
        // Statics outlive a test in this JVM: the Retrofit client keeps its first base URL, and the
        // default bus keeps the screens earlier tests left registered.
        dropRetrofitClient();
        // Clearing the private defaultInstance field makes the next EventBus.getDefault() build a
        // new bus. Subscribers registered in earlier tests then receive nothing sent in this one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Privacy agreed and the guide seen: a later start goes straight to MainActivity.
        HawkUtil.putBoolean("is_show_privacy", true);
        HawkUtil.putBoolean("is_show_guide_v1", true);
    }

    @After
    public void tearDown() throws Exception {
        // The next test (of any class) builds its client against its own server.
        dropRetrofitClient();
        // Each server is started only by some tests, so each is stopped only if it was made.
        if (server != null) {
            server.stop();
        }
        if (errorServer != null) {
            // A delay of 0 stops the HttpServer without waiting for exchanges still in progress.
            errorServer.stop(0);
        }
    }

    @Test
    public void homeBannerOpensTheWebPageItCarriesWithItsTitle() throws Exception {
        startServer();
        // The page lives on the stub server itself, so the URL the WebView loads can be compared
        // as a plain string.
        String page = server.getUrl() + "h5/notice.html";
        // A banner of a type with no screen of its own (0) is a web page: its url in actionValue.
        server.seed(new StringReader("{\"/doctor-cheese/ad/v3/list\":[{\"id\":7,\"title\":\"开学季公告\","
                + "\"imageUrl\":\"\",\"actionType\":0,\"actionValue\":\"url=" + page + "\",\"sequence\":1}]}"));
        Screen screen = startMain();

        tapFirstBannerPage(screen);

        Activity web = screen.current();
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("开学季公告", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = web.findViewById(R.id.webView);
        // The expected URL is the banner's actionValue without its url= prefix, so this also
        // checks that the prefix is taken off before loading.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aLoginLostMessageSignsTheUserOutThroughMain() throws Exception {
        signIn();
        // Only the complete-info path answers with this message. Every other path gets the 400
        // answer with flag 425.
        startErrorServer("/doctor-cheese/user/v2/info/complete", "登录已过期，请重新登录");

        Screen screen = startMain();
        // waitUntil returns quietly at its deadline, so the assertions below are what fail if the
        // sign-out never happens.
        waitUntil(screen, LoginHelper::isNotLogin);

        assertTrue(LoginHelper.isNotLogin());
        // After sign-out the token is an empty string rather than absent, while the extended user
        // info is gone.
        assertEquals("", HawkUtil.get("token"));
        assertNull(HawkUtil.get("user_info_extend"));
        // The message is still shown.
        assertEquals(Collections.singletonList("登录已过期，请重新登录"), toasts());
    }

    @Test
    public void otherErrorsAreShownAndKeepTheUserAndTheGenericServerTextIsHidden() throws Exception {
        signIn();
        // This entry goes into errors before startErrorServer adds the second path. Both paths
        // then answer 200 with flag 1.
        errors.put("/doctor-cheese/org/user/v1/my/read/friendly", "Internal Server Error");
        startErrorServer("/doctor-cheese/user/v2/info/complete", "服务繁忙，请稍后再试");

        Screen screen = startMain();
        // Waits until both failing paths were requested and a toast is up, so both errors have had
        // the chance to show one.
        waitUntil(screen, () -> served.containsAll(errors.keySet()) && !toasts().isEmpty());
        // One more idle lets a toast from the later error land before the list is compared.
        screen.waitIdle();

        // The release build does not show the server's generic failure text.
        assertEquals(Collections.singletonList("服务繁忙，请稍后再试"), toasts());
        assertTrue(LoginHelper.isLogin());
    }

    @Test
    public void exchangeHistoryShowsTheEmptyViewForAnEmptyListAndRowsOtherwise() throws Exception {
        startServer();
        // The history path answers an empty array.
        server.seed(new StringReader("{\"/doctor-cheese/res/v1/code/exchange/history\":[]}"));
        signIn();
        Screen screen = startMain();
        // As these calls use it, step's tap: takes either a shown text or a view id name.
        screen.step("tap:我的");
        screen.step("tap:rl_mine_exchange");
        screen.step("tap:兑换历史");
        assertEquals(ExchangeListActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.waitForText("暂无数据"));
        EmptyDataView empty = screen.current().findViewById(R.id.emptyDataView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, screen.current().findViewById(R.id.recyclerView).getVisibility());

        // The same screen with a record: the row shows and the empty view goes.
        server.seed(new StringReader("{\"/doctor-cheese/res/v1/code/exchange/history\":"
                + "[{\"id\":31,\"code\":\"A1B2\",\"productAccessInfos\":[\"病理学题库\"]}]}"));
        // Going back and tapping the entry again opens the list anew, so it is loaded under the
        // new seed.
        screen.step("back");
        screen.step("tap:兑换历史");
        // The row shows the record's code after a label.
        assertTrue(screen.print(), screen.waitForText("资源码：A1B2"));
        empty = screen.current().findViewById(R.id.emptyDataView);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void logoutAsksFirstAndOnlyConfirmSignsOut() throws Exception {
        startServer();
        signIn();
        Screen screen = startMain();
        screen.step("tap:我的");
        screen.step("tap:rl_setting");
        assertEquals(SettingActivity.class, screen.current().getClass());

        screen.step("tap:tv_logout");
        // While the confirm dialog is open, its question is part of the printed screen.
        assertTrue(screen.print(), screen.print().contains("确定退出登录吗?"));
        // Cancel closes the dialog and leaves the token in place.
        screen.step("tap:tv_dialog_cancel");
        assertFalse(screen.print(), screen.print().contains("确定退出登录吗?"));
        assertTrue(LoginHelper.isLogin());
        assertEquals(SettingActivity.class, screen.current().getClass());

        screen.step("tap:tv_logout");
        screen.step("tap:tv_dialog_confirm");
        assertTrue(LoginHelper.isNotLogin());
        // Only that SettingActivity is no longer current is checked, not which screen replaced it.
        assertFalse(screen.print(), screen.current() instanceof SettingActivity);
    }

    @Test
    public void aBannerThatNeedsSignInSendsAGuestToSignInAndOpensForAUser() throws Exception {
        startServer();
        // 98: the daily practice, for signed-in users only.
        server.seed(new StringReader("{\"/doctor-cheese/ad/v3/list\":[{\"id\":8,\"title\":\"每日一练\","
                + "\"imageUrl\":\"\",\"actionType\":98,\"sequence\":1}]}"));

        // This start comes before signIn, so the banner is tapped as a guest.
        Screen guest = startMain();
        tapFirstBannerPage(guest);
        assertEquals(AuthLoginActivity.class, guest.current().getClass());

        // signIn writes to Hawk, and the second Screen starts anew on the same server and seed, so
        // the same banner is now tapped as a signed-in user.
        signIn();
        Screen user = startMain();
        tapFirstBannerPage(user);
        assertEquals(DailyActivity.class, user.current().getClass());
    }

    @Test
    public void aDebugBuildListsTheRequestsTheAppMadeAndEachTabFiltersThem() throws Exception {
        // isDebug is a static flag. The finally block resets it, clears the log records and
        // removes the floating button, so later tests run as a release build.
        Constants.isDebug = true;
        try {
            startServer();
            Screen screen = startMain();
            // At least two records are needed, such as one request start and one request result.
            waitUntil(screen, () -> LogHelper.getInstance().getRecord().size() >= 2);

            // The log button floats over the screen; a tap on it opens the log list.
            Field button = FloatingView.class.getDeclaredField("mEnFloatingView");
            button.setAccessible(true);
            View logButton = (View) button.get(LogFloatingView.get());
            assertNotNull("no log button in a debug build", logButton);
            // A down and an up at (1,1), 50 ms apart, sent straight to the button make a tap. The
            // assertion below expects it to open the log list.
            long now = SystemClock.uptimeMillis();
            logButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            logButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            screen.waitIdle();
            assertEquals(LogListActivity.class, screen.current().getClass());
            // A copy is kept so the later tab taps cannot change what this list holds.
            List<String> all = new ArrayList<>(listed(screen));
            // The test needs a GET request-start entry and a result entry for the ad list path
            // whose text includes a title from the first-start seed.
            assertTrue(all.toString(), all.stream().anyMatch(e -> e.startsWith("请求开始===>GET")));
            assertTrue(all.toString(), all.stream().anyMatch(e -> e.startsWith("请求结果===>")
                    && e.contains("/doctor-cheese/ad/v3/list") && e.contains("系统解剖学")));

            // The request tab keeps only request-start entries.
            screen.step("tap:tv_request");
            List<String> requests = listed(screen);
            assertFalse(requests.isEmpty());
            assertTrue(requests.toString(), requests.stream().allMatch(e -> e.startsWith("请求开始")));

            // No slide log was written: that tab shows the empty view.
            screen.step("tap:tv_mark");
            assertTrue(screen.print(), screen.print().contains("暂无数据"));
            assertEquals(View.GONE, screen.current().findViewById(R.id.recyclerView).getVisibility());
        } finally {
            Constants.isDebug = false;
            // The records and the floating button would otherwise stay in the singletons for later
            // tests.
            LogHelper.getInstance().clearRecord();
            LogFloatingView.get().remove();
        }
    }

    @Test
    public void anAudioThePlayerCannotLoadIsReportedAndTheScreenStaysOpen() throws Exception {
        // No network is used. The shadow player answers for this address.
        String url = "https://res.example.com/audio/heart-murmur.amr";
        Screen screen = new Screen();
        // The host's player fails on this address, as a device's does on an unreadable file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("cannot decode"));
        // The plain Activity is only a host to launch the audio screen from.
        CommonAudioPlayActivity.startActivity(screen.start(Activity.class), "心脏杂音", url);
        // The screen's timer ticks twice a second on its own thread: let a few ticks land.
        screen.waitIdle();
        screen.waitIdle();

        assertEquals(CommonAudioPlayActivity.class, screen.current().getClass());
        assertFalse(screen.current().isFinishing());
        // Exactly one toast is expected, and it carries the load failure text.
        assertEquals(Collections.singletonList("音频加载失败"), toasts());
    }

    @Test
    public void theAudioScreenMarksItsTaskLearntOnlyNearTheEnd() throws Exception {
        TestSupport.Events events = new TestSupport.Events();
        // The bus is the fresh one made after setUp cleared the default instance.
        EventBus.getDefault().register(events);
        Screen screen = new Screen();
        // The host's player takes every audio as one minute long.
        CommonAudioPlayActivity.startActivity(screen.start(Activity.class), "心音", "https://res.example.com/audio/heart.mp3");
        // A few seconds in: far from the end.
        screen.waitIdle();
        screen.waitIdle();
        assertFalse(events.codes.toString(), events.codes.contains("refresh_task_states_list"));

        // Played on to 57 of its 60 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        screen.waitIdle();
        assertTrue(events.codes.toString(), events.codes.contains("refresh_task_states_list"));
    }

    @Test
    public void closingTheAudioScreenStopsItsTimerAndReleasesItsPlayer() throws Exception {
        Screen screen = new Screen();
        Activity from = screen.start(Activity.class);
        // The Timer threads already alive are counted first, so threads left by other code do not
        // affect the comparison.
        long timers = timerThreads();
        CommonAudioPlayActivity.startActivity(from, "心音", "https://res.example.com/audio/heart.mp3");
        screen.waitIdle();
        assertEquals(CommonAudioPlayActivity.class, screen.current().getClass());
        // The private player field is kept so its state can be checked after the screen has
        // closed.
        Field field = CommonAudioPlayActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(screen.current());
        // Opening the screen starts exactly one more Timer thread.
        assertEquals(timers + 1, timerThreads());

        screen.step("back");
        // A cancelled Timer's thread ends asynchronously, so the count is polled until it falls
        // back.
        waitUntil(screen, () -> timerThreads() <= timers);
        assertEquals(timers, timerThreads());
        // END is the state MediaPlayer enters after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    // ---- set-up as the program and a signed-in user have it ----

    /** The live threads of java.util.Timer, which names them Timer-N. */
    private static long timerThreads() {
        // getAllStackTraces covers every live thread in the JVM, including ones other tests left,
        // which is why callers compare against a count taken first.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    /**
     * Maps a path to the failure message it answers with. The HttpServer's handler thread reads
     * it, hence a concurrent map.
     */
    private final Map<String, String> errors = new ConcurrentHashMap<>();
    /**
     * Paths the error server has been asked for, written from the handler thread.
     */
    private final Set<String> served = ConcurrentHashMap.newKeySet();

    private void startServer() throws Exception {
        // Port 0 lets the system choose a free port. getUrl then reports the one in use.
        server = new StubServer(0, Paths.get("stubs/seed/first-start.json")).start();
        StartCommand.pointAppAt(server.getUrl());
    }

    /**
     * A server whose given paths answer HTTP 200 with a failure flag and their message, as the
     * app's servers answer a refused call. Every other path answers as the servers answer a caller
     * they do not know yet (flag 425), which the app passes over without a word.
     */
    private void startErrorServer(String path, String message) throws Exception {
        errors.put(path, message);
        // The server is bound to loopback with a free port and a backlog of 0, the system default.
        errorServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        errorServer.createContext("/", exchange -> {
            String key = exchange.getRequestURI().getPath();
            served.add(key);
            String msg = errors.get(key);
            // An unlisted path gets HTTP 400 while its body carries flag 425.
            int status = msg == null ? 400 : 200;
            String body = msg == null
                    ? "{\"flag\":425,\"message\":\"not signed in\",\"data\":null}"
                    : "{\"flag\":1,\"message\":\"" + msg + "\",\"data\":null}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The length is the byte count of the UTF-8 body, not its char count. Each Chinese
            // character here takes three bytes.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        errorServer.start();
        StartCommand.pointAppAt("http://127.0.0.1:" + errorServer.getAddress().getPort() + "/");
    }

    private static void dropRetrofitClient() throws Exception {
        // With the cached instance cleared, the next client is built for the base URL set
        // afterwards.
        Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** What a sign-in stores: the token and the user's extended info. */
    private static void signIn() {
        // Only local storage is written. No request is made to sign in.
        UserInfoBean user = new UserInfoBean();
        user.id = "1001";
        user.nickname = "李同学";
        HawkUtil.put("token", "t-shared");
        HawkUtil.put("user_info_extend", user);
    }

    private static Screen startMain() {
        Screen screen = new Screen();
        screen.start(StartActivity.class);
        // setUp's privacy and guide flags mean start is expected to have reached MainActivity by
        // the time it returns.
        assertEquals(MainActivity.class, screen.current().getClass());
        return screen;
    }

    /** The entries the log list holds (it shows them scrolled to the last). */
    private static List<String> listed(Screen screen) {
        RecyclerView list = screen.current().findViewById(R.id.recyclerView);
        // Assumes the log list's adapter is a LogAdapter. The data comes back in the adapter's
        // order.
        return ((LogAdapter) list.getAdapter()).getData();
    }

    private static void tapFirstBannerPage(Screen screen) {
        // The banner is searched for in every root window. The page is then the first ImageView
        // inside it.
        BGABanner banner = waitForView(screen, BGABanner.class);
        assertNotNull(screen.print(), banner);
        ImageView page = waitForView(screen, ImageView.class, banner);
        assertNotNull("the banner shows no page", page);
        // performClick runs the banner page's click listener directly, without touch events.
        page.performClick();
        screen.waitIdle();
    }

    /** The texts of the toasts shown so far (the app's toast shows its text in tv_text). */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Each toast is expected to use the app's custom view holding tv_text.
            TextView text = toast.getView().findViewById(R.id.tv_text);
            texts.add(String.valueOf(text.getText()));
        }
        return texts;
    }

    private static void waitUntil(Screen screen, BooleanSupplier done) {
        // The loop idles the screen until the condition holds or ten seconds of wall time pass,
        // then returns without failing.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            screen.waitIdle();
        }
    }

    private static <V extends View> V waitForView(Screen screen, Class<V> type) {
        long end = System.currentTimeMillis() + 10_000;
        V found = null;
        // Each pass idles first, then searches every root (windows such as dialogs included) until
        // one holds a match.
        while (found == null && System.currentTimeMillis() < end) {
            screen.waitIdle();
            for (View root : screen.roots()) {
                found = first(root, type);
                if (found != null) {
                    break;
                }
            }
        }
        return found;
    }

    private static <V extends View> V waitForView(Screen screen, Class<V> type, View in) {
        long end = System.currentTimeMillis() + 10_000;
        // The view is checked once before any idling, so a view already present returns at once.
        V found = first(in, type);
        while (found == null && System.currentTimeMillis() < end) {
            screen.waitIdle();
            found = first(in, type);
        }
        return found;
    }

    private static <V extends View> V first(View v, Class<V> type) {
        // Depth-first and pre-order: the view itself comes before its children, and children are
        // searched in index order.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                V found = first(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
