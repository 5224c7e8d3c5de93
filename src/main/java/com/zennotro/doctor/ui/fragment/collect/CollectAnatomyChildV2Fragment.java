/*
 * Shows one of two anatomy catalog trees in a pull-to-refresh list, chosen by the "type" argument:
 * the fixed system catalog or the user's own editable catalog. loadNetData picks the matching
 * presenter, and its success callback fills the list. For the system tree, the first parent is
 * opened and its children are fetched into the row named by currentPatentPos. For the custom tree,
 * the flat response is built into a tree and shown through a freshly made adapter. That tree is
 * edited through dialogs, and each add, rename or delete result triggers a full reload, as does a
 * matching event-bus message.
 */
package com.zennotro.doctor.ui.fragment.collect;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.anatomy.AnatomyCollectCustomCatalogAdapter;
import com.zennotro.doctor.adapter.anatomy.AnatomyCollectSystemCatalogAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.CatalogCallback;
import com.zennotro.doctor.contract.anatomy.CustomCatalogContract;
import com.zennotro.doctor.contract.anatomy.CustomCatalogEditContract;
import com.zennotro.doctor.contract.anatomy.SystemCatalogContract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.manage.AnatomyDataHelper;
import com.zennotro.doctor.presenter.anatomy.CustomCatalogEditPresenter;
import com.zennotro.doctor.presenter.anatomy.CustomCatalogPresenter;
import com.zennotro.doctor.presenter.anatomy.SystemCatalogPresenter;
import com.zennotro.doctor.ui.activity.anatomy.AnatomyCollectListActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.EmptyDataView;
import com.zennotro.doctor.widget.anatomy.CustomAnatomyCatalogDialog;
import com.zennotro.doctor.widget.anatomy.InputNameDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 解剖
 */
