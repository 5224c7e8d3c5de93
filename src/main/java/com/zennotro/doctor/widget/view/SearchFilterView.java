/*
 * Builds a bar with a tag entry and a filter entry sitting above a FilterDialog that is anchored
 * to the inflated root. init must run first: it stores productType and the callback, sets the tag
 * label, and picks the dialog contents and which entries show. A click on the tag entry opens
 * MajorTagActivity and toggles its highlight. A click on the filter entry toggles its highlight
 * and opens or dismisses the dialog. Choices made in the dialog go to SearchCallback.onFilter, and
 * when the dialog is dismissed the filter entry returns to its plain look.
 */
package com.zennotro.doctor.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.manage.CommonDataHelper;
import com.zennotro.doctor.manage.TagHelper;
import com.zennotro.doctor.ui.activity.home.MajorTagActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.FilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页标签及筛选栏
 */
public class SearchFilterView extends LinearLayout {
    private RelativeLayout rlTag;
    private RelativeLayout rlFilter;
    private TextView tvCourseSearch;
    private TextView tvSearchFilter;
    private TextView tvTotalCount;

    /**
     * Each flag records whether its entry is drawn highlighted and is flipped after each restyle;
     * the dialog's onDismiss clears only the filter flag.
     */
    private boolean isSelectCourseSearch = false;
    private boolean isSelectSearchFilter = false;

    /**
     * Set by init. The tag click passes it to MajorTagActivity and the filter setup branches on
     * it, so init must run before any click.
     */
    private Integer productType;
    private FilterDialog filterDialog; // 筛选弹窗
    private SearchCallback callback; // 回调事件

    public SearchFilterView(Context context) {
        super(context);
        initView();
    }

