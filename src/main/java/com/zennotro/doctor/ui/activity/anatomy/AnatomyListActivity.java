/*
 * Shows one anatomy product's courseware as three linked lists: a vertical chapter catalog, a
 * horizontal row of courseware types and a paged grid of items. Loading runs as a chain. initData
 * asks for the product detail and the chapter catalog; the catalog result requests the types with
 * no chapter; the types result selects the first type and loads page 1 of the content. Tapping a
 * chapter or a type restarts the chain from that step. The collect and cancel-collect flows use
 * the collectPos, collectCourseId and collectChapterId fields, which the callbacks write and the
 * presenter results read. Learning start and stop are reported to a presenter on resume and pause.
 */
package com.zennotro.doctor.ui.activity.anatomy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.anatomy.AnatomyContentAdapter;
import com.zennotro.doctor.adapter.anatomy.AnatomyCoursewareTypeAdapter;
import com.zennotro.doctor.adapter.anatomy.AnatomySystemCatalogAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.anatomy.AnatomyCollectContract;
import com.zennotro.doctor.contract.anatomy.AnatomyDetailContract;
import com.zennotro.doctor.contract.anatomy.CustomCatalogContract;
import com.zennotro.doctor.contract.study.AnatomyContract;
import com.zennotro.doctor.contract.study.LearnLogContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;
import com.zennotro.doctor.entity.anatomy.AnatomyDetailBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.AnatomyHelper;
import com.zennotro.doctor.presenter.anatomy.AnatomyCollectPresenter;
import com.zennotro.doctor.presenter.anatomy.AnatomyDetailPresenter;
import com.zennotro.doctor.presenter.anatomy.CustomCatalogPresenter;
import com.zennotro.doctor.presenter.study.AnatomyPresenter;
import com.zennotro.doctor.presenter.study.LearnLogPresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.anatomy.AnatomyCatalogCollectDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 解剖课件类型列表
 */
