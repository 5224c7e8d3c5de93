/*
 * Shows a contest's introduction as a web page and controls entry into practice. initView reads
 * the match id, sets up the title bar share button and the jump button, and loads an H5 landing
 * page whose URL embeds that id. initData asks the presenter for the match detail, which is kept
 * in matchBean together with the page URL so that sharing can use it. Tapping the jump button
 * either posts a login event for signed-out users or asks the presenter to check access. The
 * presenter answers through onMatchAuthSuccess or onMatchNoAuthSuccess.
 */
package com.zennotro.doctor.ui.activity.home.match;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.match.MatchAuthContract;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.entity.match.MatchDetailBean;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.presenter.match.MatchAuthPresenter;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 大赛介绍页面
 */
public class MatchIntroduceActivity extends BaseMvpActivity<MatchAuthPresenter> implements MatchAuthContract.View {

    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private String matchId;
    /**
     * Null until onMatchDetailSuccess delivers a non-null detail. The share button does nothing
     * while it is null.
     */
    private MatchDetailBean matchBean;

    public static void startActivity(Activity activity, String matchId) {
        Intent intent = new Intent(activity, MatchIntroduceActivity.class);
        intent.putExtra("matchId", matchId);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        matchId = getIntent().getStringExtra("matchId");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_home;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHeadWithIvRight("大赛介绍", R.mipmap.icon_course_share_black, new TitleBarCallback() {
            @Override
            public void onRightClick() {
                //分享
                if (matchBean != null) ShareHelper.showShareDialog(MatchIntroduceActivity.this, new ShareBean(matchBean));
            }
        });

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        TextView tvJump = findViewById(R.id.tv_jump);
        tvJump.setOnClickListener(view -> {
            // Signed-out users only trigger a "login" event on the default EventBus, and no access
            // check is sent.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            checkMatchAuth();
        });

        initWebView();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        final WebSettings webSettings = webView.getSettings();
        //仅在可调试构建中开启WebView调试
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        //设置Cache模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否可以访问文件
        webSettings.setAllowFileAccess(true);
        //新窗口的链接在本页打开
        webSettings.setSupportMultipleWindows(false);
        //设置是否支持js
        webSettings.setJavaScriptEnabled(true);
        //设置WebView DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.getBlockNetworkLoads();

        // The client is installed before loadUrl so the first page's start and finish callbacks
        // reach the progress bar.
        setWebViewClient();

        // For example, matchId "42" gives the H5 base URL followed by
        // "/h5/landing-page?matchId=42". The string is also kept in url so onMatchDetailSuccess
        // can attach it to the detail bean.
        url = UrlConstants.getH5BaseUrl() + "/h5/landing-page?matchId="+matchId;
        webView.loadUrl(url);
    }

    private void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
                // Once loading ends, the title bar shows the page's own title in place of the
                // initial text.
                titleBar.getTvTitle().setText(webView.getTitle());
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Both a progress report of 100 and onPageFinished hide the bar, so whichever
                // arrives first hides it.
                if (newProgress == 100) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Lazily creates and attaches the presenter, so a detail request or a button tap can come
     * first without finding a null presenter.
     */
    private MatchAuthPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MatchAuthPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the detail once. A null result is ignored in onMatchDetailSuccess and leaves
        // sharing disabled.
        getPresenter().getMatchDetail(matchId);
    }

    private void checkMatchAuth() {
        getPresenter().checkMatchAuth(matchId);
    }

    @Override
    public void onMatchDetailSuccess(MatchDetailBean bean) {
        if (bean == null) return;
        matchBean = bean;
        // The detail bean is given the landing page URL here, so the bean handed to ShareBean on a
        // share tap also holds that URL.
        matchBean.url = url;
    }

    @Override
    public void onMatchAuthSuccess(Integer authStatus) {
        // Status 1 opens MatchHomeActivity for this match, and statuses 2, 3 and 4 each show their
        // own message. A null status shows an error toast, and any other value produces no
        // response.
        if (authStatus == null) {
            ToastUtil.showShort("权限异常");
        }
        else if (authStatus == 1) {
            //可以刷题
            MatchHomeActivity.startActivity(this, matchId);
        }
        else if (authStatus == 2) {
            ToastUtil.showShort("你未报名大赛，无法刷题");
        }
        else if (authStatus == 3) {
            ToastUtil.showShort("大赛已结束");
        }
        else if (authStatus == 4) {
            ToastUtil.showShort("您暂无刷题权限哦");
        }
    }

    @Override
    public void onMatchNoAuthSuccess(String msg) {
        // Confirming posts the "login" event and then finishes this activity.
        new CommonDialog(this).setTitle("提示").setMessage(msg).setConfirmText("去切换账号")
                .setConfirmListener(view -> {
                    //跳转登录页面
                    EventBus.getDefault().post(new EventCenter<>("login"));
                    finish();
                }).setCancelText("取消").hideClose().show();
    }
}
