/*
 * Bottom dialog with three fixed tabs, each showing a TrainSkillSimpleView page inside a
 * ViewPager. The constructor runs init(), which wires the header, builds the tabs and listeners in
 * initView(), then creates one page per tab in initViewData(); setLayout() sizes the window after
 * that. Pages are filled either directly through refresh(list, type) or, after setPatientId(),
 * through refresh(), which loads three stored lists keyed by patient.
 */
package com.zennotro.doctor.widget.inquiry;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerSkillAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.inquiry.TrainCaseWritingSampleBean;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.widget.DialogTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊示例 dialog
 */
public class TrainInquirySkillSimpleDialog extends AppCompatDialog {
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Label order fixes page order: indexes 0, 1 and 2 correspond to refresh() types 1, 2 and 3.
     */
    private final String[] tabs = new String[]{"人文关怀", "现病史", "相关病史"};
    private final List<TrainSkillSimpleView> infoViews = new ArrayList<>();

    private String patientId;

    public TrainInquirySkillSimpleDialog(AppCompatActivity context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.dialog_train_inquiry_skill_simple);
        DialogTopView topView = findViewById(R.id.topView);
        // Zoom sets the height of the ViewPager only, to the value the header reports.
        topView.init("问诊示例", true, new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }

            @Override
            public void onZoom(int height) {
                ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                lp.height = height;
                viewPager.setLayoutParams(lp);
            }
        });
        // initView() must run first, because initViewData() installs the adapter on the viewPager
        // field that initView() looks up.
        initView();
        initViewData();
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String data : tabs) {
            tabEntities.add(new TabEntity(data));
        }
        tabLayout.setTabData(tabEntities);
        // Selecting a tab moves the pager, and selecting a page moves the tab, so the two stay on
        // the same index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks the pager to re-measure for the newly selected page before the tab
                // indicator follows.
                viewPager.requestLayout();
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void initViewData() {
        for (String data : tabs) {
            // Each label gets its own inflated layout, and only the TrainSkillSimpleView inside it
            // is kept, so there is one page per label.
            View view = getLayoutInflater().inflate(R.layout.view_train_skill_simple, null);
            TrainSkillSimpleView skillSimpleView = view.findViewById(R.id.skillSimpleView);
            skillSimpleView.initViewData();
            infoViews.add(skillSimpleView);
        }

        ViewPagerSkillAdapter viewPagerAdapter = new ViewPagerSkillAdapter(infoViews);
        viewPager.setAdapter(viewPagerAdapter);
        // With three pages the limit is 3, more than the two neighbours any page can have. Every
        // page therefore stays instantiated and keeps the data that refresh() pushed into it.
        viewPager.setOffscreenPageLimit(infoViews.size());
        viewPager.setCurrentItem(0);
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * type picks the page from 1 to 3. Any other value updates no page but still redraws the
     * pager.
     */
    public void refresh(List<TrainCaseWritingSampleBean> list, int type) {
        if (type == 1) {
            infoViews.get(0).refreshDataView(list);
        } else if (type == 2) {
            infoViews.get(1).refreshDataView(list);
        } else if (type == 3) {
            infoViews.get(2).refreshDataView(list);
        }
        invalidate();
    }

    /**
     * A key is the prefix, the type number and patientId. For patient "p7", page two reads
     * train_skill_simple_2_p7. Without a prior setPatientId(), each key ends in "null".
     */
    public void refresh() {
        List<TrainCaseWritingSampleBean> list1 = HawkUtil.get("train_skill_simple_1_" + patientId);
        List<TrainCaseWritingSampleBean> list2 = HawkUtil.get("train_skill_simple_2_" + patientId);
        List<TrainCaseWritingSampleBean> list3 = HawkUtil.get("train_skill_simple_3_" + patientId);
        refresh(list1, 1);
        refresh(list2, 2);
        refresh(list3, 3);
    }

    /**
     * The null check covers calls made before initView() assigns the pager.
     */
    public void invalidate() {
        if (null != viewPager) {
            viewPager.invalidate();
        }
    }
}
