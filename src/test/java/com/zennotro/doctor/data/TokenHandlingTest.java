/*
 * Checks how the login token reaches requests and how expired logins are reported, using a
 * FixedServer whose fixed answer and recorded headers stand in for the backend. fetchCount starts
 * that server, repoints the app at it and drives MessagePresenter.getUnReadMessageCount into a
 * CountView until a count or an error arrives. Two tests skip the presenter and call
 * RetrofitClient's OkHttpClient directly, so only the client's own reaction to an answer is
 * checked. The Events recorder on the default EventBus collects posted codes between setUp and
 * tearDown, and storage is wiped first so a token exists only when a test stores one.
 */
package com.zennotro.doctor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.presenter.message.MessagePresenter;
import com.zennotro.doctor.util.HawkUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.Collections;

/**
 * The login token in RetrofitClient: the stored token goes out as a Bearer header, none goes out
 * without one, and a login-expired answer raises "token_expired" (and "login" from the presenter).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenHandlingTest {

    /**
     * Assigned by fetchCount or by the test itself; stays null in a test that never starts a
     * server, which is why tearDown checks it.
     */
    private TestSupport.FixedServer server;
    /**
     * JUnit makes a new test instance per test, so the recorded codes start empty each time.
     */
    private final TestSupport.Events events = new TestSupport.Events();

    @Before
    public void setUp() {
        // Wipes Hawk so a token stored by an earlier test cannot add an Authorization header in
        // noTokenNoAuthorizationHeader.
        TestSupport.initStorage();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The server must start before pointAppAt so its port is in the URL, and pointAppAt drops the
     * cached Retrofit so the new root is used; the wait ends on either outcome, so an error answer
     * returns too.
     */
    private CountView fetchCount(int status, String body) throws Exception {
        server = new TestSupport.FixedServer(status, body);
        TestSupport.pointAppAt(server.url());
        CountView view = new CountView();
        MessagePresenter presenter = new MessagePresenter();
        presenter.attachView(view);
        presenter.getUnReadMessageCount();
        TestSupport.waitFor(() -> view.count != null || view.error != null);
        return view;
    }

    @Test
    public void storedTokenIsSentAsBearer() throws Exception {
        HawkUtil.put("token", "t-123");

        fetchCount(200, "{\"flag\":0,\"message\":\"\",\"data\":1}");

        assertEquals("Bearer t-123", server.lastAuthorization);
        // With a stored token the test expects no NeedToken header at all.
        assertNull(server.lastNeedToken);
    }

    @Test
    public void noTokenNoAuthorizationHeader() throws Exception {
        fetchCount(200, "{\"flag\":0,\"message\":\"\",\"data\":1}");

        assertNull(server.lastAuthorization);
    }

    @Test
    public void clientRaisesTokenExpiredOnLoginExpiredAnswer() throws Exception {
        // Status 461 with flag 461; the assertion below expects exactly one token_expired event,
        // so a second post would also fail.
        server = new TestSupport.FixedServer(461, "{\"flag\":461,\"message\":\"token invalid\",\"data\":null}");
        // The request below uses an absolute URL, so whichever base URL the cached client holds
        // does not matter here.
        OkHttpClient client = RetrofitClient.getInstance().getOkHttpClient();

        try (Response response = client.newCall(new Request.Builder().url(server.url() + "any").build()).execute()) {
            assertEquals(461, response.code());
            // the body is handed on whole after the check
            assertTrue(response.body().string().contains("token invalid"));
        }
        assertEquals(events.codes.toString(), 1, Collections.frequency(events.codes, "token_expired"));
    }

    @Test
    public void clientNeedsBothStatusAndFlagForTokenExpired() throws Exception {
        // Status 401 but flag 100: no event is expected, so a matching status alone must not raise
        // token_expired.
        server = new TestSupport.FixedServer(401, "{\"flag\":100,\"message\":\"other\",\"data\":null}");
        OkHttpClient client = RetrofitClient.getInstance().getOkHttpClient();

        client.newCall(new Request.Builder().url(server.url() + "any").build()).execute().close();

        assertTrue(events.codes.toString(), events.codes.isEmpty());
    }

    @Test
    public void presenterAsksForLoginOnLoginExpired() throws Exception {
        HawkUtil.put("token", "old");

        // Status 401 with flag 401 through the presenter: the view gets the error text and a
        // "login" event is expected.
        CountView view = fetchCount(401, "{\"flag\":401,\"message\":\"token invalid\",\"data\":null}");

        assertEquals("登录已过期，请重新登陆", view.error);
        assertTrue(events.codes.toString(), events.codes.contains("login"));
    }
}
