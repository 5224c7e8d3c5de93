/*
 * Shows a paged, searchable list of slides from one slide library, which the user can narrow to a
 * catalog node picked in a tree dialog. initView wires the refresh layout, search box, tree area
 * and adapter. initData then asks for the first page, the catalog tree and the library detail,
 * each through its own presenter. Each presenter is created on first use, attached to this
 * activity, and answers through the View callbacks below. The activity also reports learning time
 * on resume and pause, and toggles favourites for the library and for single slides through one
 * CollectPresenter.
 */
package com.zennotro.doctor.ui.activity.slide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.contract.slide.SlideCatalogContract;
import com.zennotro.doctor.contract.slide.SlideLibDetailContract;
import com.zennotro.doctor.contract.slide.SlideListContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.entity.common.CatalogTreeBean;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.CommonDataHelper;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.slide.SlideCatalogPresenter;
import com.zennotro.doctor.presenter.slide.SlideLibDetailPresenter;
import com.zennotro.doctor.presenter.slide.SlideListPresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.CatalogChoiceDialog;
import com.zennotro.doctor.widget.view.SearchInputView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：标本列表
 */
public class SlideListActivity extends BaseMvpActivity<SlideListPresenter> implements SlideListContract.View,
        LearnContract.View, SlideLibDetailContract.View, SlideCatalogContract.View, CollectContract.View {

    private SearchInputView searchView;
    private TextView tvTreeData;
    private LinearLayout llTreeArea;
    private CatalogChoiceDialog catalogChoiceDialog;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SlideAdapter slideAdapter;
    /**
     * Handed to SlideAdapter at construction; rows are later cleared and added through the
     * adapter's getData and addData.
     */
    private final List<SlideBean> list = new ArrayList<>();
    private LearnPresenter learnPresenter;
    /**
     * queryData holds the last text submitted in the search box and is sent as is with every list
     * request, so it is null until the first search.
     */
    private String slideLibId, slideLibName, queryData;
    /**
     * Starts as an empty string, is replaced by the id picked in the catalog dialog, and is sent
     * with every list request.
     */
    private String catalogId = "";
    private SlideLibDetailPresenter slideLibDetailPresenter;
    private SlideCatalogPresenter catalogPresenter;
    /**
     * Stays null until onCatalogListSuccess runs, so a dialog opened before then gets a null tree.
     */
    private List<CatalogTreeBean> newList;
    /**
     * Tracks whether the catalog dialog is open; flipped by a click on the tree area and reset to
     * false by the dialog's onDismiss.
     */
    private boolean isShowTree;
    private CollectPresenter collectPresenter;
    /**
     * slideLibCollectStatus mirrors the library favourite icon in the title bar and is what a
     * title bar click reads to pick collect or cancel.
     */
    private boolean isCollection, slideLibCollectStatus = false;
    /**
     * page is the last page that loaded successfully, while requestPage is the page of the newest
     * request; page only takes requestPage in onSlideListSuccess.
     */
    private int page = 1;
    private int requestPage = 1;
    private String from;

    public static void startActivity(Activity activity, String slideLibId) {
        // A null library name makes the title fall back to the fixed list title.
        startActivity(activity, slideLibId, null);
    }

    public static void startActivity(Activity activity, String slideLibId, String slideLibName) {
        // Opens the list in its normal mode, not as entered from the favourites list.
        startActivity(activity, slideLibId, slideLibName, false);
    }

    public static void startActivity(Activity activity, String slideLibId, String slideLibName, boolean isCollection) {
        Intent mainIntent = new Intent(activity, SlideListActivity.class);
        mainIntent.putExtra("slideLibId", slideLibId);
        mainIntent.putExtra("slideLibName", slideLibName);
        mainIntent.putExtra("isCollection", isCollection);
        activity.startActivity(mainIntent);
    }

    /**
     * Sets the base class's aiFrom tag and aiListener before returning true, so the helper entry
     * opens AIHelperActivity from this screen.
     */
    @Override
    protected boolean isShowAiHelper() {
        aiFrom = "specimen_list";
        aiListener = () -> AIHelperActivity.startActivity(this);
        return true;
    }

    private void getIntentValue() {
        slideLibId = getIntent().getStringExtra("slideLibId");
        slideLibName = getIntent().getStringExtra("slideLibName");
        //是否从收藏列表进来的
        isCollection = getIntent().getBooleanExtra("isCollection", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Must run before initHead, because the title falls back to the fixed text only when
        // slideLibName is empty.
        getIntentValue();
        titleBar.initHead(ZMStringUtil.isEmpty(slideLibName) ? "标本列表" : slideLibName);
        searchView = findViewById(R.id.searchView);
        tvTreeData = findViewById(R.id.tv_tree_data);
        llTreeArea = findViewById(R.id.ll_tree_area);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Load-more starts off and is turned on by onSlideListSuccess only after a full page
        // arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getSlideList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getSlideList(false));
        // The dialog is given tvTreeData, the label it drops down from.
        catalogChoiceDialog = new CatalogChoiceDialog(this, tvTreeData);
        initSearchView();
        initAdapter();
    }

    private void initSearchView() {
        // A new search keeps the current catalog filter and reloads from page 1.
        searchView.init(queryData -> {
            this.queryData = queryData;
            getSlideList(true);
        });
        tvTreeData.setText(slideLibName);
        llTreeArea.setOnClickListener(v -> {
            // When the tree is open, a click restores the grey label and down arrow and dismisses
            // the dialog; otherwise it highlights the label and opens the dialog.
            if (isShowTree) {
                tvTreeData.setTextColor(getColor(R.color.color_333333));
                tvTreeData.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan1, 0);
                catalogChoiceDialog.dismiss();
            } else {
                tvTreeData.setTextColor(getColor(R.color.color_theme));
                tvTreeData.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan2, 0);
                showCourseTreeDialog();
            }
            isShowTree = !isShowTree;
        });
    }

    private void showCourseTreeDialog() {
        // Hides the keyboard so it does not cover the dialog; the click listener is set again on
        // each open.
        KeyBoardUtil.hideSoftKeyboard(this);
        catalogChoiceDialog.setItemClickListener(new CatalogChoiceDialog.ChoiceClickListener() {
            @Override
            public void itemClickListener(String catalogId, String name) {
                SlideListActivity.this.catalogId = catalogId;
                // Picking a node with no name shows the library name on the label instead.
                if (ZMStringUtil.isNotEmpty(name)) {
                    tvTreeData.setText(name);
                } else {
                    tvTreeData.setText(slideLibName);
                }
                catalogChoiceDialog.dismiss();
                // Reloads from page 1 so the old catalog's rows are cleared.
                getSlideList(true);
            }

            @Override
            public void onDismiss() {
                isShowTree = false;
                tvTreeData.setTextColor(getColor(R.color.color_666666));
                tvTreeData.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan1, 0);
            }
        });
        catalogChoiceDialog.setList(slideLibName, newList);
        catalogChoiceDialog.show();
    }


    private void initAdapter() {
        slideAdapter = new SlideAdapter(list);
        // Pads get a two-column grid and phones a single column.
        if (Utils.isPadByPhone(this)) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        recyclerView.setAdapter(slideAdapter);
        slideAdapter.setOnItemClickListener((adapter, view, position) -> {
            SlideBean bean = slideAdapter.getData().get(position);
            // The row is read from the adapter's own data, so the position matches what is shown.
            SlideDetailActivity.startActivity(this, new SlideEntity(slideLibId, bean.id, bean.name, "home", bean.collected));
        });
        // Favourite toggles on a row go to initCollect with the slide id and its new state.
        slideAdapter.setCallback(this::initCollect);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the start of study on resume and its end on pause, so time spent here is
        // counted.
        learnReport(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        learnReport(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells other screens through EventBus to reload library study data when this screen
        // closes.
        EventBus.getDefault().post(new EventCenter<>("refresh_slide_lib_study"));
    }

    /**
     * 上报学习时长
     */
    private void learnReport(boolean isLearn) {
        // Nothing is reported for a user who is not logged in; the presenter is only created once
        // there is something to report.
        if (LoginHelper.isNotLogin()) {
            return;
        }
        if (learnPresenter == null) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        learnPresenter.learnReport(isLearn, slideLibId, 2);
    }

    private SlideListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SlideListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        // Shows the loading view until the first answer arrives. The three requests are
        // independent, and their answers can come back in any order.
        emptyDataView.showLoading();
        getSlideList(true);
        getChapterCatalog();
        getSlideLibDetail();
    }

    /**
     * Refresh asks for page 1, and load-more for the page after the last one loaded; page takes
     * the requested number only when the request succeeds. onSlideListSuccess relies on page == 1
     * to decide whether to clear the old rows.
     */
    private void getSlideList(boolean isRefresh) {
        // Example: with page at 3, load-more asks for 4; if that request fails, page stays 3, so
        // the next load-more asks for 4 again.
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        getPresenter().getSlideList(slideLibId, catalogId, queryData, requestPage, isCollection);
    }

    private void getSlideLibDetail() {
        if (slideLibDetailPresenter == null) {
            slideLibDetailPresenter = new SlideLibDetailPresenter();
            slideLibDetailPresenter.attachView(this);
        }
        // The answer arrives in onSlideLibDetailSuccess.
        slideLibDetailPresenter.getSlideLibDetail(slideLibId);
    }

    /**
     * 获取标本章节列表
     */
    private void getChapterCatalog() {
        if (catalogPresenter == null) {
            catalogPresenter = new SlideCatalogPresenter();
            catalogPresenter.attachView(this);
        }
        // Its answer arrives in onCatalogListSuccess and becomes the dialog's tree.
        catalogPresenter.getCatalogList(slideLibId,2);
    }


    private CollectPresenter getCollectPresenter() {
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        return collectPresenter;
    }

    private void initCollect(String id, boolean isCollect) {
        // Slide favourites use type 5 and send both the library id and the slide id.
        if (isCollect) {
            getCollectPresenter().collect(slideLibId,id, 5);
        } else {
            getCollectPresenter().cancelCollect(slideLibId,id, 5);
        }
    }


    private void initSlideLibCollect(boolean isCollect) {
        // Library favourites use type 2 with only the library id.
        if (isCollect) {
            getCollectPresenter().collect(slideLibId, 2);
        } else {
            getCollectPresenter().cancelCollect(slideLibId, 2);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the refresh and load-more spinners, so a request that ends by any path does
        // not leave them running.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onSlideListSuccess(List<SlideBean> slideBeanList) {
        // Commits the requested page number; a refresh has set it to 1, so the old rows are
        // cleared below.
        page = requestPage;
        if (page == 1) {
            slideAdapter.getData().clear();
            // An empty first page shows the empty view and hides the list. It also disables
            // load-more, since there is nothing to page past.
            if (CollectionUtil.isEmpty(slideBeanList)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A full page of 15 or more rows keeps load-more on; for example 15 rows enable it, while
        // 9 rows mark the end and turn it off.
        refreshLayout.setEnableLoadMore(slideBeanList.size() >= 15);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        slideAdapter.addData(slideBeanList);
    }

    @Override
    public void onSlideLibLearnSuccess() {
    }

    @Override
    public void onSlideLibDetailSuccess(SlideLibBean slideLibBean) {
        // A null detail leaves the title bar without a favourite button and skips the learn
        // request.
        if (slideLibBean == null) {
            return;
        }
        slideLibCollectStatus = slideLibBean.collected;
        titleBar.initSpecialCollect(slideLibBean.collected, new TitleBarCallback() {
            @Override
            public void onRightClick() {
                if (slideLibCollectStatus) {
                    slideLibCollectStatus = false;
                    titleBar.notCollect();
                    initSlideLibCollect(false);
                } else {
                    slideLibCollectStatus = true;
                    titleBar.collect();
                    initSlideLibCollect(true);
                }
            }
        });
        // A library not yet marked as learned is reported once through the list presenter.
        if (!slideLibBean.learn) {
            getPresenter().getSlideLibLearn(slideLibId);
        }
    }

    @Override
    public void onCatalogListSuccess(List<CatalogBean> list) {
        // Turns the flat catalog list into the tree the catalog dialog shows.
        newList = CommonDataHelper.getDataHelper().configTreeDataWith2(list);
    }

    @Override
    public void onCollectSuccess(String id) {
    }

    @Override
    public void onCollectStateSuccess(boolean isCollect) {
    }
}
