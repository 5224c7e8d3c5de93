package com.zennotro.doctor.data;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.orhanobut.hawk.Hawk;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.start.StartCommand;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up for the data-layer tests: storage, the server the app talks to, and waiting for
 * results that the presenters hand to the main thread.
 */
public final class TestSupport {

    private TestSupport() {
    }

    static void initStorage() {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.deleteAll();
    }

    /**
     * Points every API client at {@code root} the way the app's start does: by assigning
     * UrlConstants' public URL fields before a client is built. RetrofitClient keeps its Retrofit
     * for the process, so the cached instance is dropped first.
     */
    static void pointAppAt(String root) throws Exception {
        Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StartCommand.pointAppAt(root);
    }

    /**
     * Runs the main looper until {@code done} holds (results arrive through
     * AndroidSchedulers.mainThread()), for at most ten seconds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no result within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Records the code of each event the program posts on the default bus. */
    public static final class Events {
        public final List<String> codes = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EventCenter<?> event) {
            codes.add(event.getCode());
        }
    }

    /**
     * A test's own server: answers every request with one status and body, and remembers the
     * headers of the last request.
     */
    public static final class FixedServer {
        final HttpServer server;
        volatile String lastAuthorization;
        volatile String lastNeedToken;
        public volatile String lastPath;

        public FixedServer(int status, String body) throws IOException {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                lastPath = exchange.getRequestURI().getPath();
                lastAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
                lastNeedToken = exchange.getRequestHeaders().getFirst("NeedToken");
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }

        public String url() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }

        public void stop() {
            server.stop(0);
        }
    }
}
