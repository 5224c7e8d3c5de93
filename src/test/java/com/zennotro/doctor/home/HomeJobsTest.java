/*
 * Drives the home screens under Robolectric through the Screen helper, while every HTTP call first
 * reaches a local recorder HttpServer that logs the decoded path and query and relays the request
 * to a StubServer seeded from home.json. setUp starts both servers, drops the cached Retrofit
 * clients and points the app at the recorder; tearDown stops them and drops the clients again.
 * Tests seed extra answers on the StubServer before opening a screen, then assert on the current
 * activity, its intent extras, the printed view text and the recorded requests. openHome and
 * signIn store the Hawk values that decide where the start screen and the guarded entries lead.
 */
package com.zennotro.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zennotro.doctor.MainActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.home.HomeMedicalNewsBean;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.https.util.RetrofitAiClient;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.ui.activity.login.AuthLoginActivity;
import com.zennotro.doctor.manage.SearchHelper;
import com.zennotro.doctor.manage.TagHelper;
import com.zennotro.doctor.start.Screen;
import com.zennotro.doctor.start.StartCommand;
import com.zennotro.doctor.ui.activity.StartActivity;
import com.zennotro.doctor.ui.activity.daily.DailyQuestionTagsActivity;
import com.zennotro.doctor.ui.activity.home.MajorTagActivity;
import com.zennotro.doctor.ui.activity.home.ai.AIChatActivity;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.home.daily.DailyActivity;
import com.zennotro.doctor.ui.activity.home.daily.DailyResultActivity;
import com.zennotro.doctor.ui.activity.home.match.MatchHomeActivity;
import com.zennotro.doctor.ui.activity.home.match.MatchIntroduceActivity;
import com.zennotro.doctor.ui.activity.home.news.MedicalNewsDetailActivity;
import com.zennotro.doctor.ui.activity.home.search.SearchActivity;
import com.zennotro.doctor.ui.activity.home.search.SearchResultActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.widget.calendar.CalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StubServer;

