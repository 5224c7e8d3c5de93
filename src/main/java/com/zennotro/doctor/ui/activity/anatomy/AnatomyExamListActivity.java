/*
 * Shows a product's exam items in a grid, filtered by a chapter picked from a catalog dialog.
 * initData asks the presenter for the child catalog; onAnatomyChildCatalogSuccess adds an "all"
 * entry in front and, when isHasDownloading is true, selects it and loads its first page. Picking
 * a child in the dialog updates the header text and reloads from page 1. Requests set requestPage,
 * and onAnatomyContentListSuccess commits it to page and either replaces or appends the grid data.
 * Pull-to-refresh stays off until the first successful load, and load-more stays off until a full
 * page arrives.
 */
package com.zennotro.doctor.ui.activity.anatomy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.anatomy.AnatomyContentAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.impl.CatalogCallback;
import com.zennotro.doctor.contract.study.AnatomyExamContract;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;
import com.zennotro.doctor.manage.AnatomyHelper;
import com.zennotro.doctor.presenter.study.AnatomyExamPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.widget.anatomy.AnatomyCatalogExamDialogV2;

import java.util.ArrayList;
import java.util.List;

public class AnatomyExamListActivity extends BaseMvpActivity<AnatomyExamPresenter> implements AnatomyExamContract.View {

    private RelativeLayout llTopArea;
    private TextView tvTopTitle;
    private ImageView ivArrow;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Index into catalogList of the selected head entry; set from the dialog callback's headPos
     * and reset to 0 when a new catalog arrives.
     */
    private int currentPos = 0;
    private List<AnatomyCatalogBean> catalogList;
    /**
     * page is the last page that loaded successfully, while requestPage is the page of the request
     * in flight.
     */
    private int page = 1;
    private int requestPage = 1;
    /**
     * chapterId and productId keep the last query so the refresh and load-more listeners can
     * repeat it.
     */
    private String chapterId, productId, productName;
    /**
     * Backing list handed to the adapter when it is created.
     */
    private final List<AnatomyBean> anatomyBeans = new ArrayList<>();
    private AnatomyCatalogBean currCatalogBean;
    private AnatomyCatalogExamDialogV2 catalogDialog;

    private AnatomyContentAdapter contentAdapter;

    /**
     * Besides returning true, this sets aiFrom and aiListener as side effects, so the AI helper
     * entry opens AIHelperActivity.
     */
    @Override
    protected boolean isShowAiHelper() {
        aiFrom = "anatomy_exam_list";
        aiListener = () -> AIHelperActivity.startActivity(this);
        return true;
    }

    public static void startActivity(Activity activity, String productId, String productName){
        Intent intent = new Intent(activity, AnatomyExamListActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productName", productName);
        activity.startActivity(intent);
    }

    private void getIntentValue(){
        productId = getIntent().getStringExtra("productId");
        productName = getIntent().getStringExtra("productName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_anatomy_exam;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        getIntentValue();
        // productName is only known after getIntentValue has read the intent, so that call must
        // stay above this one.
        titleBar.initHead(productName);
        llTopArea = findViewById(R.id.ll_top_area);
        llTopArea.setOnClickListener(v -> {
            initCatalogDialog();
        });
        tvTopTitle = findViewById(R.id.tv_catalog_title);
        ivArrow = findViewById(R.id.iv_arrow);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        //关闭刷新加载
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        //设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(refreshLayout -> getAnatomyContentList(true, chapterId, productId));
        //设置加载更多监听器
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getAnatomyContentList(false, chapterId, productId));
        initAnatomyAdapter();
    }

    private void initCatalogDialog(){
        // A new dialog anchored to the header area is built on every tap. The current selection is
        // marked only when catalogList is non-empty, because it is still null before the catalog
        // response arrives.
        catalogDialog = new AnatomyCatalogExamDialogV2(this, llTopArea);
        if(CollectionUtil.isNotEmpty(catalogList)){
            catalogDialog.refresh(catalogList.get(currentPos).id);
        }
        catalogDialog.init(catalogList, new CatalogCallback() {
            @Override
            public void onChildCallback(int headPos, AnatomyCatalogBean anatomyCatalogBean, AnatomyCatalogBean childBean) {
                currentPos = headPos;
                currCatalogBean = childBean;
                catalogDialog.refresh(childBean.id);
                String title = childBean.name;
                // The header reads product and chapter joined by ">", e.g. product "Head" and
                // chapter "Bones" give "Head>Bones", with the chapter name also passed on its own.
                String content = productName + ">" + title;
                ViewUtil.initSpecialTextView(tvTopTitle, content, title);
                getAnatomyContentList(true, childBean.id, productId);
                catalogDialog.dismiss();
            }
        });
        catalogDialog.show();
    }

    private void initAnatomyAdapter() {
        contentAdapter = new AnatomyContentAdapter(anatomyBeans);
        contentAdapter.setNotShowCollect(true);
        // Three columns when Utils.isPadByPhone reports a tablet, two otherwise.
        if(Utils.isPadByPhone(this)){
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        }else{
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        recyclerView.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is read from the adapter's own data so the position matches what is shown
            // after appends.
            AnatomyBean anatomyBean = contentAdapter.getData().get(position);
            AnatomyHelper.openExam(this, anatomyBean, productId);
        });
    }

