/*
 * Lists the anatomy courseware a user has collected for one product: courseware types in a
 * horizontal row, and collected items in a paged grid. initData loads the product detail (only
 * when no name was passed) and the type list. A successful type load selects the first type and
 * fetches content page 1, and tapping another type reloads page 1 for that type. Besides the base
 * list presenter, detail, custom-catalog and collect presenters are created lazily and attached to
 * this activity, which implements all four views. collectPos records which grid item a collect or
 * uncollect action targets, so the success callback can refresh that row.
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
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.anatomy.AnatomyCollectContract;
import com.zennotro.doctor.contract.anatomy.AnatomyCollectListContract;
import com.zennotro.doctor.contract.anatomy.AnatomyDetailContract;
import com.zennotro.doctor.contract.anatomy.CustomCatalogContract;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCollectBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;
import com.zennotro.doctor.entity.anatomy.AnatomyDetailBean;
import com.zennotro.doctor.manage.AnatomyHelper;
import com.zennotro.doctor.presenter.anatomy.AnatomyCollectListPresenter;
import com.zennotro.doctor.presenter.anatomy.AnatomyCollectPresenter;
import com.zennotro.doctor.presenter.anatomy.AnatomyDetailPresenter;
import com.zennotro.doctor.presenter.anatomy.CustomCatalogPresenter;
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

/**
 * @Description: 解剖学课件 - 收藏列表
 */
