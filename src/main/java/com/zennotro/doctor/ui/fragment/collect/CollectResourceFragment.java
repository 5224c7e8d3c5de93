/*
 * Shows the user's collected resources behind a drop-down tree whose roots are 课程, 题库 and 标本库;
 * tapping a tree node asks the presenter for the next level, and the success callback attaches
 * child nodes and redraws the tree. Choosing a leaf or a "全部" entry stores productType, productId
 * and chapterId, then loads resource types as horizontal tabs, or goes straight to the paged
 * resource list. These shared fields, with resType and page/requestPage, carry the current
 * selection across the asynchronous calls. Item taps open a screen chosen by productType, and
 * collect toggles go through a separately created CollectPresenter.
 */
package com.zennotro.doctor.ui.fragment.collect;

import android.view.View;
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
import com.zennotro.doctor.widget.tree.TableTreeHorizontalView;
import com.zennotro.doctor.widget.tree.TableTreeNodeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏-资源
 */
public class CollectResourceFragment extends BaseMvpFragment<CollectSuCaiPresenter> implements CollectContract.View, CollectSuCaiContract.View{

    private TextView tvGoodsType;
    private TableTreeHorizontalView tableTreeView;
    /**
     * Root nodes handed to tableTreeView; loaded children are attached to these nodes in place,
     * and the whole root list is set again to redraw.
     */
    private final List<TableTreeNodeModel> treeNodes = new ArrayList<>();
    private RecyclerView rvResType;  //资源类型列表
    private CollectResTypeAdapter resTypeAdapter;  //资源类型适配器
    private final List<CollectResTypeBean> resTypeList = new ArrayList<>();
    private RecyclerView recyclerView;  //资源列表
    private SmartRefreshLayout refreshLayout;
    private CollectResAdapter resAdapter;  //资源适配器
    /**
     * Backing list of resAdapter; onCollectResListSuccess has a parameter with the same name that
     * hides it.
     */
    private final List<CollectResBean> list = new ArrayList<>();

