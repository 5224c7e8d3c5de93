/*
 * Lazily builds and caches Retrofit service proxies for several backend base URLs. One
 * process-wide singleton holds every cached Retrofit, service proxy and OkHttp client, and each
 * getter creates its object on the first call and returns the cached one afterwards. The inquiry
 * Retrofit runs on a client with longer timeouts; every other Retrofit shares the main client.
 * Both clients run the same three interceptors in the order added. The logging interceptor runs
 * first. The header interceptor then adds the stored bearer token unless the request opts out, and
 * logs the request. The response interceptor runs last: it detects token expiry, posts an event,
 * buffers the body for logging and hands on a rebuilt copy.
 */
package com.zennotro.doctor.https.util;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.LogHelper;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.https.api.AgentApiService;
import com.zennotro.doctor.https.api.AnatomyApiService;
import com.zennotro.doctor.https.api.ApiService;
import com.zennotro.doctor.https.api.CourseApiService;
import com.zennotro.doctor.https.api.GoodsApiService;
import com.zennotro.doctor.https.api.InquiryApiService;
import com.zennotro.doctor.https.api.MatchApiService;
import com.zennotro.doctor.https.api.QuestionApiService;
import com.zennotro.doctor.https.api.SlideApiService;
import com.zennotro.doctor.https.api.TeacherApiService;
import com.zennotro.doctor.https.api.VirtualApiService;
import com.zennotro.doctor.https.api.ZsmApiService;
import com.zennotro.doctor.https.bean.ErrorResponse;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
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

public class RetrofitClient {
    /**
     * Timeout in seconds for connect, read and write on the main client, which every Retrofit
     * except the inquiry one uses.
     */
    private static final int CONNECT_TIME_NORMAL = 120;//普通 超时时间
    /**
     * 5 × 60 = 300 seconds, used only by the train client that the inquiry Retrofit runs on.
     */
    private static final int CONNECT_TIME_NORMAL_5 = 5 * 60;//普通 超时时间

    /**
     * Charset used to read a request body whose content type declares no charset.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Shared by the default, zsm, anatomy, virtual and match Retrofits, so they share one
     * connection pool and one interceptor chain.
     */
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private ApiService apiService;
    private GoodsApiService goodsApiService;
    private CourseApiService courseApiService;
    private TeacherApiService teacherApiService;
    private QuestionApiService questionApiService;
    private SlideApiService slideApiService;
    private AgentApiService agentApiService;
    private Retrofit zsmRetrofit;
    private ZsmApiService zsmApiService;
    private Retrofit anatomyRetrofit;
    private AnatomyApiService anatomyApiService;
    private Retrofit inquiryRetrofit;
    private InquiryApiService inquiryApiService;

    private Retrofit virtualRetrofit;
    private VirtualApiService virtualApiService;

    private Retrofit matchRetrofit;
    private MatchApiService matchApiService;


    /**
     * Used only by getInquiryRetrofit; it has its own connection pool, separate from okHttpClient.
     */
    private OkHttpClient okHttpTrainClient;

