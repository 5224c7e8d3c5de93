/*
 * setUp starts a StubServer from the messages.json resource on the test classpath and points the
 * app's base address at it, and tearDown stops the server. The test attaches a recording view,
 * asks for one page, and waits until the view holds either a list or an error. It then checks the
 * decoded ids, headlines and status.
 */
package com.zennotro.doctor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zennotro.doctor.contract.message.MessageListContract;
import com.zennotro.doctor.entity.common.MessageBean;
import com.zennotro.doctor.presenter.message.MessageListPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.ScopeProvider;
import stub.server.StubServer;

/**
 * A presenter built as the message list screen builds it (presenter, its model, a view) fetches
 * from the server stand-in and hands the decoded page to the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListPresenterTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.initStorage();
        // Port 0 is passed here, and the real address is read back through getUrl.
        server = new StubServer(0, Paths.get(getClass().getResource("/stub/messages.json").toURI())).start();
        TestSupport.pointAppAt(server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void messageListFromServerReachesView() throws Exception {
        ListView view = new ListView();
        MessageListPresenter presenter = new MessageListPresenter();
        // The view is attached before the request so the result has a receiver.
        presenter.attachView(view);

        presenter.getMessageList(1, 1);
        // Waiting on either field ends the wait early on failure, which assertNull(view.error)
        // then reports with the server's message.
        TestSupport.waitFor(() -> view.list != null || view.error != null);

        assertNull(view.error);
        assertNotNull(view.list);
        assertEquals(2, view.list.size());
        assertEquals(12, view.list.get(0).id);
        assertEquals("系统维护通知", view.list.get(0).headline);
        assertEquals(0, view.list.get(0).status);
        assertEquals("新课程上线", view.list.get(1).headline);
    }

    /**
     * Only the list and the error are recorded, and the other callbacks do nothing. The fields are
     * volatile because the test thread polls them while the presenter writes them.
     */
    private static class ListView implements MessageListContract.View {
        volatile List<MessageBean> list;
        volatile String error;

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }

        @Override
        public void onMessageListSuccess(List<MessageBean> success) {
            list = success;
        }

        @Override
        public void onReadMessageSuccess() {
        }

        @Override
        public void onMessageDetailSuccess(MessageBean messageBean) {
        }

        @Override
        public <T> AutoDisposeConverter<T> bindAutoDispose() {
            return AutoDispose.autoDisposable(ScopeProvider.UNBOUND);
        }
    }
}
