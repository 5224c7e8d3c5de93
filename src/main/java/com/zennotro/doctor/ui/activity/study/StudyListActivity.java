/*
 * Shows the signed-in user's own study items of one product type as a paged list with
 * pull-to-refresh and load-more, and opens the matching study or detail screen when an item is
 * tapped. The product type and sale type arrive as intent extras and decide the title, which
 * presenter request is made, what a tap opens and whether the unlock prompt is shown. getStudyList
 * sends a request for requestPage, and one of the three list-success callbacks later copies
 * requestPage into page before replacing or appending rows. Each tap also reports the item through
 * a lazily created GoodsLearnPresenter, and certain EventBus codes force a reload from page one.
 */
package com.zennotro.doctor.ui.activity.study;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.LearnAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.study.LearnContract;
import com.zennotro.doctor.contract.study.StudyV2Contract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.presenter.study.GoodsLearnPresenter;
import com.zennotro.doctor.presenter.study.StudyV2Presenter;
import com.zennotro.doctor.ui.activity.course.CourseStudyActivity;
import com.zennotro.doctor.ui.activity.goods.AnatomyDetailActivity;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.GoodsListActivity;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.question.QuestionChapterActivity;
import com.zennotro.doctor.ui.activity.slide.SlideListActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyListActivity extends BaseMvpActivity<StudyV2Presenter> implements StudyV2Contract.View, LearnContract.View {

    /**
     * Created on the first tap that records learning, not in initView, so screens where nothing is
     * tapped never build it.
     */
    private GoodsLearnPresenter goodsLearnPresenter;

    /**
     * Builds the intent with the two int extras read back by getIntentValue; omitting them gives
     * the defaults saleType 2 and productType 0.
     */
    public static void startActivity(Activity activity, int productType, int saleType) {
        Intent intent = new Intent(activity, StudyListActivity.class);
        intent.putExtra("productType", productType);
        intent.putExtra("saleType", saleType);
        activity.startActivity(intent);
    }

    /**
     * Handed to the adapter in initAdapter as its initial data.
     */
    private final List<GoodsBean> resourceList = new ArrayList<>();
    /**
     * Page size sent with each request, also the threshold for keeping load-more enabled.
     */
    private static final int pageCnt = 10;
    /**
     * Last page that loaded successfully; starts at 1, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Page of the request in flight, set in getStudyList and read back by the success callbacks.
     */
    private int requestPage = 1;
    private LearnAdapter learnAdapter;
    private RecyclerView recyclerView;
    private int productType;
    private int saleType;
    private String productName;
    private SmartRefreshLayout refreshLayout;
    private TextView tvUnlockMore;

    @Override
    protected boolean isShowAiHelper() {
        // Sets the inherited AI entry fields before returning false.
        aiFrom = "goods_list";
        aiListener = () -> AIHelperActivity.startActivity(StudyListActivity.this);
        return false;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_list;
    }

    private void getIntentValue() {
        // Anything other than 1 is treated like 2 by the click handler and the success callbacks,
        // which branch on saleType == 2.
        saleType = getIntent().getIntExtra("saleType", 2);
        productType = getIntent().getIntExtra("productType", 0);
        // Only types 1, 2 and 4 get a specific title; any other value, including the default 0,
        // falls back to the general title and, in getStudyList, sends no request.
        switch (productType) {
            case 1:
                productName = "我的课程";
                break;
            case 2:
                productName = "我的标本库";
                break;
            case 4:
                productName = "我的题库";
                break;
            default:
                productName = "我的学习";
                break;
        }
    }


    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        // Must run before initHead and initAdapter, which both depend on the extras read here.
        getIntentValue();
        titleBar.initHead(productName);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        // Load-more stays off until a success callback sees a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getStudyList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getStudyList(false));
        tvUnlockMore = findViewById(R.id.tv_unlock_more);
        // With saleType 1 the prompt is hidden and gets no click listener; the success callbacks
        // also keep it hidden unless saleType is 2.
        if (saleType == 1) {
            tvUnlockMore.setVisibility(View.GONE);
        } else {
            tvUnlockMore.setOnClickListener(view -> GoodsListActivity.startActivity(StudyListActivity.this, productType));
        }
        initAdapter();
    }


    private void initAdapter() {
        learnAdapter = new LearnAdapter(resourceList);
        learnAdapter.setProductType(productType);
        learnAdapter.setSaleType(saleType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(learnAdapter);
        // With saleType 2 the action depends on the item's learn status; otherwise the item is
        // recorded as learned and its study screen opens directly.
        learnAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsBean item = learnAdapter.getData().get(position);
            if (saleType == 2) {
                // A status other than the three cases below makes the tap do nothing.
                switch (item.checkLearnStatus()) {
                    case "learn":
                        // Reported before navigating, so the record is sent even if the next
                        // screen is closed at once.
                        learnProduct(item.id, productType);
                        if (productType == 1) {
                            CourseDetailV2Activity.startActivity(this, item.id);
                        } else if (productType == 4) {
                            QuestionChapterActivity.startActivity(this, item.id, item.name);
                        } else {
                            // Every type other than 1 and 4 opens the slide list here.
                            SlideListActivity.startActivity(this, item.id, item.name);
                        }
                        break;
                    case "overdue":
                        // For type 5 a learned item gets the overdue dialog first, while an
                        // unlearned one goes straight to its detail page, keyed by productId
                        // rather than id.
                        if (productType == 5) {
                            if (item.isLearn()) {
                                GoodsHelper.showOverdueDialog(this, item.name, () -> AnatomyDetailActivity.startActivity(this, item.productId));
                            } else {
                                AnatomyDetailActivity.startActivity(this, item.productId);
                            }
                        } else {
                            // For other types the dialog's action opens the detail page for types
                            // 1, 2 and 4 only; any other type closes the dialog with no
                            // navigation.
                            GoodsHelper.showOverdueDialog(this, item.name, () -> {
                                if (productType == 1) {
                                    CourseDetailV2Activity.startActivity(this, item.id);
                                } else if (productType == 2) {
                                    SlideLibDetailActivity.startActivity(this, item.id);
                                } else if (productType == 4) {
                                    QuestionLibDetailActivity.startActivity(this, item.id);
                                }
                            });
                        }
                        break;
                    case "sold_out":
                        GoodsHelper.showSoldOutDialog(this, item.name);
                        break;
                }
            } else {
                // Without saleType 2 the item is reported whatever its status; for a type other
                // than 1, 4 or 2 nothing opens after that.
                learnProduct(item.id, productType);
                if (productType == 1) {
                    CourseStudyActivity.startActivityFromCollegeCourse(this, item.id, item.name, item.isFinishCourse());
                } else if (productType == 4) {
                    QuestionChapterActivity.startActivity(this, item.id, item.name);
                } else if (productType == 2) {
                    SlideListActivity.startActivity(this, item.id, item.name);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Any code not listed is ignored; the listed ones reload from page one so the list
        // reflects progress changed on another screen.
        switch (eventCenter.getCode()) {
            case "refresh_course_study":
            case "refresh_question_lib_study":
            case "refresh_slide_lib_study":
                getStudyList(true);
                break;
        }
    }

    /**
     * Creates and attaches the presenter on first use if the base class has not set mPresenter.
     */
    private StudyV2Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new StudyV2Presenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        getStudyList(true);
    }

    private void learnProduct(String id, int productType) {
        if (goodsLearnPresenter == null) {
            goodsLearnPresenter = new GoodsLearnPresenter();
            goodsLearnPresenter.attachView(this);
        }
        goodsLearnPresenter.learnProduct(id, productType);
    }

    private void getStudyList(boolean refresh) {
        // When signed out no request is made, so hideLoading is called here to end the pull that
        // triggered this call.
        if (LoginHelper.isNotLogin()) {
            hideLoading();
            return;
        }
        // The page number changes only when the request succeeds. The success callbacks take
        // the requested page and compare it with 1 to choose between replacing and appending.
        if (refresh) {
            requestPage = 1;
        } else {
            // Asks for one past the last successful page; if that request fails, page is unchanged
            // and the next load-more retries the same number.
            requestPage = page + 1;
        }
        if (productType == 1) {
            getPresenter().getStudyCourseList(requestPage, pageCnt, saleType);
        } else if (productType == 2) {
            getPresenter().getStudySlideList(requestPage, pageCnt, saleType);
        } else if (productType == 4) {
            getPresenter().getStudyQuestionList(requestPage, pageCnt, saleType);
        }
    }

    @Override
    public void hideLoading() {
        // Also reached from getStudyList when signed out, not only from presenter callbacks.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCourseListSuccess(List<GoodsBean> list) {
        // Example: a load-more with page 1 sets requestPage to 2, and this line makes page 2 once
        // the data arrives; a refresh sets it back to 1 and clears the rows below.
        page = requestPage;
        if (page == 1) {
            learnAdapter.getData().clear();
            learnAdapter.notifyDataSetChanged();
            // An empty first page shows the empty view instead of the list, with an unlock action
            // for saleType 2, and turns load-more off.
            if (CollectionUtil.isEmpty(list)) {
                if (saleType == 2) {
                    emptyDataView.setEmptySpecialStr("精彩内容多，点击去解锁~", "去解锁").setEmptyClick(() -> GoodsListActivity.startActivity(StudyListActivity.this, productType)).show();
                } else {
                    emptyDataView.setEmptyStr("暂无数据").show();
                }
                tvUnlockMore.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Reached for a first page with rows or for any later page, even an empty one.
        if (saleType == 2) {
            tvUnlockMore.setVisibility(View.VISIBLE);
            ViewUtil.initSpecialTextView(tvUnlockMore, "精彩内容多，点击去解锁~", "去解锁");
        } else {
            tvUnlockMore.setVisibility(View.GONE);
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Example: 10 rows keep load-more on and 7 turn it off; if a full page is followed by an
        // empty one, that empty page adds nothing and turns load-more off.
        refreshLayout.setEnableLoadMore(list.size() >= pageCnt);
        // Appends to the existing rows; for page 1 they were cleared above, so this replaces the
        // list.
        learnAdapter.addData(list);
    }

    /**
     * Same flow as onCourseListSuccess, for the question-library request made when productType is
     * 4.
     */
    @Override
    public void onQuestionListSuccess(List<GoodsBean> list) {
        page = requestPage;
        if (page == 1) {
            learnAdapter.getData().clear();
            learnAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(list)) {
                if (saleType == 2) {
                    emptyDataView.setEmptySpecialStr("精彩内容多，点击去解锁~", "去解锁").setEmptyClick(() -> GoodsListActivity.startActivity(StudyListActivity.this, productType)).show();
                } else {
                    emptyDataView.setEmptyStr("暂无数据").show();
                }
                tvUnlockMore.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        if (saleType == 2) {
            tvUnlockMore.setVisibility(View.VISIBLE);
            ViewUtil.initSpecialTextView(tvUnlockMore, "精彩内容多，点击去解锁~", "去解锁");
        } else {
            tvUnlockMore.setVisibility(View.GONE);
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadMore(list.size() >= pageCnt);
        learnAdapter.addData(list);
    }

    /**
     * Same flow as onCourseListSuccess, for the slide-library request made when productType is 2.
     */
    @Override
    public void onSlideListSuccess(List<GoodsBean> list) {
        page = requestPage;
        if (page == 1) {
            learnAdapter.getData().clear();
            learnAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(list)) {
                if (saleType == 2) {
                    emptyDataView.setEmptySpecialStr("精彩内容多，点击去解锁~", "去解锁").setEmptyClick(() -> GoodsListActivity.startActivity(StudyListActivity.this, productType)).show();
                } else {
                    emptyDataView.setEmptyStr("暂无数据").show();
                }
                tvUnlockMore.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        if (saleType == 2) {
            tvUnlockMore.setVisibility(View.VISIBLE);
            ViewUtil.initSpecialTextView(tvUnlockMore, "精彩内容多，点击去解锁~", "去解锁");
        } else {
            tvUnlockMore.setVisibility(View.GONE);
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadMore(list.size() >= pageCnt);
        learnAdapter.addData(list);
    }

    /**
     * getStudyList never sends the request that would lead here, so the body is left empty.
     */
    @Override
    public void onAnatomyListSuccess(List<GoodsBean> list) {

    }

    @Override
    public void onEmbryoListSuccess(List<GoodsBean> list) {

    }

    @Override
    public void onAnatomyParentCatalogSuccess(List<AnatomyCatalogBean> list) {

    }

    /**
     * Left empty, like the anatomy and embryo callbacks above; this screen makes none of the
     * requests behind them.
     */
    @Override
    public void onVirtualProAreaSuccess(List<HomeVirtualBean> list) {

    }
}