    private RetrofitClient(){
    }
    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed object.
     */
    private volatile static RetrofitClient instance=null;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static RetrofitClient getInstance(){
        if (instance==null){
            synchronized (RetrofitClient.class){
                if (instance==null){
                    instance=new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * The first call builds the proxy from the default Retrofit, and later calls return the cached
     * proxy; the other getters below follow the same pattern.
     */
    public ApiService getApi() {
        if (apiService == null) {
            apiService = getRetrofit().create(ApiService.class);
        }
        return apiService;
    }

    public GoodsApiService getGoodsApi() {
        if (goodsApiService == null) {
            goodsApiService = getRetrofit().create(GoodsApiService.class);
        }
        return goodsApiService;
    }

    public CourseApiService getCourseApi() {
        if (courseApiService == null) {
            courseApiService = getRetrofit().create(CourseApiService.class);
        }
        return courseApiService;
    }

    public TeacherApiService getTeacherApi() {
        if (teacherApiService == null) {
            teacherApiService = getRetrofit().create(TeacherApiService.class);
        }
        return teacherApiService;
    }

    public QuestionApiService getQuestionApi() {
        if (questionApiService == null) {
            questionApiService = getRetrofit().create(QuestionApiService.class);
        }
        return questionApiService;
    }


    public SlideApiService getSlideApi() {
        if (slideApiService == null) {
            slideApiService = getRetrofit().create(SlideApiService.class);
        }
        return slideApiService;
    }

    /**
     * Shares the teacherApiService field with getTeacherApi, so both methods return the same
     * proxy, whichever is called first.
     */
    public TeacherApiService getTeacherApiService() {
        if (teacherApiService == null) {
            teacherApiService = getRetrofit().create(TeacherApiService.class);
        }
        return teacherApiService;
    }

    public AgentApiService getAgentApiService() {
        if (agentApiService == null) {
            agentApiService = getRetrofit().create(AgentApiService.class);
        }
        return agentApiService;
    }

    public AnatomyApiService getAnatomyApiService(){
        if (anatomyApiService == null) {
            anatomyApiService = getAnatomyRetrofit().create(AnatomyApiService.class);
        }
        return anatomyApiService;
    }

    /**
     * The only service on the train client, so its calls get the 300-second timeouts instead of
     * 120.
     */
    public InquiryApiService getInquiryApiService()
    {
        if (inquiryApiService == null) {
            inquiryApiService = getInquiryRetrofit().create(InquiryApiService.class);
        }
        return inquiryApiService;
    }

    public VirtualApiService getVirtualApiService()
    {
        if (virtualApiService == null) {
            virtualApiService = getVirtualRetrofit().create(VirtualApiService.class);
        }
        return virtualApiService;
    }


    public MatchApiService getMatchApiService()
    {
        if (matchApiService == null) {
            matchApiService = getMatchRetrofit().create(MatchApiService.class);
        }
        return matchApiService;
    }


    public ZsmApiService getZsmApi() {
        if (zsmApiService == null) {
            zsmApiService = getZsmRetrofit().create(ZsmApiService.class);
        }
        return zsmApiService;
    }


    /**
     * The base URL is read from UrlConstants only when the Retrofit is first built, so later
     * changes to it do not reach a cached instance. Every Retrofit here uses the Gson converter
     * and the RxJava3 call adapter.
     */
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

    private Retrofit getZsmRetrofit() {
        if (zsmRetrofit == null) {
            zsmRetrofit = new Retrofit.Builder()
                    .baseUrl(UrlConstants.getBaseZsmUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
        return zsmRetrofit;
    }

    private Retrofit getAnatomyRetrofit()
    {
        if(anatomyRetrofit == null)
        {
            anatomyRetrofit = new Retrofit.Builder()
                    .baseUrl(UrlConstants.getBaseAnatomyUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }

        return anatomyRetrofit;
    }


    /**
     * Built on getOkHttpTrainClient, unlike every other Retrofit in this class.
     */
    private Retrofit getInquiryRetrofit(){
        if (inquiryRetrofit == null) {
            inquiryRetrofit = new Retrofit.Builder()
                    .baseUrl(UrlConstants.getBaseInquiryUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(getOkHttpTrainClient())
                    .build();
        }
        return inquiryRetrofit;
    }


    private Retrofit getVirtualRetrofit(){
        if (virtualRetrofit == null) {
            virtualRetrofit = new Retrofit.Builder()
                    .baseUrl(UrlConstants.getBaseVirtualUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
        return virtualRetrofit;
    }


    private Retrofit getMatchRetrofit(){
        if (matchRetrofit == null) {
            matchRetrofit = new Retrofit.Builder()
                    .baseUrl(UrlConstants.getBaseMatchUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
        return matchRetrofit;
    }



    /**
     * Application interceptors run in the order added. The logging interceptor therefore sees the
     * request before the Authorization header is added and while NeedToken is still present. It
     * sees the response after the response interceptor has rebuilt it. The pool keeps up to 8 idle
     * connections for 15 seconds each.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS)//请求超时
                    .readTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS)//读取超时
                    .writeTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS)//写入超时
                    .retryOnConnectionFailure(true)  //自动重连
                    .connectionPool(new ConnectionPool(8,15, TimeUnit.SECONDS))//设置连接池和最长空闲时间15秒
                    .addInterceptor(getLogInterceptor())
                    .addInterceptor(getHeaderInterceptor())
                    .addInterceptor(getResponseInterceptor())
                    .build();
        }
        return okHttpClient;
    }


    /**
     * Same interceptor chain as getOkHttpClient, but with 300-second timeouts.
     */
    public OkHttpClient getOkHttpTrainClient() {
        if (okHttpTrainClient == null) {
            okHttpTrainClient = new OkHttpClient().newBuilder()
                    .connectTimeout(CONNECT_TIME_NORMAL_5, TimeUnit.SECONDS)//请求超时
                    .readTimeout(CONNECT_TIME_NORMAL_5, TimeUnit.SECONDS)//读取超时
                    .writeTimeout(CONNECT_TIME_NORMAL_5, TimeUnit.SECONDS)//写入超时
                    .retryOnConnectionFailure(true)  //自动重连
                    .connectionPool(new ConnectionPool(8,15, TimeUnit.SECONDS))//设置连接池和最长空闲时间15秒
                    .addInterceptor(getLogInterceptor())
                    .addInterceptor(getHeaderInterceptor())
                    .addInterceptor(getResponseInterceptor())
                    .build();

        }
        return okHttpTrainClient;
    }

    /**
     * Logs full bodies only in debug builds; each client gets its own logger instance.
     */
    private Interceptor getLogInterceptor() {
        return new HttpLoggingInterceptor().setLevel(Constants.isDebug
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
    }

    private Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                Request.Builder builder = request.newBuilder();

                // NeedToken works as a per-request opt-out. Only the exact, case-sensitive value
                // "false" skips the token. A missing header or any other value, such as "False",
                // still gets the Authorization header.
                String needToken = request.header("NeedToken");//是否需要添加token
                if (null == needToken || !needToken.equals("false")) {
                    String token =  HawkUtil.getString("token");
                    // If no token is stored or it is empty, the request is sent without
                    // Authorization. The header call replaces any Authorization value the caller
                    // set.
                    if(ZMStringUtil.isNotEmpty(token)) {
                        builder.header("Authorization", "Bearer " + token);
                    }
                }
                // The marker header is removed so it never reaches the server; the method and body
                // are carried over unchanged.
                Request newRequest = builder
                        .removeHeader("NeedToken")
                        .method(request.method(), request.body())
                        .build();
                RequestBody requestBody = newRequest.body();
                String param = null;
                // The body is written into a buffer to get its text for the debug log. This runs
                // even when debug logging is off. The charset comes from the content type, falling
                // back to UTF-8.
                if (requestBody != null) {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }
                    param = buffer.readString(charset);
                }
                // Only the logged copy of the headers is masked; newRequest still carries the real
                // token.
                if (Constants.isDebug) {
                    // 日志中不输出真实的token
                    Headers logHeaders = newRequest.header("Authorization") != null
                            ? newRequest.headers().newBuilder().set("Authorization", "Bearer ***").build()
                            : newRequest.headers();
                    String logStr = "请求开始===>" + newRequest.method() + "," + TimeUtil.getCurrFormatTime("MM-dd HH:mm:ss:SSS")
                            + "\nurl：" + newRequest.url() + "\nheader："
                            + logHeaders + "\nbody：" + param;
                    LogUtil.d(logStr);
                    LogHelper.getInstance().addRecord(logStr);
                }

                //执行
                return chain.proceed(newRequest);
            }
        };
    }

    private Interceptor getResponseInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                long startTime = System.currentTimeMillis();

                // Start and end times around proceed give the round-trip duration shown in the
                // debug log.
                Response response = chain.proceed(chain.request());

                long endTime = System.currentTimeMillis();

                // Checked before the body is read: isTokenExpired only peeks at it, so the body
                // can still be read in full below.
                if (isTokenExpired(response)) {
                    // 发送令牌过期事件
                    EventBus.getDefault().post(new EventCenter<>("token_expired"));

                }

                // string() consumes the original body. The response returned at the end therefore
                // carries a new body built from content with the same media type.
                MediaType mediaType = response.body().contentType();
                String content = response.body().string();

                //打印接口返回
                if (Constants.isDebug) {

                    String logStr = "请求结果===>" + TimeUtil.getCurrFormatTime("MM-dd HH:mm:ss:SSS")
                            + "\nUrl：" + request.url() + "\n耗时："
                            + (endTime - startTime) + "ms" + "\n结果：" + content;

                    // The test uses the length of content but splits logStr, which also holds the
                    // prefix. For example, 3000 characters of content give two log lines split at
                    // character 2048 of logStr. Content of 2040 characters is logged whole, even
                    // though logStr is longer than 2048.
                    if (content.length() > 2048) {
                        LogUtil.d(logStr.substring(0, 2048));
                        LogUtil.d("请求结果========" + logStr.substring(2048));
                    } else {
                        LogUtil.d(logStr);
                    }

                    // The record always gets the full, unsplit string.
                    LogHelper.getInstance().addRecord(logStr);
                }

                //将更改过后的返回体重新返回
                return response.newBuilder()
                        .body(ResponseBody.create(mediaType, content))
                        .build();
            }
        };
    }


    // 检查令牌是否过期：HTTP状态码和响应体中的错误码都须为令牌失效码
    private boolean isTokenExpired(Response response) {
        // Expiry needs both the HTTP status and the code in the response body to be 461, 460 or
        // 401, in any combination. For example, HTTP 401 with body code 500 returns false, and no
        // event is posted.
        if (response.code() == 461 || response.code() == 460 || response.code() == 401) {
            try {
                // Reads at most 1024 bytes without consuming the body. JSON cut off at that limit,
                // or a body that is not JSON, fails to parse, is caught below, and gives false.
                String bodyString = response.peekBody(1024).string();
                ErrorResponse errorResponse = GsonFactory.getSingletonGson().fromJson(bodyString, ErrorResponse.class);
                if (errorResponse != null) {
                    // errorResponse is null when the peeked body is empty, and that case also
                    // falls through to false.
                    return errorResponse.getCode() == 461 || errorResponse.getCode() == 460 || errorResponse.getCode() == 401;
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
