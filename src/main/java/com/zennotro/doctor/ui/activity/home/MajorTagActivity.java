/*
 * Drives a three-column picker over a tag tree: the first column lists top tags, and each tap
 * fills the next column with the tapped tag's children, either from its cached child list or by
 * fetching them through TagV2Presenter. searchList holds the path of tapped tags from the top
 * down. Tapping a tag with no children, or any third-column tag, ends the pick: saveOrCacheTagInfo
 * stores the path or id according to productType, then the screen finishes. defaultList holds an
 * earlier selection, from the server or the Hawk cache, and is used to preselect rows. The parent
 * list is only requested once defaultList has been set.
 */
package com.zennotro.doctor.ui.activity.home;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.user.MajorTagChildAdapter;
import com.zennotro.doctor.adapter.user.MajorTagParentAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.common.TagV2Contract;
import com.zennotro.doctor.contract.user.TagInfoContract;
import com.zennotro.doctor.contract.user.TagInfoSaveContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.TagHelper;
import com.zennotro.doctor.presenter.common.TagV2Presenter;
import com.zennotro.doctor.presenter.user.TagInfoPresenter;
import com.zennotro.doctor.presenter.user.TagInfoSavePresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MajorTagActivity extends BaseMvpActivity<TagV2Presenter> implements TagV2Contract.View, TagInfoContract.View, TagInfoSaveContract.View {

    private RecyclerView rvParent, rvChild1, rvChild2;
    private MajorTagParentAdapter parentAdapter;
    private MajorTagChildAdapter childAdapter1, childAdapter2;
    /**
     * Backing lists handed to the adapters, so the adapters' getData() returns these same lists.
     */
    private final List<TagBean> parentList = new ArrayList<>();
    private final List<TagBean> child1List = new ArrayList<>();
    private final List<TagBean> child2List = new ArrayList<>();

    /**
     * Previously chosen tags used for preselection; it stays null when nothing was cached and the
     * server is not asked.
     */
    private List<TagBean> defaultList;
    private TagInfoPresenter tagInfoPresenter;
    /**
     * Set to false after the first non-empty parent list, so later calls to onTagInfoSuccess do
     * not reload it.
     */
    private boolean isNeedLoadParentList = true;   //是否需要加载全部学科
    private int productType; //传0是学科 传1是课程 传二是幻灯片 传4是问答
    private TagInfoSavePresenter savePresenter;
    /**
     * Path of chosen tags: index 0 is the first-column tag, 1 the second-column tag, 2 the
     * third-column tag; each entry's level field is set to match its index.
     */
    private final List<TagBean> searchList = new ArrayList<>();
    /**
     * Lets onChildTagListSuccess drop a second-column response for a parent that is no longer the
     * one shown.
     */
    private TagBean selectedParent;


    public static void startActivity(Activity activity) {
        startActivity(activity, 0);
    }

    public static void startActivity(Activity activity, Integer productType) {
        Intent intent = new Intent(activity, MajorTagActivity.class);
        intent.putExtra("productType", productType);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        // Falls back to 0 when the extra is absent.
        productType = getIntent().getIntExtra("productType", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_major_tag_choice;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("学科专业");
        rvParent = findViewById(R.id.rv_parent);
        rvChild1 = findViewById(R.id.rv_child1);
        rvChild2 = findViewById(R.id.rv_child2);

        initParentAdapter();
        initChildAdapter();
    }

    private void initParentAdapter() {
        parentAdapter = new MajorTagParentAdapter(parentList);
        rvParent.setLayoutManager(new LinearLayoutManager(this));
        rvParent.setAdapter(parentAdapter);
        // A parent tap restarts the path with just this tag and empties both child columns before
        // deciding whether to finish, show cached children or fetch them.
        parentAdapter.setOnItemClickListener((adapter, view, position) -> {
            searchList.clear();
            parentAdapter.setSelectPos(position);
            TagBean data = parentAdapter.getData().get(position);
            selectedParent = data;
            // Level 0 is what onChildTagListSuccess uses to route a fetched result into the second
            // column.
            data.level = 0;
            searchList.add(data);
            childAdapter1.getData().clear();
            childAdapter1.notifyDataSetChanged();
            childAdapter2.getData().clear();
            childAdapter2.notifyDataSetChanged();
            // A tag without children is a final choice, so it is saved and the screen closes
            // without opening another column.
            if (data.hasChild == 0) {
                saveOrCacheTagInfo(data.id);
                finish();
                return;
            }
            if (CollectionUtil.isNotEmpty(data.child)) {
                //检查二级的选中状态
                int selectPosition2 = TagHelper.checkSelectStatus(data.child, defaultList);
                childAdapter1.setSelectPos(selectPosition2);
                childAdapter1.getData().clear();
                childAdapter1.addData(data.child);
            } else {
                getTagList(data);
            }

        });
    }

    private void initChildAdapter() {
        //二级adapter
        childAdapter1 = new MajorTagChildAdapter(child1List);
        rvChild1.setLayoutManager(new LinearLayoutManager(this));
        rvChild1.setAdapter(childAdapter1);
        childAdapter1.setOnItemClickListener((adapter, view, position) -> {
            childAdapter1.setSelectPos(position);
            TagBean data = childAdapter1.getData().get(position);
            // Level 1 makes a fetched result for this tag go into the third column.
            data.level = 1;
            int size = searchList.size();
            // When more than the parent is held, every entry after the parent is dropped so a
            // second-level tap replaces the previous one instead of appending.
            if (size > 1) {
                // For example, the path [P, A, X] (size 3) becomes [P], and appending B gives [P,
                // B].
                searchList.subList(1, size).clear();
            }
            searchList.add(data);

            childAdapter2.getData().clear();
            childAdapter2.notifyDataSetChanged();
            if (data.hasChild == 0) {
                //没有子节点
                saveOrCacheTagInfo(data.id);
                finish();
                return;
            }
            if (CollectionUtil.isNotEmpty(data.child)) {
                //检查三级的选中状态
                int selectPosition3 = TagHelper.checkSelectStatus(data.child, defaultList);
                childAdapter2.setSelectPos(selectPosition3);
                childAdapter2.getData().clear();
                childAdapter2.addData(data.child);
            } else {
                getTagList(data);
            }
        });
        //三级adapter
        childAdapter2 = new MajorTagChildAdapter(child2List);
        rvChild2.setLayoutManager(new LinearLayoutManager(this));
        rvChild2.setAdapter(childAdapter2);
        childAdapter2.setOnItemClickListener((adapter, view, position) -> {
            // A third-column tap always ends the pick, whatever the tag's hasChild value.
            childAdapter2.setSelectPos(position);
            TagBean data = childAdapter2.getData().get(position);
            data.level = 2;
            int size = searchList.size();
            // Only the last entry is replaced: [P, B, X] becomes [P, B, Y], while [P, B] just
            // grows to [P, B, Y].
            if (size > 2) {
                searchList.remove(size - 1);
            }
            searchList.add(data);
            saveOrCacheTagInfo(data.id);
            finish();
        });
    }

    /**
     * Stores the finished pick; searchList already ends with the tapped tag. For productType 0 the
     * id goes to TagHelper, and it is then either sent to the server (when logged in) or written
     * under all four cache keys, so every search screen shares it. Types 1, 2 and 4 write only
     * their own key and post their own refresh event. Any other value stores nothing here.
     */
    private void saveOrCacheTagInfo(Integer id1) {
        switch (productType) {
            case 0:
                TagHelper.saveTagId(id1);
                if (LoginHelper.isLogin()) {
                    saveTagInfo(id1);
                } else {
                    HawkUtil.put("user_tag_info", searchList);  //保存三级标签值
                    HawkUtil.put("user_tag_info_search_course", searchList);  //保存三级标签值
                    HawkUtil.put("user_tag_info_search_question", searchList);  //保存三级标签值
                    HawkUtil.put("user_tag_info_search_slide", searchList);  //保存三级标签值
                    HawkUtil.put("USER_TAG_id1", id1);
                    HawkUtil.put("USER_TAG_id2", id1);
                    HawkUtil.put("USER_TAG_id3", id1);
                    // Logged-in users get their refresh through onSaveTagInfoSuccess instead,
                    // after the server accepts the save.
                    EventBus.getDefault().post(new EventCenter<>("refresh_recommend_goods", id1));
                }
                break;
            case 1:
                HawkUtil.put("user_tag_info_search_course", searchList);  //保存三级标签值
                HawkUtil.put("USER_TAG_id1", id1);
                EventBus.getDefault().post(new EventCenter<>("refresh_search_course", id1));
                break;
            case 2:
                HawkUtil.put("user_tag_info_search_slide", searchList);  //保存三级标签值
                HawkUtil.put("USER_TAG_id3", id1);
                EventBus.getDefault().post(new EventCenter<>("refresh_search_slide", id1));
                break;
            case 4:
                HawkUtil.put("user_tag_info_search_question", searchList);  //保存三级标签值
                HawkUtil.put("USER_TAG_id2", id1);
                EventBus.getDefault().post(new EventCenter<>("refresh_search_question", id1));
                break;
        }
    }

    private TagV2Presenter getPresenter() {
        // Creates and attaches the presenter on first use, so every request after that reuses one
        // instance.
        if (mPresenter == null) {
            mPresenter = new TagV2Presenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        // For a logged-in user picking the main tag, defaults come from the server, and the parent
        // list is requested in onTagInfoSuccess, so preselection sees them. In every other case
        // the cached defaults are read synchronously before the parent list is requested.
        if (LoginHelper.isLogin() && productType == 0) {
            getSelfTagInfo();  //获取个人信息的标签
        } else {
            // Any productType other than 1, 4 or 2 reads the main cache key.
            if (productType == 1) {
                defaultList = HawkUtil.get("user_tag_info_search_course");
            } else if (productType == 4) {
                defaultList = HawkUtil.get("user_tag_info_search_question");
            } else if (productType == 2) {
                defaultList = HawkUtil.get("user_tag_info_search_slide");
            } else {
                defaultList = HawkUtil.get("user_tag_info");
            }
            if (CollectionUtil.isNotEmpty(defaultList)) {
                // Starts the path from the previous selection, so a third-column tap that replaces
                // the last entry keeps the earlier levels.
                searchList.addAll(defaultList);
            }
            if (isNeedLoadParentList) {
                getTagList();
            }
        }
    }

    private void getSelfTagInfo() {
        if (tagInfoPresenter == null) {
            tagInfoPresenter = new TagInfoPresenter();
            tagInfoPresenter.attachView(this);
        }
        tagInfoPresenter.getTagInfo();
    }

    private void getTagList() {
        getPresenter().getTagList(9);
    }

    private void getTagList(TagBean tagBean) {
        getPresenter().getTagList(tagBean, 9);
    }

    private void saveTagInfo(Integer id) {
        // Created lazily on the first save, like the other presenters.
        if (savePresenter == null) {
            savePresenter = new TagInfoSavePresenter();
            savePresenter.attachView(this);
        }
        savePresenter.saveTagInfo(id);
    }

    @Override
    public void onTagInfoSuccess(List<TagBean> result) {
        // Replaces any defaults; an empty result leaves nothing preselected.
        defaultList = result;
        if (isNeedLoadParentList) {
            getTagList();
        }
    }

    @Override
    public void onTagListSuccess(List<TagBean> result) {
        if (CollectionUtil.isEmpty(result)) {
            return;
        }
        //设置父类
        int lastSelectParent = TagHelper.checkParentSelectStatus(result, defaultList);
        parentAdapter.setSelectPos(lastSelectParent);
        parentAdapter.getData().clear();
        parentAdapter.addData(result);
        isNeedLoadParentList = false;
        // The preselected parent also becomes selectedParent, so its fetched children are accepted
        // into the second column.
        TagBean tagBean = result.get(lastSelectParent);
        selectedParent = tagBean;
        // A preselected parent that has no children opens no further column.
        if (tagBean.hasChild == 0) {
            return;
        }
        if (CollectionUtil.isNotEmpty(defaultList)) {
            // The second column opens only when the preselected parent is itself in defaultList;
            // otherwise it stays empty until the user taps.
            for (int j = 0; j < defaultList.size(); j++) {
                if (tagBean.id != defaultList.get(j).id) {
                    continue;
                }
                if (CollectionUtil.isNotEmpty(tagBean.child)) {
                    //有数据  设置子类 选中
                    childAdapter1.setSelectPos(TagHelper.checkSelectStatus(tagBean.child, defaultList));
                    childAdapter1.getData().clear();
                    childAdapter1.addData(tagBean.child);
                    return;
                }
                //无数据 加载分类数据
                getTagList(tagBean);
                return;
            }
        }
    }

    @Override
    public void onChildTagListSuccess(TagBean tagBean, List<TagBean> result) {
        if (CollectionUtil.isEmpty(result)) {
            return;
        }
        int lastSelectChild = -1;
        for (int i = 0; i < result.size(); i++) {
            TagBean bean = result.get(i);
            if (CollectionUtil.isNotEmpty(defaultList)) {
                for (int j = 0; j < defaultList.size(); j++) {
                    if (bean.id == defaultList.get(j).id) {
                        childAdapter2.setSelectPos(i);
                        if (bean.hasChild > 0 && CollectionUtil.isEmpty(bean.child)) {
                            bean.level = tagBean.level + 1;
                            getTagList(bean);
                        }
                        lastSelectChild = i;
                    }
                }
            }
        }

        if (tagBean != null) {
            // Caching the result on the tag lets later taps on it show the children without
            // another request.
            tagBean.child = result;
            // The identity check discards a response that arrives after the user has tapped a
            // different parent.
            if (tagBean.level == 0 && tagBean == selectedParent) {
                childAdapter1.setSelectPos(lastSelectChild);
                childAdapter1.getData().clear();
                childAdapter1.addData(result);
            } else if (tagBean.level == 1) {
                childAdapter2.setSelectPos(lastSelectChild);
                childAdapter2.getData().clear();
                childAdapter2.addData(result);
            }
        }
    }

    @Override
    public void onSaveTagInfoSuccess(String result) {
        EventBus.getDefault().post(new EventCenter<>("refresh_tag_info"));
    }
}
