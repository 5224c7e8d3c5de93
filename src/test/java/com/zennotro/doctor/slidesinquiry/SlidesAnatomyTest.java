/*
 * Tests that drive the slide library, slide detail, marking, anatomy courseware, Unity viewer and
 * anatomy goods screens through Screen, against a StubServer started before each test from a seed
 * file and stopped after it. Each test opens its screen with that screen's own static starter via
 * open, then waits for the server's answers to show up as text. It taps views, types and pushes
 * load-more, then checks which activity is on top, the extras it got, and what the app sent. What
 * was sent is read back from the server (status, waitForStored), from its request log, or from a
 * handler that records Unity messages. signIn writes the stored token and user that the signed-in
 * cases need, and the paging tests reseed or delete answers on the server partway through.
 */
package com.zennotro.doctor.slidesinquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.GoodsAdapter;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.manage.JsInterface;
import com.zennotro.doctor.start.Screen;
import com.zennotro.doctor.start.StartCommand;
import com.zennotro.doctor.ui.activity.anatomy.AnatomyListActivity;
import com.zennotro.doctor.ui.activity.goods.AnatomyGoodsListActivity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.ui.activity.slide.SlideListActivity;
import com.zennotro.doctor.util.HawkUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import stub.server.StubServer;

/**
 * Slides, anatomy and the 3D viewer as their user meets them: a slide library's list, a slide's
 * detail and a mark drawn on it, the anatomy courseware list and the Unity screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidesAnatomyTest {
    /**
     * Each test gets its own server; tests add answers to it with seed, remove them with DELETE,
     * and read its request log.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // The anatomy test installs a recording handler; resetting it here keeps that handler from
        // outliving the test.
        UnityPlayer.setMessageHandler(null);
    }

    @Test
    public void slideListShowsTheLibrarysSlidesAndATapOpensTheSlidesDetail() {
        Screen screen = open(a -> SlideListActivity.startActivity(a, "lib-1", "病理切片库"));
        assertEquals(SlideListActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.waitForText("胃黏膜慢性炎"));
        assertTrue(screen.print(), screen.print().contains("NO：P-001"));
        // The user scrolls down to the second slide.
        RecyclerView list = screen.current().findViewById(R.id.recyclerView);
        // Screen only finds and prints views inside the window's visible area, so the second slide
        // must be scrolled into view before its name can be found.
        list.scrollToPosition(1);
        assertTrue(screen.print(), screen.waitForText("肝细胞脂肪变性"));
        // Scrolling back brings the first slide's name into view again, because tap needs a view
        // the user can see.
        list.scrollToPosition(0);
        screen.waitIdle();

        screen.tap("胃黏膜慢性炎");
        screen.waitIdle();
        assertEquals(screen.print(), SlideDetailActivity.class, screen.current().getClass());
        // The tapped row hands its entity to the detail screen, so its ids must be those of the
        // first listed slide in lib-1.
        SlideEntity entity = (SlideEntity) screen.current().getIntent().getSerializableExtra("SlideEntity");
        assertEquals("s-1", entity.slideId);
        assertEquals("lib-1", entity.slideLibId);
        // The title turns to the name the detail answers with.
        assertTrue(screen.print(), screen.waitForText("胃黏膜慢性炎（HE染色）"));
        assertTrue(screen.print(), screen.waitForText("标注"));
    }

    @Test
    public void aLibraryWithNoSlidesShowsTheEmptyView() {
        Screen screen = open(a -> SlideListActivity.startActivity(a, "lib-empty", "空切片库"));
        assertTrue(screen.print(), screen.waitForText("暂无数据"));
        // With no slides the list is hidden outright, not just empty.
        assertEquals(View.GONE, screen.current().findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void aSignedInUsersMarkIsPostedWithItsTitleAndTheShapeThePageDrew() throws Exception {
        // Signing in first is what lets the mark button open the mark view; the signed-out test
        // shows the other branch.
        signIn();
        Screen screen = openSlideDetail();
        screen.tap("标注");
        screen.waitIdle();
        assertEquals(View.VISIBLE, screen.current().findViewById(R.id.slideMarkView).getVisibility());

        // Done drawing: the app asks the page how many shapes it holds; the page answers one.
        screen.tap("rl_close");
        // postMessage stands in for the page calling window.android; a shape count of 1 lets the
        // app go on to the title and content fields.
        page(screen).postMessage("{\"type\":\"getDrawShapesLength\",\"data\":{\"shapesLength\":{\"length\":1}}}");
        screen.waitIdle();
        // A type step puts text into the EditText whose id name is before the equals sign.
        screen.step("type:et_input_mark_title=贲门腺体");
        screen.step("type:et_input_mark_content=腺体排列紊乱");
        screen.tap("tv_save");
        // The page ends the drawing and hands back the shape; the app saves the mark.
        page(screen).postMessage("{\"type\":\"endDraw\",\"data\":{\"endDrawData\":"
                + "{\"guid\":\"g-1\",\"annotationType\":2,\"content\":\"{\\\"shape\\\":\\\"rect\\\"}\"}}}");
        screen.waitIdle();

        // This blocks until the server answers 200 for the path, then returns the body the app
        // posted there.
        String posted = waitForStored(server, screen, "/doctor-cheese/slide/v1/annotation");
        assertTrue(posted, posted.contains("\"slideId\":\"s-1\""));
        assertTrue(posted, posted.contains("\"name\":\"贲门腺体\""));
        assertTrue(posted, posted.contains("\"description\":\"腺体排列紊乱\""));
        assertTrue(posted, posted.contains("\"guid\":\"g-1\""));
    }

    @Test
    public void aSignedOutUserCannotStartAMark() throws Exception {
        Screen screen = openSlideDetail();
        screen.tap("标注");
        screen.waitIdle();
        assertEquals(SlideDetailActivity.class, screen.current().getClass());
        assertTrue(screen.current().findViewById(R.id.slideMarkView).getVisibility() != View.VISIBLE);
        // 404 is the server's answer while nothing has been posted to the path, the state
        // waitForStored waits to leave.
        assertEquals(404, status("/doctor-cheese/slide/v1/annotation"));
    }

    @Test
    public void anatomyListShowsTheCoursewareAndAModelOpensTheUnityScreenWhichTheSceneCanClose() {
        signIn();
        List<String> toScene = new ArrayList<>();
        // Every message sent to the scene is recorded as "object.method message", in order, so the
        // tests can check both sequence and content.
        UnityPlayer.setMessageHandler((gameObject, method, message) -> toScene.add(gameObject + "." + method + " " + message));

        Screen screen = open(a -> AnatomyListActivity.startActivity(a, "an-1"));
        assertTrue(screen.print(), screen.waitForText("系统解剖学"));
        assertTrue(screen.print(), screen.waitForText("运动系统"));
        assertTrue(screen.print(), screen.waitForText("三维模型"));
        assertTrue(screen.print(), screen.waitForText("股骨模型"));

        screen.tap("股骨模型");
        screen.waitIdle();
        assertEquals(screen.print(), UnityPlayerActivity.class, screen.current().getClass());
        Intent intent = screen.current().getIntent();
        assertEquals("openAnatomy", intent.getStringExtra("action"));
        assertEquals("cw-1", intent.getStringExtra("coursewareId"));
        assertEquals("an-1", intent.getStringExtra("productId"));

        // The scene first learns who is signed in, then what to open.
        assertEquals(toScene.toString(), 2, toScene.size());
        assertTrue(toScene.get(0), toScene.get(0).startsWith("AppLaunch.MobileToUnity {\"action\":\"initUnity\""));
        assertTrue(toScene.get(0), toScene.get(0).contains("\"token\":\"tok-1\""));
        assertTrue(toScene.get(1), toScene.get(1).contains("\"action\":\"openAnatomy\""));
        assertTrue(toScene.get(1), toScene.get(1).contains("\"coursewareId\":\"cw-1\""));
        assertTrue(toScene.get(1), toScene.get(1).contains("\"mainResourceId\":\"res-9\""));

        UnityPlayerActivity unity = (UnityPlayerActivity) screen.current();
        // A scene that finds nobody signed in asks for a sign-in.
        unity.UnityToMobile("{\"action\":\"login\"}");
        assertTrue(screen.print(), screen.waitForText("你还未登录，请先登录!"));
        assertFalse(unity.isFinishing());

        // On finishUnity the activity finishes; Screen.follow then drops it from its stack, so the
        // anatomy list is on top again.
        unity.UnityToMobile("{\"action\":\"finishUnity\"}");
        screen.waitIdle();
        assertTrue(unity.isFinishing());
        assertEquals(AnatomyListActivity.class, screen.current().getClass());
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        signIn();
        StringBuilder models = new StringBuilder();
        // Builds cw-1 to cw-25 while total says 26, so the screen should expect exactly one more
        // item on a later page.
        for (int i = 1; i <= 25; i++) {
            models.append(i > 1 ? ", " : "").append("{\"id\": \"cw-").append(i).append("\", \"name\": \"模型")
                    .append(i).append("\", \"type\": -1, \"courseType\": 1, \"collectId\": 0}");
        }
        String list = "/doctor-cheese-anatomy/courseware/v1/list";
        server.seed(new StringReader("{\"" + list + "\": {\"list\": [" + models + "], \"total\": 26}}"));
        Screen screen = open(a -> AnatomyListActivity.startActivity(a, "an-1"));
        assertTrue(screen.print(), screen.waitForText("模型1"));
        RecyclerView grid = (RecyclerView) screen.find("rv_content");
        assertEquals(25, grid.getAdapter().getItemCount());

        // The second page fails once (the server has nothing for it), then the user loads more again.
        String firstPage = server.requests().stream().filter(r -> r.contains(list + "?page=1&"))
                .reduce((x, y) -> y).get().substring(4);
        // getUrl is joined with the path minus its leading slash; the DELETE removes the seeded
        // list, so the next page request gets no answer.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + list.substring(1)).openConnection();
        c.setRequestMethod("DELETE");
        assertEquals(200, c.getResponseCode());
        RefreshLayout refresh = (RefreshLayout) screen.find("refresh");
        // This load-more fails; the second one must ask for page 2 again, so reaching 25 + 1 = 26
        // items proves the failure did not advance the page.
        refresh.autoLoadMore();
        screen.waitIdle();
        server.seed(new StringReader("{\"" + firstPage.replace("page=1&", "page=2&") + "\": {\"list\": ["
                + "{\"id\": \"cw-26\", \"name\": \"肱骨模型\", \"type\": -1, \"courseType\": 1, \"collectId\": 0}],"
                + " \"total\": 26}}"));
        refresh.autoLoadMore();
        screen.waitIdle();
        assertEquals(server.requests().toString(), 26, grid.getAdapter().getItemCount());
    }

    @Test
    public void loadingMoreAnatomyGoodsAsksForTheSecondPage() {
        // Two batches of 15 goods: g-1 to g-15 and g-16 to g-30, against a total of 30.
        String path = "/doctor-cheese/commodity/v5/list/by/pay/product";
        StringBuilder first = new StringBuilder();
        StringBuilder second = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            first.append(i > 1 ? ", " : "").append("{\"id\": \"g-").append(i).append("\", \"name\": \"标本")
                    .append(i).append("\", \"productType\": 5, \"accessMode\": 2, \"price\": 9900}");
            second.append(i > 1 ? ", " : "").append("{\"id\": \"g-").append(i + 15).append("\", \"name\": \"标本")
                    .append(i + 15).append("\", \"productType\": 5, \"accessMode\": 2, \"price\": 9900}");
        }
        // The path alone answers any page with a batch of 15, which the screen counts as full;
        // only page 2 has the second batch.
        server.seed(new StringReader("{\"" + path + "\": {\"list\": [" + first + "], \"total\": 30}, \""
                + path + "?page=2&pageCnt=5&productType=5\": {\"list\": [" + second + "], \"total\": 30}}"));
        Screen screen = open(AnatomyGoodsListActivity::startActivity);
        assertTrue(screen.print(), screen.waitForText("标本1"));

        ((RefreshLayout) screen.find("refresh")).autoLoadMore();
        screen.waitIdle();
        // Only GETs on the goods path count: the first page, then the load-more, which must carry
        // page=2.
        List<String> asked = server.requests().stream().filter(r -> r.startsWith("GET " + path)).collect(Collectors.toList());
        assertEquals(asked.toString(), 2, asked.size());
        assertTrue(asked.toString(), asked.get(1).contains("?page=2&"));
        RecyclerView list = (RecyclerView) screen.find("recyclerView");
        assertEquals(30, list.getAdapter().getItemCount());
        // Index 15 is the first item of the second batch: i = 1 gives g-16, named with 16.
        assertEquals("标本16", ((GoodsAdapter) list.getAdapter()).getItem(15).name);
    }

    // ---------------------------------------------------------------------------------------

    private Screen openSlideDetail() {
        // Opens the detail straight from an entity for slide s-1 in lib-1, without going through
        // the list.
        Screen screen = open(a -> SlideDetailActivity.startActivity(a,
                new SlideEntity("lib-1", "s-1", "胃黏膜慢性炎", "home", false)));
        assertEquals(SlideDetailActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.waitForText("胃黏膜慢性炎（HE染色）"));
        // The function panel slides in half a second after the detail lands.
        assertTrue(screen.print(), screen.waitForText("标注"));
        return screen;
    }

    /** The page's side of the bridge: what it calls as window.android. */
    private static JsInterface page(Screen screen) {
        WebView webView = screen.current().findViewById(R.id.webView);
        // Robolectric's WebView shadow returns the object the app registered under "android"; null
        // means the bridge was never added.
        JsInterface js = (JsInterface) shadowOf(webView).getJavascriptInterface("android");
        assertNotNull(js);
        return js;
    }

    /** Opens a screen the way its caller does: the caller's own static startActivity. */
    static Screen open(Consumer<Activity> starter) {
        // A plain, fully set-up activity acts as the caller; its startActivity is only recorded,
        // and the new Screen's waitIdle follows that intent onto its own stack.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(caller);
        Screen screen = new Screen();
        // Screen starts with an empty stack, so the opened screen is the first and only one it
        // holds.
        screen.waitIdle();
        return screen;
    }

    /** What a signed-in user has stored (LoginHelper.isLogin reads both). */
    static void signIn() {
        // Both the token and the user info must be stored; tok-1 is the token the initUnity
        // message is expected to carry.
        UserInfoBean user = new UserInfoBean();
        user.id = "u-1";
        user.name = "李明";
        HawkUtil.put("token", "tok-1");
        HawkUtil.put("user_info_extend", user);
    }

    /** Starts the server stand-in with this part's seed and points the app at it. */
    static StubServer startServer() throws Exception {
        // The seed path is relative to the directory the tests run in.
        return StartCommand.startServer("src/test/resources/slidesinquiry/seed.json");
    }

    static int status(StubServer server, String path) throws Exception {
        // A plain GET whose body is never read; only the status matters, and the connection is
        // released even if reading the code throws.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path.substring(1)).openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    /** Reads back what the app posted to the path, waiting ten seconds at most. */
    static String waitForStored(StubServer server, Screen screen, String path) throws Exception {
        // Ten-second deadline; each round's waitIdle lets the main looper run for about three
        // seconds, so the app can finish sending the post.
        long end = System.currentTimeMillis() + 10_000;
        while (status(server, path) != 200) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing posted to " + path);
            }
            screen.waitIdle();
        }
        // A second request reads the stored body; it is decoded as UTF-8 so Chinese names in it
        // compare equal to the test's literals.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path.substring(1)).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /**
     * Shortcut that asks the server of the running test.
     */
    private int status(String path) throws Exception {
        return status(server, path);
    }
}
