/*
 * Lists the slides of one slide library for a teacher, with keyword search, a catalog filter
 * dialog, pull-to-refresh and paging, plus collect toggles for single slides and for the whole
 * library. Intent extras fix the library id, name, origin and collection mode. initView wires the
 * views, and initData sends three separate requests through lazily created presenters. The search
 * text and the chosen catalogId live in fields that every list request reads, so a new search or
 * filter takes effect by reloading page 1. Results come back through the contract callbacks, which
 * fill the adapter, cache the catalog tree and set up the library collect button.
 */
package com.zennotro.doctor.ui.activity.teacher.slide;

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
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.contract.slide.SlideCatalogContract;
import com.zennotro.doctor.contract.slide.SlideLibDetailContract;
import com.zennotro.doctor.contract.slide.SlideListContract;
import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.entity.common.CatalogTreeBean;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.manage.CommonDataHelper;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.slide.SlideCatalogPresenter;
import com.zennotro.doctor.presenter.slide.SlideLibDetailPresenter;
import com.zennotro.doctor.presenter.slide.SlideListPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.CatalogChoiceDialog;
import com.zennotro.doctor.widget.view.SearchInputView;

import java.util.ArrayList;
import java.util.List;

public class TeacherSlideListActivity extends BaseMvpActivity<SlideListPresenter> implements SlideListContract.View, SlideLibDetailContract.View, SlideCatalogContract.View, CollectContract.View {

    private SearchInputView searchView;
    private TextView tvTreeData;
    private LinearLayout llTreeArea;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private SlideAdapter slideAdapter;
    private final List<SlideBean> list = new ArrayList<>();
    //筛选弹窗
    private CatalogChoiceDialog catalogChoiceDialog;
    private SlideLibDetailPresenter slideLibDetailPresenter;
    private SlideCatalogPresenter catalogPresenter;

    private CollectPresenter collectPresenter;
    private String queryData;//查询要搜索的内容
    private String slideLibId;
    private String slideLibName;
    /**
     * An empty string means no catalog filter; a choice in the filter dialog overwrites it and
     * reloads page 1.
     */
    private String catalogId = "";
    private String from;
    private boolean isCollection;
    private boolean slideLibCollectStatus = false;//标本库收藏状态

    /**
     * Catalog tree built in onCatalogListSuccess; it stays null until that callback runs, and the
     * filter dialog gets whatever value it holds when opened.
     */
    private List<CatalogTreeBean> newList;

    private boolean isShowTree;//是否显示筛选菜单
    /**
     * page is the last page actually loaded, requestPage the one just asked for. Example: with
     * page 2 loaded, load-more asks for 3; if that request fails page stays 2, so the next
     * load-more asks for 3 again.
     */
    private int page = 1;
    private int requestPage = 1;

    @Override
    protected boolean isShowAiHelper() {
        aiFrom = "specimen_list";
        aiListener = () -> {
            AIHelperActivity.startActivity(this);
        };
        return true;
    }

    public static void startActivity(Activity startActivity,String slideLibId,String slideLibName,String from,boolean isCollection) {
        Intent intent = new Intent(startActivity, TeacherSlideListActivity.class);
        intent.putExtra("slideLibId",slideLibId);
        intent.putExtra("slideLibName",slideLibName);
        intent.putExtra("from",from);
        intent.putExtra("isCollection",isCollection);
        startActivity.startActivity(intent);
    }

    /**
     * Reads the four extras under the same keys startActivity writes; isCollection defaults to
     * false when absent, and a missing string extra comes back as null.
     */
    private void getIntentValue() {
        Intent intent = getIntent();
        slideLibId = intent.getStringExtra("slideLibId");
        slideLibName = intent.getStringExtra("slideLibName");
        from = intent.getStringExtra("from");
        isCollection = intent.getBooleanExtra("isCollection",false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();

        // Falls back to a fixed title when no library name was passed.
        titleBar.initHead(ZMStringUtil.isEmpty(slideLibName)?"标本列表":slideLibName);

        searchView = findViewById(R.id.searchView);
        tvTreeData = findViewById(R.id.tv_tree_data);
        llTreeArea = findViewById(R.id.ll_tree_area);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);


        // Load-more starts disabled and is switched on only by onSlideListSuccess after a page of
        // at least 15 items.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getSlideList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getSlideList(false));

        catalogChoiceDialog = new CatalogChoiceDialog(this,tvTreeData);

        initSearchView();
        initAdapter();
    }