public class AnatomyListActivity extends BaseMvpActivity<AnatomyPresenter> implements AnatomyDetailContract.View, AnatomyContract.View, CustomCatalogContract.View, LearnContract.View,
        LearnLogContract.View, AnatomyCollectContract.View {

    private RecyclerView rvCatalog;
    private RecyclerView rvCourseware;
    private RecyclerView rvContent;
    private SmartRefreshLayout refreshLayout;

    private AnatomySystemCatalogAdapter catalogAdapter;
    private AnatomyCoursewareTypeAdapter coursewareAdapter;
    private AnatomyContentAdapter contentAdapter;

    private String productId;
    private String productName;
    private AnatomyDetailPresenter detailPresenter;
    private LearnPresenter learnPresenter;
    private final List<AnatomyCatalogBean> anatomyCatalogList = new ArrayList<>();
    private final List<AnatomyCoursewareBean> coursewareBeanList = new ArrayList<>();
    private final List<AnatomyBean> anatomyBeans = new ArrayList<>();
    private CustomCatalogPresenter catalogPresenter;
    private AnatomyCollectPresenter collectPresenter;
    /**
     * Index of the tapped chapter row, including the "全部" row at 0. It is passed to the collect
     * dialog so the dialog can preselect the current chapter.
     */
    private int currentCatalogPos = 0;
    private String chapterId;
    private int coursewareType;
    /**
     * Adapter position to redraw after a collect or cancel succeeds. The item-click, confirm and
     * save callbacks overwrite it, so it always holds the last position acted on.
     */
    private int collectPos = -1;
    private LearnLogPresenter learnLogPresenter;
    /**
     * The last page that loaded successfully. requestPage holds the page currently being asked
     * for.
     */
    private int page = 1;
    private int requestPage = 1;
    /**
     * Course and chapter the next collect is filed under. Both are set by the dialog's onChoice.
     * collectCourseId starts as productId, and collectChapterId stays null until a choice is made.
     */
    private String collectCourseId;
    private String collectChapterId;
    private AnatomyCatalogCollectDialog collectDialog;
    private AnatomyBean anatomyBean;

    public static void startActivity(Activity activity, String productId) {
        Intent intent = new Intent(activity, AnatomyListActivity.class);
        intent.putExtra("productId", productId);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isShowAiHelper() {
        // Besides returning true, this fills the inherited aiFrom and aiListener fields, which
        // decide where the helper button comes from and what a tap on it opens.
        aiFrom = "anatomy_list";
        aiListener = () -> AIHelperActivity.startActivity(this);
        return true;
    }

    private void getIntentValue() {
        productId = getIntent().getStringExtra("productId");
        collectCourseId = productId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anatomy_list;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        getIntentValue();
        // productName is not yet known here. onAnatomyDetailSuccess resets the title once the
        // product detail arrives.
        titleBar.initHead(productName);
        rvCatalog = findViewById(R.id.rv_catalog);
        rvCourseware = findViewById(R.id.rv_courseware);
        rvContent = findViewById(R.id.rv_content);
        refreshLayout = findViewById(R.id.refresh);
        // Load-more stays off until onAnatomyContentListSuccess receives a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> getAnatomyContentList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> getAnatomyContentList(false));
        initCatalogAdapter();
        initCoursewareAdapter();
        initAnatomyAdapter();
    }

    private void initViewData(AnatomyDetailBean bean) {
        if (bean == null) return;
        productName = bean.getCommodityName();
        titleBar.initHead(bean.getCommodityName());
    }

    private void initCatalogAdapter() {
        catalogAdapter = new AnatomySystemCatalogAdapter(anatomyCatalogList);
        rvCatalog.setLayoutManager(new LinearLayoutManager(this));
        rvCatalog.setAdapter(catalogAdapter);
        catalogAdapter.setOnItemClickListener((adapter, view, i) -> {
            AnatomyCatalogBean catalogBean = catalogAdapter.getData().get(i);
            currentCatalogPos = i;
            catalogAdapter.setSelectPos(i);
            // Resets the type highlight to the first entry, because onAnatomyCoursewareTypeSuccess
            // always selects list.get(0) of the new chapter's types.
            coursewareAdapter.setSelectPos(0);
            chapterId = catalogBean.id;
            getAnatomyCoursewareType(catalogBean.id);
        });
    }

    private void initCoursewareAdapter() {
        coursewareAdapter = new AnatomyCoursewareTypeAdapter(coursewareBeanList);
        rvCourseware.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvCourseware.setAdapter(coursewareAdapter);
        coursewareAdapter.setOnItemClickListener((adapter, view, i) -> {
            AnatomyCoursewareBean bean = coursewareAdapter.getData().get(i);
            coursewareAdapter.setSelectPos(i);
            coursewareType = bean.id;
            getAnatomyContentList(true);
        });
    }

    private void initAnatomyAdapter() {
        contentAdapter = new AnatomyContentAdapter(anatomyBeans, 1);
        // The grid uses three columns on a tablet and two on a phone.
        if (Utils.isPadByPhone(this)) {
            rvContent.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            rvContent.setLayoutManager(new GridLayoutManager(this, 2));
        }
        rvContent.setAdapter(contentAdapter);
        contentAdapter.setCallback(new AnatomyContentAdapter.CollectCallback() {
            @Override
            public void onCollectCallback(int pos, AnatomyBean anatomyBean) {
                showCollectCatalogDialog(pos, anatomyBean);
            }

            @Override
            public void onCancelCallback(int pos, AnatomyBean anatomyBean) {
                // A collectId of 0 means the item is not collected, which matches the 0 that
                // onCancelCollectSuccess stores. The confirm dialog is skipped for such items.
                if (anatomyBean.getCollectId() == 0) return;
                new CommonDialog(AnatomyListActivity.this)
                        .setTitle("提示")
                        .setMessage("确定取消收藏吗？")
                        .setConfirmText("确定")
                        .setConfirmListener(v -> {
                            collectPos = pos;
                            cancelCollect(anatomyBean);
                        })
                        .hideClose()
                        .show();
            }
        });
        contentAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The tapped item and its position are kept so a later "unity_collect" event can open
            // the collect dialog for this same item.
            collectPos = i;
            anatomyBean = contentAdapter.getData().get(i);
            AnatomyHelper.openAnatomy(this, anatomyBean, productId, productName);
        });
    }

    private void showCollectCatalogDialog(int pos, AnatomyBean anatomyBean) {
        // The catalog is copied so that removing the first entry leaves the adapter's own list
        // untouched.
        List<AnatomyCatalogBean> list = new ArrayList<>(anatomyCatalogList);
        // drop the leading "全部" entry
        if (!list.isEmpty()) {
            list.remove(0);
        }
        collectDialog = new AnatomyCatalogCollectDialog(this);
        collectDialog.setCurrentCatalogPos(currentCatalogPos);
        // A root entry built from the product id and name is passed to the dialog together with
        // the chapter list.
        AnatomyCatalogBean catalogBean = new AnatomyCatalogBean(productId, productName);
        collectDialog.initData(catalogBean, list, new AnatomyCatalogCollectDialog.CollectDialogClickCallback() {
            @Override
            public void onChoice(String courseId, String chapterIds) {
                LogUtil.e("请求-----onChoice chapterId=" + chapterIds + ", courseId=" + courseId);
                collectCourseId = courseId;
                collectChapterId = chapterIds;
            }

            @Override
            public void dismiss() {

            }

            @Override
            public void onSave(Integer collectId) {
                collectPos = pos;
                collectDialog.dismiss();
                collect(anatomyBean, collectId);
            }

            @Override
            public void onShowCustomCatalog() {
                // The custom catalog is fetched on demand. The reply reaches the open dialog
                // through onCustomCatalogSuccess.
                getCustomCatalogList();
            }
        });
        collectDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        switch (code) {
            case "unity_collect":
                showCollectCatalogDialog(collectPos, anatomyBean);
                break;
        }
    }

    /**
     * The main presenter is created and attached on first use. Every other presenter below follows
     * the same lazy pattern.
     */
    private AnatomyPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AnatomyPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        if (detailPresenter == null) {
            detailPresenter = new AnatomyDetailPresenter();
            detailPresenter.attachView(this);
        }
        detailPresenter.getAnatomyDetail(productId);
        // Starts the load chain; the reply lands in onAnatomyChildCatalogSuccess.
        getPresenter().getAnatomyChildCatalog(productId, 5);
        // When the user is not logged in, learnReport returns without doing anything.
        learnReport(true);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Broadcasts "refresh_anatomy_study" so that subscribers elsewhere can reload study state
        // after this screen closes.
        EventBus.getDefault().post(new EventCenter<>("refresh_anatomy_study"));
    }

    private void learnReport(boolean isStart) {
        if (LoginHelper.isNotLogin()) return;
        if (learnPresenter == null) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        learnPresenter.learnReport(isStart, productId, 5);
    }

    private void addLearnLog(AnatomyBean bean) {
        if (learnLogPresenter == null) {
            learnLogPresenter = new LearnLogPresenter();
            learnLogPresenter.attachView(this);
        }
        learnLogPresenter.addLearnLog(productId, bean.id, bean.type, 100L);
    }

    private void getCustomCatalogList() {
        if (catalogPresenter == null) {
            catalogPresenter = new CustomCatalogPresenter();
            catalogPresenter.attachView(this);
        }
        catalogPresenter.getCustomCatalog();
    }

    private void collect(AnatomyBean bean, Integer collectId) {
        if (collectPresenter == null) {
            collectPresenter = new AnatomyCollectPresenter();
            collectPresenter.attachView(this);
        }
        // An empty course id or "0" falls back to the product itself. For example, if onChoice
        // delivered "0", the item is filed under productId.
        if (ZMStringUtil.isEmpty(collectCourseId) || "0".equals(collectCourseId)) {
            this.collectCourseId = productId;
        }
        collectPresenter.collect(bean, collectCourseId, collectChapterId, collectId);
    }

    private void cancelCollect(AnatomyBean bean) {
        if (collectPresenter == null) {
            collectPresenter = new AnatomyCollectPresenter();
            collectPresenter.attachView(this);
        }
        collectPresenter.cancelCollect(bean);
    }

    private void getAnatomyCoursewareType(String chapterId) {
        getPresenter().getAnatomyCoursewareType(productId, chapterId);
    }

    private void getAnatomyContentList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            // The page number advances only when the request succeeds. onAnatomyContentListSuccess
            // compares it with 1 to decide between replacing and appending.
            requestPage = page + 1;
        }
        getPresenter().getAnatomyContentList(requestPage, chapterId, coursewareType, productId);
    }

    @Override
    public void onStartLearnSuccess(String uid) {

    }

    @Override
    public void onSuccess(boolean isSuccess) {

    }

    @Override
    public void onAddLearnLogSuccess() {

    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and the load-more indicators, so the layout never stays spinning
        // when a presenter finishes.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onAnatomyDetailSuccess(AnatomyDetailBean bean) {
        initViewData(bean);
    }

    @Override
    public void onAnatomyParentCatalogSuccess(List<AnatomyCatalogBean> list) {

    }

    @Override
    public void onAnatomyChildCatalogSuccess(List<AnatomyCatalogBean> list, boolean hasSystem) {
        // The old chapters are cleared before the new ones are added, so a repeated load does not
        // duplicate rows. "全部" is put at index 0 only when there is at least one chapter.
        catalogAdapter.getData().clear();
        if (CollectionUtil.isNotEmpty(list)) {
            list.add(0, new AnatomyCatalogBean("全部"));
        }
        catalogAdapter.addData(list);
        // Passing null requests types across the whole product, matching the "全部" row.
        getAnatomyCoursewareType(null);
    }

    @Override
    public void onAnatomyCoursewareTypeSuccess(List<AnatomyCoursewareBean> list) {
        coursewareAdapter.getData().clear();
        // With no types, the empty view replaces both the type row and the grid, and no content
        // request is made.
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            rvCourseware.setVisibility(View.GONE);
            rvContent.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        rvCourseware.setVisibility(View.VISIBLE);
        rvContent.setVisibility(View.VISIBLE);
        coursewareAdapter.addData(list);
        // The first type becomes the selection and its content is loaded as a fresh page 1.
        AnatomyCoursewareBean bean = list.get(0);
        coursewareType = bean.id;
        getAnatomyContentList(true);
    }

    @Override
    public void onAnatomyContentListSuccess(List<AnatomyBean> list) {
        // The request is counted as succeeded only now, so a failed load-more leaves page
        // unchanged and the next pull-up asks for the same page again.
        page = requestPage;
        if (page == 1) {
            contentAdapter.getData().clear();
            // An empty first page shows the empty view and turns load-more off. An empty later
            // page only disables load-more below, leaving the shown items in place.
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                rvContent.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Load-more stays on only while full pages of 25 arrive. For example, 25 items keep it on,
        // and a following page of 10 turns it off.
        refreshLayout.setEnableLoadMore(list.size() >= 25);
        emptyDataView.hide();
        rvContent.setVisibility(View.VISIBLE);
        contentAdapter.addData(list);
    }

    @Override
    public void onCustomCatalogSuccess(List<AnatomyCatalogBean> list) {
        // The reply is ignored when no collect dialog was ever opened.
        if (collectDialog != null) {
            collectDialog.showCustomCatalog(list);
        }
    }

    @Override
    public void onCollectSuccess(AnatomyBean bean, Integer collectId) {
        ToastUtil.showShort("收藏成功");
        // The bean is the same object held in the adapter's list, so updating it and redrawing
        // collectPos shows the new state without reloading.
        bean.setCollectId(collectId);
        contentAdapter.notifyItemChanged(collectPos);
    }

    @Override
    public void onCancelCollectSuccess(AnatomyBean bean, Integer collectId) {
        ToastUtil.showShort("取消成功");
        // Resetting to 0 marks the item as not collected, which the cancel callback checks before
        // offering the cancel dialog again.
        bean.setCollectId(0);
        contentAdapter.notifyItemChanged(collectPos);
    }
}
