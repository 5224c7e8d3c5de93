/*
 * Builds and caches the app's HTTP stack as a process-wide singleton: one OkHttpClient, two
 * Retrofit instances over it with different base URLs, and the service interfaces created from
 * them. Each getter builds its object on the first call and returns that same object afterwards,
 * so a later change such as a new base URL is not picked up. Requests pass through three
 * interceptors in order. The first is logging; the second attaches a bearer token read from Hawk
 * storage. The third times the call, logs it when Constants.isDebug is set, and posts a
 * "token_expired" EventBus event when the server reports an expired token.
 */
package com.zennotro.doctor.http.util;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.zennotro.doctor.common.Constants;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.http.UrlConstants;
import com.zennotro.doctor.http.api.AgentApiService;
import com.zennotro.doctor.http.api.ApiService;
import com.zennotro.doctor.http.api.CourseApiService;
import com.zennotro.doctor.http.api.QuestionApiService;
import com.zennotro.doctor.http.api.SlideApiService;
import com.zennotro.doctor.http.api.ZsmApiService;
import com.zennotro.doctor.http.bean.ErrorResponse;
import com.zennotro.doctor.manage.LogHelper;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 作用：Retrofit 客户端封装
 */
public class RetrofitClient {

    /**
     * Fallback charset for decoding a request body whose content type is missing or names no
     * charset.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
    private ApiService apiService;
    private CourseApiService courseApiService;
    private QuestionApiService questionApiService;

    private SlideApiService slideApiService;

    private ZsmApiService zsmApiService;

    private AgentApiService agentApiService;
    private Retrofit retrofit;

    private Retrofit zsmRetrofit;
    private OkHttpClient okHttpClient;
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile RetrofitClient instance;
    //连接、读、写超时时间（单位：秒）
    private static final int CONNECT_TIME_NORMAL = 20;

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        // Checked once outside the lock so that calls after the first skip locking, and again
        // inside it so that two threads racing on the first call still create only one instance.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Created on first use. ApiService, CourseApiService, QuestionApiService, SlideApiService and
     * AgentApiService all come from the same Retrofit, so they share its base URL and client.
     */
    public ApiService getApi() {
        if (apiService == null) {
            this.apiService = getRetrofit().create(ApiService.class);
        }
        return apiService;
    }

    public CourseApiService getCourseApi() {
        if (courseApiService == null) {
            this.courseApiService = getRetrofit().create(CourseApiService.class);
        }
        return courseApiService;
    }

    public QuestionApiService getQuestionApi() {
        if (questionApiService == null) {
            this.questionApiService = getRetrofit().create(QuestionApiService.class);
        }
        return questionApiService;
    }

    public SlideApiService getSlideApi() {
        if (slideApiService == null) {
            this.slideApiService = getRetrofit().create(SlideApiService.class);
        }
        return slideApiService;
    }

    public AgentApiService getAgentApiService() {
        if (agentApiService == null) {
            this.agentApiService = getRetrofit().create(AgentApiService.class);
        }
        return agentApiService;
    }

