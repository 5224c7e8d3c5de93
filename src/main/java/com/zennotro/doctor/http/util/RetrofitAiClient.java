/*
 * Holds one lazily built Retrofit client whose ApiService replies are streamed out as events
 * instead of being returned. Requests pass three interceptors in order: body logging; a header
 * step that adds the stored bearer token unless the request carries NeedToken: false, and records
 * the request in debug builds; and a response step that reads the whole body in chunks of up to
 * 1024 characters, posts each on EventBus as "ai_message", then gives Retrofit a fixed JSON body
 * with flag 0 and null data. Callers therefore get content from the event stream, while the
 * Observable only receives that placeholder.
 */
package com.zennotro.doctor.http.util;

import com.hjq.gson.factory.GsonFactory;
import com.zennotro.doctor.common.Constants;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.http.UrlConstants;
import com.zennotro.doctor.http.api.ApiService;
import com.zennotro.doctor.http.bean.ErrorResponse;
import com.zennotro.doctor.manage.LogAiHelper;
import com.zennotro.doctor.manage.LogHelper;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAiClient {

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile RetrofitAiClient instance;

    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    /**
     * Seconds, used for the connect, read and write timeouts alike; a stream that stays silent for
     * 20 seconds between reads hits the read timeout.
     */
    private static final int CONNECT_TIME_NORMAL = 20;
    private ApiService apiService;
    public static final Charset UTF8 = Charset.forName("UTF-8");

    private RetrofitAiClient() {
    }

    /**
     * The unlocked check skips synchronization once the instance exists; the second check inside
     * the lock stops two threads that both saw null from creating two clients.
     */
    public static RetrofitAiClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitAiClient.class) {
                if (instance == null) {
                    instance = new RetrofitAiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Built on first call and cached; getRetrofit and getOkHttpClient are lazy in the same way, so
     * the whole stack, base URL included, is fixed the first time getApi runs.
     */
    public ApiService getApi() {
        if (apiService == null) {
            apiService = getRetrofit().create(ApiService.class);
        }
        return apiService;
    }

    private Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(UrlConstants.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
        return retrofit;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Interceptors run in the order added: the logger sees each request before the token
            // is attached, and the response interceptor is innermost, so the placeholder body is
            // what the logger and Retrofit receive. The pool keeps at most 8 idle connections for
            // up to 15 seconds each.
            okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS)
                    .readTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS)
                    .writeTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true) //支持错误重连
                    .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                    .addInterceptor(getLogInterceptor())
                    .addInterceptor(getHeaderInterceptor())
                    .addInterceptor(getResponseInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    private Interceptor getLogInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * 添加请求头（token）的拦截器
     */
    private Interceptor getHeaderInterceptor() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                //原请求
                Request originalRequest = chain.request();
                // Rebuilding from the original keeps URL, method and body; only headers change. A
                // missing NeedToken or any value other than exactly "false" gets the token.
                Request.Builder requestBuilder = originalRequest.newBuilder();
                //添加请求头 Key：Value
                String needToken = originalRequest.header("NeedToken");
                // 如果请求token为false则没有token
                if (needToken == null || !needToken.equals("false")) {
                    // Read through HawkUtil on every request, so a token saved after login applies
                    // to the next call without rebuilding the client; an empty token sends no
                    // Authorization header.
                    String token = HawkUtil.getString("token");
                    if (ZMStringUtil.isNotEmpty(token)) {
                        requestBuilder.header("Authorization", "Bearer " + token);
                    }
                }

                //删除
                requestBuilder.removeHeader("NeedToken");
                //构建新请求
                Request newRequest = requestBuilder
                        .method(originalRequest.method(), originalRequest.body())
                        .build();

                // The body is copied into a separate Buffer so it can be logged as text; the
                // charset falls back to UTF-8 when the content type is absent or names none.
                RequestBody requestBody = newRequest.body();
                String requestString = null;
                if (requestBody != null) {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);

                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }
                    requestString = buffer.readString(charset);
                }
                // 缓存请求参数
                if (Constants.isDebug) {
                    // The logged headers drop Authorization, so the token does not appear in
                    // LogUtil or LogHelper records.
                    String request = "请求开始========\n" +
                            "时间：" + TimeUtil.getCurrFormatTime("yyyy-MM-dd HH:mm:ss:SSS") + "\n" +
                            "方法：" + newRequest.method() + "\n" +
                            "Url：" + newRequest.url() + "\n" +
                            "header：" + newRequest.headers().newBuilder().removeAll("Authorization").build() + "\n" +
                            "Body：" + requestString;
                    LogUtil.d(request);
                    LogHelper.addRecord(request);
                }
                return chain.proceed(newRequest);
            }
        };
        return interceptor;
    }

    /**
     * 返回Response拦截器
     */
    private Interceptor getResponseInterceptor() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                long curTime = System.currentTimeMillis();
                Response response = chain.proceed(chain.request());

                // 分段读取响应内容，逐段通过事件发出
                MediaType mediaType = response.body().contentType();
                // Reads the whole body here in chunks of up to 1024 characters, posting each as an
                // "ai_message" event as it arrives. This consumes the stream, so the call blocks
                // until the server ends the response.
                InputStream input = response.body().byteStream();
                // Decoding is fixed to UTF-8 whatever the response declares; mediaType only labels
                // the placeholder body.
                Reader reader = new InputStreamReader(input, UTF8);
                // Each read returns up to 1024 chars, so a 2500-char reply arrives as at least
                // three events, such as 1024, 1024 and 452; chunk edges follow network reads, not
                // message boundaries.
                char[] buffner = new char[1024];
                int len = 0;
                try {
                    while ((len = reader.read(buffner)) != -1) {

                        String str = new String(buffner, 0, len);
                        LogUtil.e("请求----result=" + str);
                        LogAiHelper.addRecord(str);
                        // The post happens on the OkHttp worker thread, so subscribers using the
                        // default posting mode run there and delay the next read.
                        EventBus.getDefault().post(new EventCenter<>("ai_message",str));
                    }
                } finally {
                    // Closing in finally releases the connection even if a read or a subscriber
                    // throws; the drained body cannot be read again, hence the new body below.
                    response.body().close();
                }


                LogUtil.d("请求结果========" +
                        "响应耗时：" + (System.currentTimeMillis() - curTime) + "毫秒");

                // Every response, whatever its content, is replaced by the same JSON, while the
                // original status code and headers are kept.
                return response.newBuilder()
                        .body(ResponseBody.create(mediaType, "{\n" +
                                "    \"flag\": 0,\n" +
                                "    \"message\": \"\",\n" +
                                "    \"data\": null\n" +
                                "}"))
                        .build();
            }
        };
        return interceptor;
    }

    // 用户token异常，弹登录页
    private boolean isTokenExpired(Response response) {
        // Returns true only when the HTTP status and the code parsed from the body are both among
        // 461, 460 and 401; a null parse result or a different body code gives false.
        if (response.code() == 461
                || response.code() == 460
                || response.code() == 401) {
            try {
                // peekBody copies at most the first 1024 bytes without consuming the response, so
                // the body stays readable for later steps.
                String responseString = response.peekBody(1024).string();
                ErrorResponse responseJson = GsonFactory.getSingletonGson().fromJson(responseString, ErrorResponse.class);
                if (responseJson != null) {
                    return responseJson.getCode() == 461
                            || responseJson.getCode() == 460
                            || responseJson.getCode() == 401;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
