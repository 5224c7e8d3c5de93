/*
 * Provides one shared Retrofit-backed LoginApiService. getApi, getRetrofit and getOkHttpClient
 * each build their object on first use and cache it, so the first getApi call assembles the whole
 * chain. Each request passes through three interceptors in the order added: HTTP logging, then a
 * header step that attaches the stored bearer token and logs the request, then a response step.
 * The response step times the call, buffers and logs the body, and posts a "token_expired"
 * EventBus event when the server reports an expired token.
 */
package com.zennotro.doctor.login.http;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.LogHelper;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.https.bean.ErrorResponse;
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
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitLoginClient {
    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built instance.
     */
    private volatile static RetrofitLoginClient instance;
    private LoginApiService apiService;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    private static final int CONNECT_TIME_NORMAL = 20;
    private Retrofit anatomyRetrofit;
    private Retrofit zsmRetrofit;

    private RetrofitLoginClient() {
    }

    public static RetrofitLoginClient getInstance() {
        if(instance == null) {
            synchronized (RetrofitLoginClient.class) {
                if (instance == null) {
                    instance = new RetrofitLoginClient();
                }
            }
        }
        return instance;
    }

    public LoginApiService getApi() {
        if (apiService == null) {
            apiService = getRetrofit().create(LoginApiService.class);
        }
        return apiService;
    }

    private Retrofit getRetrofit() {
        if (retrofit == null) {
            // The base URL is read only when this Retrofit is first built; later changes in
            // UrlConstants do not reach the cached instance.
            retrofit = new Retrofit.Builder().baseUrl(UrlConstants.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
        return retrofit;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) { // 使用准备好的ConnectionPool可以很好的加快连接速度
            // Interceptors run in the order added, so the logging interceptor sees each request
            // before Authorization is attached and sees the response only after the response
            // interceptor has rebuilt it.
            okHttpClient = new OkHttpClient().newBuilder().connectTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS)
                    .readTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS)
                    .writeTimeout(CONNECT_TIME_NORMAL, TimeUnit.SECONDS).retryOnConnectionFailure(true)
                    .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                    .addInterceptor(getLogInterceptor())
                    .addInterceptor(getHeaderInterceptor())
                    .addInterceptor(getResponseInterceptor())
                    .build();
        }

        return okHttpClient;
    }

    private Interceptor getLogInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Bodies are logged only when Constants.isDebug is set; otherwise nothing is logged, and
        // Authorization is masked either way.
        httpLoggingInterceptor.setLevel(Constants.isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        httpLoggingInterceptor.redactHeader("Authorization");
        return httpLoggingInterceptor;
    }

    private Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder();
                // NeedToken is a per-request switch: only the exact value "false" skips the token,
                // and a missing header or any other value attaches it.
                String needToken = originalRequest.header("NeedToken");
                if(needToken == null || !needToken.equals("false")){
                    // The token is read from Hawk storage on every request, so a newly saved token
                    // applies to the next call, and an empty one sends no Authorization header.
                    String token = HawkUtil.getString("token");
                    if(ZMStringUtil.isNotEmpty(token)) {
                        builder.header("Authorization", "Bearer " + token);
                    }
                }

                // NeedToken is stripped so it never reaches the server; method and body are
                // carried over unchanged.
                Request newRequest = builder.removeHeader("NeedToken").method(originalRequest.method(), originalRequest.body()).build();
                //打印日志
                RequestBody requestBody = newRequest.body();
                String body = null;
                // The body is copied into a buffer to render it as text, in the content type's
                // charset or UTF-8 by default; this runs for every request with a body, even with
                // logging off.
                if (requestBody != null) {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }

                    body = buffer.readString(charset);
                }
                if (Constants.isDebug) {
                    StringBuilder strB = new StringBuilder();
                    // the token header is left out of the log
                    strB.append("请求开始===>" + newRequest.method() + "," + TimeUtil.getCurrFormatTime("MM-dd HH:mm:ss:SSS"))
                            .append("\n").append("url：").append(newRequest.url())
                            .append("\n").append("header：").append(newRequest.headers().newBuilder().removeAll("Authorization").build())
                            .append("\n").append("body：").append(body);
                    LogUtil.d(strB.toString());
                    LogHelper.getInstance().addRecord(strB.toString());
                }

                return chain.proceed(newRequest);
            }
        };
    }

    public static final Charset UTF8 = Charset.forName("UTF-8");
    private Interceptor getResponseInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                long startTime = System.currentTimeMillis();
                // Timing wraps proceed, so it covers everything downstream of this interceptor,
                // including the network call.
                Response response = chain.proceed(chain.request());
                long endTime = System.currentTimeMillis();

                // Checked before the body is read below; isTokenExpired only peeks, so the body
                // stays available.
                if(isTokenExpired(response)) {
                    EventBus.getDefault().post(new EventCenter<String>("token_expired"));
                }

                MediaType mediaType = response.body().contentType();
                // A ResponseBody can be read only once, so it is read fully into a String here for
                // logging and then replaced on the rebuilt response.
                String content =    response.body().string();
                if(Constants.isDebug) {
                    StringBuilder strB = new StringBuilder();
                    strB.append("请求结果===>" + TimeUtil.getCurrFormatTime("MM-dd HH:mm:ss:SSS"))
                            .append("\n").append("Url：").append(request.url())
                            .append("\n").append("耗时：").append(endTime - startTime).append("ms")
                            .append("\n").append("结果：").append(content);
                    // The split is at 3000 characters of the whole log text, not of the content: a
                    // 3500-character body gives one entry with the first 3000 characters of the
                    // combined text and a second with the rest.
                    if (content.length() > 3000) {
                        LogUtil.d(strB.toString().substring(0, 3000));
                        LogUtil.d("请求结果========" + strB.toString().substring(3000));
                    } else {
                        LogUtil.d(strB.toString());
                    }
                    LogHelper.getInstance().addRecord(strB.toString());
                }
                // A fresh body with the original media type lets the Gson converter read the
                // content that was consumed above.
                return response.newBuilder()
                        .body(ResponseBody.create(mediaType, content))
                        .build();
            }
        };
    }

    /**
     * Both the HTTP status and the JSON body's code must be 460, 461 or 401. HTTP 401 with body
     * code 401 gives true, HTTP 401 with body code 500 gives false, and HTTP 200 returns false
     * without reading the body. peekBody copies the body without consuming it, and read or parse
     * failures or a null parse result return false.
     */
    private boolean isTokenExpired(Response response) {
        if(response.code() == 461 || response.code() == 460 || response.code() == 401) {
            try {
                String errorMsg = response.peekBody(Long.MAX_VALUE).string();
                ErrorResponse errorResponse = GsonFactory.getSingletonGson().fromJson(errorMsg, ErrorResponse.class);
                if(errorResponse != null){
                    return errorResponse.getCode() == 461 || errorResponse.getCode() == 460 || errorResponse.getCode() == 401;
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
