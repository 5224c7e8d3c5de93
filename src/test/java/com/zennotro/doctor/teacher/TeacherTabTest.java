/*
 * Robolectric tests of MainActivity's teacher tab and its pages: when the tab shows, the course
 * list, empty and refused lists, course sharing, and opening and copying libraries. Each test
 * starts a StubServer seeded with the first-start and teacher data. Before a Screen starts
 * StartActivity, Hawk storage is filled with the privacy and guide flags, a signed-in user with an
 * organisation role and status, and the is_show_teacher flag; the order matters because the
 * started activities read that storage. The static helpers (startServer, openTeacherTab,
 * openCourseDetail, waitUntil, lastToast and others) are shared with TeacherCourseToolsTest. One
 * test puts a second HttpServer in front of the StubServer to replace a single answer and forward
 * all others.
 */
package com.zennotro.doctor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.zennotro.doctor.MainActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherCourseAdapter;
import com.zennotro.doctor.adapter.teacher.TeacherQuestionLibAdapter;
import com.zennotro.doctor.commons.impl.TeacherCallback;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.bean.UserOrgBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.start.Screen;
import com.zennotro.doctor.start.StartCommand;
import com.zennotro.doctor.ui.activity.StartActivity;
import com.zennotro.doctor.ui.activity.teacher.TeacherCourseDetailActivity;
import com.zennotro.doctor.ui.activity.teacher.question.TeacherQuestionChapterActivity;
import com.zennotro.doctor.ui.activity.teacher.slide.TeacherSlideListActivity;
import com.zennotro.doctor.ui.fragment.TeacherFragment;
import com.zennotro.doctor.ui.fragment.teacher.TeacherCourseFragment;
import com.zennotro.doctor.util.HawkUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * The teacher tab: it shows for a teacher only (the is_show_teacher flag the version check stores
 * and a teacher's or admin's approved organisation role), lists the teacher's courses from the
 * server, shows the empty view or the server's message, shares a course to the public resources,
 * and opens the tapped library.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherTabTest {
    /**
     * The path of the course list request; it is used both to seed an empty list and to pick out
     * the request the front server answers itself.
     */
    static final String COURSES = "/doctor-cheese/org/course/v3/auth/list";
    /**
     * The path the share request goes to; get reads back what the StubServer kept there, and the
     * sent body sits under data.
     */
    static final String SHARE = "/doctor-cheese/org/resource/public/v3/share";

    private StubServer server;
    /**
     * Created only by the empty-list test and null in all others, hence the null check in
     * tearDown.
     */
    private HttpServer front;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        if (front != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            front.stop(0);
        }
        dropRetrofitClient();
    }

    @Test
    public void teacherSeesTheTeacherTabWithTheSeededCourses() {
        pastFirstStart();
        // Role teacher with status 3, the approved status, as the visibility test shows by hiding
        // the tab for status 1.
        signIn(LoginHelper.ORG_IDENTITY_TEACHER, 3);
        // Put before the screen starts, because the test expects the tab to be visible as soon as
        // MainActivity opens.
        HawkUtil.putBoolean("is_show_teacher", true);
        Screen screen = new Screen();
        screen.start(StartActivity.class);
        // pastFirstStart's flags send StartActivity straight on to MainActivity.
        assertEquals(MainActivity.class, screen.current().getClass());
        assertEquals(View.VISIBLE, screen.current().findViewById(R.id.rb_teacher).getVisibility());

        screen.step("tap:rb_teacher");
        assertTrue(screen.print(), screen.waitForText("系统解剖学"));
        String shown = screen.print();
        // The list is the refresh layout's content, not an empty refresh layout beside it.
        assertFalse(shown, shown.contains("content view in SmartRefreshLayout is empty"));
        assertTrue(shown, shown.contains("专业：临床医学"));
        assertTrue(shown, shown.contains("创建/协作老师：王老师/李老师"));
        TeacherCourseFragment courses = courseFragment(screen.current());
        RecyclerView list = courses.getView().findViewById(R.id.recyclerView);
        // The teacher seed holds two courses; the second one's name is read from the adapter's
        // data to check the order is kept.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("口腔组织病理学", ((TeacherCourseAdapter) list.getAdapter()).getData().get(1).name);
    }

    @Test
    public void teacherTabNeedsTheStoredFlagAndAnApprovedTeacherOrAdmin() {
        pastFirstStart();
        // The flag alone: a student of the organisation sees no teacher tab.
        HawkUtil.putBoolean("is_show_teacher", true);
        // The flag is set before sign-in here, so what differs between the cases that follow is
        // only the role, the status or the flag.
        signIn(LoginHelper.ORG_IDENTITY_STUDENT, 3);
        assertEquals("student", View.GONE, teacherTabVisibility());
        // A teacher not yet approved (statusInOrg other than 3) sees none either.
        signIn(LoginHelper.ORG_IDENTITY_TEACHER, 1);
        assertEquals("unapproved teacher", View.GONE, teacherTabVisibility());
        // An approved teacher without the stored flag sees none.
        signIn(LoginHelper.ORG_IDENTITY_TEACHER, 3);
        HawkUtil.putBoolean("is_show_teacher", false);
        // The flag is cleared after sign-in, and a fresh MainActivity then reads the cleared
        // value.
        assertEquals("flag off", View.GONE, teacherTabVisibility());
        // An approved admin with the flag counts as a teacher.
        HawkUtil.putBoolean("is_show_teacher", true);
        signIn(LoginHelper.ORG_IDENTITY_ADMIN, 3);
        assertEquals("admin", View.VISIBLE, teacherTabVisibility());
    }

    @Test
    public void aTeacherSeesTheTabFromTheStartAfterAVersionCheckAnsweredNormally() throws Exception {
        // A null answer for the version check; nothing here puts is_show_teacher, so the tab
        // starts hidden and shows only after the app stores the flag from that answer.
        server.seed(new StringReader("{\"/zsm/software/package/v1/active\": null}"));
        pastFirstStart();
        signIn(LoginHelper.ORG_IDENTITY_TEACHER, 3);
        Screen screen = new Screen();
        screen.start(StartActivity.class);
        assertEquals(View.GONE, screen.current().findViewById(R.id.rb_teacher).getVisibility());
        // Main-looper tasks run until the flag appears in storage, which happens only after the
        // version answer has arrived.
        waitUntil(screen, () -> HawkUtil.getBoolean("is_show_teacher", false), "the version answer");
        // A fresh MainActivity reads the now-stored flag, unlike the screen started before the
        // answer came.
        assertEquals(View.VISIBLE, teacherTabVisibility());
    }

    @Test
    public void aTappedLibraryOpensItsOwnChaptersOrSlides() throws Exception {
        // Seeds each library list with one entry, so each row can be tapped by its name and its id
        // (q7, s7) can be checked in the opened screen's intent.
        server.seed(new StringReader("{\"/doctor-cheese/org/question/v3/auth/list\": {\"list\": [{\"id\": \"q7\", \"name\": \"神经题库\"}], \"total\": 1},"
                + "\"/doctor-cheese/org/slide/v3/auth/list\": {\"list\": [{\"id\": \"s7\", \"name\": \"神经切片库\"}], \"total\": 1}}"));
        Screen screen = openTeacherTab();
        screen.step("tap:题库");
        assertTrue(screen.print(), screen.waitForText("神经题库"));
        screen.step("tap:神经题库");
        assertEquals(TeacherQuestionChapterActivity.class, screen.current().getClass());
        assertEquals("q7", screen.current().getIntent().getStringExtra("questionLibId"));
        // Returns to the teacher tab, so the next tap switches to the specimen library page.
        screen.step("back");
        screen.step("tap:标本库");
        assertTrue(screen.print(), screen.waitForText("神经切片库"));
        screen.step("tap:神经切片库");
        assertEquals(TeacherSlideListActivity.class, screen.current().getClass());
        assertEquals("s7", screen.current().getIntent().getStringExtra("slideLibId"));
    }

    @Test
    public void anEmptyCourseListShowsTheEmptyViewAndARefusedOneTheServerMessage() throws Exception {
        // Seeds an empty list for the course path over the teacher seed's courses, as the empty
        // view checked below requires.
        server.seed(new StringReader("{\"" + COURSES + "\": {\"list\": [], \"total\": 0}}"));
        Screen screen = openTeacherTab();
        TeacherCourseFragment courses = courseFragment(screen.current());
        // emptyDataView is read directly from the fragment, so the wait ends when the empty view
        // shows, not merely when the list is empty.
        waitUntil(screen, () -> courses.emptyDataView.getVisibility() == View.VISIBLE, "the empty view");
        assertTrue(screen.print(), screen.print().contains("暂无数据"));
        assertEquals(View.GONE, courses.getView().findViewById(R.id.recyclerView).getVisibility());

        // Every path as the stand-in answers it, but the course list answers a failure flag.
        front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front.createContext("/", exchange -> {
            byte[] body;
            int status;
            // Only the raw path is compared, so a course request with any query string still gets
            // the failure answer.
            if (exchange.getRequestURI().getRawPath().equals(COURSES)) {
                status = 200;
                // The refusal is carried in the JSON flag and message under HTTP 200, so the app
                // has to read the body to show the message.
                body = "{\"flag\":1003,\"message\":\"无权查看院校课程\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                // getUrl ends with a slash, so the path is joined without its leading one, as in
                // get. For example, /a/b with query x=1 becomes getUrl() + "a/b?x=1".
                HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl()
                        + exchange.getRequestURI().getRawPath().substring(1)
                        + (query == null ? "" : "?" + query)).openConnection();
                c.setRequestMethod(exchange.getRequestMethod());
                if (!exchange.getRequestMethod().equals("GET")) {
                    // HttpURLConnection refuses getOutputStream unless doOutput is set, so the
                    // request body is copied only for non-GET methods.
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(readAll(exchange.getRequestBody()));
                    }
                }
                status = c.getResponseCode();
                // For a status of 400 or more, getInputStream throws, so the error stream carries
                // the body instead.
                body = readAll(status < 400 ? c.getInputStream() : c.getErrorStream());
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        front.start();
        // Drops the cached client and repoints the app, so the screen started next sends its
        // requests to the front server.
        pointAppAt("http://127.0.0.1:" + front.getAddress().getPort() + "/");

        // A new start is needed because the first screen's requests already went to the
        // StubServer.
        screen = openTeacherTab();
        waitUntil(screen, () -> "无权查看院校课程".equals(lastToast()), "the server's message");
    }

    @Test
    public void sharingACourseSendsItsIdAsAPublicResource() throws Exception {
        Screen screen = openTeacherTab();
        assertTrue(screen.print(), screen.waitForText("系统解剖学"));

        screen.step("tap:tv_share");
        // The confirm dialog names the course being shared.
        assertTrue(screen.print(), screen.print().contains("确定共享系统解剖学至【公共资源】吗"));
        screen.step("tap:确定");
        waitUntil(screen, () -> "共享成功".equals(lastToast()), "the share answer");

        // The StubServer keeps the share request under SHARE; its data object holds what the app
        // sent.
        JsonObject sent = JsonParser.parseString(get(server, SHARE)).getAsJsonObject().getAsJsonObject("data");
        // c101 is the first seeded course, the same id openCourseDetail expects for that course.
        assertEquals("c101", sent.get("relId").getAsString());
        assertEquals(1, sent.get("type").getAsInt());
    }

    @Test
    public void confirmingTheCopyOfALibraryCopiesItAndDeletesNothing() throws Exception {
        server.seed(new StringReader("{\"/doctor-cheese/org/question/v3/auth/list\": {\"list\": [{\"id\": \"q7\", \"name\": \"神经题库\"}], \"total\": 1}}"));
        Screen screen = openTeacherTab();
        screen.step("tap:题库");
        assertTrue(screen.print(), screen.waitForText("神经题库"));
        // The screen's own copy and delete send nothing yet: a callback in their place records
        // which of the two the confirmed dialog asks for.
        List<String> asked = new ArrayList<>();
        // find gives the view showing the copy text; climbing its parents reaches the RecyclerView
        // whose adapter holds the library rows.
        View copy = screen.find("复制");
        while (!(copy instanceof RecyclerView)) {
            copy = (View) copy.getParent();
        }
        ((TeacherQuestionLibAdapter) ((RecyclerView) copy).getAdapter()).setCallback(new TeacherCallback() {
            @Override
            public void onCopy(String id) {
                asked.add("copy " + id);
            }

            @Override
            public void onDelete(String id) {
                asked.add("delete " + id);
            }
        });

        screen.step("tap:复制");
        assertTrue(screen.print(), screen.print().contains("确定复制神经题库吗"));
        screen.step("tap:确定");
        // List.of equality requires exactly one copy call with q7 and no delete call at all.
        assertEquals(List.of("copy q7"), asked);
    }

    /** A signed-in teacher past the first start, on MainActivity's teacher tab. */
    static Screen openTeacherTab() {
        // Storage is filled before start, because StartActivity and MainActivity read it as they
        // open.
        pastFirstStart();
        signIn(LoginHelper.ORG_IDENTITY_TEACHER, 3);
        HawkUtil.putBoolean("is_show_teacher", true);
        Screen screen = new Screen();
        screen.start(StartActivity.class);
        assertEquals(MainActivity.class, screen.current().getClass());
        screen.step("tap:rb_teacher");
        return screen;
    }

    /** From the teacher tab, the first course's review button, as a teacher opens it. */
    static Screen openCourseDetail() {
        Screen screen = openTeacherTab();
        assertTrue(screen.print(), screen.waitForText("系统解剖学"));
        screen.step("tap:tv_review");
        assertEquals(TeacherCourseDetailActivity.class, screen.current().getClass());
        // The course id carried by the intent ties the detail screen to the first seeded course.
        assertEquals("c101", screen.current().getIntent().getStringExtra("courseId"));
        return screen;
    }

    /**
     * Starts MainActivity directly, without StartActivity, reads the tab's visibility, then
     * finishes the activity and lets the screen settle, since one test calls this several times in
     * a row after changing storage.
     */
    private static int teacherTabVisibility() {
        Screen screen = new Screen();
        Activity main = screen.start(MainActivity.class);
        int visibility = main.findViewById(R.id.rb_teacher).getVisibility();
        main.finish();
        screen.waitIdle();
        return visibility;
    }

    /**
     * Searches the activity's top-level fragments for TeacherFragment, then that fragment's child
     * fragments for the course page, and returns the first one found. When none is found, it
     * throws an AssertionError.
     */
    private static TeacherCourseFragment courseFragment(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof TeacherFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof TeacherCourseFragment) {
                        return (TeacherCourseFragment) page;
                    }
                }
            }
        }
        throw new AssertionError("no course page in the teacher tab");
    }

    /**
     * Reads to end of stream in 4096-byte chunks and leaves closing the stream to the caller.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Starts the server stand-in with the first-start seed and the teacher seed, and points the app
     * at it as StartCommand.startServer does. RetrofitClient keeps its Retrofit (and so the port of
     * an earlier test's server) for the process, so the cached instance is dropped first.
     */
    static StubServer startServer() throws Exception {
        // The first-start seed is read from a file path; the teacher seed is added next from the
        // test classpath.
        StubServer server = new StubServer(0, Paths.get("stubs/seed/first-start.json"));
        // getResourceAsStream gives null when the resource is missing, and the reader then fails
        // with a NullPointerException before the server starts.
        try (InputStream in = TeacherTabTest.class.getResourceAsStream("/teacher/teacher.json")) {
            server.seed(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        // Both seeds are written before start, so the first request already sees them.
        server.start();
        pointAppAt(server.getUrl());
        return server;
    }

    static void pointAppAt(String root) throws Exception {
        // The client is dropped first, so the next request builds a client for the new root rather
        // than reusing the old one.
        dropRetrofitClient();
        StartCommand.pointAppAt(root);
    }

    /** Drops the client built for this test's server, so a later test's client is built for its own. */
    static void dropRetrofitClient() throws Exception {
        // RetrofitClient's instance field is private, so reflection opens it; the field is static,
        // so the receiver passed to set is null.
        Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** What a signed-in user has stored: token, extended info and the organisation role. */
    static void signIn(int role, int statusInOrg) {
        // Sign-in writes three Hawk keys (token, user_info_extend and user_org_info), so calling
        // it again overwrites the earlier user, as the visibility test relies on.
        HawkUtil.put("token", "teacher-token");
        UserInfoBean info = new UserInfoBean();
        info.id = "u1";
        info.nickname = "王老师";
        info.identityCode = "teacher";
        HawkUtil.put("user_info_extend", info);
        UserOrgBean org = new UserOrgBean();
        org.organizationUser = new UserOrgBean.OrgBean();
        org.organizationUser.orgId = 9;
        org.organizationUser.role = role;
        // The tab shows only for status 3, as
        // teacherTabNeedsTheStoredFlagAndAnApprovedTeacherOrAdmin shows.
        org.organizationUser.statusInOrg = statusInOrg;
        HawkUtil.put("user_org_info", org);
    }

    /** Privacy agreed and guide seen: a later start goes straight to MainActivity. */
    static void pastFirstStart() {
        HawkUtil.putBoolean("is_show_privacy", true);
        HawkUtil.putBoolean("is_show_guide_v1", true);
    }

    /** Lets the screen run until the condition holds, ten seconds at most. */
    static void waitUntil(Screen screen, BooleanSupplier done, String what) {
        // The deadline is counted in wall-clock milliseconds, 10 000 of them.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure message carries the last toast and the screen's print, to show what
                // the app did instead.
                throw new AssertionError("within 10 s: " + what + " (last toast: " + lastToast() + ")\n" + screen.print());
            }
            // Runs the main looper's queued tasks, then waits for the screen to go idle; the loop
            // rechecks the condition after each pass.
            shadowOf(Looper.getMainLooper()).idle();
            screen.waitIdle();
        }
    }

    /** The text of the app's last toast (ToastUtil shows one ToastView with a custom view). */
    static String lastToast() {
        // getLatestToast is null until a toast has been shown, so callers comparing strings get
        // null rather than an exception.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        // Reads the toast's own layout, whose text view has the id tv_text.
        TextView text = view.findViewById(R.id.tv_text);
        return String.valueOf(text.getText());
    }

    /** What the server keeps under the path, read back with a plain GET. */
    static String get(StubServer server, String path) throws Exception {
        // getUrl ends with a slash, so the path's leading slash is dropped.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path.substring(1)).openConnection();
        try {
            // Reads the error stream for statuses of 400 or more, so a missing path returns its
            // error body instead of throwing.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
