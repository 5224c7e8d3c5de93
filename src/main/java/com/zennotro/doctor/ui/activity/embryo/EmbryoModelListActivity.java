/*
 * Lists the models of one embryo entry in a grid, filtered by catalog node and search keyword,
 * with paging through a pull-to-refresh layout. initData requests the first page and the catalog
 * tree; the search box, the catalog dialog and the type chips each call getEmbryoList(true), while
 * loading more calls getEmbryoList(false). requestPage holds the page being asked for and page the
 * last page received, so onSlideListSuccess knows whether to replace or append. The chosen type
 * decides which detail screen a tapped item opens, and a tap while not logged in posts a "login"
 * event instead.
 */
package com.zennotro.doctor.ui.activity.embryo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.embryo.EmbryoModelAdapter;
import com.zennotro.doctor.adapter.embryo.EmbryoTypeAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.slide.SlideCatalogContract;
import com.zennotro.doctor.contract.slide.SlideListContract;
import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.entity.common.CatalogTreeBean;
import com.zennotro.doctor.entity.embryo.EmbryoTypeBean;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.CommonDataHelper;
import com.zennotro.doctor.presenter.slide.SlideCatalogPresenter;
import com.zennotro.doctor.presenter.slide.SlideListPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.CatalogChoiceDialog;
import com.zennotro.doctor.widget.view.SearchInputView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmbryoModelListActivity extends BaseMvpActivity<SlideListPresenter> implements SlideListContract.View, SlideCatalogContract.View {

    /**
     * The caller's id and name travel under "embryoId" and "embryoName", the keys getIntentValue
     * reads.
     */
    public static void startActivity(Activity activity, String embryoId, String embryoName) {
        Intent intent = new Intent(activity, EmbryoModelListActivity.class);
        intent.putExtra("embryoId", embryoId);
        intent.putExtra("embryoName", embryoName);
        activity.startActivity(intent);
    }

    private String embryoId;
    private String embryoName;
    private SearchInputView searchView;
    private TextView tvTreeData;
    private LinearLayout llTreeArea;
    private CatalogChoiceDialog catalogChoiceDialog;
    /**
     * Built from the catalog response in onCatalogListSuccess; it stays null until that arrives
     * and is handed to the dialog as it is.
     */
    private List<CatalogTreeBean> newList;//目录树
    /**
     * Flipped on each tap of the tree area and set back to false when the dialog is dismissed.
     */
    private boolean isShowTree;
    private RecyclerView recyclerView2;
    private RecyclerView recyclerView;
    private EmbryoTypeAdapter typeAdapter;
    private SmartRefreshLayout refreshLayout;
    private EmbryoModelAdapter modelAdapter;
    private final List<EmbryoTypeBean> typeList = new ArrayList<>();
    private final List<SlideBean> list = new ArrayList<>();
    /**
     * Starts empty and takes the ids the catalog dialog returns; it is sent with every list
     * request.
     */
    private String catalogId = "";
    /**
     * Code of the chosen type chip, starting at 1 like the first chip; it is used only to route
     * item taps.
     */
    private int type = 1;
    private String name = "模型";
    /**
     * Last page received; it only changes when a list result arrives.
     */
    private int page = 1;
    /**
     * Page being requested, read back in onSlideListSuccess to set page.
     */
    private int requestPage = 1;
    /**
     * Stays null until the first search and is passed to the list request as it is.
     */
    private String queryData;//搜索关键字
    private SlideCatalogPresenter catalogPresenter;

    private void getIntentValue() {
        this.embryoId = getIntent().getStringExtra("embryoId");
        this.embryoName = getIntent().getStringExtra("embryoName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_embryo_model_list;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        StatusBarUtil.setFullScreen(this);
        getIntentValue();
        titleBar.initHead(embryoName);
        searchView = findViewById(R.id.searchView);
        tvTreeData = findViewById(R.id.tv_tree_data);
        llTreeArea = findViewById(R.id.ll_tree_area);
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        // Load-more starts off; onSlideListSuccess turns it on only when a full page comes back.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getEmbryoList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getEmbryoList(false));
        initSearchView();
        initTypeAdapter();
        initAdapter();
        tvTreeData.setText(embryoName);
        catalogChoiceDialog = new CatalogChoiceDialog(this, tvTreeData);
    }

    /**
     * 初始化类型列表
     */
    private void initTypeAdapter() {
        // Codes 1 to 5; item taps open the model screen for 1, the image screen for 2, the video
        // screen for 3 and 4, and only log for 5.
        typeList.add(new EmbryoTypeBean(1, "模型"));
        typeList.add(new EmbryoTypeBean(2, "图片"));
        typeList.add(new EmbryoTypeBean(3, "视频"));
        typeList.add(new EmbryoTypeBean(4, "动画"));
        typeList.add(new EmbryoTypeBean(5, "课件"));
        typeAdapter = new EmbryoTypeAdapter(typeList);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops quick repeat taps so one choice does not send several requests.
            if (FastClickUtil.isFastClick()) return;
            // The list is requested again for the chosen type.
            typeAdapter.setCurrPos(position);
            this.type = typeAdapter.getData().get(position).type;
            this.name = typeAdapter.getData().get(position).name;
            ToastUtil.showToast("name = " + name + ", type = " + type);
            getEmbryoList(true);
        });
    }

    private void initSearchView() {
        searchView.setHint("请输入模型名称");
        searchView.init(queryData -> {
            this.queryData = queryData;
            getEmbryoList(true);
        });
        //目录树
        llTreeArea.setOnClickListener(view -> {
            // An open tree is closed and its arrow reset; a closed one is styled as active and the
            // dialog opened, and the flag is flipped after either branch.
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

    /**
     * 课程目录显示
     */
    private void showCourseTreeDialog() {
        // Hides the soft keyboard that the search box may have opened before the dialog shows.
        KeyBoardUtil.hideSoftKeyboard(this);
        catalogChoiceDialog.setItemClickListener(new CatalogChoiceDialog.ChoiceClickListener() {
            @Override
            public void itemClickListener(String catalogIds, String name) {
                catalogId = catalogIds;
                // An empty node name falls back to the embryo name in the label.
                tvTreeData.setText(ZMStringUtil.isEmpty(name) ? embryoName : name);
                catalogChoiceDialog.dismiss();
                getEmbryoList(true);//重新加载数据
            }

            @Override
            public void onDismiss() {
                // Resets the flag so the next tap on the tree area opens the dialog again,
                // whatever closed it.
                isShowTree = false;
                tvTreeData.setTextColor(getColor(R.color.color_666666));
                tvTreeData.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan1, 0);
            }
        });
        // The tree is passed again on each opening, so a catalog that arrived after the first
        // opening is still shown.
        catalogChoiceDialog.setList(embryoName, newList);
        catalogChoiceDialog.show();
    }

    private void initAdapter() {
        modelAdapter = new EmbryoModelAdapter(list);
        // Four columns on a tablet, two on a phone.
        if (Utils.isPadByPhone(this)) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        recyclerView.setAdapter(modelAdapter);
        modelAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Without a login the tap only posts the "login" event and opens nothing.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            SlideBean item = modelAdapter.getData().get(position);
            // Routing uses the chip chosen at tap time, not a field of the item.
            if (type == 1) {
                EmbryoModelDetailActivity.startActivity(this, item.id);
            } else if (type == 2) {
                EmbryoImageDetailActivity.startActivity(this, item.id);
            } else if (type == 3 || type == 4) {
                EmbryoVideoDetailActivity.startActivity(this, item.id);
            } else {
                LogUtil.e("do nothing");
            }
        });
    }

    /**
     * eventbus 通知刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "refresh_course_detail":

                break;
        }

    }

    /**
     * Creates and attaches the list presenter on first use and reuses it for every later request.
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
        getEmbryoList(true);
        getChapterCatalog();
    }

    /**
     * Refresh always asks for page 1; load-more asks for one past the last page received, so with
     * page 3 loaded it asks for 4. Each page holds 25 items.
     */
    private void getEmbryoList(boolean isPullToRefresh) {
        if (isPullToRefresh) {
            this.requestPage = 1;
        } else {
            this.requestPage = page + 1;
        }
        getPresenter().getSlideList(this.embryoId, this.catalogId, queryData, requestPage, 25);
    }

    /**
     * 获取目录
     */
    private void getChapterCatalog() {
        // The catalog presenter is created on first use, apart from the list presenter.
        if (catalogPresenter == null) {
            catalogPresenter = new SlideCatalogPresenter();
            catalogPresenter.attachView(this);
        }
        catalogPresenter.getCatalogList(this.embryoId, 2);
    }


    @Override
    public void hideLoading() {
        // Stops the refresh and load-more indicators whenever the base class hides its loading
        // state.
        super.hideLoading();
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCatalogListSuccess(List<CatalogBean> list) {
        newList = CommonDataHelper.getDataHelper().configTreeDataWith2(list);
    }

    @Override
    public void onSlideListSuccess(List<SlideBean> list) {
        // page adopts requestPage only when a result arrives, so after a failed load-more the next
        // attempt asks for the same page again.
        page = requestPage;
        // A first page replaces the old items instead of adding to them.
        if (page == 1) {
            modelAdapter.getData().clear();
            // An empty first page shows the empty view, hides the grid and turns load-more off.
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                modelAdapter.addData(list);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A full page may have more behind it: 25 items turn load-more on, 12 turn it off.
        refreshLayout.setEnableLoadMore(list.size() >= 25);
        modelAdapter.addData(list);
    }

    @Override
    public void onSlideLibLearnSuccess() {

    }
}
