/*
 * A slide-in filter panel with three lists: a three-column grid of parent tags, a grid of child
 * tags for the chosen parent, and a list of multi-choice tags driven by TagChoiceAdapter. init
 * stores the product type and callback, builds the choice list once and shows the panel, while
 * setParentList and setChildList feed the two grids. Selections are held in currParentId,
 * currChildId and mMaps until confirm turns them into majorTagId and tagIds and passes both to
 * Callback.onCallback. Reset zeroes everything and reports the same way. A parent tag with no
 * local children that is not named 全部 makes the panel ask the callback to load its children.
 */
package com.zennotro.doctor.widget.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.TagChoiceAdapter;
import com.zennotro.doctor.adapter.common.TagParentAdapter;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.manage.CommonDataHelper;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoodsFilterView extends LinearLayout {

    private RecyclerView rvParent, rvChild;
    private TagParentAdapter parentAdapter, childAdapter;
    private final List<TagBean> parentList = new ArrayList<>();
    private final List<TagBean> childList = new ArrayList<>();

    /**
     * Ids of the selected parent and child tags; 0 means nothing is chosen at that level.
     */
    public int currParentId;
    public int currChildId;
    /**
     * Value reported to the callback: the child id if one is chosen, otherwise the parent id.
     */
    public Integer majorTagId = 0;
    /**
     * Checked tag ids gathered from mMaps on confirm. The list is cleared and refilled each time.
     */
    private final List<Integer> tagIds = new ArrayList<>();
    private RecyclerView recyclerView;
    private TagChoiceAdapter tagChoiceAdapter;
    /**
     * Latest selection reported by TagChoiceAdapter. The outer key groups entries, and each inner
     * key is a tag id mapped to its checked flag.
     */
    private Map<Integer, Map<Integer, Boolean>> mMaps;
    /**
     * Makes init build the choice list only once. Reset clears it, so the next init rebuilds the
     * list.
     */
    private boolean isInit;

    private Integer productType;
    private Callback callback;

    public GoodsFilterView(Context context) {
        super(context);
        initView();
    }

    public GoodsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_goods_filter, this,
                true);
        view.findViewById(R.id.view20).setOnClickListener(v -> hide());
        // The empty listener makes ll clickable, so taps on it are handled there and not by views
        // beneath it.
        view.findViewById(R.id.ll).setOnClickListener(v -> {
        });
        // Reset clears every selection and reports majorTagId 0 with an empty tagIds right away,
        // without waiting for confirm.
        view.findViewById(R.id.tv_reset).setOnClickListener(v -> {
            currParentId = 0;
            currChildId = 0;
            majorTagId = 0;
            tagIds.clear();
            isInit = false;
            if (parentAdapter != null) {
                parentAdapter.setId(currParentId);
            }
            if (childAdapter != null) {
                // 重置子类列表
                childAdapter.getData().clear();
                childAdapter.setId(currChildId);
            }
            if (tagChoiceAdapter != null) {
                tagChoiceAdapter.clearChoice();
            }
            if (callback != null) {
                callback.onCallback(majorTagId, tagIds);
            }
            hide();
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // tagIds must be cleared first because dealChoiceTagData only appends to it.
            tagIds.clear();
            dealChoiceTagData();
            // Example: parent 5 with no child gives majorTagId 5, and parent 5 with child 12 gives
            // 12.
            if (currChildId == 0) {
                majorTagId = currParentId;//只有第一级标签
            } else {
                majorTagId = currChildId;//有第二级标签
            }
            if (callback != null) {
                callback.onCallback(majorTagId, tagIds);
            }
            hide();
        });
        rvParent = view.findViewById(R.id.recyclerView1);
        rvChild = view.findViewById(R.id.recyclerView2);
        recyclerView = view.findViewById(R.id.recyclerView3);
    }

    /**
     * productType must not be null, because comparing it with 2 unboxes it. A value of 2 builds an
     * empty choice list, 1 uses course tags, and any other value uses question tags.
     */
    public void init(Integer productType, Callback callback) {
        this.productType = productType;
        this.callback = callback;
        if (!isInit) {
            isInit = true;
            if (productType == 2) {
                // 缴费
                initPaymentData();
            } else {
                initFilterData();
            }
        }
        // If the panel is already visible, the slide-in is skipped; callback and productType have
        // still been updated above.
        if (getVisibility() == VISIBLE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
        startAnimation(animation);
        setVisibility(VISIBLE);
    }

    /**
     * Appends to parentList instead of replacing it, so repeated calls accumulate tags. An empty
     * list is ignored, and each non-empty call builds a new parent adapter.
     */
    public void setParentList(List<TagBean> list) {
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        parentList.addAll(list);
        initParentAdapter();
    }

    /**
     * Replaces the child grid and inserts a 全部 entry into the caller's own list, which is
     * modified. For example, children [A, B] become [全部, A, B].
     */
    public void setChildList(List<TagBean> list) {
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        childList.clear();
        list.add(0, new TagBean("全部"));
        childList.addAll(list);
        initChildAdapter();
    }

    public void initPaymentData() {
        initAdapter3(false, new ArrayList<>());
    }

    /**
     * Course tags are used for productType 1, otherwise question tags, copied into a fresh list.
     * If neither exists, the choice list is empty.
     */
    public void initFilterData() {
        List<TagBean> appendList = new ArrayList<>();
        List<TagBean> questionTags;
        if (productType == 1) {
            questionTags = CommonDataHelper.getDataHelper().getCourseTags();
        } else {
            // 问答专区
            questionTags = CommonDataHelper.getDataHelper().getQuestionTags();
        }
        if (CollectionUtil.isNotEmpty(questionTags)) {
            appendList.addAll(questionTags);
        }
        initAdapter3(true, appendList);
    }

    /**
     * Builds a new adapter over the shared parentList and marks currParentId as selected.
     */
    private void initParentAdapter() {
        parentAdapter = new TagParentAdapter(parentList);
        parentAdapter.setId(currParentId);
        rvParent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvParent.setAdapter(parentAdapter);
        // Picking a parent resets the child choice to 0. Tags that have children, or are named 全部,
        // fill the child grid locally, so 全部 with no children gives an empty grid. Any other
        // childless tag asks the callback to load children, which it can supply through
        // setChildList.
        parentAdapter.setOnItemClickListener((adapter, view, position) -> {
            TagBean tagBean = parentAdapter.getData().get(position);
            currParentId = tagBean.id;
            currChildId = 0;
            parentAdapter.setId(currParentId);
            if (CollectionUtil.isNotEmpty(tagBean.child) || "全部".equals(tagBean.name)) {
                childList.clear();
                if (CollectionUtil.isNotEmpty(tagBean.child)) {
                    childList.addAll(tagBean.child);
                }
                initChildAdapter();
            } else {
                if (callback != null) {
                    callback.onLoadChildTagList(tagBean);
                }
            }
        });
    }

    /**
     * The tagIds list passed to onCallback is this view's own list, which the next confirm or
     * reset clears. A caller that keeps it must copy it.
     */
    public interface Callback {
        void onLoadChildTagList(TagBean tagBean);

        void onCallback(Integer majorTagId, List<Integer> tagIds);
    }

    private void initChildAdapter() {
        childAdapter = new TagParentAdapter(childList);
        childAdapter.setId(currChildId);
        rvChild.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvChild.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only records the tapped child's id; it takes effect on confirm.
            currChildId = childAdapter.getData().get(position).id;
            childAdapter.setId(currChildId);
        });
    }

    /**
     * isFilter is passed on to TagChoiceAdapter.setListener, and any map the adapter reports
     * through that listener replaces mMaps.
     */
    private void initAdapter3(boolean isFilter, List<TagBean> datas) {
        tagChoiceAdapter = new TagChoiceAdapter(datas);
        tagChoiceAdapter.setListener(isFilter, maps -> mMaps = maps);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(tagChoiceAdapter);
    }

    /**
     * 处理选择的标签
     */
    private void dealChoiceTagData() {
        // With no reported selection, tagIds stays empty.
        if (mMaps == null) {
            return;
        }
        Set<Integer> set = mMaps.keySet();
        for (Integer key : set) {
            if (key != null && key.intValue() == 0) {
                // 全部参数
                Map<Integer, Boolean> map = mMaps.get(key);
                if (map == null) {
                    continue;
                }
                Set<Integer> mSet = map.keySet();
                for (Integer mKey : mSet) {
                    Boolean checked = map.get(mKey);
                    if (checked == null) {
                        continue;
                    }
                    if (checked) {
                        // 选中标签
                    }
                }
            } else {
                // For each group other than key 0, every tag id whose flag is true is appended and
                // null flags are skipped. For example, {3: {7: true, 8: false}} adds 7.
                Map<Integer, Boolean> map = mMaps.get(key);
                if (map == null) {
                    continue;
                }
                Set<Integer> mSet = map.keySet();
                for (Integer mKey : mSet) {
                    Boolean checked = map.get(mKey);
                    if (checked == null) {
                        continue;
                    }
                    if (checked) {
                        tagIds.add(mKey);
                    }
                }
            }
        }
    }

    /**
     * Shows the panel with the slide-in, without touching data or callback, unlike init.
     */
    public void show() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
        startAnimation(animation);
        setVisibility(VISIBLE);
    }

    /**
     * Hides without animation; selections are kept until reset.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