    /**
     * The only service built on zsmRetrofit, so its relative paths resolve against
     * UrlConstants.getBaseZsmUrl() instead of getBaseUrl(); it still uses the one shared
     * OkHttpClient and its interceptors.
     */
    public ZsmApiService getZsmApi() {
        if (zsmApiService == null) {
            this.zsmApiService = getZsmRetrofit().create(ZsmApiService.class);
        }
        return zsmApiService;
    }
    /**
     * The base URL is read only once, when this Retrofit is first built; later calls return the
     * cached instance.
     */
    private Retrofit getRetrofit() {
        if (retrofit == null) {
            this.retrofit = new Retrofit.Builder()
                    .baseUrl(UrlConstants.getBaseUrl()) // 设置基础URL地址,必须以 / 结束
                    .addConverterFactory(GsonConverterFactory.create()) // 设置数据解析器，选用Gson json解析器
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())  // 支持RxJava
                    .client(getOkHttpClient())
                    .build();
        }
        return retrofit;
    }

    private Retrofit getZsmRetrofit() {
        if (zsmRetrofit == null) {
            this.zsmRetrofit = new Retrofit.Builder()
                    .baseUrl(UrlConstants.getBaseZsmUrl()) // 设置基础URL地址,必须以 / 结束
                    .addConverterFactory(GsonConverterFactory.create()) // 设置数据解析器，选用Gson json解析器
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())  // 支持RxJava
                    .client(getOkHttpClient())
                    .build();
        }
        return zsmRetrofit;
    }

    /**
     * Uses 20-second connect, read and write timeouts, and a pool that keeps at most 8 idle
     * connections, each for up to 15 seconds. Application interceptors run in the order added, so
     * the logging interceptor sees the request before the header interceptor adds Authorization,
     * and sees the response after the response interceptor returns it.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            this.okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS)
                    .readTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS)
                    .writeTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .connectionPool(new ConnectionPool(8, 15L, TimeUnit.SECONDS))
                    .addInterceptor(getLogInterceptor())
                    .addInterceptor(getHeaderInterceptor())
                    .addInterceptor(getResponseInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    /**
     * 日志拦截器
     */
    private Interceptor getLogInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // BODY logs full headers and bodies, and only when Constants.isDebug is set.
        logInterceptor.setLevel(Constants.isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return logInterceptor;
    }

    /**
     * 请求头拦截器
     */
    private Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder();
                // NeedToken is a client-side marker header: any value other than "false",
                // including no header at all, asks for the bearer token.
                String needToken = originalRequest.header("NeedToken");
                if (needToken == null || !needToken.equals("false")) {
                    // A missing or empty stored token leaves the request without an Authorization
                    // header, rather than sending "Bearer " alone.
                    String AuthToken = HawkUtil.getString("token");
                    if (ZMStringUtil.isNotEmpty(AuthToken)) {
                        builder.header("Authorization", "Bearer " + AuthToken);
                    }
                }
                // The marker is removed before the request leaves, and the original method and
                // body are carried over unchanged.
                Request request = builder.removeHeader("NeedToken").
                        method(originalRequest.method(), originalRequest.body())
                        .build();
                // Decodes the body to text for the debug log below, using the content type's
                // charset or UTF8 when none is given; the copy is made even when logging is off.
                String body = null;
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    Buffer requestBuffer = new Buffer();
                    requestBody.writeTo(requestBuffer);
                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }
                    body = requestBuffer.readString(charset);
                }
                if (Constants.isDebug) {
                    String msg = "请求开始========" +
                            "\n时间：" + TimeUtil.getCurrFormatTime("yyyy-MM-dd HH:mm:ss:SSS") +
                            "\n方法：" + request.method() +
                            "\nUrl：" + request.url() +
                            "\nheader：" + request.headers() +
                            "\nBody：" + body;
                    LogUtil.d(msg);
                    //临时日志
                    LogHelper.addRecord(msg);
                }
                return chain.proceed(request);
            }
        };
    }

    /**
     * 响应拦截器
     */
    private Interceptor getResponseInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // t1 and t2 bracket only chain.proceed, so the logged time covers the rest of the
                // chain and the network call, in milliseconds.
                long t1 = System.currentTimeMillis();//请求发起的时间
                Response response = chain.proceed(chain.request());
                long t2 = System.currentTimeMillis();//收到响应的时间
                // 判断Token是否过期
                if (isTokenExpired(response)) {
                    EventBus.getDefault().post(new EventCenter<>("token_expired"));
                }
                if (Constants.isDebug) {
                    // peekBody copies the body for logging, so the original body stays unread for
                    // callers.
                    String content = response.peekBody(Long.MAX_VALUE).string();
                    String msg = "请求结果========" +
                            "\n时间：" + TimeUtil.getCurrFormatTime("yyyy-MM-dd HH:mm:ss:SSS") +
                            "\nUrl：" + request.url() +
                            "\n耗时：" + (t2 - t1) + "毫秒" +
                            "\n结果：" + content;
                    // Length is tested on content, but the cut is made on msg, which is always
                    // longer, so substring(3000) stays in range. For example, a 5000-character
                    // result logs the first 3000 characters of msg, then the remainder under a
                    // repeated heading.
                    if (content.length() > 3000) {
                        LogUtil.d(msg.substring(0, 3000));
                        LogUtil.d("请求结果========" + msg.substring(3000));
                    } else {
                        LogUtil.d(msg);
                    }
                    //临时日志
                    LogHelper.addRecord(msg);
                }
                return response;
            }

        };
    }

    /**
     * Needs both signals: an HTTP status of 401, 460 or 461, and a JSON body whose code field
     * holds one of those same three values. For example, status 401 with a body code of 500 gives
     * false.
     */
    private boolean isTokenExpired(Response response) {
        if (response.code() == 461 || response.code() == 460 || response.code() == 401) {
            try {
                // peekBody reads at most 1024 bytes without consuming the body. A longer body is
                // cut off, and if it then fails to parse, the caught exception yields false. An
                // empty body parses to null and also gives false.
                String perview = response.peekBody(1024).string();
                ErrorResponse errorResponse = GsonFactory.getSingletonGson().fromJson(perview, ErrorResponse.class);
                if (errorResponse != null)
                    return errorResponse.getCode() == 461 || errorResponse.getCode() == 460 || errorResponse.getCode() == 401;
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