public class AnatomyCollectListActivity extends BaseMvpActivity<AnatomyCollectListPresenter>
        implements AnatomyCollectListContract.View, AnatomyDetailContract.View, CustomCatalogContract.View, AnatomyCollectContract.View {

    private String productId;
    private String productName;
    private String chapterId;
    /**
     * Set by the catalog dialog's onChoice and sent with the next collect request. Nothing resets
     * it, so a choice carries over to later dialogs.
     */
    private String collectCourseId;    // 选择的课程id
    private String collectChapterId;    // 选择的章Id

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvCourseware;
    private RecyclerView rvContent;
    private AnatomyCoursewareTypeAdapter coursewareAdapter;
    private AnatomyContentAdapter contentAdapter;

    private AnatomyDetailPresenter detailPresenter;
    private CustomCatalogPresenter catalogPresenter;
    private AnatomyCollectPresenter collectPresenter;
    private AnatomyCatalogCollectDialog collectDialog;

    private final List<AnatomyCatalogBean> anatomyCatalogList = new ArrayList<>();  // 目录列表
    private final List<AnatomyCoursewareBean> coursewareBeanList = new ArrayList<>(); // 课件类型列表
    private final List<AnatomyBean> anatomyBeans = new ArrayList<>();  // 内容列表

    private int coursewareType; // 选中的课件类型
    private int currentCatalogPos = 0;  // 选中的目录
    /**
     * -1 until a collect or cancel action runs. Each action sets it just before sending its
     * request.
     */
    private int collectPos = -1;  // 操作的内容项position
    private int page = 1;
    private int requestPage = 1;

    /**
     * Without a product name, initData fetches the product detail to fill in the title.
     */
    public static void startActivity(Activity context, String productId, String chapterId) {
        Intent intent = new Intent(context, AnatomyCollectListActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("chapterId", chapterId);
        context.startActivity(intent);
    }

    public static void startActivity(Activity context, String productId, String productName, String chapterId) {
        Intent intent = new Intent(context, AnatomyCollectListActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productName", productName);
        intent.putExtra("chapterId", chapterId);
        context.startActivity(intent);
    }

    private void getIntentValue() {
        productId = getIntent().getStringExtra("productId");
        productName = getIntent().getStringExtra("productName");
        chapterId = getIntent().getStringExtra("chapterId");
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        getIntentValue();
        // productName can be null at this point; initViewData replaces the title once the detail
        // arrives.
        titleBar.initHead(productName);

        rvCourseware = findViewById(R.id.rv_courseware);
        rvContent = findViewById(R.id.rv_content);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout1 ->
                getAnatomyCollectContentList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout1 ->
                getAnatomyCollectContentList(false));

        initCoursewareAdapter();
        initAnatomyAdapter();
    }

    private void initViewData(AnatomyDetailBean detailBean) {
        if (detailBean == null) return;
        productName = detailBean.getCommodityName();
        titleBar.initHead(detailBean.getCommodityName());
    }

    /**
     * 课件类型adapter
     */
    private void initCoursewareAdapter() {
        coursewareAdapter = new AnatomyCoursewareTypeAdapter(coursewareBeanList);
        rvCourseware.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCourseware.setAdapter(coursewareAdapter);
        // Marks the tapped type as selected and reloads content from page 1, filtered by that
        // type's id.
        coursewareAdapter.setOnItemClickListener((adapter, view, position) -> {
            AnatomyCoursewareBean bean = coursewareAdapter.getData().get(position);
            coursewareAdapter.setSelectPos(position);
            coursewareType = bean.id;
            getAnatomyCollectContentList(true);
        });
    }

    /**
     * 解剖学课件内容adapter
     */
    private void initAnatomyAdapter() {
        contentAdapter = new AnatomyContentAdapter(anatomyBeans);
        // Tablets get a three-column grid, phones two.
        if (Utils.isPadByPhone(this)) {
            rvContent.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            rvContent.setLayoutManager(new GridLayoutManager(this, 2));
        }

        rvContent.setAdapter(contentAdapter);
        contentAdapter.setCallback(new AnatomyContentAdapter.CollectCallback() {
            @Override
            public void onCollectCallback(int pos, AnatomyBean bean) {
                showCollectCatalogDialog(pos, bean);
            }

            @Override
            public void onCancelCallback(int pos, AnatomyBean bean) {
                // A collectId of 0 means the item is not collected (onCancelCollectSuccess resets
                // it to 0), so no confirmation is shown.
                if (bean.getCollectId() == 0) return;
                new CommonDialog(AnatomyCollectListActivity.this)
                        .setTitle("提示")
                        .setMessage("确定取消收藏吗？")
                        .setConfirmText("确定")
                        .setConfirmListener(v -> {
                            // The position is recorded only once the user confirms, just before
                            // the cancel request goes out.
                            collectPos = pos;
                            cancelCollect(bean); // 取消收藏
                        })
                        .hideClose()
                        .show();
            }
        });
        contentAdapter.setOnItemClickListener((adapter, view, position) -> {
            AnatomyBean anatomyBean = contentAdapter.getData().get(position);
            // The product id and name are passed along so the opened item knows which product it
            // belongs to.
            AnatomyHelper.openCollect(this, anatomyBean, productId, productName);
        });
    }

    /**
     * 显示加入目录弹窗
     */
    private void showCollectCatalogDialog(int pos, AnatomyBean bean) {
        // Works on a copy, so removing the first catalog does not change anatomyCatalogList.
        List<AnatomyCatalogBean> catalogBeanList = new ArrayList<>(anatomyCatalogList);
        if (!catalogBeanList.isEmpty()) catalogBeanList.remove(0); // 移除第一个目录

        collectDialog = new AnatomyCatalogCollectDialog(this);
        collectDialog.setCurrentCatalogPos(currentCatalogPos);
        // The dialog's root entry is built from this product's id and name.
        AnatomyCatalogBean catalogBean = new AnatomyCatalogBean(productId, productName);
        collectDialog.initData(catalogBean, catalogBeanList, new AnatomyCatalogCollectDialog.CollectDialogClickCallback() {
            @Override
            public void onChoice(String courseId, String chapterId) {
                LogUtil.e("请求-----onChoice chapterId=" + chapterId + ", courseId=" + courseId);
                collectCourseId = courseId;
                collectChapterId = chapterId;
            }

            @Override
            public void onSave(Integer customCatalogId) {
                // The position is stored before the request, so onCollectSuccess refreshes the
                // right row.
                collectPos = pos;
                collectDialog.dismiss();
                collect(bean, customCatalogId);
            }

            @Override
            public void onShowCustomCatalog() {
                // The result comes back through onCustomCatalogSuccess, which passes it to the
                // open collectDialog.
                getCustomCatalogList();
            }

            @Override
            public void dismiss() {

            }

        });

        collectDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posted on every pause, whether or not anything changed, so other screens re-read the
        // collect count.
        EventBus.getDefault().post(new EventCenter<>("anatomy_collect_count"));//通知更新收藏个数
    }

    /**
     * Every list request goes through this method, so the list presenter exists and is attached
     * before first use.
     */
    private AnatomyCollectListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AnatomyCollectListPresenter();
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
        // The detail is fetched only for its name. When the launcher passed a name, this call is
        // skipped.
        if (ZMStringUtil.isEmpty(productName)) {
            detailPresenter.getAnatomyDetail(productId);
        }
        getPresenter().getAnatomyCollectCoursewareType(productId, chapterId);
    }

    /**
     * 获取解剖学课件收藏内容列表
     */
    private void getAnatomyCollectContentList(boolean isRefresh) {
        // Same paging as elsewhere: a refresh asks for page 1, and a load-more asks for page + 1.
        // page moves only in onAnatomyCollectListSuccess.
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        getPresenter().getAnatomyCollectList(requestPage, productId, chapterId, coursewareType);
    }

    /**
     * 获取定制目录
     */
    private void getCustomCatalogList() {
        if (catalogPresenter == null) {
            catalogPresenter = new CustomCatalogPresenter();
            catalogPresenter.attachView(this);
        }
        catalogPresenter.getCustomCatalog();
    }

    /**
     * 收藏
     */
    private void collect(AnatomyBean bean, Integer customCatalogId) {
        if (collectPresenter == null) {
            collectPresenter = new AnatomyCollectPresenter();
            collectPresenter.attachView(this);
        }
        // collectCourseId and collectChapterId are null if onChoice never fired.
        collectPresenter.collect(bean, collectCourseId, collectChapterId, customCatalogId);
    }

    /**
     * 取消收藏
     */
    private void cancelCollect(AnatomyBean bean) {
        if (collectPresenter == null) {
            collectPresenter = new AnatomyCollectPresenter();
            collectPresenter.attachView(this);
        }
        collectPresenter.cancelCollect(bean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anatomy_collect_list;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Runs the base handling first, then stops both refresh animations.
        finishRefreshAndLoadMore(refreshLayout);
    }


    @Override
    public void onAnatomyDetailSuccess(AnatomyDetailBean data) {
        initViewData(data);
    }

    @Override
    public void onAnatomyCollectCoursewareTypeSuccess(List<AnatomyCoursewareBean> data) {
        // Old types are cleared before the empty check, so an empty result leaves no stale types
        // and hides both lists.
        coursewareAdapter.getData().clear();
        if (CollectionUtil.isEmpty(data)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            rvCourseware.setVisibility(View.GONE);
            rvContent.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        rvCourseware.setVisibility(View.VISIBLE);
        rvContent.setVisibility(View.VISIBLE);
        coursewareAdapter.addData(data);

        // The first type is taken as the current filter, and its content is loaded straight away.
        coursewareType = data.get(0).id;
        getAnatomyCollectContentList(true);
    }

    @Override
    public void onAnatomyCollectListSuccess(List<AnatomyCollectBean> data) {
        // A first page replaces the old content, and an empty first page hides the grid and turns
        // off load-more.
        page = requestPage;
        if (page == 1) {
            contentAdapter.getData().clear();
            if (CollectionUtil.isEmpty(data)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                rvContent.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // 收藏内容转为内容列表bean
        List<AnatomyBean> list = new ArrayList<>();
        // Each collect record is wrapped in an AnatomyBean, so the shared content adapter can show
        // it.
        for (int i = 0; i < data.size(); i++) {
            list.add(new AnatomyBean(data.get(i)));
        }
        // 15 is the page size, so a shorter page turns off load-more.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        emptyDataView.hide();
        rvContent.setVisibility(View.VISIBLE);
        contentAdapter.addData(list);
    }

    @Override
    public void onCustomCatalogSuccess(List<AnatomyCatalogBean> data) {
        if (collectDialog != null) collectDialog.showCustomCatalog(data);
    }

    @Override
    public void onCollectSuccess(AnatomyBean bean, Integer collectId) {
        ToastUtil.showShort("收藏成功");
        // Storing the returned id marks the item as collected and gives a later cancel the id it
        // needs.
        bean.setCollectId(collectId);
        contentAdapter.notifyItemChanged(collectPos);
    }

    @Override
    public void onCancelCollectSuccess(AnatomyBean bean, Integer collectId) {
        ToastUtil.showShort("取消成功");
        // The item is removed from the adapter by object rather than by position. collectPos is
        // then used to refresh the row now at that position.
        bean.setCollectId(0);
        contentAdapter.remove(bean);
        contentAdapter.notifyItemChanged(collectPos);
    }
}