    /**
     * Current selection that getSuCaiResList sends and item taps navigate with; set by
     * checkAndGetResTypeOrResList or getSuCaiResTypeList, and productName also by
     * getSuCaiChapterListTreeData.
     */
    private String productId, productName, chapterId;
    /**
     * Type filter for the list request; null means no filter, as for 题库 or when no types come
     * back.
     */
    private Integer resType;
    private int productType;
    /**
     * Root label used as the prefix of tvGoodsType's text; replaced when a level-0 node is tapped.
     */
    private String name = "课程";
    private CollectPresenter collectPresenter;
    /**
     * 1-based number of the last page of the resource list loaded. It takes the requested page
     * only once that request succeeds.
     */
    private int page = 1;
    /**
     * Page of the request in flight: 1 on refresh, page + 1 on load more. It is copied into page
     * only on success, so a failed load more asks for the same page again next time.
     */
    private int requestPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_collect_resource_list;
    }

    @Override
    protected void initView(View view) {
        tvGoodsType = view.findViewById(R.id.tv_goods_type);
        // Opens the tree drop-down and switches the label to the theme colour and up arrow;
        // onDismiss puts them back.
        tvGoodsType.setOnClickListener(v -> {
            tvGoodsType.setTextColor(getActivity().getColor(R.color.color_theme));
            tvGoodsType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan_themt_up, 0);
            tableTreeView.show();
        });
        rvResType = view.findViewById(R.id.rv_res_type);
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Load more stays off until a page of at least 15 items arrives in
        // onCollectResListSuccess.
        refreshLayout.setEnableLoadMore(false);
        //刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> getSuCaiResList(true));
        //加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getSuCaiResList(false));

        // Order matters: initTableTreeView needs tvGoodsType already found, and initTreeData calls
        // setTreeModelArray on the tree view it creates.
        initTableTreeView();
        initTreeData();
        initResTypeAdapter();
        // Type 1 is in the grid set, so the list starts as a two-column grid until the first page
        // picks its own layout.
        initAdapter(1);
    }

    /**
     * 初始化下拉选项TableTreeView
     */
    private void initTableTreeView() {
        // Screen height converted by ScreenUtil and halved caps the drop-down's height.
        int deviceHeight = ScreenUtil.px2dip(getActivity(), ScreenUtil.getHeight(getActivity()));
        int maxHeight = deviceHeight / 2;
        tableTreeView = new TableTreeHorizontalView(getActivity(), tvGoodsType, maxHeight);
        tableTreeView.setTableTreeItemClickListener(new TableTreeHorizontalView.TableTreeItemClickListener() {
            @Override
            public void itemClickBlock(TableTreeNodeModel nodeModel) {
                if (nodeModel != null) {
                    LogUtil.e("请求----itemClickBlock--level=" + nodeModel.level + ", name=" + nodeModel.name + ", productType="+ nodeModel.getProductType() + ", productId="+ nodeModel.getProductId());
                    // Level 0 fetches the products of a root; level 1 fetches a product's chapters
                    // with parent "0"; level 2 fetches a chapter's lessons unless it is the added
                    // "全部" entry; level 3 goes to resources.
                    if (nodeModel.level == 0) {  //课程列表
                        name = nodeModel.name;
                        LogUtil.e("请求----itemClickBlock--level=0, childArr = null");
                        getSuCaiProductListTreeData(nodeModel.productType, nodeModel);
                    } else if (nodeModel.level == 1) {  //课程下的章节列表
                        LogUtil.e("请求----itemClickBlock--level=1, childArr = null，chapterId=" + nodeModel.id+ ", 获取课程下的章节列表");
                        getSuCaiChapterListTreeData(nodeModel.getId(), "0", nodeModel);
                    } else if (nodeModel.level == 2) {  //课程下的目录(章、课时)
                        if (!"全部".equals(nodeModel.getName())) {  //课程下的目录(课时)列表
                            LogUtil.e("请求----itemClickBlock--level=2, childArr = null, name=" + nodeModel.getName() + "，chapterId=" + nodeModel.id + ", 获取章节下的课时列表");
                            getSuCaiChapterListTreeData(nodeModel.getProductId(), nodeModel.id, nodeModel);
                        } else { //资源类型或资源列表
                            LogUtil.e("请求----itemClickBlock--level=2, childArr = null, name=" + nodeModel.getName() + "，chapterId=" + nodeModel.id + ", 去获取资源类型或资源列表");
                            checkAndGetResTypeOrResList(nodeModel, nodeModel.id);
                        }
                    } else if (nodeModel.level == 3) {  //资源类型或资源列表
                        LogUtil.e("请求----itemClickBlock--level=3, name=" + nodeModel.getName() + "，chapterId=" + nodeModel.id + ", 去获取资源类型或资源列表");
                        checkAndGetResTypeOrResList(nodeModel, nodeModel.id);
                    }

                    // For levels 1 and up the label becomes root·choice, e.g. root "课程" and a
                    // tapped "全部" under product X gives "课程·X", because "全部" itself says nothing.
                    if (nodeModel.getLevel() >= 1) {
                        if ("全部".equals(nodeModel.name)) {
                            tvGoodsType.setText(name + "·" + nodeModel.getProductName());
                        } else {
                            tvGoodsType.setText(name + "·" + nodeModel.name);
                        }
                    }
                }
            }
            @Override
            public void multiSelectBlock(List<String> arrSelectIds) {
                LogUtil.e("请求----multiSelectBlock");
            }

            @Override
            public void itemClickBlock2(TableTreeNodeModel treeModel, boolean singleSelect) {
            }

            @Override
            public void singleSelectBlock(String selectID) {
                LogUtil.e("请求----singleSelectBlock");
            }

            @Override
            public void onDismiss() {
                tvGoodsType.setTextColor(getActivity().getColor(R.color.color_333333));
                tvGoodsType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan1, 0);
            }
        });
    }

    /**
     * 初始化资源类型适配器
     */
    private void initResTypeAdapter() {
        resTypeAdapter = new CollectResTypeAdapter(resTypeList);
        rvResType.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvResType.setAdapter(resTypeAdapter);
        resTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (FastClickUtil.isFastClick()) {  //防快速点击
                return;
            }
            // Only the type filter changes; productId and chapterId stay, and the list reloads
            // from page 1.
            resTypeAdapter.setCurrPos(position);
            resType = resTypeAdapter.getData().get(position).type;
            getSuCaiResList(true);
        });
    }

    /**
     * 初始化资源列表适配器
     */
    private void initAdapter(int type) {
        resAdapter = new CollectResAdapter(list);
        // 这些资源类型以两列网格展示
        if (type != 1 && type != 3 && type != 16 &&
                type != 4 && type != 5 && type != 6 &&
                type != 32 && type != 48) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        recyclerView.setAdapter(resAdapter);
        // The adapter's collect toggle is forwarded with the currently selected productId.
        resAdapter.setCallback((suCaiId, type1, collectState) ->
                initCollect(productId, suCaiId, type1, collectState));
        resAdapter.setOnItemClickListener((adapter, view, position) -> {
            CollectResBean bean = resAdapter.getData().get(position);
            LogUtil.e("请求---去课程学习---id=" + bean.id + "，name=" + bean.name + ", chapterId=" + chapterId + "，type=" + bean.type + "，productType=" + productType + "，resourceId=" + bean.resourceId);
            // productType 1 opens course study at the item, 2 opens the slide detail and 4 opens
            // the question screen with the current chapterId; any other value does nothing.
            if (productType == 1) {  //课程
                CourseStudyActivity.startActivityFromCollect(getActivity(), productId, productName, bean.id);
            } else if (productType == 2) {  //切片
                SlideEntity item = new SlideEntity(productId, bean.id, bean.name,"home", true);
                SlideDetailActivity.startActivity(getActivity(), item);
            } else if (productType == 4) {  //题库
                QuestionEntity questionEntity = new QuestionEntity(productId, chapterId, 4, productName, 6);
                QuestionActivity.startActivity(getActivity(), questionEntity);
            }
        });
    }

    /**
     * 初始化树形结构根节点
     */
    private void initTreeData() {
        // Roots carry productType 1, 4 and 2 at level 0, with no children yet; children are
        // requested when a root is tapped.
        treeNodes.add(new TableTreeNodeModel(1, "111","课程", 0, true, true));
        treeNodes.add(new TableTreeNodeModel(4, "222", "题库", 0, false, false));
        treeNodes.add(new TableTreeNodeModel(2, "333", "标本库", 0, false, false));
        tableTreeView.setTreeModelArray(treeNodes);
    }

    /**
     * Creates and attaches the presenter on first use if the base class has not provided one.
     */
    private CollectSuCaiPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CollectSuCaiPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * 获取课程、题库、标本列表 (树结构)
     */
    private void getSuCaiProductListTreeData(int productType, TableTreeNodeModel treeNode) {
        // The answer arrives in onCollectTreeProductListSuccess with the same node.
        getPresenter().getCollectTreeProductList(productType, treeNode);
    }

    /**
     * 获取课程章节对应的课时目录 (树结构)
     */
    private void getSuCaiChapterListTreeData(String productId, String chapterId, TableTreeNodeModel treeNode) {
        // productType and productId are kept until resources of the new selection are requested.
        this.productName = treeNode.productName;
        // The answer arrives in onCollectTreeChapterListSuccess with the same node.
        getPresenter().getCollectTreeChapterList(productId, chapterId, treeNode.getProductType(), treeNode);
    }

    /**
     * 获取资源类型或资源列表
     */
    private void checkAndGetResTypeOrResList(TableTreeNodeModel treeNode, String chapterId) {
        // 题库 has no type tabs, so the selection is committed here with resType cleared and page 1
        // loaded; for other products the selection is committed in getSuCaiResTypeList and the
        // list waits for the type result.
        if (treeNode.productType == 4) {  //无资源类型的产品(只有列表)   题库
            rvResType.setVisibility(View.GONE);
            this.productType = treeNode.productType;
            this.productId = treeNode.productId;
            this.productName = treeNode.productName;
            this.chapterId = chapterId;
            resType = null;
            getSuCaiResList(true);
        } else {
            rvResType.setVisibility(View.VISIBLE);
            getSuCaiResTypeList(treeNode.productType, treeNode.productId, chapterId);
        }
    }

    /**
     * 获取收藏资源类型列表
     */
    private void getSuCaiResTypeList(int productType, String productId, String chapterId) {
        // Stored before the request so the list request that onCollectResTypeListSuccess triggers
        // uses the new selection.
        this.productType = productType;
        this.productId = productId;
        this.chapterId = chapterId;
        getPresenter().getCollectResTypeList(productType, productId, chapterId);
    }

    /**
     * 获取收藏资源列表
     */
    private void getSuCaiResList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // hideLoading ends the refresh or load-more animation once the request finishes.
        getPresenter().getCollectResList(productType, productId, chapterId, resType, requestPage);
    }

    /**
     * 收藏或取消收藏
     */
    private void initCollect(String productId, String suCaiId, int type, boolean collectState) {
        // Created and attached on first toggle; its onCollectStateSuccess and onCollectSuccess
        // callbacks here are empty, so the list is not redrawn after a toggle.
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        if (collectState) {
            collectPresenter.collect(productId, suCaiId, type);
        } else {
            collectPresenter.cancelCollect(productId, suCaiId, type);
        }
    }

    /**
     * 获取课程产品列表成功
     *
     * @param chapterList 课程列表
     * @param treeNode    数结构节点
     */
    @Override
    public void onCollectTreeProductListSuccess(List<CollectTreeBean> chapterList, TableTreeNodeModel treeNode) {

        LogUtil.e("请求----onCollectTreeProductListSuccess--level=" + treeNode.level);
        // A root with no products shows the empty view, hides the type row and list, and keeps no
        // children, so tapping it again asks once more.
        if (CollectionUtil.isEmpty(chapterList)) {
            emptyDataView.show();
            rvResType.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        ArrayList<TableTreeNodeModel> childNodes = new ArrayList<>();
        // Children get level + 1 (1 under a root) and this node as parent.
        configTreeDataWith(chapterList, childNodes, treeNode.level + 1, treeNode);
        treeNode.setChildArr(childNodes);
        tableTreeView.setTreeModelArray(treeNodes);
    }

    /**
     * 获取课程目录(章节或课时)列表成功
     *
     * @param chapterList 课程目录(章节或课时)列表
     * @param treeNode    数结构节点
     */
    @Override
    public void onCollectTreeChapterListSuccess(List<CollectTreeBean> chapterList, TableTreeNodeModel treeNode) {

        LogUtil.e("请求----onCollectTreeChapterListSuccess--level=" + treeNode.level);
        if (CollectionUtil.isEmpty(chapterList)) {
            // A node with nothing below becomes the resource target: a product (level 1) is loaded
            // with a null chapterId, a deeper node with its own id.
            if (treeNode.level == 1) {  //课程(节点)下没有课时(节点)时，直接请求课程下的资源
                checkAndGetResTypeOrResList(treeNode, null);
            } else {
                checkAndGetResTypeOrResList(treeNode, treeNode.id);
            }
            return;
        }
        // Adds an extra first entry labelled "全部", built from this node's product type, product id
        // and collect count, so the whole node can be chosen.
        CollectTreeBean tabBean = new CollectTreeBean(treeNode.getProductType(), treeNode.getProductId(), treeNode.getName(), "全部", treeNode.getCollectCnt());
        chapterList.add(0, tabBean);

        ArrayList<TableTreeNodeModel> childNodes = new ArrayList<>();
        configTreeDataWith(chapterList, childNodes, treeNode.level + 1, treeNode);
        if (treeNode.level == 2) {
            // Under a chapter (level 2) the "全部" child is level 3, which sends its id as
            // chapterId, so it takes the chapter's id to load the whole chapter's resources.
            childNodes.get(0).setId(treeNode.id);
        }
        treeNode.setChildArr(childNodes);
        tableTreeView.setTreeModelArray(treeNodes);
    }

    /**
     * 获取资源类型列表成功
     *
     * @param resTypes 资源类型列表
     */
    @Override
    public void onCollectResTypeListSuccess(List<CollectResTypeBean> resTypes) {

        if (CollectionUtil.isEmpty(resTypes)) {
            // With no types, the type row is hidden and page 1 is loaded for the whole selection.
            rvResType.setVisibility(View.GONE);
            // With no types the type filter is cleared.
            resType = null;
            getSuCaiResList(true);  //无资源类型, 直接去请求列表
            return;
        }
        rvResType.setVisibility(View.VISIBLE);
        // Replaces the tabs, marks the first one selected and takes productType and resType from
        // it before loading page 1.
        resTypeAdapter.getData().clear();
        resTypeAdapter.addData(resTypes);
        resTypeAdapter.setCurrPos(0);
        productType = resTypes.get(0).productType;
        resType = resTypes.get(0).type;
        getSuCaiResList(true);
    }

    /**
     * 获取资源列表成功
     *
     * @param list 资源列表
     */
    @Override
    public void onCollectResListSuccess(List<CollectResBean> list) {
        // The page is committed only here, on success.
        page = requestPage;

        // The first item's type, resolved with productType, picks the layout and remapping; an
        // empty list gives 0.
        int type = CollectionUtil.isNotEmpty(list) ? list.get(0).getType(productType) : 0;
        // Only the first page clears old data, shows the empty view or picks the layout; later
        // pages are appended.
        if (page == 1) {
            resAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            } else {
                // Unlike initAdapter, types 98 and 99 also get the grid.
                if (type == 1 || type == 3 || type == 16 ||
                        type == 4 || type == 5 || type == 6 ||
                        type == 32 || type == 48 || type == 98 ||
                        type == 99) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                } else {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
            }
        }
        // When the first item is 98 or 99, every item is rewritten: type 1 becomes 98 and any
        // other type becomes 99.
        if (type == 98 || type == 99) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type == 1) {
                    list.get(i).type = 98;
                } else {
                    list.get(i).type = 99;
                }
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A full page of 15 or more leaves load more on, so the next pull asks for page + 1; a
        // page of, say, 7 is taken as the last.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        // Set before addData so the new rows are bound with the current product type.
        resAdapter.setProductType(productType);
        resAdapter.addData(list);
    }

    @Override
    public void onCollectStateSuccess(boolean isCollect) {

    }

    @Override
    public void onCollectSuccess(String collectId) {

    }

    @Override
    protected void loadNetData() {

    }

    @Override
    public void hideLoading() {
        // Closes both the refresh and load-more indicators whichever request ended.
        finishRefreshAndLoadMore(refreshLayout);
    }

    /**
     * 构建TreeTableView所需的数据
     *
     * @param treeArr   TreeTab响应数据
     * @param childArr  返回的目标数据
     * @param treeLevel 当前TreeTab层级
     * @param superNode 父节点
     */
    private void configTreeDataWith(List<CollectTreeBean> treeArr, List childArr, int treeLevel, TableTreeNodeModel superNode) {

        // Walks the beans recursively, adding one node per bean to childArr and building each
        // bean's own children one level deeper with that node as parent.
        if (CollectionUtil.isEmpty(treeArr)) {
            return;
        }
        for (int i = 0; i < treeArr.size(); i++) {
            CollectTreeBean resBean = treeArr.get(i);

            TableTreeNodeModel nodeModel = new TableTreeNodeModel();
            nodeModel.setId(resBean.id);
            nodeModel.setName(resBean.name);
            if (treeLevel == 1) {
                // A level-1 node is a product, so its own id is its product id; deeper nodes take
                // productId from the bean.
                nodeModel.setProductId(resBean.id);
            } else {
                nodeModel.setProductId(resBean.productId);
            }
            nodeModel.setProductName(resBean.productName);
            nodeModel.setProductType(resBean.productType);
            nodeModel.setCollectCnt(resBean.collectCnt);
            nodeModel.setCollectTreeBean(resBean);
            nodeModel.setLevel(treeLevel);
            nodeModel.setSuperNode(superNode);
            // The first node at levels 1 to 3 is preselected; deeper levels get no default.
            if (treeLevel == 1 && i == 0) {  //处理默认选中
                nodeModel.setSelect(true);
            } else if ((treeLevel == 2 || treeLevel == 3) && i == 0) {  //课时选中第一项"全部"
                nodeModel.setSelect(true);
            }
            childArr.add(nodeModel);  //添加数据源

            //开始递归
            if (CollectionUtil.isNotEmpty(resBean.getChild())) {
                // Nested children are appended to the node's existing child list rather than
                // replacing it.
                ArrayList<TableTreeNodeModel> childs = new ArrayList<>();
                configTreeDataWith(resBean.getChild(), childs, treeLevel + 1, nodeModel);
                nodeModel.getChildArr().addAll(childs);
            }
        }
    }
}
