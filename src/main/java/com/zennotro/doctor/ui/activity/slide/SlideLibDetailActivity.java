/*
 * Shows the detail page of a slide library: cover, name, description, price, validity, a favourite
 * toggle, an HTML introduction in a WebView, and a bottom button whose label and action depend on
 * the user's access. Three startActivity overloads put different extras, and getIntentValue
 * resolves the library id, and where available the name, from whichever one is present. initView
 * binds the views and renders at once if a full bean arrived. initData always asks the presenter
 * for fresh detail, and onSlideLibDetailSuccess replaces slideLibBean and renders again. A
 * "refresh_course_detail" EventBus event repeats that fetch, and favourite taps update the screen
 * immediately while CollectPresenter sends the request.
 */
package com.zennotro.doctor.ui.activity.slide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.common.umeng.UmengPoint;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.contract.slide.SlideLibDetailContract;
import com.zennotro.doctor.entity.common.OpenInstallBean;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.entity.user.UserVipBean;
import com.zennotro.doctor.manage.HtmlHelper;
import com.zennotro.doctor.manage.LoginHelper;
import com.zennotro.doctor.manage.ShareHelper;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.slide.SlideLibDetailPresenter;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailActivity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.ui.fragment.course.purchase.CourseIntroFragment;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.view.OpenVipView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SlideLibDetailActivity extends BaseMvpActivity<SlideLibDetailPresenter> implements SlideLibDetailContract.View, CollectContract.View, View.OnClickListener {
    private CircleImageView ivSlideLibLogo;
    private TextView tvSlideName;
    private TextView tvSlideDesc;
    private TextView tvSlidePrice;
    private TextView tvSlideValidity;
    private TextView tvCollect;
    private TextView tvJump;
    /**
     * Id used for the detail request, favourite calls and the slide list screen; set from
     * whichever intent extra is present.
     */
    private String slideLibId;
    /**
     * Stays null when the screen is opened from an OpenInstallBean, since that path reads only the
     * id and invitation code.
     */
    private String slideLibName;
    private WebView webView;
    /**
     * Null until a bean comes through the intent or the detail request succeeds; every click
     * handler checks for null before using it.
     */
    private SlideLibBean slideLibBean;
    private TextView tvIntroduce;
    private CollectPresenter collectPresenter;
    private OpenVipView openVipView;
    /**
     * Set only on the OpenInstallBean path; otherwise null when passed on to the order screen.
     */
    private String invitationCode;
    /**
     * Decides whether product-click analytics fire; the two bean overloads pass true, the id/name
     * overload passes false, and a missing extra defaults to true.
     */
    private boolean isReport = true;

    public static void startActivity(Activity activity, SlideLibBean slideLibBean) {
        Intent intent = new Intent(activity, SlideLibDetailActivity.class);
        intent.putExtra("SlideLibBean", slideLibBean);
        intent.putExtra("isReport", true);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, OpenInstallBean slideLibId) {
        Intent intent = new Intent(activity, SlideLibDetailActivity.class);
        intent.putExtra("OpenInstallBean", slideLibId);
        intent.putExtra("isReport", true);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String slideLibId, String slideLibName) {
        Intent intent = new Intent(activity, SlideLibDetailActivity.class);
        intent.putExtra("slideLibId", slideLibId);
        intent.putExtra("slideLibName", slideLibName);
        intent.putExtra("isReport", false);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isShowAiHelper() {
        // Sets the base class's aiFrom as a side effect of answering this check.
        aiFrom = "specimen_bank_details";
        return true;
    }

    /**
     * Sources are tried in order: full SlideLibBean first, then OpenInstallBean, then the plain id
     * and name strings.
     */
    private void getIntentValue() {
        slideLibBean = (SlideLibBean) getIntent().getSerializableExtra("SlideLibBean");
        isReport = getIntent().getBooleanExtra("isReport", true);
        if (slideLibBean != null) {
            slideLibId = slideLibBean.id;
            slideLibName = slideLibBean.name;
        } else {
            OpenInstallBean openInstallBean = (OpenInstallBean) getIntent().getSerializableExtra("OpenInstallBean");
            if (openInstallBean != null) {
                slideLibId = openInstallBean.id;
                invitationCode = openInstallBean.invitationCode;
            } else {
                slideLibId = getIntent().getStringExtra("slideLibId");
                slideLibName = getIntent().getStringExtra("slideLibName");
            }
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        getIntentValue();

        // The share action posts a login event for guests and does nothing until a bean is
        // available.
        titleBar.initHeadWithShare(slideLibName, () -> {
            if (LoginHelper.isNotLogin())
                EventBus.getDefault().post(new EventCenter<String>("login"));
            else if (slideLibBean != null) {
                ShareHelper.showShareChoiceDialog(this, new ShareBean(slideLibBean));
            }
        });
        ivSlideLibLogo = findViewById(R.id.iv_slide_lib_logo);
        tvSlideName = findViewById(R.id.tv_name);
        tvSlideDesc = findViewById(R.id.tv_desc);
        tvSlidePrice = findViewById(R.id.tv_price);
        tvSlideValidity = findViewById(R.id.tv_indate);
        webView = findViewById(R.id.webView);
        tvCollect = findViewById(R.id.tv_collect);

        findViewById(R.id.rl_course_collect).setOnClickListener(this);
        findViewById(R.id.tv_connect_us).setOnClickListener(this);
        tvJump = findViewById(R.id.tv_jump_2buy);
        tvJump.setOnClickListener(this);

        openVipView = findViewById(R.id.openVipView);

        // When no bean came through the intent this returns at once, and the page fills in only
        // after onSlideLibDetailSuccess.
        initViewData();
    }

    private void initViewData() {
        if (slideLibBean == null) return;
        GlideUtil.loadImage(this, slideLibBean.cover, ivSlideLibLogo);
        tvSlideName.setText(slideLibBean.name);
        tvSlideDesc.setText(slideLibBean.desc);
        // A null or non-positive price shows payText instead of an amount; for example, a price of
        // 0 shows payText.
        if (slideLibBean.price != null && slideLibBean.price > 0) {
            tvSlidePrice.setText(slideLibBean.getPrice() + "芝士");
        } else {
            tvSlidePrice.setText(slideLibBean.payText);
        }
        // The validity line is written only when text exists; otherwise the view keeps whatever it
        // already shows.
        if (ZMStringUtil.isNotEmpty(slideLibBean.expiryDateText)) {
            String showText = "有效期：" + slideLibBean.expiryDateText;
            tvSlideValidity.setText(showText);
        }
        // The icon mirrors the server's collected flag; onClick flips the flag and the icon
        // together afterwards.
        if (slideLibBean.collected) {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_orange, 0, 0);
        } else {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_black, 0, 0);
        }

        initWebView(slideLibBean.introduce);

        initBottomView();
    }

    /**
     * Branch order matters: accessAuth == 1 is checked first, so a library the user already has
     * shows a study label whatever its accessMode. An accessMode matching no branch leaves the
     * button text unchanged and reports nothing.
     */
    private void initBottomView() {
        // 需要购买或开通会员时上报商品点击
        boolean isProduct = false;
        if (slideLibBean.accessAuth == 1) {
            //已获取标本库权限
            openVipView.hide();
            if (!slideLibBean.learn) {
                tvJump.setText("参与学习");
            } else {
                tvJump.setText("继续学习");
            }
        } else if (slideLibBean.accessMode == 1) {
            //免费标本库
            openVipView.hide();
            if (!slideLibBean.learn) {
                tvJump.setText("参与学习");
            } else {
                tvJump.setText("继续学习");
            }
        } else if (slideLibBean.accessMode == 2) {
            //购买标本库
            if (slideLibBean.specialOffer == null || slideLibBean.specialOffer == 0) {
                openVipView.hide();
                tvJump.setText("立即购买");
            } else {
                openVipView.show();
                UserVipBean vipInfo = LoginHelper.checkAndGetVipInfo();
                // A user with an active VIP gets a renewal panel with the expiry and a button
                // showing the discounted price.
                if (vipInfo != null && vipInfo.isNotExpiration()) {
                    String vipText = "会员到期时间" + vipInfo.getExpiration();
                    openVipView.init(vipText, "会员续费", () -> {
                        if (LoginHelper.isNotLogin())
                            EventBus.getDefault().post(new EventCenter<String>("login"));
                        else
                            VipCenterActivity.startActivity(this);
                    });
                    tvJump.setText("折扣价" + slideLibBean.getDiscountPrice() + "芝士  立即购买");
                } else {
                    // Turns the discount into a display rating, e.g. memberDiscount 85 gives 85 /
                    // 10.0 = 8.5, shown as "8.5折".
                    String vipDesc = "VIP会员享受" + slideLibBean.memberDiscount / 10.0 + "折优惠";
                    openVipView.init(vipDesc, "开通会员", () -> {
                        if (LoginHelper.isNotLogin())
                            EventBus.getDefault().post(new EventCenter<String>("login"));
                        else
                            VipCenterActivity.startActivity(this);
                    });
                    tvJump.setText("立即购买");
                }
            }
            isProduct = true;
        } else if (slideLibBean.accessMode == 4) {
            //会员福利
            openVipView.hide();
            // In the member-only mode, an active VIP can study; anyone else is offered VIP and
            // counts as a product view.
            UserVipBean vipInfo = LoginHelper.checkAndGetVipInfo();
            if (vipInfo != null && vipInfo.isNotExpiration()) {
                if (!slideLibBean.learn) {
                    tvJump.setText("参与学习");
                } else {
                    tvJump.setText("继续学习");
                }
            } else {
                tvJump.setText("开通会员");
                isProduct = true;
            }
        }
        // Reports only for buy mode 2 or member mode 4 without an active VIP, and only when
        // isReport is true. Because initViewData can run both from the intent bean and after the
        // fetch, the event can fire more than once per visit.
        if (isReport && isProduct) {
            UmengPoint.onEvent(this, "click_product", "product", "specimen_bank");
        }
    }

    /**
     * JavaScript and DOM storage are enabled and caching is off, so the introduction is loaded
     * again on each render.
     */
    private void initWebView(String describe) {

        final WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setJavaScriptEnabled(true);
        // Only non-empty text goes through HtmlHelper; empty or null text is passed to the WebView
        // as is.
        if (ZMStringUtil.isNotEmpty(describe)) {
            describe = HtmlHelper.getHtmlData(describe);
        }
        webView.loadData(describe, "text/html", "base64");
        // Page navigation inside the WebView is handled by the client class shared with the course
        // intro fragment.
        webView.setWebViewClient(new CourseIntroFragment.MyTextViewWebViewClient());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_course_collect:
                // Guests get a login event; the favourite state changes only for logged-in users
                // with a loaded bean.
                if (LoginHelper.isNotLogin())
                    EventBus.getDefault().post(new EventCenter<String>("login"));
                else if (slideLibBean == null)
                    break;
                else if (slideLibBean.collected) {
                    // The flag and the icon change immediately without waiting for the request,
                    // and onCollectSuccess does nothing further.
                    initCollect(false);
                    slideLibBean.collected = false;
                    tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_black, 0, 0);
                } else {
                    initCollect(true);
                    slideLibBean.collected = true;
                    tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_collect_orange, 0, 0);
                }
                break;
            case R.id.tv_connect_us:
                // Opens the customer service chat page at this fixed URL.
                CustomerActivity.startActivity(this, "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true");
                break;
            case R.id.tv_jump_2buy:
                // Mirrors initBottomView: owned or free libraries open the slide list, mode 4
                // opens the VIP center, and anything else goes to purchase.
                if (LoginHelper.isNotLogin())
                    EventBus.getDefault().post(new EventCenter<String>("login"));
                else if (slideLibBean == null)
                    break;
                else if (slideLibBean.accessAuth == 1) {
                    SlideListActivity.startActivity(this, slideLibId, slideLibName);
                } else if (slideLibBean.accessMode == 1) {
                    SlideListActivity.startActivity(this, slideLibId, slideLibName);
                } else if (slideLibBean.accessMode == 4) {
                    VipCenterActivity.startActivity(this);
                } else {
                    // Only an inventory of exactly 0 counts as sold out; a null inventory goes on
                    // to ordering.
                    if (slideLibBean.inventory != null && slideLibBean.inventory == 0) {
                        new CommonDialog(this)
                                .setTitle("提示")
                                .setMessage("该标本库已售罄，请看看其他标本库吧~")
                                .setConfirmText("知道了")
                                .hideCancel()
                                .hideClose()
                                .show();
                    } else {
                        // The order-entry analytics event is sent before the order screen opens.
                        Map<String, String> map = new HashMap<>();
                        map.put("from", "product_order");
                        map.put("product", "specimen_bank");
                        UmengPoint.onEvent(this, "enter_order_detail", map);
                        // The invitation code is non-null only when the page was opened from an
                        // OpenInstallBean.
                        OrderDetailActivity.startActivity(this, slideLibBean.specificationId, invitationCode, true, "specimen_bank", "product_order");
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        // Only "refresh_course_detail" is handled; other codes are ignored.
        switch (center.getCode()) {
            case "refresh_course_detail":
                getSlideLibDetail();
                break;
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Opts this activity into EventBus so the subscriber above receives events.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_slide;
    }

    @Override
    protected void initData() {
        // Fetches even when a bean came through the intent, so the values shown from the intent
        // are replaced by the server's.
        getSlideLibDetail();
    }

    private void getSlideLibDetail() {
        // Created once and reused by initData and by event refreshes.
        if (mPresenter == null) {
            mPresenter = new SlideLibDetailPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getSlideLibDetail(slideLibId);
    }

    private void initCollect(boolean isAdd) {
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        if (isAdd) {
            // Adding and removing both pass the same type argument, 2, with the library id.
            collectPresenter.collect(slideLibId, 2);
        } else {
            collectPresenter.cancelCollect(slideLibId, 2);
        }
    }

    @Override
    public void onCollectSuccess(String msg) {
    }


    @Override
    public void onSlideLibDetailSuccess(SlideLibBean slideLibBean) {
        // Replaces the cached bean and renders again, including the WebView and the bottom button.
        this.slideLibBean = slideLibBean;
        initViewData();
    }
}
