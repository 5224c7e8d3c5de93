/*
 * Shows one slide inside a WebView viewer page and drives that page with JsInterface.appCall
 * commands, while page events (zoom, drawing, shape selection, screenshot, load progress) come
 * back through a JsCallback. initView finds the views, wires the tab and mark actions, and sets up
 * the WebView bridge. initData then asks SlideDetailPresenter for the slide detail.
 * onSlideDetailSuccess stores detailBean, builds the function panel and loads the viewer URL, and
 * the first onPageFinished sends the image data with loadObj. In annotation mode, marks are
 * fetched through lazily created presenters and pushed into the page. Drawing a mark runs
 * startDraw, then a shape-count check, then a title and description dialog, and the page's
 * onEndDraw event saves it; detailBean, isStartDraw, currEditBean, mTitle and mDesc carry state
 * between these callbacks.
 */
package com.zennotro.doctor.ui.activity.slide;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.LogHelper;
import com.zennotro.doctor.commons.impl.JsCallback;
import com.zennotro.doctor.commons.impl.SlideFuncCallback;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.contract.slide.SlideAdjustContract;
import com.zennotro.doctor.contract.slide.SlideDetailContract;
import com.zennotro.doctor.contract.slide.SlideMarkListContract;
import com.zennotro.doctor.contract.slide.SlideQuestionMarkListContract;
import com.zennotro.doctor.contract.slide.SlideScreenContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.common.WebViewBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.slide.EndDrawDataBean;
import com.zennotro.doctor.entity.slide.SlideAdjustBean;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.entity.slide.SlideMarkBean;
import com.zennotro.doctor.entity.slide.SlideShapeBean;
import com.zennotro.doctor.entity.slide.StartDrawDataBean;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.AiHelper;
import com.zennotro.doctor.manage.ExamHelper;
import com.zennotro.doctor.manage.JsInterface;
import com.zennotro.doctor.manage.SlideHelper;
import com.zennotro.doctor.manage.common.PermissionCheck;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.slide.SlideDetailPresenter;
import com.zennotro.doctor.presenter.slide.SlideImageAdjustPresenter;
import com.zennotro.doctor.presenter.slide.SlideMarkListPresenter;
import com.zennotro.doctor.presenter.slide.SlideQuestionMarkListPresenter;
import com.zennotro.doctor.presenter.slide.SlideScreenPresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.video.Watermark;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.slide.SlideAdjustView;
import com.zennotro.doctor.widget.slide.SlideBingLiDialog;
import com.zennotro.doctor.widget.slide.SlideFunctionView;
import com.zennotro.doctor.widget.slide.SlideGuanLianDialog;
import com.zennotro.doctor.widget.slide.SlideInfoDialog;
import com.zennotro.doctor.widget.slide.SlideJxhtDialog;
import com.zennotro.doctor.widget.slide.SlideMarkInputDialog;
import com.zennotro.doctor.widget.slide.SlideMarkListView;
import com.zennotro.doctor.widget.slide.SlideMarkView;
import com.zennotro.doctor.widget.slide.SlideScreenListDialog;
import com.zennotro.doctor.widget.slide.SlideTabView;
import com.zennotro.doctor.widget.slide.SlideVideoDialog;
import com.zennotro.doctor.widget.slide.SlideZoomView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：切片详情
 */
