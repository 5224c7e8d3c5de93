/*
 * Robolectric tests that drive the sign-in, password and profile screens against a StubServer
 * seeded from a first-start file plus a signed-in resource. setUp wipes Hawk storage and points
 * the app's Retrofit singletons at the server, so each test starts signed out with fresh clients.
 * Each test works the UI through Screen taps and direct text entry. It then checks three things:
 * the request log through saw, the last body sent to a path through readBack, and what ended up in
 * Hawk through HawkUtil and LoginHelper. Any test that switches servers must call pointAppAt
 * before the app's next request, because both client classes cache a static instance that tearDown
 * also clears.
 */
package com.zennotro.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;
import com.zennotro.doctor.MainActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.data.TestSupport;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.UserBaseInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.login.http.RetrofitLoginClient;
import com.zennotro.doctor.login.ui.activity.login.AuthLoginActivity;
import com.zennotro.doctor.login.ui.activity.login.UpdatePwdActivity;
import com.zennotro.doctor.start.Screen;
import com.zennotro.doctor.start.StartCommand;
import com.zennotro.doctor.ui.activity.mine.AccountSafeActivity;
import com.zennotro.doctor.ui.activity.mine.InfoInputActivity;
import com.zennotro.doctor.ui.activity.user.PersonalActivity;
import com.zennotro.doctor.ui.activity.user.UserInfoFirstStepActivity;
import com.zennotro.doctor.ui.activity.user.UserInfoSecondStepActivity;
import com.zennotro.doctor.util.HawkUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Sign-in and the user's own screens: one-key login falling back to the app's sign-in screen,
 * sign-in by password and by SMS code, a refused password, changing the password, and the two
 * profile steps.
 *
 * The server stand-in keeps the posted bodies (read back with a GET) and answers each sign-in and
 * password path with the data a test seeds under "POST /path" or "PUT /path".
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Each path serves two purposes: joined with a method it keys seeded answers and request
     * checks, and on its own it is read back; readBack drops the first character, so each path
     * must start with a slash.
     */
    private static final String LOGIN_PWD = "/doctor-cheese/auth/v1/login/pp";
    private static final String LOGIN_SMS = "/doctor-cheese/auth/v1/login/pn";
    private static final String SMS_CODE = "/doctor-cheese/auth/v1/sms/vc";
    private static final String PASSWORD = "/doctor-cheese/user/v1/my/password";
    private static final String COMPLETE_INFO = "/doctor-cheese/user/v2/info/complete";

    /**
     * Created in each setUp and stopped in each tearDown, so seeded answers and the request log
     * never carry over between tests.
     */
    private StubServer server;
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        // Clears any token and user left by an earlier test; the one-key test's isNotLogin
        // assertion depends on starting from empty storage.
        Hawk.deleteAll();
        server = new StubServer(0, Paths.get("stubs/seed/first-start.json")).start();
        // Layers the signed-in answers over the first-start seed; the same paths can still be
        // overridden per test through answer or seed.
        try (InputStream in = getClass().getResourceAsStream("/login/signed-in.json")) {
            server.seed(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        // Must run before any screen starts, so the clients built on first use target this server.
        pointAppAt(server.getUrl());
        // No activity is started here; each test starts the one it needs.
        screen = new Screen();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The next test's clients are built afresh from the URLs it assigns.
        dropClients();
    }

    @Test
    public void loginRequestTriesOneKeyThenOpensTheAppsOwnSignInScreen() {
        screen.start(MainActivity.class);

        // Raises the same login request the program raises; waitIdle lets MainActivity handle it
        // and the next screen open before the assertions.
        EventBus.getDefault().post(new EventCenter<>("login"));
        screen.waitIdle();

        assertEquals(AuthLoginActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.print().contains("手机验证码登录"));
        // The stand-in gave no carrier token: nobody is signed in and no one-key login is sent.
        assertTrue(LoginHelper.isNotLogin());
        // saw also matches the path with a query string, so this rules out any one-key request at
        // all.
        assertFalse(server.requests().toString(), saw("POST /doctor-cheese/auth/v1/login/pn/oauth"));
    }

    @Test
    public void passwordSignInStoresTheTokenAndUserAndReturnsToMain() throws Exception {
        // The answer carries only a token and a name; the nickname asserted below comes from the
        // user fetched after sign-in, not from this answer.
        answer("POST " + LOGIN_PWD, "{\"token\":\"tok-pp\",\"name\":\"李雷\"}");
        Activity login = openSignIn();

        // Switches the sign-in screen from SMS mode to password mode before the fields are filled.
        tap("tv_pwd_login");
        type(login, R.id.inputPhoneView, "13800000001");
        type(login, R.id.inputPwdView, "abc123");
        // Ticks the agreement first so the login goes straight out without the consent dialog that
        // the SMS test meets.
        tap("iv_check");
        tap("btn_login");
        // Waits on the stored login state rather than the screen, because the token is written
        // only once the server's answer has been handled.
        waitUntil(() -> LoginHelper.isLogin());

        JsonObject posted = readBack(LOGIN_PWD);
        assertEquals("13800000001", posted.get("phoneNum").getAsString());
        assertEquals("abc123", posted.get("password").getAsString());
        // The app adds this platform value itself; the test never types it.
        assertEquals(2, posted.get("loginPlatform").getAsInt());
        assertEquals("tok-pp", HawkUtil.getString("token"));
        assertEquals("小芝", LoginHelper.getUserInfo().nickname);
        assertEquals("13800000001", LoginHelper.getPhone());
        // The user is fetched, and the sign-in screen has closed.
        assertTrue(saw("GET " + COMPLETE_INFO));
        assertEquals(MainActivity.class, screen.current().getClass());
    }

    @Test
    public void refusedPasswordShowsTheServersMessageAndStoresNoToken() throws Exception {
        // Opens the sign-in screen through the normal server first, and only then switches the app
        // to the refusing one.
        Activity login = openSignIn();
        // Every request from here on is refused, as a server refuses a wrong password.
        TestSupport.FixedServer refusing = new TestSupport.FixedServer(200, "{\"flag\":100103,\"message\":\"账号或密码错误\",\"data\":null}");
        try {
            // Drops the cached clients so the login request goes to the refusing server and not
            // the seeded one.
            pointAppAt(refusing.url());
            tap("tv_pwd_login");
            type(login, R.id.inputPhoneView, "13800000001");
            type(login, R.id.inputPwdView, "wrong1");
            tap("iv_check");
            tap("btn_login");
            // Waits until the refusing server has seen the password path; waitIdle then lets the
            // app handle the reply and show its toast.
            waitUntil(() -> LOGIN_PWD.equals(refusing.lastPath));
            screen.waitIdle();

            assertEquals("账号或密码错误", latestToast());
            // Both a missing token and an empty one count as no token stored.
            assertTrue(HawkUtil.getString("token") == null || HawkUtil.getString("token").isEmpty());
            assertTrue(LoginHelper.isNotLogin());
            assertEquals(AuthLoginActivity.class, screen.current().getClass());
        } finally {
            // Stops the refusing server even when an assertion fails; tearDown then drops the
            // clients still pointing at it.
            refusing.stop();
        }
    }

    @Test
    public void smsSignInSendsTheCodeRequestAndAFirstLoginGoesOnToTheProfileSteps() throws Exception {
        // A new account: created at this login.
        server.seed(new StringReader("{\"" + COMPLETE_INFO + "\": {\"user\": {\"id\": \"u2\", \"phoneNum\": \"13900000002\","
                + " \"creationTime\": \"2024-05-01 08:00:00\", \"lastLoginTime\": \"2024-05-01 08:00:00\"},"
                + " \"userExtend\": {\"id\": \"u2\", \"nickname\": \"新用户\", \"gender\": 0, \"auth\": \"2\"}, \"userHalos\": []}}"));
        // The SMS answer holds only a token, so the user data must come from the complete-info
        // path seeded above.
        answer("POST " + LOGIN_SMS, "{\"token\":\"tok-sms\"}");
        Activity login = openSignIn();

        // A malformed number asks for no code.
        type(login, R.id.inputPhoneView, "12345");
        // With a five-digit number the app rejects the input locally, before any request is made.
        tap("tv_send_auth_code");
        assertEquals("请输入正确的手机号", latestToast());
        // The plain path is checked, and saw also matches it with a query, so no code request of
        // any kind was sent.
        assertFalse(server.requests().toString(), saw("GET " + SMS_CODE));

        type(login, R.id.inputPhoneView, "13900000002");
        tap("tv_send_auth_code");
        // The number goes out as the p query parameter of a GET, not in a body.
        waitUntil(() -> saw("GET " + SMS_CODE + "?p=13900000002"));

        type(login, R.id.authCodeView, "246810");
        // The agreement box was never ticked in this test, so this tap opens the consent dialog
        // instead of signing in.
        tap("btn_login");
        // The agreement is not ticked yet: the dialog asks for it and signs in on agreeing.
        assertFalse(saw("POST " + LOGIN_SMS));
        // Agreeing in the dialog sends the login itself; the test then waits for the first profile
        // step to open.
        tap("confirmBtn");
        waitUntil(() -> screen.current() instanceof UserInfoFirstStepActivity);

        JsonObject posted = readBack(LOGIN_SMS);
        assertEquals("13900000002", posted.get("mobile").getAsString());
        assertEquals("246810", posted.get("code").getAsString());
        assertEquals("tok-sms", HawkUtil.getString("token"));
        assertEquals("13900000002", LoginHelper.getPhone());
    }

    @Test
    public void changingThePasswordSendsItWithTheCodeAndKeepsTheNewToken() throws Exception {
        // Writes a signed-in user straight into storage, so no login request is made before this
        // test starts.
        signIn();
        answer("PUT " + PASSWORD, "{\"token\":\"tok-new\"}");
        screen.start(AccountSafeActivity.class);
        // Opens the password screen from account safety, the way a user reaches it.
        tap("rl_pwd_setting");
        Activity page = screen.current();
        assertEquals(UpdatePwdActivity.class, page.getClass());
        assertTrue(screen.print(), screen.print().contains("设置密码"));

        type(page, R.id.inputAuthCodeView, "135790");
        type(page, R.id.login_inputPwdView1, "Abc12345");
        // The confirmation differs from the password in its last character only, so just the
        // mismatch check can stop the request.
        type(page, R.id.login_inputPwdView2, "Abc12346");
        tap("btn_login");
        assertEquals("两次输入的密码不一致", latestToast());
        // A request rejected on the device never reaches the server.
        assertFalse(saw("PUT " + PASSWORD));

        type(page, R.id.login_inputPwdView2, "Abc12345");
        tap("btn_login");
        // waitForText waits until the success dialog shows after the PUT has been answered.
        assertTrue(screen.print(), screen.waitForText("修改成功"));

        JsonObject posted = readBack(PASSWORD);
        assertEquals("Abc12345", posted.get("newPassword").getAsString());
        assertEquals("135790", posted.get("code").getAsString());
        assertEquals("tok-new", HawkUtil.getString("token"));
        // Closing the dialog also closes the password screen and returns to account safety.
        tap("知道了");
        assertEquals(AccountSafeActivity.class, screen.current().getClass());
    }

    @Test
    public void firstProfileStepSendsGenderAndNameAndNeedsThemBeforeNext() throws Exception {
        // The user signIn returns is changed and stored again, so the step screen reads gender 0
        // and an empty name.
        UserInfoBean user = signIn();
        user.gender = 0;
        user.name = "";
        HawkUtil.put("user_info_extend", user);
        screen.start(UserInfoFirstStepActivity.class);

        // The head row opens a photo picker; cancelling it leaves the step screen unchanged for
        // the checks that follow.
        tap("rl_head");
        assertTrue(screen.print(), screen.print().contains("#tv_album"));
        tap("取消");
        tap("btn_next");
        assertEquals("请填写性别", latestToast());

        // Picking a gender sends it at once, and the server keeps the gender as the string "2".
        tap("tv_girl");
        waitUntil(() -> saw("PUT /doctor-cheese/user/v2/my/simple"));
        assertEquals("2", readBack("/doctor-cheese/user/v2/my/simple").get("gender").getAsString());
        tap("btn_next");
        assertEquals("请填写姓名", latestToast());

        tap("tv_name");
        assertEquals(InfoInputActivity.class, screen.current().getClass());
        ((EditText) screen.current().findViewById(R.id.et_input)).setText("韩梅梅");
        tap("保存");
        // The name goes to a different path from the gender: the full-profile PUT rather than the
        // simple one.
        waitUntil(() -> saw("PUT /doctor-cheese/user/v2/my"));
        assertEquals("韩梅梅", readBack("/doctor-cheese/user/v2/my").get("name").getAsString());
        assertTrue(screen.print(), screen.print().contains("#tv_name \"韩梅梅\""));

        // With gender and name both set, next is allowed through to the second step.
        tap("btn_next");
        assertEquals(UserInfoSecondStepActivity.class, screen.current().getClass());
    }

    @Test
    public void secondProfileStepAppliesForAuthenticationAndGoesToMain() throws Exception {
        signIn();
        screen.start(UserInfoSecondStepActivity.class);

        // Next on the second step applies for authentication with no further input.
        tap("btn_next");
        assertTrue(screen.print(), screen.waitForText("认证已提交，需要5-7天审核，通过后赠送会员自动到账"));
        assertTrue(saw("POST /doctor-cheese/user/v2/apply/auth"));

        // Closing the submitted dialog leads on to MainActivity.
        tap("知道了");
        assertEquals(MainActivity.class, screen.current().getClass());
    }

    @Test
    public void personalPageShowsTheStoredUserAndSendsANewNickname() throws Exception {
        // The personal page reads the nickname and the name from the stored extended user that
        // signIn wrote.
        signIn();
        screen.start(PersonalActivity.class);
        String shown = screen.print();
        assertTrue(shown, shown.contains("#tv_nickname \"小芝\""));
        assertTrue(shown, shown.contains("#tv_name \"李雷\""));

        tap("tv_nickname");
        assertEquals(InfoInputActivity.class, screen.current().getClass());
        ((EditText) screen.current().findViewById(R.id.et_input)).setText("芝士");
        tap("保存");
        // A nickname change goes out as a simple-profile PUT, and the screen then shows the new
        // value.
        waitUntil(() -> saw("PUT /doctor-cheese/user/v2/my/simple"));

        assertEquals("芝士", readBack("/doctor-cheese/user/v2/my/simple").get("nickname").getAsString());
        assertEquals(PersonalActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.print().contains("#tv_nickname \"芝士\""));
    }

    // ---- helpers ----

    /** Opens the sign-in screen the way the program does: MainActivity on a "login" request. */
    private Activity openSignIn() {
        screen.start(MainActivity.class);
        EventBus.getDefault().post(new EventCenter<>("login"));
        screen.waitIdle();
        assertEquals(AuthLoginActivity.class, screen.current().getClass());
        return screen.current();
    }

    /** What a signed-in user has stored, as the sign-in screens store it. */
    private UserInfoBean signIn() {
        // Fills both stored records, the base record and the extended user, with the fields the
        // app reads. The birth date is a millisecond count kept as a string.
        UserBaseInfoBean base = new UserBaseInfoBean();
        base.id = "u1";
        base.phoneNum = "13800000001";
        base.creationTime = "2024-01-01 10:00:00";
        base.lastLoginTime = "2024-03-01 09:00:00";
        UserInfoBean user = new UserInfoBean();
        user.id = "u1";
        user.nickname = "小芝";
        user.name = "李雷";
        user.gender = 1;
        user.auth = "2";
        user.birthDate = "946684800000";
        // These are the storage keys the sign-in screens write; the app checks the token and the
        // phone to decide who is signed in.
        HawkUtil.put("token", "tok-signed");
        HawkUtil.put("login_phone", "13800000001");
        HawkUtil.put("user_info", base);
        HawkUtil.put("user_info_extend", user);
        return user;
    }

    /** A tap, then the screen settles (the answers land, a new screen opens). */
    private void tap(String name) {
        // Goes through Screen.step, which also lets the screen settle after the tap.
        screen.step("tap:" + name);
    }

    private static void type(Activity activity, int fieldId, String text) {
        // fieldId names a compound input view; the EditText with id et_input inside it receives
        // the text.
        View field = activity.findViewById(fieldId);
        ((EditText) field.findViewById(R.id.et_input)).setText(text);
    }

    private static String latestToast() {
        // Reads the text view inside the toast's own layout; returns null when no toast has been
        // shown in this test.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView().findViewById(R.id.tv_text)).getText());
    }

    private void waitUntil(BooleanSupplier done) {
        // Wall-clock deadline of 10 s. The condition is checked before each waitIdle, so a
        // condition that is already true returns at once.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure message carries the request log and the printed screen, to show how
                // far the flow got.
                throw new AssertionError("not within 10 s; requests: " + server.requests() + "\n" + screen.print());
            }
            screen.waitIdle();
        }
    }

    /** Seeds the data the server stand-in answers a "METHOD /path" with. */
    private void answer(String key, String data) {
        // Wraps the data under one key, for example answer("PUT /p", "{\"token\":\"t\"}") seeds
        // {"PUT /p": {"token":"t"}}.
        server.seed(new StringReader("{\"" + key + "\": " + data + "}"));
    }

    /** Whether the server got the request ("METHOD /path", with any query). */
    private boolean saw(String request) {
        for (String r : server.requests()) {
            // "GET /p" matches both "GET /p" and "GET /p?x=1", but not "GET /p2".
            if (r.equals(request) || r.startsWith(request + "?")) {
                return true;
            }
        }
        return false;
    }

    /** What the server stand-in keeps under a path (the body last posted or put there). */
    private JsonObject readBack(String path) throws IOException {
        // The leading slash is dropped because the path is joined straight onto the server URL,
        // which this assumes ends in a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path.substring(1)).openConnection();
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // A path with nothing kept gives an error status, so getInputStream throws and the
            // test fails; otherwise the kept body sits under "data".
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        } finally {
            c.disconnect();
        }
    }

    /** Points the app's API clients at root, dropping the clients built for an earlier test. */
    private static void pointAppAt(String root) throws Exception {
        // The clients are dropped first, so the next request after StartCommand.pointAppAt builds
        // clients for the new root.
        dropClients();
        StartCommand.pointAppAt(root);
    }

    private static void dropClients() throws Exception {
        // Clears the static singleton field of both client classes by reflection; renaming that
        // field makes this throw NoSuchFieldException.
        for (Class<?> client : new Class<?>[]{RetrofitClient.class, RetrofitLoginClient.class}) {
            Field instance = client.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