    private void initSearchView() {
        // Each submitted query is stored and reloads from page 1, while the current catalogId
        // filter stays applied.
        searchView.init(queryData -> {
            this.queryData = queryData;
            getSlideList(true);
        });

        tvTreeData.setText(slideLibName);
        llTreeArea.setOnClickListener(view -> {
            // isShowTree tracks whether the dialog is open: an open dialog is dismissed, a closed
            // one is shown with the highlighted label and arrow, and the flag is flipped after
            // either branch.
            if (isShowTree) {
                tvTreeData.setTextColor(getColor(R.color.color_333333));
                tvTreeData.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_arrow_yuan1,0);
                catalogChoiceDialog.dismiss();
            }else {
                tvTreeData.setTextColor(getColor(R.color.color_theme));
                tvTreeData.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_arrow_yuan2,0);
                showCourseTreeDialog();
            }
            isShowTree = !isShowTree;
        });
    }


    /**
     * 显示目录选择
     */
    private void showCourseTreeDialog() {
        KeyBoardUtil.hideSoftKeyboard(this);
        // The listener is set again each time the dialog opens; picking an entry stores its
        // catalogId and reloads page 1, and an empty name puts the library name back as the label.
        catalogChoiceDialog.setItemClickListener(new CatalogChoiceDialog.ChoiceClickListener() {
            @Override
            public void itemClickListener(String catalogId, String name) {
                TeacherSlideListActivity.this.catalogId = catalogId;
                if (ZMStringUtil.isNotEmpty(name)){
                    tvTreeData.setText(name);
                }else {
                    tvTreeData.setText(slideLibName);
                }
                getSlideList(true);
            }

            @Override
            public void onDismiss() {
                // Resetting the flag here means the next tap on the area takes the open branch
                // again.
                isShowTree = false;
                tvTreeData.setTextColor(getColor(R.color.color_666666));
                tvTreeData.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_arrow_yuan1,0);
            }
        });
        catalogChoiceDialog.setList(slideLibName,newList);
        catalogChoiceDialog.show();
    }

    private void initAdapter() {
        slideAdapter = new SlideAdapter(list);
        // Two columns on devices that Utils.isPadByPhone reports as tablets, a single column
        // otherwise.
        if (Utils.isPadByPhone(this)) {
            recyclerView.setLayoutManager(new GridLayoutManager(this,2));//设置展示布局
        }else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));//设置展示布局
        }
        recyclerView.setAdapter(slideAdapter);//设置适配器

        slideAdapter.setFrom(from);
        // Opens the detail of the tapped slide within this library; position indexes the adapter's
        // current data.
        slideAdapter.setOnItemClickListener((adapter, view, position) -> {
            SlideBean entity = slideAdapter.getData().get(position);
            SlideDetailActivity.startActivity(TeacherSlideListActivity.this,new SlideEntity(slideLibId,entity.id,entity.name,"home",true));
        });
        // The adapter reports a slide id and the wanted collect state, which initCollect turns
        // into a collect or cancel request.
        slideAdapter.setCallback((slideId, collectStatus) -> {
            initCollect(slideId,collectStatus);
        });

    }

    /**
     * Creates and attaches the list presenter on first use if none is set, so later calls reuse
     * the same instance.
     */
    private SlideListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SlideListPresenter();
            mPresenter.attachView(this);
        }

        return mPresenter;
    }

    @Override
    protected void initData() {
        // The three requests are independent; only the slide list result drives the empty view,
        // the recycler visibility and load-more.
        emptyDataView.showLoading();
        getSlideList(true);
        getChapterCatalog();
        getSlideLibDetail();//判断标本库收藏状态
    }

    /**
     * page takes the requested number only when the request succeeds. onSlideListSuccess reads it
     * to decide whether to replace the list or append to it.
     */
    private void getSlideList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        }else {
            requestPage = page + 1;
        }
        getPresenter().getSlideList(slideLibId,catalogId,queryData,requestPage,isCollection);
    }

    /**
     * 标本库详情-用于判断标本库收藏状态
     */
    private void getSlideLibDetail(){
        if (slideLibDetailPresenter ==null){
            slideLibDetailPresenter = new SlideLibDetailPresenter();
            slideLibDetailPresenter.attachView(this);
        }
        slideLibDetailPresenter.getSlideLibDetail(slideLibId);
    }

    /**
     * 目录列表
     */
    private void getChapterCatalog(){
        if (catalogPresenter ==null){
            catalogPresenter = new SlideCatalogPresenter();
            catalogPresenter.attachView(this);
        }
        catalogPresenter.getCatalogList(slideLibId,2);
    }

    /**
     * 标本或标本库收藏相关
     */
    private CollectPresenter getCollectPresenter(){
        if (collectPresenter ==null){
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        return collectPresenter;
    }

    /**
     * Per-slide request: sends the library id together with the slide id, while
     * initSlideLibCollect sends only the library id.
     */
    private void initCollect(String slideId,boolean collectStatus){
        if (collectStatus){
            getCollectPresenter().collect(slideLibId,slideId,5);
        }else {
            getCollectPresenter().cancelCollect(slideLibId,slideId,5);
        }
    }

    private void initSlideLibCollect(boolean collectStatus){
        if (collectStatus){
            getCollectPresenter().collect(slideLibId,2);
        }else {
            getCollectPresenter().cancelCollect(slideLibId,2);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops any running refresh or load-more animation whenever the base class hides loading.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onSlideLibDetailSuccess(SlideLibBean slideLibBean) {
        if (slideLibBean ==null){
            return;
        }

        // The title bar collect button is set up only when the screen was opened with from equal
        // to card.
        if ("card".equals(from)){
            slideLibCollectStatus = slideLibBean.collected;
            titleBar.initSpecialCollect(slideLibBean.collected, new TitleBarCallback() {
                @Override
                public void onRightClick() {
                    // The local flag and the icon change at once, before the request is sent;
                    // onCollectSuccess does nothing, so neither is changed back by the response.
                    if (slideLibCollectStatus){
                        slideLibCollectStatus = false;
                        titleBar.notCollect();
                        initSlideLibCollect(false);
                    }else {
                        slideLibCollectStatus = true;
                        titleBar.collect();
                        initSlideLibCollect(true);
                    }
                }
            });
        }
        //处理标本库已阅读
        if (!slideLibBean.learn){
            // Runs for every origin: a library not yet marked as learned is marked through the
            // list presenter, whose success callback does nothing further.
            getPresenter().getSlideLibLearn(slideLibId);
        }
    }

    @Override
    public void onSlideLibLearnSuccess() {

    }

    @Override
    public void onCatalogListSuccess(List<CatalogBean> catalogList) {
        // Turns the flat catalog list into the tree structure handed to the filter dialog.
        newList = CommonDataHelper.getDataHelper().configTreeDataWith2(catalogList);
    }

    @Override
    public void onCollectSuccess(String collectId) {

    }

    @Override
    public void onCollectStateSuccess(boolean hasCollected) {

    }

    @Override
    public void onSlideListSuccess(List<SlideBean> newList) {
        // The requested page is committed only now that data has arrived; page 1 means a refresh,
        // so the old rows are cleared before the new ones are appended.
        page = requestPage;
        if (page==1){
            slideAdapter.getData().clear();
            // An empty first page shows the empty view and turns off load-more; an empty later
            // page falls through and disables load-more because its size is below 15.
            if (CollectionUtil.isEmpty(newList)){
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A page of 15 or more rows keeps load-more on; for example 15 rows enable it and 9 rows
        // disable it.
        refreshLayout.setEnableLoadMore(newList.size() >= 15);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        slideAdapter.addData(newList);
    }
}