public class CollectAnatomyChildV2Fragment extends BaseMvpFragment<SystemCatalogPresenter>
        implements SystemCatalogContract.View, CustomCatalogContract.View, CustomCatalogEditContract.View {

    /**
     * Values stored under the "type" argument key. loadNetData compares only against TYPE_SYSTEM,
     * so any other value, or none at all, selects the custom catalog.
     */
    public static final String TYPE_SYSTEM = "system";
    public static final String TYPE_CUSTOM = "custom";

    /**
     * Read once in initView, and stays null when the fragment has no arguments.
     */
    private String currentCatalog;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private AnatomyCollectSystemCatalogAdapter systemCatalogAdapter;
    private final List<AnatomyCatalogBean> systemCatalogList = new ArrayList<>();

    private AnatomyCollectCustomCatalogAdapter customCatalogAdapter;
    private final List<AnatomyCatalogBean> customCatalogList = new ArrayList<>();

    private CustomAnatomyCatalogDialog catalogDialog;
    private InputNameDialog inputNameDialog;

    /**
     * Number of top-level custom catalogs from the last tree build; onDelete uses it to refuse
     * removing the last one.
     */
    private int parentCatalogCount = 0;
    /**
     * Index of the system parent whose children were last requested; onSystemChildCatalogSuccess
     * writes the returned list into that row.
     */
    private int currentPatentPos = 0;

    private CustomCatalogPresenter customCatalogPresenter;
    private CustomCatalogEditPresenter catalogEditPresenter;

    private void getIntentValue() {
        if (getArguments() != null) {
            currentCatalog = getArguments().getString("type");
        }
    }

    /**
     * 初始化
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        // Must run before any load, since loadNetData branches on the value read here.
        getIntentValue();
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> loadNetData());

        // The system adapter is installed even for the custom type; the first successful custom
        // load replaces it on the RecyclerView.
        initParentAdapter();
    }

    private void initParentAdapter() {
        systemCatalogAdapter = new AnatomyCollectSystemCatalogAdapter(systemCatalogList);
        systemCatalogAdapter.setTopLevel(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(systemCatalogAdapter);

        systemCatalogAdapter.setCallback(new CatalogCallback() {
            @Override
            public void onJump2Collect(AnatomyCatalogBean parentBean, AnatomyCatalogBean levelCatalogBean) {
                // A null parent means a top-level row was tapped, so the course's own id and
                // commodity name open the list with no catalog id. Otherwise the parent's course
                // id is combined with the tapped child's name and id.
                if (parentBean == null) {
                    // 跳到课程列表
                    AnatomyCollectListActivity.startActivity(getActivity(), levelCatalogBean.courserId, levelCatalogBean.commodityName, null);
                } else {
                    // 跳到搜藏列表
                    AnatomyCollectListActivity.startActivity(getActivity(), parentBean.courserId, levelCatalogBean.name, levelCatalogBean.id);
                }
            }

            @Override
            public void onParentCallback(int currentPatentPos, AnatomyCatalogBean levelCatalogBean) {
                // Children are fetched lazily, only when the expanded parent has none yet. The
                // position is saved before the request so the asynchronous result lands on this
                // row.
                if (CollectionUtil.isEmpty(levelCatalogBean.children)) {
                    CollectAnatomyChildV2Fragment.this.currentPatentPos = currentPatentPos;
                    getPresenter().getSystemChildCatalog(levelCatalogBean.courserId, 5);
                }
            }

            @Override
            public void onChildCallback(int patentPos, AnatomyCatalogBean parentBean, AnatomyCatalogBean levelCatalogBean) {
                // Selection is tracked by id rather than position, and the whole list is redrawn
                // so the previous choice loses its highlight.
                systemCatalogAdapter.setChoiceId(levelCatalogBean.id);
                systemCatalogAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * 显示自定义目录
     *
     * @param catalogList
     */
    public void showCustomCatalog(List<AnatomyCatalogBean> catalogList) {
        // A new adapter is built on every load instead of updating the old data, so each reload
        // after an edit shows the rebuilt tree from scratch.
        customCatalogAdapter = new AnatomyCollectCustomCatalogAdapter(catalogList);
        customCatalogAdapter.setTopLevel(true);
        customCatalogAdapter.setCallback(new CatalogCallback() {
            @Override
            public void onParentCallback(int currentPatentPos, AnatomyCatalogBean topBean) {
                // 去目录搜藏详情
                AnatomyCollectListActivity.startActivity(getActivity(), topBean.id, topBean.name, null);
            }

            @Override
            public void onChildCallback(int topLevelPos, AnatomyCatalogBean parentBean, AnatomyCatalogBean levelCatalogBean) {

                // A child with a zero count shows a toast instead of opening an empty list;
                // top-level rows open without this check.
                if (levelCatalogBean.num == 0) {
                    ToastUtil.showShort("无收藏");
                    return;
                }
                // 去目录搜藏详情
                AnatomyCollectListActivity.startActivity(getActivity(), parentBean.id, levelCatalogBean.name, levelCatalogBean.id);
            }

            @Override
            public void onMore(AnatomyCatalogBean parentBean, AnatomyCatalogBean levelCatalogBean) {
                // 目录对话框
                showCustomAnatomyCatalogDialog(parentBean, levelCatalogBean);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(customCatalogAdapter);
    }

    /**
     * 目录对话框
     */
    private void showCustomAnatomyCatalogDialog(AnatomyCatalogBean parentBean, AnatomyCatalogBean levelCatalogBean) {
        catalogDialog = new CustomAnatomyCatalogDialog(getActivity());
        catalogDialog.setCallback(new CustomAnatomyCatalogDialog.ClickCallback() {
            @Override
            public void onInputName(int type) {

                // Adding a child (type 2) under a row whose level is 1 or more is refused, which
                // caps the tree at two levels: level 0 allows it, level 1 does not.
                if (levelCatalogBean.level >= 1 && type == 2) {
                    ToastUtil.showShort("最多二级目录");
                    return;
                }
                catalogDialog.dismiss();
                showCustomInputNameDialog(parentBean, levelCatalogBean, type);
            }

            @Override
            public void onDelete() {
                // A top-level catalog cannot be deleted while it is the only one, e.g. when
                // parentCatalogCount is 1; child catalogs have no such limit.
                if (levelCatalogBean.level == 0 && parentCatalogCount <= 1) {
                    ToastUtil.showShort("目录不能全部删除");
                    return;
                }
                new CommonDialog(getActivity())
                        .setTitle("提示")
                        .setMessage("确认删除此目录吗? 删除过后目录下文件夹自动取消收藏")
                        .setConfirmText("确定")
                        .setConfirmListener(v -> {
                            // The options dialog closes only after the delete is confirmed, so
                            // cancelling leaves it open.
                            catalogDialog.dismiss();
                            getEditPresenter().deleteCatalog(levelCatalogBean.id);
                        })
                        .setCancelText("取消")
                        .hideClose()
                        .show();
            }
        });
        catalogDialog.show();
    }

    /**
     * 输入目录名称
     */
    private void showCustomInputNameDialog(AnatomyCatalogBean parentBean, AnatomyCatalogBean levelCatalogBean, int type) {
        inputNameDialog = new InputNameDialog(getActivity());
        inputNameDialog.setType(type);
        // Only rename mode reads the current name, so levelCatalogBean may be null for type 1, as
        // when this is called from the empty view.
        if (type == 3) {
            inputNameDialog.setText(levelCatalogBean.getCommodityName());
        }
        inputNameDialog.setCallback(name -> {
            // Type 1 adds a sibling: with no row it goes under parent id "0", otherwise under the
            // row's pid. Type 2 adds under the row's own id and does nothing when there is no row.
            // Type 3 renames the row.
            if (type == 1) {
                // 添加一级目录
                if (levelCatalogBean == null) {
                    getEditPresenter().addCatalog("0", name);
                } else {
                    getEditPresenter().addCatalog(levelCatalogBean.pid, name);
                }
            } else if (type == 2) {
                // 添加二级目录
                if (levelCatalogBean != null) {
                    getEditPresenter().addCatalog(levelCatalogBean.id, name);
                }
            } else if (type == 3) {
                // 修改目录
                getEditPresenter().updateCatalog(levelCatalogBean.id, name);
            }
        });
        inputNameDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        String code = event.getCode();
        // Any other event code is ignored.
        switch (code) {
            case "anatomy_collect_count":
                // 收藏完成刷新数据
                loadNetData();
                break;
        }
    }

    /**
     * The presenter is created and attached to this fragment on first use, then reused.
     */
    private SystemCatalogPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SystemCatalogPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    private CustomCatalogEditPresenter getEditPresenter() {
        if (catalogEditPresenter == null) {
            catalogEditPresenter = new CustomCatalogEditPresenter();
            catalogEditPresenter.attachView(this);
        }
        return catalogEditPresenter;
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadNetData() {
        if (TYPE_SYSTEM.equals(currentCatalog)) {
            getPresenter().getSystemCatalog(1);
        } else {
            getCustomCatalog();
        }
    }

    /**
     * 获取自定义目录
     */
    private void getCustomCatalog() {
        if (customCatalogPresenter == null) {
            customCatalogPresenter = new CustomCatalogPresenter();
            customCatalogPresenter.attachView(this);
        }
        // The page argument is fixed at 1, so the whole custom tree comes from this single
        // request.
        customCatalogPresenter.getCustomCatalog(1);
    }


    @Override
    public void onError(String e) {
        // The null check lets an error arrive safely even when the base class provides no empty
        // view.
        if (emptyDataView != null) {
            emptyDataView.show();
        }
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh indicator through the base-class helper.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onSystemCatalogSuccess(List<AnatomyCatalogBean> data) {
        // Old rows are cleared before the empty check, so a refresh that returns nothing leaves no
        // stale entries.
        systemCatalogAdapter.getData().clear();
        if (CollectionUtil.isEmpty(data)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }

        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        systemCatalogAdapter.addData(data);

        // 默认选择第一个
        currentPatentPos = 0;
        AnatomyCatalogBean bean = data.get(0);
        bean.isOpen = true;
        // The first parent is marked open and its children are requested, with currentPatentPos
        // reset to 0 so the reply attaches to it.
        getPresenter().getSystemChildCatalog(bean.courserId, 5);
    }

    @Override
    public void onSystemChildCatalogSuccess(List<AnatomyCatalogBean> data) {
        // The reply is stored on the parent at currentPatentPos, which is set just before each
        // child request, and the whole list is redrawn.
        systemCatalogAdapter.getData().get(currentPatentPos).children = data;
        systemCatalogAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCustomCatalogSuccess(List<AnatomyCatalogBean> data) {
        // 查询到自定义目录
        if (CollectionUtil.isEmpty(data)) {
            // With no custom catalogs, the empty view offers a button that opens the name dialog
            // in type 1 mode with no parent row.
            emptyDataView.setReloadBtn("添加目录", new EmptyDataView.EmptyDataCallback() {
                @Override
                public void onReloadData() {
                    showCustomInputNameDialog(null, null, 1);
                }
            }).show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);

        // buildTree turns the flat response into top-level nodes, and their count becomes
        // parentCatalogCount before display.
        List<AnatomyCatalogBean> resultList = AnatomyDataHelper.buildTree(data);
        parentCatalogCount = resultList.size();
        showCustomCatalog(resultList);
    }

    /**
     * 添加目录成功
     *
     * @param id
     */
    @Override
    public void onAddCatalogSuccess(String id) {
        // 刷新数据
        getCustomCatalog();
    }

    /**
     * 修改目录成功
     *
     * @param s
     */
    @Override
    public void onUpdateCatalogSuccess(String s) {
        // 刷新数据
        getCustomCatalog();
    }

    /**
     * 删除目录成功
     *
     * @param s
     */
    @Override
    public void onDeleteCatalogSuccess(String s) {
        // 刷新数据
        getCustomCatalog();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the refresh and recyclerView ids looked up in initView.
        return R.layout.fragment_custome_collect_list;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
}