public class SlideDetailActivity extends BaseMvpActivity<SlideDetailPresenter> implements
        SlideDetailContract.View, SlideMarkListContract.View, SlideQuestionMarkListContract.View,
        SlideAdjustContract.View, SlideScreenContract.View, LearnContract.View, CollectContract.View {

    private WebView webView;
    private ProgressBar progressBar;
    private SlideTabView slideTabView;
    private ImageView ivPhotoDelete, ivCloseOpen;
    private SlideFunctionView functionView;
    private SlideMarkListView markListView;
    private SlideMarkView slideMarkView;
    private SlideZoomView slideZoomView;
    private SlideAdjustView slideAdjustView;
    /**
     * isShowFunction is always the opposite of the last isMark passed to checkAndShowFunctionArea,
     * so the toggle button can flip the panel. isPageFinished makes each page load call openH5
     * only once.
     */
    private boolean isShowFunction = false, isPageFinished = false;
    private CollectPresenter collectPresenter;
    private SlideMarkListPresenter markListPresenter;
    private SlideQuestionMarkListPresenter questionMarkListPresenter;
    /**
     * Null until onSlideDetailSuccess; the panel, zoom, adjust, list and mark callbacks all read
     * it, so they must only run after the detail has arrived.
     */
    private SlideDetailBean detailBean;
    /**
     * The mark being edited from the list, or null when a new mark is drawn from the function
     * panel; onDrawShapesLength hands it to the input dialog.
     */
    private SlideMarkBean currEditBean;
    private SlideImageAdjustPresenter adjustPresenter;
    private SlideScreenPresenter screenPresenter;
    private LearnPresenter learnPresenter;
    /**
     * Title and description typed in the input dialog, kept so that onEndDraw can attach them when
     * it saves a new mark.
     */
    private String mTitle, mDesc;
    /**
     * True from the page's onStartDraw until its onEndDraw; tab switches only send a cancelling
     * endDraw while this is set.
     */
    private boolean isStartDraw;
    private boolean isDrawShape;
    private SlideEntity entity;
    /**
     * Last shape the page reported as selected; the delete button sends its guid. A later null
     * selection hides the button but keeps this value.
     */
    private SlideShapeBean slideShapeBean;

    @Override
    protected boolean isShowAiHelper() {
        // Sets the source key and tap action the base activity uses for its AI helper entry;
        // returning true asks for it to be shown.
        aiFrom = "specimen_details";
        aiListener = () -> AIHelperActivity.startActivity(this);
        return true;
    }

    public static void startActivity(Activity mContext, SlideEntity entity) {
        Intent intent = new Intent(mContext, SlideDetailActivity.class);
        // The "SlideEntity" key must match the one getIntentValue reads back, and SlideEntity
        // travels as a Serializable extra.
        intent.putExtra("SlideEntity", entity);
        mContext.startActivity(intent);
    }

    private void getIntentValue() {
        entity = (SlideEntity) getIntent().getSerializableExtra("SlideEntity");
        // Without an entity the activity is closed, since every later step reads fields of entity.
        if (entity == null) finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_detail;
    }

    @Override
    protected void initView() {
        // FLAG_SECURE makes the system block screenshots and screen recording of this window and
        // blank it in the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setLightMode();
        // Must run before initHead and initViewAction, because both read entity.
        getIntentValue();
        titleBar.initHead(entity.slideName);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        slideTabView = (SlideTabView) findViewById(R.id.slideTabView);
        ivPhotoDelete = (ImageView) findViewById(R.id.iv_photo_delete);
        ivCloseOpen = (ImageView) findViewById(R.id.iv_close_open);
        functionView = (SlideFunctionView) findViewById(R.id.slideFunctionView);
        markListView = (SlideMarkListView) findViewById(R.id.slideMarkListView);
        slideMarkView = (SlideMarkView) findViewById(R.id.slideMarkView);
        slideZoomView = (SlideZoomView) findViewById(R.id.slideZoomView);
        slideAdjustView = (SlideAdjustView) findViewById(R.id.slideAdjustView);
        initViewAction();
        // The JS bridge is registered here, before initWebViewLoad loads the first URL, so the
        // viewer page can reach it.
        initWebView();
    }

    private void initHeadWithCollect() {
        // The collect icon only appears when the slide has a library id. A tap flips
        // entity.isCollect and the icon locally first, then sends the matching collect or cancel
        // request.
        if (ZMStringUtil.isNotEmpty(entity.slideLibId)) {
            int rightImg = entity.isCollect ? R.mipmap.icon_collect_orange : R.mipmap.icon_collect_black;
            titleBar.initHeadWithIvRight(rightImg, new TitleBarCallback() {
                @Override
                public void onRightClick() {
                    entity.isCollect = !entity.isCollect;
                    titleBar.getIvRight().setImageResource(entity.isCollect ? R.mipmap.icon_collect_orange : R.mipmap.icon_collect_black);
                    initCollect(entity.isCollect);
                }
            });
        }
    }

    private void initHeadWithCloseMark() {
        // Swaps the title bar into drawing mode with a "关闭标注" text action. Tapping it hides the
        // text, restores the collect header through hideDoMarkView, cancels drawing in the page
        // and sends showAllAnn with show=false.
        titleBar.initHeadWithThemeRightTv(entity.slideName, "关闭标注", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                titleBar.getTvRight().setVisibility(View.GONE);
                hideDoMarkView();
                appCall("endDraw", "cancel", true);
                appCall("showAllAnn", "show", false);
            }
        });
        titleBar.getTvRight().setTextColor(getColor(R.color.color_fd551d));
    }

    private void initViewAction() {
        // There are three layouts. Anatomy slides hide the tabs, function panel and toggle.
        // Question slides without a questionId hide only the tabs. Only the last branch attaches
        // listeners to the tabs, mark view, delete button and toggle.
        if ("anatomy".equals(entity.from)) {
            slideTabView.setVisibility(View.GONE);
            functionView.setVisibility(View.GONE);
            ivCloseOpen.setVisibility(View.GONE);
        } else if ("question".equals(entity.from) && ZMStringUtil.isEmpty(entity.questionId)) {
            slideTabView.setVisibility(View.GONE);
        } else {
            slideTabView.setVisibility(View.VISIBLE);
            slideTabView.init(new SlideTabView.TabClickCallback() {
                @Override
                public void onFullScreen() {
                    // Leaves annotation mode: cancels any drawing in progress, shows the function
                    // panel (false means not mark mode) and hides the mark list.
                    AiHelper.checkAndShowFloatingView(SlideDetailActivity.this, true);
                    titleBar.getTvRight().setVisibility(View.GONE);
                    if (isStartDraw) appCall("endDraw", "cancel", true);
                    checkAndShowFunctionArea(false);
                    markListView.hide();
                }

                @Override
                public void onAnnotation() {
                    AiHelper.checkAndShowFloatingView(SlideDetailActivity.this, false);
                    titleBar.getTvRight().setVisibility(View.GONE);
                    if (isStartDraw) appCall("endDraw", "cancel", true);
                    // Mark mode hides the panel; all annotations are cleared in the page before
                    // the list is fetched again, so reloaded marks are not drawn twice.
                    checkAndShowFunctionArea(true);
                    appCall("clearAllAnnotation");
                    // Question slides load teacher and own question marks; every other slide loads
                    // preset and own marks.
                    if ("question".equals(entity.from)) getQuestionMarkList();
                    else getMarkList();
                }
            });

            slideMarkView.setCallback(new SlideMarkView.ClickCallback() {
                @Override
                public void onMarkType(boolean selectShape, String type, int stroke, String color, String fill, String strokeStyle) {
                    // When a shape type is picked, selectDrawShape is sent first, then the stroke,
                    // colour, fill and stroke style go to the page.
                    if (selectShape) appCall("selectDrawShape");
                    appCallSetDrawStyle(type, stroke, color, fill, strokeStyle);
                }

                @Override
                public void onComplete() {
                    // Only asks the page for the shape count; the answer arrives in
                    // onDrawShapesLength, which decides whether the input dialog opens.
                    appCall("getDrawShapesLength");
                }
            });

            ivPhotoDelete.setOnClickListener(view -> {
                if (slideShapeBean != null) appCall("deleteDrawShape", "guid", slideShapeBean.guid);
            });

            ivCloseOpen.setOnClickListener(view -> {
                // Cancels drawing, then toggles the panel. If isShowFunction is true the panel is
                // showing, so the mark-mode branch hides it; if false it is shown again.
                appCall("endDraw", "cancel", true);
                checkAndShowFunctionArea(isShowFunction);
            });
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // Page scripts reach jsInterface under the name "android"; the interface only takes effect
        // on pages loaded after this call.
        webView.addJavascriptInterface(jsInterface, "android");
        jsInterface.setWebView(webView);
        // 仅在可调试构建中启用Js调试
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否允许webview使用file协议
        settings.setAllowFileAccess(true);
        // With multiple windows off, links that target a new window load into this same WebView.
        settings.setSupportMultipleWindows(false);
        //启用Js
        settings.setJavaScriptEnabled(true);
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        settings.getBlockNetworkLoads();
        //当webview需要从一个安全的环境加载不安全的内容时，允许从不安全环境中加载图片等被动内容，不加载脚本
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Built when the activity object is constructed, before initView runs. Its callbacks therefore
     * read views through fields that stay null until initView has found them.
     */
    private final JsInterface jsInterface = new JsInterface(SlideDetailActivity.this, new JsCallback() {
        @Override
        public void onZoomChange(double zoom) {
            // Guarded because a zoom event could arrive while the view field is still null.
            if (slideZoomView != null) slideZoomView.initZoom(zoom);
        }

        @Override
        public void onScreenshot(String bitmap) {
            // The screenshot string is handed over through the SlideHelper singleton, not the
            // Intent; SlideScreenActivity only receives the slide id and name.
            SlideHelper.getSlideHelper().setBitmap(bitmap);
            SlideScreenActivity.startActivity(SlideDetailActivity.this, entity.slideId, entity.slideName);
        }

        @Override
        public void onRecordLog(WebViewBean.H5Data data) {
            LogHelper.getInstance().addSlideRecord("message=" + data.message + "\nstack=" + data.stack);
        }

        @Override
        public void onShapeDraw(SlideShapeBean bean) {
            isDrawShape = true;
        }

        @Override
        public void onShapeSelect(SlideShapeBean slideShapeBean) {
            // A null selection means nothing is selected: the delete button hides, and the
            // previous slideShapeBean is left in place.
            if (slideShapeBean == null) {
                ivPhotoDelete.setVisibility(View.GONE);
            } else {
                ivPhotoDelete.setVisibility(View.VISIBLE);
                SlideDetailActivity.this.slideShapeBean = slideShapeBean;
                slideMarkView.show(slideShapeBean);
            }
        }

        @Override
        public void onStartDraw(StartDrawDataBean bean) {
            isStartDraw = true;
            // Any shape selection shown before drawing started is dropped from the UI.
            ivPhotoDelete.setVisibility(View.GONE);
        }

        @Override
        public void onEndDraw(EndDrawDataBean bean) {
            isStartDraw = false;
            // Saves a new mark with the title and description stored by the input dialog. The
            // question endpoint is used only when from is "question" and questionId is non-empty.
            // For example, from="question" with an empty questionId falls through to addMark.
            if ("question".equals(entity.from) && ZMStringUtil.isNotEmpty(entity.questionId)) {
                getQuestionMarkListPresenter().addQuestionMark(entity.slideId, mTitle, mDesc, bean.annotationType,
                        bean.content, bean.guid, entity.questionId, entity.resId, entity.resType);
            } else {
                getMarkListPresenter().addMark(entity.slideId, mTitle, mDesc, bean.annotationType, bean.content, bean.guid);
            }
        }

        @Override
        public void onDrawShapesLength(WebViewBean.ShapesLength length) {
            // A null or zero count opens a dialog that cannot be cancelled. "取消绘制" restores the
            // header, hides the mark view and cancels the drawing. "继续绘制" just closes the dialog,
            // so drawing continues.
            if (length == null || length.length == 0) {
                new CommonDialog(SlideDetailActivity.this).setTitle("提示").setMessage("当前标注未绘制任何图层\n无法下一步").setConfirmText("取消绘制").setConfirmListener(view -> {
                    initHeadWithCollect();
                    titleBar.getTvRight().setVisibility(View.GONE);
                    slideMarkView.hide();
                    appCall("endDraw", "cancel", true);
                }).setCancelText("继续绘制").hideClose().setCanCancel(false).show();
            } else {
                // With currEditBean null the dialog saves a new mark; otherwise it edits the
                // chosen list entry.
                showMarkInputDialog(currEditBean);
            }
        }

        @Override
        public void onProgress(int newProgress) {
            super.onProgress(newProgress);
            progressBar.setProgress(newProgress);
            // The bar stays visible below 100 and hides at 100 or above; for example, 45 shows it
            // and 100 hides it.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    });

    private void initWebViewLoad(SlideDetailBean bean) {
        // The URL is written to the slide log before loading, so load failures can be matched to
        // the address.
        String slideUrl = UrlConstants.getSlideUrl();
        LogHelper.getInstance().addSlideRecord(slideUrl);
        webView.loadUrl(UrlConstants.getSlideUrl());
        //拦截webView的事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared on every page start, so each new load sends its image data again.
                isPageFinished = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire more than once for one load; this flag makes loadObj go
                // out only once per load, using detailBean.
                if (!isPageFinished) {
                    isPageFinished = true;
                    openH5(detailBean);
                }
            }
        });
        Watermark.getInstance().showWithViewGroup(this, webView, "示例应用");
    }

    private void openH5(SlideDetailBean bean) {
        // Fills imageAdjustment in place before sending it. Type 2 takes width, length (as
        // height), rate (as zoom), encryptPath and tileSize. Types 1 and 3 only take resPath as
        // path. Other types keep the path already there.
        if (bean.type == 2) {
            bean.imageAdjustment.width = bean.width;
            bean.imageAdjustment.height = bean.length;
            bean.imageAdjustment.zoom = bean.rate;
            bean.imageAdjustment.path = bean.encryptPath;
            bean.imageAdjustment.tileSize = bean.tileSize;
        } else if (bean.type == 1 || bean.type == 3) {
            bean.imageAdjustment.path = bean.resPath;
        }
        // The file suffix goes out as the type for every slide type.
        bean.imageAdjustment.type = bean.suffix;
        appCall("loadObj", "data", bean.imageAdjustment);
    }

    /**
     * isMark true enters annotation mode: the panel hides and the toggle shows the open icon.
     * False shows the panel, hides the list, sends showAllAnn with show=false and resets the panel
     * clicks. Both branches end by closing the mark, zoom and adjust views.
     */
    private void checkAndShowFunctionArea(boolean isMark) {
        isShowFunction = !isMark;
        // The toggle icon rotates on every call, whichever mode is chosen.
        AnimationUtil.rotation(ivCloseOpen);
        hideDoMarkView();
        if (isMark) {
            functionView.hide();
            ivCloseOpen.setImageResource(R.mipmap.icon_slide_open);
        } else {
            appCall("showAllAnn", "show", false);
            markListView.hide();
            slideTabView.showFullScreenView(false);
            functionView.resetClick();
            functionView.show();
            ivCloseOpen.setImageResource(R.mipmap.icon_slide_close);
        }
        hideAll();
    }

    private void hideAll() {
        // Every call re-shows the floating AI view and closes all three tool views.
        AiHelper.checkAndShowFloatingView(this, true);
        slideMarkView.hide();
        slideZoomView.hide();
        slideAdjustView.hide();
    }

    private void hideDoMarkView() {
        // runOnUiThread runs at once on the main thread and posts otherwise, so this can also be
        // called from callbacks on other threads.
        runOnUiThread(() -> {
            initHeadWithCollect();
            ivPhotoDelete.setVisibility(View.GONE);
            slideMarkView.hide();
        });
    }

    private void showMarkList() {
        // The callback is rebound with the current detailBean each time a preset list arrives.
        markListView.setCallback(detailBean, new SlideMarkListView.ClickCallback() {
            @Override
            public void onShowMark(SlideMarkBean bean) {
                // Asks the page to show the annotation with this guid.
                appCall("flyToAnnation", "guid", bean.guid);
            }

            @Override
            public void onEdit(SlideMarkBean bean, boolean isInfo) {
                AiHelper.checkAndShowFloatingView(SlideDetailActivity.this, false);
                currEditBean = bean;
                // isInfo edits only the title and description through the dialog. Otherwise
                // drawing restarts on the existing shapes, because startDraw carries the mark's
                // guid.
                if (isInfo) {
                    showMarkInputDialog(bean);
                } else {
                    initHeadWithCloseMark();
                    appCall("startDraw", "guid", bean.guid);
                    markListView.hide();
                    slideTabView.showFullScreenView(false);
                    slideMarkView.show();
                }
            }

            @Override
            public void onDelete(SlideMarkBean bean) {
                // Deletion is routed by from alone, unlike onEndDraw, which also checks
                // questionId.
                if ("question".equals(entity.from)) {
                    getQuestionMarkListPresenter().deleteQuestionMark(bean);
                } else {
                    getMarkListPresenter().deleteMark(bean);
                }
            }

            @Override
            public void onDismiss() {
                AiHelper.checkAndShowFloatingView(SlideDetailActivity.this, true);
                // Closing the list brings back the AI float and the full-screen button.
                slideTabView.showFullScreenView();
            }
        });
        // canMark is passed to the list view before it is shown.
        markListView.setCanMark(entity.canMark);
        markListView.show();
    }

    private void showMarkInputDialog(SlideMarkBean bean) {
        // A null bean means a brand-new mark; a non-null bean is an existing mark being edited.
        SlideMarkInputDialog dialog = new SlideMarkInputDialog(this);
        dialog.setSlideMarkBean(bean);
        dialog.setOnTextSendListener(new SlideMarkInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String title, String desc, boolean dismiss) {
                // endDraw with cancel=false goes to the page on every send. The title and
                // description are stored so onEndDraw can use them when the page reports the
                // finished drawing.
                appCall("endDraw", "cancel", false);
                mTitle = title;
                mDesc = desc;
                // The local bean is updated first, so the list shows the new text once
                // onUpdateMarkSuccess refreshes it.
                if (bean != null) {
                    bean.name = title;
                    bean.description = desc;
                    hideDoMarkView();
                    if ("question".equals(entity.from)) {
                        getQuestionMarkListPresenter().updateQuestionMark(bean.id, title, desc);
                    } else {
                        getMarkListPresenter().updateMark(bean.id, title, desc);
                    }
                } else {
                    //先判断是否为返回键，是的话 直接取消绘制应用
                    if (dismiss) {
                        titleBar.getTvRight().setVisibility(View.GONE);
                        hideDoMarkView();
                    } else {
                        //否则延时100毫秒再重新开始绘制
                        runOnUiThread(() -> slideMarkView.hideHandleArea());
                        // Handler() binds to the calling thread's Looper, which is the main thread
                        // for dialog callbacks.
                        new Handler().postDelayed(() -> appCall("startDraw"), 100);
                    }
                }
            }

            @Override
            public void dismiss() {
            }
        });
        dialog.show();
    }

    /**
     * Runs on the main thread because the event is subscribed with MAIN. Codes not matched below
     * are ignored, and registration depends on isRegisteredEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "finish_tip_dialog":
                ExamHelper.show3MinuteFinishDialog(this);
                break;
            case "time_out_dialog":
                // When the exam time runs out, exam_finish is posted before this screen closes, so
                // other subscribers hear about it.
                ExamHelper.showExamFinishDialog(this, () -> {
                    EventBus.getDefault().post(new EventCenter<>("exam_finish"));
                    finish();
                });
                break;
            case "refresh_screenshot":
                // Reloads the screenshot list, for example after SlideScreenActivity changes it.
                getScreenPresenter().getScreenList(entity.slideId);
                break;
        }
    }

    /**
     * Actions for the function panel buttons. It is handed to functionView.init only inside
     * onSlideDetailSuccess, so detailBean is set before any of these run.
     */
    private final SlideFuncCallback clickCallback = new SlideFuncCallback() {
        @Override
        public void onResetMarkView() {
            slideMarkView.hide();
        }

        @Override
        public void onReset() {
            appCall("resetView");
        }

        @Override
        public void onMark() {
            AiHelper.checkAndShowFloatingView(SlideDetailActivity.this, false);
            // Drawing from the panel always starts a new mark, so any list entry chosen earlier is
            // forgotten.
            currEditBean = null;
            isShowFunction = false;
            functionView.hide();
            ivCloseOpen.setImageResource(R.mipmap.icon_slide_open);
            // Acts as a toggle: a visible mark view is closed; otherwise a fresh drawing starts
            // and the title bar switches to "关闭标注".
            if (slideMarkView.getVisibility() == View.VISIBLE) {
                hideDoMarkView();
            } else {
                appCall("startDraw");
                slideMarkView.show();
                initHeadWithCloseMark();
            }
        }

        @Override
        public void onZoom() {
            // The zoom view gets fresh data and a new callback on every tap, then toggles its
            // visibility. When it is shown, the mark view is hidden.
            slideZoomView.initData(detailBean, new SlideZoomView.ClickCallback() {
                @Override
                public void onReset() {
                    // Reset code 2 is used here and code 1 in onAdjust; the server result comes
                    // back in onResetSuccess, while the page's rotation goes to 0 at once.
                    getAdjustPresenter().slideImageReset(entity.slideId, 2);
                    appCall("rotationTo", "rotation", 0);
                }

                @Override
                public void onCallback(String action, String key, Object value, boolean isSave) {
                    // Only saving calls write the value into detailBean's rotation and persist it;
                    // the action always reaches the page, so previews update without saving.
                    if (isSave) {
                        detailBean.imageAdjustment.rotation = (int) value;
                        getAdjustPresenter().slideImageAdjust(entity.slideId, key, value);
                        ToastUtil.showShort("保存成功");
                    }
                    appCall(action, key, value);

                }

                @Override
                public void onDismiss() {
                    functionView.initResetViewStatus();
                }
            });
            isShowFunction = false;
            functionView.hide();
            ivCloseOpen.setImageResource(R.mipmap.icon_slide_open);
            if (slideZoomView.getVisibility() == View.VISIBLE) {
                slideZoomView.hide();
            } else {
                slideMarkView.hide();
                slideZoomView.show();
            }
        }

        @Override
        public void onAdjust() {
            slideAdjustView.initData(detailBean, new SlideAdjustView.ClickCallback() {
                @Override
                public void onReset() {
                    getAdjustPresenter().slideImageReset(entity.slideId, 1);
                }

                @Override
                public void onCallback(String key, Integer value) {
                    // Every adjustment change goes both to the server and to the page, with no
                    // separate save step.
                    getAdjustPresenter().slideImageAdjust(entity.slideId, key, value);
                    appCall("changeSlideImageAttrs", key, value);
                }

                @Override
                public void onDismiss() {
                    functionView.initResetViewStatus();
                }
            });
            isShowFunction = false;
            functionView.hide();
            ivCloseOpen.setImageResource(R.mipmap.icon_slide_open);
            if (slideAdjustView.getVisibility() == View.VISIBLE) {
                slideAdjustView.hide();
            } else {
                slideMarkView.hide();
                slideAdjustView.show();
            }
        }

        @Override
        public void onInfo() {
            SlideInfoDialog dialog = new SlideInfoDialog(SlideDetailActivity.this);
            // Each info dialog is given a close action that resets the panel's button states.
            dialog.initData(detailBean, () -> functionView.initResetViewStatus());
            dialog.show();
        }

        @Override
        public void onVideo() {
            SlideVideoDialog dialog = new SlideVideoDialog(SlideDetailActivity.this);
            dialog.initData(detailBean, () -> functionView.initResetViewStatus());
            dialog.show();
        }

        @Override
        public void onJxht() {
            SlideJxhtDialog dialog = new SlideJxhtDialog(SlideDetailActivity.this);
            dialog.initData(detailBean, () -> functionView.initResetViewStatus());
            dialog.show();
        }

        @Override
        public void onBingLiInfo() {
            SlideBingLiDialog dialog = new SlideBingLiDialog(SlideDetailActivity.this);
            dialog.initData(detailBean, () -> functionView.initResetViewStatus());
            dialog.show();
        }

        @Override
        public void onPractice() {
            // The local variable hides the entity field, so the field is reached through
            // SlideDetailActivity.this; the third argument is 2.
            QuestionEntity entity = new QuestionEntity(SlideDetailActivity.this.entity.slideId, SlideDetailActivity.this.entity.slideName, 2);
            QuestionActivity.startActivity(SlideDetailActivity.this, entity);
        }

        @Override
        public void onScreen() {
            // The screenshot is requested only after the permission check runs its callback; the
            // image returns in onScreenshot.
            PermissionCheck.checkPermissionAndScreen(SlideDetailActivity.this, () -> appCall("screenshot"));
        }

        @Override
        public void onScreenList() {
            SlideScreenListDialog dialog = new SlideScreenListDialog(SlideDetailActivity.this);
            dialog.initData(detailBean, new SlideScreenListDialog.ClickCallback() {
                @Override
                public void onDelete(int id) {
                    getScreenPresenter().deleteScreenshot(id);
                }

                @Override
                public void dismiss() {
                    functionView.initResetViewStatus();
                }
            });
            dialog.show();
        }

        @Override
        public void onReport() {
            // Passes detailBean.type along with the slide and courseware ids.
            SlideReportActivity.startActivity(SlideDetailActivity.this, entity.slideId, entity.slideName, entity.coursewareId, detailBean.type);
        }

        @Override
        public void onGuanLianSlide() {
            SlideGuanLianDialog dialog = new SlideGuanLianDialog(SlideDetailActivity.this);
            dialog.initData(detailBean, new SlideGuanLianDialog.ClickCallback() {
                @Override
                public void onChoice(String id) {

                }

                @Override
                public void dismiss() {
                    functionView.initResetViewStatus();
                }
            });
            dialog.show();
        }
    };

    @Override
    public void onResume() {
        // Panel clicks are reset on every return; learning time is reported as started here and
        // stopped in onPause.
        super.onResume();
        if (functionView != null) functionView.resetClick();
        learnReport(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        learnReport(false);
    }

    private void learnReport(boolean isStart) {
        // Nothing is reported when the user is not logged in. The presenter is created and
        // attached on first use.
        if (LoginHelper.isNotLogin()) return;
        if (learnPresenter == null) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        learnPresenter.learnReport(isStart);
    }

    private SlideDetailPresenter getPresenter() {
        // Lazily creates and attaches the main presenter if mPresenter is still null.
        if (mPresenter == null) {
            mPresenter = new SlideDetailPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    private SlideMarkListPresenter getMarkListPresenter() {
        if (markListPresenter == null) {
            markListPresenter = new SlideMarkListPresenter();
        }
        // Re-attaches the view on every call, whereas the collect, adjust and screen getters
        // attach once at creation.
        markListPresenter.attachView(this);
        return markListPresenter;
    }

    private SlideQuestionMarkListPresenter getQuestionMarkListPresenter() {
        if (questionMarkListPresenter == null) {
            questionMarkListPresenter = new SlideQuestionMarkListPresenter();
        }
        questionMarkListPresenter.attachView(this);
        return questionMarkListPresenter;
    }

    private CollectPresenter getCollectPresenter() {
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        return collectPresenter;
    }

    @Override
    protected void initData() {
        // from "home" or an empty from uses the one-argument request, "scan" passes 1, and any
        // other value passes -1.
        if (ZMStringUtil.isNotEmpty(entity.from)) {
            if ("home".equals(entity.from)) {
                getPresenter().getSlideDetail(entity.slideId);
            } else if ("scan".equals(entity.from)) {
                //是扫码进来的
                getPresenter().getSlideDetail(entity.slideId, 1);
            } else {
                getPresenter().getSlideDetail(entity.slideId, -1);
            }
        } else {
            //from为空的情况下也走这个接口,走默认的判断
            getPresenter().getSlideDetail(entity.slideId);
        }
        //日常学习上报
        getPresenter().slideLearn(entity.slideId, entity.slideLibId);
        //登录了才查询收藏状态
        if (LoginHelper.isLogin())
            getCollectPresenter().collectState(entity.slideLibId, entity.slideId, 5);
    }

    private void getQuestionMarkList() {
        // Needs a login and a questionId; it then requests both the teacher's marks and the user's
        // own question marks.
        if (LoginHelper.isNotLogin()) return;
        if (ZMStringUtil.isEmpty(entity.questionId)) return;
        getQuestionMarkListPresenter().getTeacherMarkList(entity.slideId, entity.questionId);
        getQuestionMarkListPresenter().getQuestionMarkList(entity.slideId, entity.questionId, entity.resType, entity.resId);
    }

    private void getMarkList() {
        // Preset marks are always requested; the user's own marks only when logged in.
        getMarkListPresenter().getPreSetMarkList(entity.slideId);
        if (LoginHelper.isLogin()) getMarkListPresenter().getMineMarkList(entity.slideId);
    }

    private void initCollect(boolean isCollect) {
        // Collect and cancel use the same ids and the type code 5 used for the state query in
        // initData.
        if (isCollect) getCollectPresenter().collect(entity.slideLibId, entity.slideId, 5);
        else
            getCollectPresenter().cancelCollect(entity.slideLibId, entity.slideId, 5);
    }

    private SlideImageAdjustPresenter getAdjustPresenter() {
        if (adjustPresenter == null) {
            adjustPresenter = new SlideImageAdjustPresenter();
            adjustPresenter.attachView(this);
        }
        return adjustPresenter;
    }

    private SlideScreenPresenter getScreenPresenter() {
        if (screenPresenter == null) {
            screenPresenter = new SlideScreenPresenter();
            screenPresenter.attachView(this);
        }
        return screenPresenter;
    }

    @Override
    public void onCollectStateSuccess(boolean isCollect) {
        // Applies the server state to the entity and redraws the title bar so the icon matches.
        entity.isCollect = isCollect;
        initHeadWithCollect();
    }

    @Override
    public void onCollectSuccess(String msg) {
    }

    @Override
    public void onSlideDetailSuccess(SlideDetailBean bean) {
        // A null detail is ignored, which leaves detailBean null and the page unloaded.
        if (bean == null) return;
        detailBean = bean;
        entity.setSlideName(bean.name);
        titleBar.initHead(bean.name);
        // Anatomy slides get no function panel; the others show it after a 500 ms delay.
        if (!"anatomy".equals(entity.from)) {
            functionView.init(bean, entity.from, entity.canMark, clickCallback);
            new Handler().postDelayed(() -> checkAndShowFunctionArea(false), 500);
        }
        initWebViewLoad(bean);
        // Screenshots are only fetched for logged-in users; the list is stored in detailBean for
        // the screenshot dialog.
        if (LoginHelper.isLogin()) getScreenPresenter().getScreenList(entity.slideId);
    }

    @Override
    public void onResetSuccess(SlideAdjustBean bean) {
        // Both tool views get the reset values. imageAdjustment is replaced and the whole bean is
        // sent to the page as data.
        if (slideZoomView != null) slideZoomView.initData(bean);
        if (slideAdjustView != null) slideAdjustView.initData(bean);
        detailBean.imageAdjustment = bean;
        appCall("changeSlideImageAttrs", "data", bean);
    }

    @Override
    public void onPreSetMarkListSuccess(List<SlideMarkBean> list) {
        // Stores the list and rebuilds the list view before loading. A mark with empty content is
        // flagged incomplete and not sent. For example, three marks with one empty content give
        // two parsed objects and one isComplete=false.
        detailBean.preSetMarkList = list;
        showMarkList();
        List<Object> objects = new ArrayList<>();
        for (SlideMarkBean bean : list) {
            if (ZMStringUtil.isNotEmpty(bean.content)) objects.add(JSON.parse(bean.content));
            else bean.isComplete = false;
        }
        if (CollectionUtil.isNotEmpty(objects)) appCall("loadAnnation", "annations", objects);
    }

    @Override
    public void onMineMarkListSuccess(List<SlideMarkBean> list) {
        // The list is stored even when empty, but an empty list sends nothing to the page.
        detailBean.mineMarkList = list;
        if (CollectionUtil.isEmpty(list)) return;
        List<Object> objects = new ArrayList<>();
        for (SlideMarkBean bean : list) {
            if (ZMStringUtil.isNotEmpty(bean.content)) objects.add(JSON.parse(bean.content));
            else bean.isComplete = false;
        }
        if (CollectionUtil.isNotEmpty(objects)) appCall("loadAnnation", "annations", objects);
    }

    @Override
    public void onAddMarkSuccess() {
        ToastUtil.showShort("添加成功");
    }

    @Override
    public void onUpdateMarkSuccess() {
        ToastUtil.showShort("修改成功");
        markListView.refresh();
    }

    @Override
    public void onDeleteMarkSuccess(SlideMarkBean bean) {
        // Removes the mark only from the user's own list, refreshes the list view and tells the
        // page to delete the annotation by guid.
        detailBean.mineMarkList.remove(bean);
        markListView.refresh();
        appCall("deleteAnn", "guid", bean.guid);
    }

    @Override
    public void onScreenListSuccess(List<SlideDetailBean.Screenshot> list) {
        detailBean.screenshot = list;
    }

    private void appCall(String action) {
        // These wrappers send every page command through jsInterface, which owns the WebView set
        // in initWebView.
        jsInterface.appCall(action);
    }

    private void appCall(String action, String key, Object value) {
        jsInterface.appCall(action, key, value);
    }

    private void appCallSetDrawStyle(String type, int stroke, String color, String fill, String fillStyle) {
        jsInterface.appCallSetDrawStyle(type, stroke, color, fill, fillStyle);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
}
