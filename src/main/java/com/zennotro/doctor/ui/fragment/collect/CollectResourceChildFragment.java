/*
 * Shows the user's collected resources, filtered by a pop-up tree picker (product, chapter,
 * sub-chapter) and a horizontal bar of resource types. loadNetData asks the presenter for the
 * top-level product list, and its callback builds the root tree nodes. Choosing a node either
 * fetches that node's chapter children or, when the node is a leaf or a "全部" entry, starts a
 * resource request. For product type 4 that request is the resource list itself. For other types
 * it first fetches the resource types and then the list for the first type. The fields
 * productType, productId, chapterId and resType hold the current filter and must be set before
 * getCollectResList is called. page and requestPage track paging, and page changes only when a
 * list response arrives.
 */
package com.zennotro.doctor.ui.fragment.collect;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.CollectResAdapter;
import com.zennotro.doctor.adapter.mine.CollectResTypeAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.contract.collect.CollectSuCaiContract;
import com.zennotro.doctor.entity.collect.CollectResBean;
import com.zennotro.doctor.entity.collect.CollectResTypeBean;
import com.zennotro.doctor.entity.common.CollectTreeBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.collect.CollectSuCaiPresenter;
import com.zennotro.doctor.ui.activity.course.CourseStudyActivity;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.tree.TableTreeHorizontalView;
import com.zennotro.doctor.widget.tree.TableTreeNodeModel;

import java.util.ArrayList;
import java.util.List;

