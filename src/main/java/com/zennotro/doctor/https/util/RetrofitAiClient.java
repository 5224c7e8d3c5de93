/*
 * Holds one lazily built Retrofit ApiService for AI requests. Its OkHttp client runs three
 * interceptors in order: logging, a header step and a response step. The header step adds a Bearer
 * token from Hawk unless the request carries NeedToken "false", and logs the request when in
 * debug. On a successful response, the response step reads the streamed body in chunks and posts
 * each chunk on EventBus as "ai_message". It then hands Retrofit a fixed placeholder body instead,
 * so the real reply reaches listeners only through those events; unsuccessful responses pass
 * through unchanged.
 */
package com.zennotro.doctor.https.util;

import com.hjq.gson.factory.GsonFactory;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.LogHelper;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.https.api.ApiService;
import com.zennotro.doctor.https.bean.ErrorResponse;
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

/**
 * ai 请求使用Retrofit请求构造
 */
public class RetrofitAiClient {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int CONNECT_TIME_NORMAL = 20;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile RetrofitAiClient instance = null;
    private ApiService apiService;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    private RetrofitAiClient() {

    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each creating one.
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
     * Building follows getApi, then getRetrofit, then getOkHttpClient. Each object is created on
     * first use and reused after that.
     */
    public ApiService getApi() {
        if (apiService == null) {
            apiService = getRetrofit().create(ApiService.class);
        }
        return apiService;
    }

    private Retrofit getRetrofit() {
        if (retrofit == null) {
            // The base URL is read only once, when Retrofit is first built, so later changes to it
            // do not reach this cached instance.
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
            // Interceptors run in the order they are added. Logging is outermost, so it logs the
            // request before the Authorization header is set and a successful response after it
            // has been replaced by the fixed JSON.
            okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS)
                    .readTimeout(CONNECT_TIME_NORMAL,  TimeUnit.SECONDS)
                    .writeTimeout(CONNECT_TIME_NORMAL,  TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    //设置连接池的最大空闲连接数为8，存活时间为15秒
                    .connectionPool(new ConnectionPool(8, 15L, TimeUnit.SECONDS))
                    .addInterceptor(getLogInterceptor())
                    .addInterceptor(getHeaderInterceptor())
                    .addInterceptor(getResponseInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    /**
     * 添加调试日志
     */
    private Interceptor getLogInterceptor(){
        //打印请求与响应的完整内容
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full bodies are logged only in debug; otherwise the logger does nothing.
        logging.setLevel(Constants.isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return logging;
    }

    /**
     * 自动添加接口头
     * <p>
     * 添加头内部可以自建业务情况而定
     */
    private Interceptor getHeaderInterceptor(){
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();

                okhttp3.Request.Builder builder = original.newBuilder();
                /**
                 * 原请求带有NeedToken&false,说明该请求不需要token
                 */
                String needToken = original.header("NeedToken");
                // The check is exact and case-sensitive: only the value "false" suppresses the
                // token, so "FALSE" still gets one.
                if (needToken == null || !needToken.equals("false")) {
                    String token = HawkUtil.getString("token");

                    // When no token is stored, or it is empty, the request goes out with no
                    // Authorization header.
                    if (ZMStringUtil.isNotEmpty(token)) {
                        builder.header("Authorization", "Bearer " + token);

                    }
                }
                // NeedToken is a local marker only, so it is removed before the request is sent.
                Request request = builder
                        .removeHeader("NeedToken")
                        .method(original.method(), original.body())
                        .build();


                String  param =  null;
                RequestBody requestBody = request.body();
                // The body is copied into a buffer on every request, even when debug is off. It is
                // decoded with the content type's charset, or UTF-8 if none is given.
                if (requestBody!=null){
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }
                    param   = buffer.readString(charset);
                }


                if (Constants.isDebug) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("请求开始AI===");
                    sb.append(request.method()).append(", ");
                    sb.append(TimeUtil.getCurrFormatTime("MM-dd HH:mm:ss:SSS"));
                    sb.append("\n").append("Url：").append(request.url())
                            .append("\nheader：").append(request.headers())
                            .append("\nBody：").append(param)
                    ;
                    String str = sb.toString();
                    LogUtil.d(str);
                    LogHelper.getInstance().addAiRecord(str);
                }
                return chain.proceed(request);
            }
        };
    }
    /**
     * 打印返回的json数据拦截器
     */
    private Interceptor getResponseInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                chain.request();
                long t1 = System.currentTimeMillis();
                Response response = chain.proceed(chain.request());
                // A non-2xx response keeps its original body, so Retrofit's error handling sees
                // the server's real content.
                if (!response.isSuccessful()) {
                    return response;
                }

                // 逐块读取响应流，并将每块内容通过事件分发出去
                MediaType mediaType = response.body().contentType();
                InputStream inputStream = response.body().byteStream();
                Reader reader = new InputStreamReader(inputStream, UTF8);
                String result = null;
                char[] buffer1 = new char[1024];
                int data1 = 0;
                // Each read of up to 1024 decoded characters is posted at once, so
                // listeners receive the streamed reply piece by piece as it arrives.
                try {
                    // read returns -1 at end of stream. Each pass turns only the data1 characters
                    // just read into a String, so the leftover contents of the buffer from earlier
                    // passes are never resent.
                    while (-1 != (data1 = reader.read(buffer1))) {
                        result = new String(buffer1, 0, data1);
                        LogUtil.e("请求结果AI===result=" + result);
                        LogHelper.getInstance().addAiRecord(result);

                        EventBus.getDefault().post(new EventCenter<String>("ai_message", result));

                    }
                } finally {
                    // Closing in finally releases the connection even if reading or an EventBus
                    // subscriber throws.
                    response.body().close();
                }

                // t1 was taken before proceed, so the time covers the network call and the whole
                // streaming loop.
                long t2 = System.currentTimeMillis();
                String str = "请求结果AI===响应耗时：" + (t2 - t1) + "ms";
                LogUtil.e(str);
                LogHelper.getInstance().addAiRecord(str);

                /**
                 * 响应内容已读完并分发，这里返回固定的空结果
                 */
                String respStr = "{\n" +
                        "    \"flag\": 0,\n" +
                        "    \"message\": \"\",\n" +
                        "    \"data\": null\n" +
                        "}";

                // Status and headers stay those of the original response. Retrofit parses this
                // placeholder, so Observable subscribers get flag 0 and null data, never the
                // streamed text.
                return response.newBuilder()
                        .body(ResponseBody.create(mediaType, respStr))
                        .build();


            }
        };
    }

    /**
     * 是否需要更新token
     */
    private boolean isTokenExpired(Response response) {
        // Returns true only when both the HTTP status and the code parsed from the body are 460,
        // 461 or 401. peekBody reads at most 1024 bytes without consuming the body, and an
        // IOException while peeking gives false.
        if (response.code() == 461 || response.code() == 460 || response.code() == 401) {
            try {
                String errorBody = response.peekBody(1024).string();
                ErrorResponse eu = GsonFactory.getSingletonGson().fromJson(errorBody, ErrorResponse.class);
                if (eu != null) {
                    return (eu.getCode() == 461 || eu.getCode() == 460 || eu.getCode() == 401);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
