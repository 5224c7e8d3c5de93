/*
 * Each presenter test builds a TestSupport.FixedServer that answers every request with one status
 * and body, points the app at it, attaches a CountView to a MessagePresenter, and waits for either
 * a count or an error. The scheduler test checks RxScheduler on its own without a server. tearDown
 * stops whichever server a test left in the field.
 */
package com.zennotro.doctor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.presenter.message.MessagePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;

/**
 * The rules every presenter rests on: RxScheduler runs the request off the main thread and
 * delivers on it; flag 0 hands data to the view, another flag hands the server's message to
 * onError, and HTTP or network failures go through BasePresenter.dealErrorResponse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseRulesTest {

    private TestSupport.FixedServer server;

    @Before
    public void setUp() {
        TestSupport.initStorage();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Shared by the flag and HTTP tests; the server is kept in the field so that tearDown stops it
     * and its lastPath can be read afterwards.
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
    public void schedulerWorksOffMainAndDeliversOnMain() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> receiver = new AtomicReference<>();
        // fromCallable records the thread the work ran on, and the subscriber records the thread
        // it was called on.
        Observable.fromCallable(Thread::currentThread)
                .compose(RxScheduler.Obs_io_main())
                .subscribe(t -> {
                    worker.set(t);
                    receiver.set(Thread.currentThread());
                });
        TestSupport.waitFor(() -> receiver.get() != null);

        // The main looper's thread is the reference for both checks.
        Thread main = Looper.getMainLooper().getThread();
        assertNotEquals(main, worker.get());
        assertEquals(main, receiver.get());
    }

    @Test
    public void successFlagHandsDataToView() throws Exception {
        CountView view = fetchCount(200, "{\"flag\":0,\"message\":\"\",\"data\":5}");

        assertEquals(Integer.valueOf(5), view.count);
        assertTrue(view.countOnMainThread);
        assertNull(view.error);
        assertEquals("/doctor-cheese/notice/v1/unread/total", server.lastPath);
    }

    @Test
    public void failureFlagHandsServerMessageToView() throws Exception {
        CountView view = fetchCount(200, "{\"flag\":100114,\"message\":\"资源已下架\",\"data\":null}");

        assertNull(view.count);
        assertEquals("资源已下架", view.error);
    }

    @Test
    public void httpErrorIsReadFromTheErrorBody() throws Exception {
        // The view gets a message built from the HTTP status rather than the body's "boom", and
        // loading is hidden.
        CountView view = fetchCount(500, "{\"flag\":500,\"message\":\"boom\",\"data\":null}");

        assertNull(view.count);
        assertEquals("服务器异常(500)", view.error);
        assertTrue(view.hidden);
    }

    @Test
    public void networkErrorIsReportedAndLoadingHidden() throws Exception {
        server = new TestSupport.FixedServer(200, "{}");
        TestSupport.pointAppAt(server.url());
        // Stopping the server right after taking its address leaves the app pointed at a port that
        // no longer answers, which forces a network failure. Clearing the field keeps tearDown
        // from stopping the server a second time.
        server.stop();
        server = null;

        CountView view = new CountView();
        MessagePresenter presenter = new MessagePresenter();
        presenter.attachView(view);
        presenter.getUnReadMessageCount();
        TestSupport.waitFor(() -> view.count != null || view.error != null);

        assertNull(view.count);
        // Only the suffix is fixed; the rest of the message is not checked.
        assertTrue(view.error, view.error.endsWith("(0004)"));
        assertTrue(view.hidden);
    }
}