public class CollectResourceChildFragment
        extends BaseMvpFragment<CollectSuCaiPresenter>
        implements CollectSuCaiContract.View, CollectContract.View {

    /**
     * Starts as the "productType" argument, then is overwritten by the chosen node's product type
     * and by the first resource type's productType. Item clicks use it to pick the detail screen:
     * 1 course, 2 slide, 4 question.
     */
    private int productType;
    private TextView tvGoodsType;
    private RecyclerView rvResType;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;


    private TableTreeHorizontalView tableTreeView;
    /**
     * Root nodes handed to the tree view. Chapter children are attached to nodes inside this list,
     * so passing the same list to setTreeModelArray again redraws the tree with them.
     */
    private final List<TableTreeNodeModel> treeNodes = new ArrayList<>();

    private final List<CollectResTypeBean> resTypeList = new ArrayList<>();
    private CollectResTypeAdapter resTypeAdapter;
    private RelativeLayout rlFilterArea;

    private CollectResAdapter resAdapter;
    private final List<CollectResBean> list = new ArrayList<>();
    /**
     * Last page that was successfully loaded.
     */
    private int page = 1;
    /**
     * Page of the request in flight. onCollectResListSuccess copies it into page. For example,
     * with page 2 loaded, load-more sets this to 3, and page becomes 3 only when that response
     * arrives.
     */
    private int requestPage = 1;


    private String productId;
    private String productName;
    private String chapterId;
    /**
     * Nullable type filter; null means no type filter, used for product type 4 or when no types
     * are returned.
     */
    private Integer resType;


    /**
     * Without arguments productType keeps its default of 0.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            productType = getArguments().getInt("productType");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_collect_resource_list;
    }

    @Override
    protected void initView(View contentView) {
        // Read first so productType is set before any request code uses it.
        getIntentValue();

        rlFilterArea = contentView.findViewById(R.id.rl_filter_area);

        tvGoodsType = contentView.findViewById(R.id.tv_goods_type);
        //选择下拉框
        tvGoodsType.setOnClickListener(v -> {
            //控件变色
            tvGoodsType.setTextColor(getActivity().getColor(R.color.color_theme));
            //箭头方向发生变化
            tvGoodsType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.mipmap.icon_arrow_yuan_themt_up, 0);

            //展示下拉树形菜单
            tableTreeView.show();
        });

        rvResType = contentView.findViewById(R.id.rv_res_type);
        refreshLayout = contentView.findViewById(R.id.refresh);
        recyclerView = contentView.findViewById(R.id.recyclerView);

        // Load-more stays off until a result page of at least 15 items enables it in
        // onCollectResListSuccess.
        refreshLayout.setEnableLoadMore(false);
        // Refresh restarts at page 1; load-more asks for page + 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> getSuCaiResList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getSuCaiResList(false));

        //树形菜单选择
        initTableTreeView();
        //资源类型列表
        initResTypeAdapter();
        //资源列表
        initAdapter(1);
    }

    /**
     * 初始化树形表格视图
     */
    private void initTableTreeView() {
        //按照标准尺寸将物理像素转换成dp
        int dp = ScreenUtil.px2dip(getActivity(), ScreenUtil.getHeight(getActivity()));
        // The pop-up is anchored to the title view and gets half the screen height, converted to
        // dp by ScreenUtil.px2dip.
        tableTreeView = new TableTreeHorizontalView(getActivity(), tvGoodsType, dp / 2);
        tableTreeView.setTableTreeItemClickListener(new TableTreeHorizontalView.TableTreeItemClickListener() {
            @Override
            public void itemClickBlock(TableTreeNodeModel model) {
                if (model != null) {
                    // A product click remembers the product name for the title and requests its
                    // chapters with chapterId "0".
                    if (model.level == 0) {
                        //记录点击item的时候，父类的名称
                        productName = model.name;
                        //请求第二层数据
                        getSuCaiChapterListTreeData(model.getId(), "0", model);

                    } else if (model.level == 1) {
                        //"全部"章节按钮
                        if (!"全部".equals(model.getName())) {
                            getSuCaiChapterListTreeData(model.getProductId(), model.id, model);

                        } else {
                            checkAndGetResTypeOrResList(model, model.id);
                        }

                    } else if (model.level == 2) {
                        // Level-2 nodes are leaves, so they go straight to the type or resource
                        // request.
                        checkAndGetResTypeOrResList(model, model.id);
                    }

                    //点击具体视图的时候设置标题
                    if (model.level == 0) {
                        tvGoodsType.setText(productName);

                    } else if (model.level == 1 && "全部".equals(model.name)) {
                        tvGoodsType.setText(productName);

                    } else if (model.level == 2 && "全部".equals(model.name)) {
                        tvGoodsType.setText(productName + "・" + model.getProductName());

                    } else {
                        tvGoodsType.setText(productName + "・" + model.getName());
                    }
                }
            }

            @Override
            public void singleSelectBlock(String result) {
                // Single and multi selection are only logged here.
                LogUtil.e("请求----singleSelectBlock");
            }

            @Override
            public void multiSelectBlock(List<String> result) {
                LogUtil.e("请求----multiSelectBlock");
            }

            @Override
            public void itemClickBlock2(TableTreeNodeModel model, boolean isShowAll) {

            }

            @Override
            public void onDismiss() {
                // Restores the grey text and down arrow that the title click replaced with the
                // theme colour and up arrow.
                tvGoodsType.setTextColor(getActivity().getColor(R.color.color_333333));
                tvGoodsType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.icon_arrow_yuan1, 0);
            }
        });
    }

    /**
     * 初始化资源类型布局列表
     */
    private void initResTypeAdapter() {
        resTypeAdapter = new CollectResTypeAdapter(resTypeList);
        rvResType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvResType.setAdapter(resTypeAdapter);
        resTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            //防止重复点击
            if (FastClickUtil.isFastClick()) {
                return;
            }

            // Highlights the tapped type, stores it as the filter and reloads from page 1.
            resTypeAdapter.setCurrPos(position);
            resType = resTypeAdapter.getData().get(position).type;
            getSuCaiResList(true);
        });
    }

    /**
     * 初始化资源列表布局
     */
    private void initAdapter(int resType) {
        // The parameter shadows the resType field. initView passes 1, so the list starts as a
        // two-column grid until the first result page picks the layout.
        resAdapter = new CollectResAdapter(list);
        if (resType == 1 || resType == 3 || resType == 16 || resType == 4 ||
                resType == 5 || resType == 6 || resType == 32 || resType == 48) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        recyclerView.setAdapter(resAdapter);

        //收藏、取消收藏回调
        resAdapter.setCallback((resId, productType, isCollect) -> {
            // Uses the fragment's current productId, not a value taken from the item.
            initCollect(productId, resId, productType, isCollect);
        });
        //列表点击回调
        resAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dispatches on productType: 1 opens the course at this resource, 2 opens the slide
            // detail, 4 opens the question screen for the current chapter. Any other type does
            // nothing.
            CollectResBean resBean = resAdapter.getData().get(position);
            //课程资源
            if (productType == 1) {
                CourseStudyActivity.startActivityFromCollect(getActivity(), productId, productName, resBean.id);
            }
            //片库资源
            else if (productType == 2) {
                SlideEntity entity = new SlideEntity(productId, resBean.id, resBean.name, "home", true);
                SlideDetailActivity.startActivity(getActivity(), entity);
            }
            //题库资源
            else if (productType == 4) {
                QuestionEntity entity = new QuestionEntity(productId, chapterId, 4, productName, 6);
                QuestionActivity.startActivity(getActivity(), entity);
            }
        });
    }


    /**
     * Creates and attaches a presenter on first use if none exists, so every request routed
     * through here has a presenter.
     */
    private CollectSuCaiPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CollectSuCaiPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }


    @Override
    protected void loadNetData() {
        //获取树形列表数据
        getSuCaiProductListTreeData(productType, null);
    }


    /**
     * 获取树形菜单顶级列表数据(产品列表)
     */
    private void getSuCaiProductListTreeData(int productType, TableTreeNodeModel model) {
        // The model is handed back unchanged to onCollectTreeProductListSuccess.
        getPresenter().getCollectTreeProductList(productType, model);
    }

    /**
     * 获取树形菜单二级列表数据(章节列表)
     */
    private void getSuCaiChapterListTreeData(String productId, String chapterId, TableTreeNodeModel model) {
        // productType and productId are kept until resources of the new selection are requested.
        getPresenter().getCollectTreeChapterList(productId, chapterId, model.getProductType(), model);
    }

    /**
     * 产品类型为4时，直接获取资源列表
     * 其他类型时，获取资源类型列表
     */
    private void checkAndGetResTypeOrResList(TableTreeNodeModel model, String chapterId) {
        // Product type 4 has no type bar: the filter is stored, resType is cleared, and the list
        // is requested directly.
        if (model.productType == 4) {
            rvResType.setVisibility(View.GONE);
            this.productType = model.productType;
            this.productId = model.productId;
            this.chapterId = chapterId;
            this.resType = null;
            getSuCaiResList(true);

        } else {
            // Other types show the bar and fetch the types first; the list request follows in
            // onCollectResTypeListSuccess.
            rvResType.setVisibility(View.VISIBLE);
            getSuCaiResTypeList(model.productType, model.productId, chapterId);
        }
    }

    /**
     * 获取资源类型列表
     */
    private void getSuCaiResTypeList(int productType, String productId, String chapterId) {
        // The filter is stored before the request so the later list request, and item clicks, use
        // this selection.
        this.productType = productType;
        this.productId = productId;
        this.chapterId = chapterId;

        getPresenter().getCollectResTypeList(productType, productId, chapterId);
    }

    /**
     * 获取资源列表
     */
    private void getSuCaiResList(boolean refresh) {
        if (refresh) {
            requestPage = 1;
        } else {
            // The page number advances only when the request succeeds; load-more asks for the
            // next page.
            requestPage = page + 1;
        }

        // Without a product id nothing is requested. The refresh and load-more indicators are
        // stopped instead, and page stays as it was.
        if (ZMStringUtil.isEmpty(productId)) {
            // Stops the refresh and load-more indicators so they do not keep spinning when there
            // is no request.
            finishRefreshAndLoadMore(refreshLayout);
            return;
        }

        // A null chapterId or resType is passed through as is, meaning no chapter or type filter.
        getPresenter().getCollectResList(productType, productId, chapterId, resType, requestPage);
    }

    /**
     * 收藏、取消收藏
     */
    private CollectPresenter collectPresenter;

    /**
     * The collect presenter is created and attached on the first toggle. isCollect true collects
     * the resource and false cancels it.
     */
    private void initCollect(String productId, String resId, int productType, boolean isCollect) {
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }

        if (isCollect) {
            collectPresenter.collect(productId, resId, productType);
        } else {
            collectPresenter.cancelCollect(productId, resId, productType);
        }
    }


    @Override
    public void hideLoading() {
        // Runs when a presenter request ends and stops both refresh indicators.
        finishRefreshAndLoadMore(refreshLayout);
    }


    @Override
    public void onCollectTreeProductListSuccess(List<CollectTreeBean> beanList, TableTreeNodeModel model) {
        // With no products, only the empty view is left visible and no tree is built.
        if (CollectionUtil.isEmpty(beanList)) {
            emptyDataView.show();
            rlFilterArea.setVisibility(View.GONE);
            rvResType.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
            return;
        }

        rlFilterArea.setVisibility(View.VISIBLE);

        //初始化树形菜单子节点集合
        List<TableTreeNodeModel> subModelArray = new ArrayList<>();
        //遍历集合
        configTreeDataWith(beanList, subModelArray, 0, model);
        // Appended rather than replaced, so any nodes already in treeNodes stay.
        treeNodes.addAll(subModelArray);
        tableTreeView.setTreeModelArray(treeNodes);
    }

    @Override
    public void onCollectTreeChapterListSuccess(List<CollectTreeBean> beanList, TableTreeNodeModel model) {
        // A node without chapters is treated as a leaf. A product loads with a null chapterId,
        // meaning the whole product; a chapter loads with its own id.
        if (CollectionUtil.isEmpty(beanList)) {
            if (model.level == 0) {
                checkAndGetResTypeOrResList(model, null);
            } else {
                checkAndGetResTypeOrResList(model, model.id);
            }
            return;
        }

        //手动添加章节第一个为"全部"
        CollectTreeBean addBean = new CollectTreeBean(model.getProductType(), model.getProductId(), model.getName(), "全部", model.getCollectCnt());
        // The synthetic "全部" entry goes first, so configTreeDataWith marks it selected.
        beanList.add(0, addBean);

        //初始化树形菜单子节点集合
        List<TableTreeNodeModel> subModelArray = new ArrayList<>();
        //遍历集合
        configTreeDataWith(beanList, subModelArray, model.level + 1, model);
        // When the parent is a level-1 chapter, its "全部" child takes the parent's id. For example,
        // parent id "c7" gives the "全部" node id "c7", so choosing it loads the whole parent
        // chapter.
        if (model.level == 1) {
            subModelArray.get(0).setId(model.id);
        }
        // Children are attached to the clicked node in place. Re-setting treeNodes shows them,
        // because that node is reachable from the roots.
        model.setChildArr(subModelArray);
        tableTreeView.setTreeModelArray(treeNodes);
    }


    @Override
    public void onCollectResTypeListSuccess(List<CollectResTypeBean> beanList) {
        // With no types, the bar is hidden and the type filter is cleared.
        if (CollectionUtil.isEmpty(beanList)) {
            rvResType.setVisibility(View.GONE);
            resType = null;
            // Reloads from page 1 without a type filter.
            getSuCaiResList(true);
            return;
        }

        rvResType.setVisibility(View.VISIBLE);
        // Replaces the old types, selects the first one, takes its productType and type as the
        // filter, and reloads from page 1.
        resTypeAdapter.getData().clear();
        resTypeAdapter.addData(beanList);
        resTypeAdapter.setCurrPos(0);
        productType = beanList.get(0).productType;
        resType = beanList.get(0).type;
        getSuCaiResList(true);
    }


    @Override
    public void onCollectResListSuccess(List<CollectResBean> beanList) {
        // The page is committed only here, so a request that never succeeds leaves page unchanged.
        page = requestPage;
        // The local variable shadows the field. It is the first item's type as mapped by
        // getType(productType), or 0 when the batch is empty.
        int resType = 0;
        if (CollectionUtil.isNotEmpty(beanList)) {
            resType = beanList.get(0).getType(productType);
        }

        // Only the first page clears the old data and picks the layout; later pages are appended
        // under the layout already set.
        if (page == 1) {
            resAdapter.getData().clear();
            if (CollectionUtil.isEmpty(beanList)) {
                // An empty first page hides the list and disables load-more.
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }

            //部分资源类型使用宫格布局
            if (resType == 1 || resType == 3 || resType == 16 || resType == 4 ||
                    resType == 5 || resType == 6 || resType == 32 || resType == 48 ||
                    resType == 98 || resType == 99) {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
        }

        //type为1的改为98，其余改为99
        if (resType == 98 || resType == 99) {
            // Runs only when the first item's mapped type is 98 or 99, and then rewrites every
            // item in the batch.
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i).type == 1) {
                    beanList.get(i).type = 98;
                } else {
                    beanList.get(i).type = 99;
                }
            }
        }

        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A batch of fewer than 15 items is treated as the last page. For example, 15 items keeps
        // load-more on and 14 turns it off.
        refreshLayout.setEnableLoadMore(beanList.size() >= 15);
        // Set before adding data so the new rows bind with the current product type.
        resAdapter.setProductType(productType);
        resAdapter.addData(beanList);
    }


    /**
     * collect api回调成功
     */
    @Override
    public void onCollectStateSuccess(boolean state) {

    }

    @Override
    public void onCollectSuccess(String message) {

    }

    /**
     * 树形菜单数据结构递归编码
     */
    private void configTreeDataWith(List<CollectTreeBean> beanList, List<TableTreeNodeModel> subModelArray, int level, TableTreeNodeModel superModel) {
        // Returns at once when there are no beans, so no nodes are added.
        if (CollectionUtil.isEmpty(beanList)) {
            return;
        }

        //循环遍历
        for (int i = 0; i < beanList.size(); i++) {
            CollectTreeBean bean = beanList.get(i);
            //初始化树形菜单子节点model
            TableTreeNodeModel nodeModel = new TableTreeNodeModel();
            nodeModel.setId(bean.id);
            nodeModel.setName(bean.name);
            // Level-0 beans are products, so their own id is the product id; deeper beans carry a
            // productId field.
            nodeModel.setProductId(level == 0 ? bean.id : bean.productId);
            nodeModel.setProductName(bean.productName);
            nodeModel.setProductType(bean.productType);
            nodeModel.setCollectCnt(bean.collectCnt);
            nodeModel.setCollectTreeBean(bean);
            nodeModel.setLevel(level);
            nodeModel.setSuperNode(superModel);

            //第0层第一个数据设置选中
            if (level == 0 && i == 0) {
                nodeModel.setSelect(true);
            }
            //手动添加的第1层、第2层，第一个"全部"设置选中
            else if (level == 1 || level == 2) {
                if (i == 0) {
                    nodeModel.setSelect(true);
                }
            }

            // Each node is added before its children are built, so siblings keep the order of the
            // bean list.
            subModelArray.add(nodeModel);

            //判断是否有第下层
            if (CollectionUtil.isNotEmpty(bean.getChild())) {
                //递归
                List<TableTreeNodeModel> childArray = new ArrayList<>();
                // Recurses one level deeper, with this node as the parent, and appends the built
                // children to the node's child list.
                configTreeDataWith(bean.getChild(), childArray, level + 1, nodeModel);
                nodeModel.getChildArr().addAll(childArray);
            }
        }

    }
}