    /**
     * Creates and attaches the presenter on first use if mPresenter is still null, so calls made
     * from initData do not meet a null presenter.
     */
    private AnatomyExamPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AnatomyExamPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        //获取子目录列表
        getPresenter().getAnatomyChildCatalog(productId, 5, true);
    }

    private void getAnatomyCoursewareType(String id) {
        getPresenter().getAnatomyCoursewareType(productId, id);
    }

    private void getAnatomyContentList(boolean isRefresh, String chapterId, String productId) {
        // A refresh restarts at page 1; load-more asks for the page after the last one loaded,
        // which page takes only when the request succeeds.
        if(isRefresh){
            requestPage = 1;
        }else{
            requestPage = page + 1;
        }
        this.chapterId = chapterId;
        this.productId = productId;
        getPresenter().getAnatomyContentList(requestPage, chapterId, -1, productId);
    }

    @Override
    public void onAnatomyCoursewareTypeSuccess(List<AnatomyCoursewareBean> beans) {
    }

    @Override
    public void onAnatomyChildCatalogSuccess(List<AnatomyCatalogBean> beans, boolean isHasDownloading) {
        if(CollectionUtil.isNotEmpty(beans)){
            // The "all" entry is inserted into the received list itself, and only when that list
            // is non-empty; an empty or null list is stored unchanged.
            beans.add(0, new AnatomyCatalogBean("全部"));
        }
        catalogList = beans;
        // A dialog that already exists is refreshed after catalogList is replaced.
        if(catalogDialog != null){
            catalogDialog.refresh();
        }
        // Automatic selection happens only when isHasDownloading is true; otherwise nothing loads
        // until the user picks an entry in the dialog.
        if(CollectionUtil.isNotEmpty(beans) && isHasDownloading){
            currentPos = 0;
            currCatalogBean = beans.get(0);
            String title = currCatalogBean.name;
            String content = productName + ">" + title;
            ViewUtil.initSpecialTextView(tvTopTitle, content, title);
            getAnatomyContentList(true, currCatalogBean.id, productId);
            if(catalogDialog != null){
                catalogDialog.refresh(currCatalogBean.id);
            }
        }
    }

    @Override
    public void onAnatomyContentListSuccess(List<AnatomyBean> anatomyBeans) {
        // page changes only here, so a failed load-more leaves it as it was: with page 2, a
        // load-more asks for 3, fails, and the next load-more asks for 3 again.
        page = requestPage;
        refreshLayout.setEnableRefresh(true);
        // A first page replaces everything shown; if it is empty, the empty view appears, the grid
        // is hidden, load-more is turned off and nothing is added.
        if(page == 1){
            contentAdapter.getData().clear();
            contentAdapter.notifyDataSetChanged();
            if(CollectionUtil.isEmpty(anatomyBeans)){
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Load-more stays on only after a full page: 25 or more items enable it, while 24 marks
        // the last page.
        refreshLayout.setEnableLoadMore(25 <= anatomyBeans.size());
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        contentAdapter.addData(anatomyBeans);
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more animation whichever request just finished.
        finishRefreshAndLoadMore(refreshLayout);
    }

}