    public SearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_search_filter, this, true);
        LinearLayout llRoot = mView.findViewById(R.id.ll_root);
        rlTag = (RelativeLayout) mView.findViewById(R.id.rl_course_search);
        rlFilter = (RelativeLayout) mView.findViewById(R.id.rl_search_filter);
        tvCourseSearch = (TextView) mView.findViewById(R.id.tv_course_search);
        tvSearchFilter = (TextView) mView.findViewById(R.id.tv_search_filter);
        tvTotalCount = (TextView) mView.findViewById(R.id.tv_total_count);
        // The dialog is given the inflated root layout. Its list contents are filled in later by
        // init.
        filterDialog = new FilterDialog(getContext(), llRoot);

        initViewAction();
    }

    private void initViewAction() {
        // Every click opens the tag screen and then toggles the highlight. Turning the highlight
        // on also dismisses the filter dialog. The context must be an Activity, or the cast
        // throws.
        rlTag.setOnClickListener(view -> {
            MajorTagActivity.startActivity((Activity) getContext(), productType);
            if (isSelectCourseSearch) {
                tvCourseSearch.setTextColor(getContext().getColor(R.color.color_666666));
                tvCourseSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan1, 0);
            } else {
                tvCourseSearch.setTextColor(getContext().getColor(R.color.color_theme));
                tvCourseSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan2, 0);
                filterDialog.dismiss();
            }
            isSelectCourseSearch = !isSelectCourseSearch;
        });

        rlFilter.setOnClickListener(view -> {
            // If the entry is highlighted, a click restores its plain look and dismisses the
            // dialog. Otherwise the click highlights it, restores the tag entry's plain look and
            // opens the dialog.
            if (isSelectSearchFilter) {
                tvSearchFilter.setTextColor(getContext().getColor(R.color.color_666666));
                tvSearchFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan1, 0);
                filterDialog.dismiss();
            } else {
                tvSearchFilter.setTextColor(getContext().getColor(R.color.color_theme));
                tvSearchFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan2, 0);
                tvCourseSearch.setTextColor(getContext().getColor(R.color.color_666666));
                tvCourseSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan1, 0);
                showFilterDialog();
            }
            isSelectSearchFilter = !isSelectSearchFilter;
        });
    }

    /**
     * 显示筛选页
     */
    private void showFilterDialog() {
        UMengPoint.onEvent(getContext(), "click_course_list_filter");
        // The listener is set again each time the dialog opens. Choices reach onFilter only when a
        // callback is present. Dismissal resets the filter flag and look, so the next click opens
        // the dialog again.
        filterDialog.setItemClickListener(new FilterDialog.ChoiceClickListener() {
            @Override
            public void itemClickListener(List<Integer> tagIds, List<Integer> filterIds) {
                if (callback != null) {
                    callback.onFilter(tagIds, filterIds);
                }
            }

            @Override
            public void onDismiss() {
                isSelectSearchFilter = false;
                tvSearchFilter.setTextColor(getContext().getColor(R.color.color_666666));
                tvSearchFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_yuan1, 0);
            }
        });
        filterDialog.show();
    }

    /**
     * 设置搜索结果条数
     */
    public void setSearchCount(int total) {
        // Returns quietly if the view is not bound. For a total of 12 the label reads 共12内容.
        if (tvTotalCount == null) return;
        tvTotalCount.setText("共" + total + "内容");
    }

    /**
     * 初始化搜索数据
     */
    public void init(Integer productType, SearchCallback callback) {
        this.productType = productType;
        this.callback = callback;
        // The comparisons below unbox productType, so a null value throws here. Types -2, 2 and 5
        // get only the payment group: -2 hides the tag entry and 5 hides both entries. INVISIBLE
        // keeps their space in the layout. Any other type gets the full filter data with both
        // entries shown.
        initTagInfo();
        if (productType == -2) {
            initPaymentData();
            rlTag.setVisibility(INVISIBLE);
            rlFilter.setVisibility(VISIBLE);
        } else if (productType == 2) {
            initPaymentData();
            rlTag.setVisibility(VISIBLE);
            rlFilter.setVisibility(VISIBLE);
        } else if (productType == 5) {
            initPaymentData();
            rlTag.setVisibility(INVISIBLE);
            rlFilter.setVisibility(INVISIBLE);
        } else {
            initFilterData();
            rlTag.setVisibility(VISIBLE);
            rlFilter.setVisibility(VISIBLE);
        }
    }

    /**
     * 更新搜索标签的文本信息
     */
    public void initTagInfo() {
        // The label text comes from TagHelper for the current productType. Nothing happens if the
        // view is not bound.
        if (tvCourseSearch != null) tvCourseSearch.setText(TagHelper.getSearchTagInfoStr(productType));
    }

    public void initPaymentData() {
        // Builds a one-group list that holds only the 付费类型 payment tags and replaces the dialog
        // contents with it.
        List<TagBean> allTags = new ArrayList<>();
        allTags.add(new TagBean("付费类型", CommonDataHelper.getDataHelper().getPaymentTags()));
        filterDialog.setList(allTags);
    }

    /**
     * 设置筛选数据：付费类型加上课程或问题标签
     */
    public void initFilterData() {
        List<TagBean> allTags = new ArrayList<>();
        allTags.add(new TagBean("付费类型", CommonDataHelper.getDataHelper().getPaymentTags()));

        // Type 1 appends the course tag groups and any other type appends the question tag groups,
        // so the payment group always stays first.
        List<TagBean> tagBeans = productType == 1 ?
                CommonDataHelper.getDataHelper().getCourseTags() :
                CommonDataHelper.getDataHelper().getQuestionTags();
        // An empty tag list adds nothing, which leaves only the payment group.
        if (CollectionUtil.isNotEmpty(tagBeans)) {
            allTags.addAll(tagBeans);
        }
        filterDialog.setList(true, allTags);
    }

    /**
     * Implemented by the host. onFilter receives the tag ids and filter ids chosen in the dialog.
     */
    public interface SearchCallback {
        void onTagChoice(int tagId);
        void onFilter(List<Integer> tagIds, List<Integer> filterIds);
    }
}