/**
 * The jobs of the home part, each opened the way the program opens it (a tap on the home tab's
 * entries, or the screen's own startActivity) with its data from the server stand-in: search and
 * its result tabs, the daily question and its result, medical news, the match, the major tag, the
 * AI chat.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Replaced in every setUp, so answers seeded by one test do not reach the next.
     */
    private StubServer server;
    /** Passes each request on to the server stand-in and keeps its path and query. */
    private HttpServer recorder;
    /**
     * A copy-on-write list because forward adds from the HTTP server's thread while the test
     * thread streams over it.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, so tests never collide on a fixed one.
        server = new StubServer(0, Paths.get("src/test/resources/home/home.json")).start();
        // Bound to loopback on a free port; its real port is only known after creation, which is
        // why root is built from getAddress().
        recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", this::forward);
        recorder.start();
        String root = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/";
        // RetrofitClient keeps its Retrofit for the process: drop it so this test's server is used.
        dropRetrofitClient();
        StartCommand.pointAppAt(root);
    }

    @After
    public void tearDown() throws Exception {
        // The recorder stops before the stub it relays to.
        recorder.stop(0);
        server.stop();
        // Nor is a later test's client left pointing at this test's stopped server.
        dropRetrofitClient();
    }

    /**
     * Clears the private static instance field of both RetrofitClient and RetrofitAiClient by
     * reflection, so the next client built reads the URL fields as they stand.
     */
    private static void dropRetrofitClient() throws Exception {
        Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field aiInstance = RetrofitAiClient.class.getDeclaredField("instance");
        aiInstance.setAccessible(true);
        aiInstance.set(null, null);
    }

    @Test
    public void searchFromHomeShowsTheResultTabsWithTheSeededResults() {
        Screen screen = openHome();
        // Step strings are "action:target", where the target is a view id name or a visible text,
        // as the taps on Chinese labels further down show.
        screen.step("tap:iv_search");
        assertEquals(SearchActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.waitForText("热门课程"));

        screen.step("type:tv_input_content=病理");
        // Typing then tapping tv_cancel is what the test expects to open SearchResultActivity with
        // the typed keyword.
        screen.step("tap:tv_cancel");

        assertEquals(SearchResultActivity.class, screen.current().getClass());
        assertEquals("病理", screen.current().getIntent().getStringExtra("keyword"));
        assertEquals("home", screen.current().getIntent().getStringExtra("from"));
        String shown = screen.print();
        // Printed text is wrapped in double quotes, so matching the quoted title checks a whole
        // tab label rather than a longer text containing it.
        for (String tab : new String[]{"课程", "题库", "标本库", "解剖", "虚拟仿真"}) {
            assertTrue(shown, shown.contains("\"" + tab + "\""));
        }
        assertTrue(screen.print(), screen.waitForText("病理学总论精讲"));
        // The recorded requests are URL-decoded, so the keyword can be matched as typed.
        assertTrue(requests.toString(), requests.stream().anyMatch(r ->
                r.startsWith("/doctor-cheese/commodity/v5/list/by/keyword?") && r.contains("keyword=病理")));
        // The keyword is also expected in the stored search history.
        assertTrue(SearchHelper.getSearchRecord().contains("病理"));
    }

    @Test
    public void aSecondSearchOnTheResultScreenAsksEveryTabAgain() {
        Screen screen = new Screen();
        screen.start(SearchActivity.class);
        screen.step("type:tv_input_content=病理");
        screen.step("tap:tv_cancel");
        assertEquals(SearchResultActivity.class, screen.current().getClass());
        screen.step("type:tv_input_content=肺");
        screen.step("tap:tv_cancel");
        // One productType per result tab; endsWith requires the type to be the query's last
        // parameter, and each type gets its own ten-second wait.
        for (String type : new String[]{"1", "4", "2", "5", "-2"}) {
            long end = System.currentTimeMillis() + 10_000;
            while (requests.stream().noneMatch(r -> r.contains("keyword=肺") && r.endsWith("productType=" + type))
                    && System.currentTimeMillis() < end) {
                // waitIdle lets queued main-thread results run so the tabs can send their
                // requests.
                screen.waitIdle();
            }
            assertTrue(type + " " + requests, requests.stream().anyMatch(r -> r.contains("keyword=肺") && r.endsWith("productType=" + type)));
        }
    }

    @Test
    public void searchWithNothingFoundShowsTheEmptyView() {
        // Seeds the keyword search with an empty list and a total of 0, replacing any answer from
        // home.json for that path.
        server.seed(new StringReader("{\"/doctor-cheese/commodity/v5/list/by/keyword\": {\"list\": [], \"total\": 0}}"));
        Screen screen = new Screen();
        screen.start(SearchActivity.class);
        screen.step("type:tv_input_content=无此课程");
        screen.step("tap:tv_cancel");
        assertEquals(SearchResultActivity.class, screen.current().getClass());
        long end = System.currentTimeMillis() + 10_000;
        // The empty view's icon shows once the empty answer lands (loading shows no icon).
        while (screen.find("iv_empty_icon") == null && System.currentTimeMillis() < end) {
            screen.waitIdle();
        }
        assertNotNull(screen.print(), screen.find("iv_empty_icon"));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.contains("keyword=无此课程")));
    }

    @Test
    public void dailyFromHomeShowsTodayAndAPastDayOpensItsResult() {
        // Signing in before opening home is what lets the daily entry open DailyActivity instead
        // of the sign-in screen.
        signIn();
        Screen screen = openHome();
        screen.step("tap:每日一练");
        assertEquals(DailyActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.waitForText("正确率90%"));
        String shown = screen.print();
        assertTrue(shown, shown.contains("今日您还未打卡练习!"));
        assertTrue(shown, shown.contains("开始今日练习"));
        // The quoted "12" matches a text that is exactly 12, not one such as 120.
        assertTrue(shown, shown.contains("\"12\""));

        // The settings open the tag screen, whose save sends the chosen tags and returns here.
        screen.step("tap:tv_setting");
        assertEquals(DailyQuestionTagsActivity.class, screen.current().getClass());
        screen.step("tap:tv_save");
        // The save answer shows this text in a dialog whose button is tapped below.
        assertTrue(screen.print(), screen.waitForText("保存成功"));
        assertTrue(requests.toString(), requests.contains("/doctor-cheese/data-tag/v1/question/group/insert"));
        screen.step("tap:知道了");
        assertEquals(DailyActivity.class, screen.current().getClass());

        // Tapping the accuracy text opens that past day's result; the extras checked next are the
        // ones this screen put in the intent.
        screen.step("tap:正确率90%");
        assertEquals(DailyResultActivity.class, screen.current().getClass());
        assertEquals("d-yesterday", screen.current().getIntent().getStringExtra("dailyId"));
        assertEquals("12", screen.current().getIntent().getStringExtra("dayCount"));
        assertTrue(screen.print(), screen.waitForText("95.0%"));
        shown = screen.print();
        assertTrue(shown, shown.contains("内科学题库"));
        assertTrue(shown, shown.contains("恭喜你，太棒了！"));
    }

    @Test
    public void dailyFromHomeWhenSignedOutAsksForSignInInstead() {
        Screen screen = openHome();
        screen.step("tap:每日一练");
        assertEquals(AuthLoginActivity.class, screen.current().getClass());
        // When signed out, no request whose path or query contains "daily" may be sent.
        assertFalse(requests.toString(), requests.stream().anyMatch(r -> r.contains("daily")));
    }

    @Test
    public void dailyDoneTodayOpensTodaysResultAndAScoreBelow90AsksForMore() {
        // Seeds today as already submitted and today's result at 60.0, below the 90 the expected
        // text names.
        server.seed(new StringReader("{\"/doctor-cheese/question/v1/daily/detail\": {\"questionSum\": \"30\","
                + " \"checkSum\": \"13\", \"correctness\": \"80\", \"dailyId\": \"d-today\", \"submitStatus\": true,"
                + " \"data\": []},"
                + " \"/doctor-cheese/question/v1/daily/result\": {\"dailyId\": \"d-today\", \"libraryName\": \"内科学题库\","
                + " \"correctness\": 60.0, \"answerList\": []}}"));
        signIn();
        Screen screen = new Screen();
        screen.start(DailyActivity.class);
        // The seeded detail has an empty data list, which the test expects to show as the no-data
        // text.
        assertTrue(screen.print(), screen.waitForText("恭喜您完成今日练习!"));
        assertTrue(screen.print(), screen.print().contains("暂无数据"));

        screen.step("tap:查看今日练习");
        assertEquals(DailyResultActivity.class, screen.current().getClass());
        assertEquals("d-today", screen.current().getIntent().getStringExtra("dailyId"));
        assertTrue(screen.print(), screen.waitForText("60.0%"));
        assertTrue(screen.print(), screen.print().contains("还需要继续努力哦！建议正确率≥90%"));
    }

    @Test
    public void medicalNewsFromHomeListsTheNewsAndOpensTheTappedOne() {
        Screen screen = openHome();
        screen.step("tap:医学资讯");
        assertTrue(screen.print(), screen.waitForText("新版高血压防治指南发布"));

        screen.step("tap:新版高血压防治指南发布");
        Activity detail = screen.current();
        assertEquals(MedicalNewsDetailActivity.class, detail.getClass());
        // The tapped news item travels whole as a Serializable extra; its id 7 is what the web
        // view URL below carries.
        HomeMedicalNewsBean bean = (HomeMedicalNewsBean) detail.getIntent().getSerializableExtra("HomeMedicalNewsBean");
        assertNotNull(bean);
        assertEquals(7, bean.id);
        assertTrue(screen.print(), screen.print().contains("新版高血压防治指南发布"));
        WebView webView = detail.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // Only the URL's end is compared, so the host and port chosen in setUp do not matter.
        assertTrue(url, url.endsWith("/h5/news?id=7&footType=1"));
    }

    @Test
    public void matchFromHomeJoinsAndShowsItsQuestionBanksAndWrongQuestionLibraries() {
        signIn();
        Screen screen = openHome();
        screen.step("tap:技能大赛");
        assertEquals(MatchIntroduceActivity.class, screen.current().getClass());
        // The match id m1 comes from the home data and is passed on unchanged to MatchHomeActivity
        // below.
        assertEquals("m1", screen.current().getIntent().getStringExtra("matchId"));

        screen.step("tap:tv_jump");
        assertEquals(MatchHomeActivity.class, screen.current().getClass());
        assertEquals("m1", screen.current().getIntent().getStringExtra("matchId"));
        assertTrue(screen.print(), screen.waitForText("临床技能大赛题库"));
        String shown = screen.print();
        assertTrue(shown, shown.contains("模拟练习"));
        assertTrue(shown, shown.contains("错题集"));
        // The progress text for the seeded bank, checked as a substring of the printed screen.
        assertTrue(shown, shown.contains("已刷 3/50"));
        assertTrue(requests.toString(), requests.stream().anyMatch(r ->
                r.startsWith("/megagame-platform/practice/app/v1/list?") && r.contains("megagameId=m1")));

        // Its wrong-question libraries are asked for that match too.
        screen.step("tap:错题集");
        assertTrue(screen.print(), screen.waitForText("暂无数据"));
        assertTrue(requests.toString(), requests.stream().anyMatch(r ->
                r.startsWith("/megagame-platform/practice/app/v1/question/error/library?") && r.contains("megagameId=m1")));
    }

    @Test
    public void matchJoinIsRefusedWithoutRegistrationOrSignIn() {
        // Seeds the access check for m1 with 2, which this test expects to be refused with the
        // toast below.
        server.seed(new StringReader("{\"/megagame-platform/auth/v2/vip/access/check/m1\": 2}"));
        signIn();
        Screen screen = openHome();
        screen.step("tap:技能大赛");
        screen.step("tap:tv_jump");
        assertEquals(MatchIntroduceActivity.class, screen.current().getClass());
        assertTrue(requests.toString(), requests.contains("/megagame-platform/auth/v2/vip/access/check/m1"));
        // The toast uses a custom view, so its text is read from that view's tv_text rather than
        // from the toast itself.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text);
        assertEquals("你未报名大赛，无法刷题", String.valueOf(toast.getText()));

        // Signed out, the join asks for sign-in and checks nothing.
        HawkUtil.put("token", "");
        // Cleared so the next assertion only sees requests made after the token was replaced.
        requests.clear();
        screen.step("tap:tv_jump");
        assertEquals(AuthLoginActivity.class, screen.current().getClass());
        assertFalse(requests.toString(), requests.stream().anyMatch(r -> r.contains("access/check")));
    }

    @Test
    public void choosingAMajorTagChangesWhatTheHomeTabAsksFor() throws Exception {
        Screen screen = openHome();
        screen.step("tap:tv_tag");
        assertEquals(MajorTagActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.waitForText("口腔医学"));
        // Cleared so the ad request with tagId=5 below can only come from choosing the new tag.
        requests.clear();

        screen.step("tap:口腔医学");
        assertEquals(MainActivity.class, screen.current().getClass());
        // Choosing the tag both stores its id and returns to MainActivity, which then asks for ads
        // with that id.
        assertEquals(Integer.valueOf(5), TagHelper.getTagId());
        TextView tag = screen.current().findViewById(R.id.tv_tag);
        assertEquals("口腔医学", String.valueOf(tag.getText()));
        assertTrue(requests.toString(), requests.stream().anyMatch(r ->
                r.startsWith("/doctor-cheese/ad/v3/list?") && r.contains("tagId=5")));
    }

    @Test
    public void anAiAnswerStreamedInTwoLikePiecesShowsBoth() {
        // The stand-in streams each stored message as one frame: here two frames of the same text.
        server.seed(new StringReader("{\"/doctor-cheese/ai/v1/used\": {\"total\": 10, \"used\": 3},"
                + "\"POST /doctor-cheese/ai/v1/query\": [{\"result\": \"哈\", \"sessionId\": \"s9\"},"
                + " {\"result\": \"哈\", \"sessionId\": \"s9\"}]}"));
        signIn();
        Screen screen = openHome();
        // AIChatActivity is opened by its own static startActivity from the home activity rather
        // than by a tap.
        AIChatActivity.startActivity(screen.current(), 7, 10);
        screen.waitIdle();
        assertEquals(AIChatActivity.class, screen.current().getClass());

        screen.step("type:et_input=笑声怎么写？");
        screen.step("tap:iv_send");
        assertTrue(requests.toString(), requests.contains("/doctor-cheese/ai/v1/query"));
        // The two seeded frames of the same text are expected to be joined into one tv_ai_content,
        // so a duplicate frame must not be dropped.
        assertTrue(screen.print(), screen.waitForText("#tv_ai_content \"哈哈\""));
    }

    @Test
    public void aQuestionThatFailedOnTheNetworkLetsTheNextOneBeSent() throws Exception {
        // A single query answer this time, served once the app points back at the recorder.
        server.seed(new StringReader("{\"/doctor-cheese/ai/v1/used\": {\"total\": 10, \"used\": 3},"
                + "\"POST /doctor-cheese/ai/v1/query\": {\"result\": \"肺动脉\", \"sessionId\": \"s9\"}}"));
        signIn();
        Screen screen = openHome();
        AIChatActivity.startActivity(screen.current(), 7, 10);
        screen.waitIdle();

        // The network drops while the first question is on its way.
        UrlConstants.BASE_URL = "http://127.0.0.1:1/doctor-cheese/";
        dropRetrofitClient();
        screen.step("type:et_input=右心室连接什么血管？");
        screen.step("tap:iv_send");
        // Repoints the app at the recorder and drops the clients again so the second question is
        // built against the working root.
        StartCommand.pointAppAt("http://127.0.0.1:" + recorder.getAddress().getPort() + "/");
        dropRetrofitClient();

        screen.step("type:et_input=右心室连接什么血管？");
        // The send button must be enabled again after the failed question, or the second tap could
        // not send.
        assertTrue(screen.print(), screen.find("iv_send").isEnabled());
        screen.step("tap:iv_send");
        // Only the second question reaches the recorder, so this request can only be the retried
        // one.
        assertTrue(requests.toString(), requests.contains("/doctor-cheese/ai/v1/query"));
        assertTrue(screen.print(), screen.waitForText("#tv_ai_content \"肺动脉\""));
    }

    @Test
    public void aSessionTappedAfterTheRemainingCountFailedKeepsTheAiHelperOpen() {
        // The sessions load; the remaining count (ai/v1/used) is not served, so its request fails.
        server.seed(new StringReader("{\"/doctor-cheese/ai/v1/home\": [{\"id\": \"a1\", \"sessionId\": \"s1\","
                + " \"sender\": \"0\", \"content\": \"心脏的结构是什么？\", \"createAt\": \"1709294400000\"}]}"));
        signIn();
        Screen screen = new Screen();
        // A plain Activity from screen.start serves as the context AIHelperActivity is launched
        // from.
        AIHelperActivity.startActivity(screen.start(Activity.class));
        assertTrue(screen.print(), screen.waitForText("心脏的结构是什么？"));
        screen.waitIdle();
        // The remaining-count request was still sent; it fails because no answer is seeded for it.
        assertTrue(requests.toString(), requests.contains("/doctor-cheese/ai/v1/used"));

        screen.step("tap:心脏的结构是什么？");
        // Tapping the session after that failure must leave AIHelperActivity as the current
        // screen.
        assertEquals(AIHelperActivity.class, screen.current().getClass());
    }

    @Test
    public void aMonthPageReboundToThisMonthSelectsTodayAgain() {
        // The daily calendar's month page, as CalendarAdapter makes it, first bound to last month
        // with a chosen cell, then recycled for this month.
        Activity activity = new Screen().start(Activity.class);
        // Inflated and wrapped in a CalendarView holder the way the adapter would, without a
        // RecyclerView adapter around it.
        View page = LayoutInflater.from(activity).inflate(R.layout.view_calender, null, false);
        activity.setContentView(page);
        CalendarView holder = new CalendarView(page);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Today's grid position is the offset TimeUtil.getMonthOneDayWeek returns for this month
        // plus the day of month minus one; with an offset of 3 on the 10th that is position 12.
        int today = TimeUtil.getMonthOneDayWeek(Calendar.getInstance()) + TimeUtil.getCurrDay() - 1;
        int lastMonthsFirst = TimeUtil.getMonthOneDayWeek(lastMonth);
        // If last month's offset equals today's position, the next cell is chosen instead so the
        // old choice never sits on today's cell.
        int chosen = lastMonthsFirst == today ? lastMonthsFirst + 1 : lastMonthsFirst;
        // The choice is set before binding last month, as for a page that already had a chosen
        // cell.
        holder.setChoicePos(chosen);
        holder.initData(lastMonth);
        // Idling the main looper lets the grid lay out before it is rebound.
        shadowOf(Looper.getMainLooper()).idle();
        holder.initData(Calendar.getInstance());
        shadowOf(Looper.getMainLooper()).idle();

        // Only today's cell is drawn selected (white text); last month's chosen cell is not.
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        int white = activity.getColor(R.color.white);
        // findViewByPosition only returns laid-out cells, so this relies on today's cell being on
        // screen after the idle above.
        TextView todayCell = grid.getLayoutManager().findViewByPosition(today).findViewById(R.id.tv_date);
        assertEquals(white, todayCell.getCurrentTextColor());
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView date = grid.getChildAt(i).findViewById(R.id.tv_date);
            // Hidden date cells are skipped; every other visible cell must not have the white
            // selected text color.
            if (date.getVisibility() == View.VISIBLE && date != todayCell) {
                assertTrue(date.getText() + " (chosen " + chosen + ")", date.getCurrentTextColor() != white);
            }
        }
    }

    /** A first start already agreed to and guided: StartActivity goes on to the home tab. */
    private Screen openHome() {
        HawkUtil.putBoolean("is_show_privacy", true);
        HawkUtil.putBoolean("is_show_guide_v1", true);
        Screen screen = new Screen();
        screen.start(StartActivity.class);
        assertEquals(MainActivity.class, screen.current().getClass());
        // Waiting for an entry label makes sure the home tab has loaded its data before a test
        // taps on it.
        assertTrue(screen.print(), screen.waitForText("技能大赛"));
        return screen;
    }

    /** What a sign-in stores: the token and the extended user info (LoginHelper.isLogin). */
    private static void signIn() {
        HawkUtil.put("token", "token-of-a-signed-in-user");
        UserInfoBean user = new UserInfoBean();
        user.id = "u1";
        user.nickname = "测试用户";
        HawkUtil.put("user_info_extend", user);
    }

    private void forward(HttpExchange exchange) throws IOException {
        try {
            // The raw, still-encoded path and query are relayed so the stub sees the same bytes
            // the app sent; only the logged copy is decoded.
            String uri = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(URLDecoder.decode(query == null ? uri : uri + "?" + query, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl()
                    + (query == null ? uri : uri + "?" + query).substring(1)).openConnection();
            c.setRequestMethod(exchange.getRequestMethod());
            byte[] body = readAll(exchange.getRequestBody());
            // Output is enabled only when the request had a body, so bodiless requests such as
            // GETs are relayed without one.
            if (body.length > 0) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = c.getResponseCode();
            // HttpURLConnection throws from getInputStream for status 400 and above, so the error
            // stream is read instead; it can be null, giving an empty answer.
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] answer = in == null ? new byte[0] : readAll(in);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // A length of -1 tells HttpServer there is no body, whereas 0 would mean a chunked
            // body of unknown length.
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            if (answer.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        } finally {
            // Closed in finally so the exchange is released even when the relay throws, for
            // example when the stub cannot be reached.
            exchange.close();
        }
    }

    /**
     * Reads until end of stream in 4096-byte pieces and leaves closing the stream to the caller.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
