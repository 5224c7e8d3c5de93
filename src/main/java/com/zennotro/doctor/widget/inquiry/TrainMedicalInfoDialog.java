/*
 * Bottom dialog with three fixed tabs whose pages are TrainInquiryInfoView lists of
 * AiTrainReplyBean items, using the same tab-and-pager layout as the skill-sample dialog. The
 * constructor wires the header, the tabs and the page listeners, creates one page per tab, then
 * sizes the window. Tab and pager selection follow each other through a pair of listeners. Pages
 * are filled either directly with refresh(list, type) or, after setPatientId(), by refresh()
 * reading three lists stored under patient-specific keys.
 */
package com.zennotro.doctor.widget.inquiry;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerInquiryInfoAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.widget.DialogTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊信息弹窗
 */
public class TrainMedicalInfoDialog extends AppCompatDialog {
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Indexes 0, 1 and 2 of these labels and of infoViews correspond to refresh() types 1, 2 and
     * 3.
     */
    private final String[] tabs = new String[]{"问诊记录", "体格检查", "辅助检查"};
    private final List<TrainInquiryInfoView> infoViews = new ArrayList<>();

    private String patientId;

    public TrainMedicalInfoDialog(AppCompatActivity context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.dialog_train_inquiry_skill_simple);
        DialogTopView topView = findViewById(R.id.topView);
        // Only a close handler is supplied, so no zoom resizing is wired here.
        topView.init("问诊信息", new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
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
        // Tapping a tab switches the pager to the same index. Reselecting the current tab does
        // nothing.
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
                // Re-measures the pager for the newly selected page, then moves the tab indicator
                // to match a swipe.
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
            // The page is inflated with no parent, and only its TrainInquiryInfoView is kept. That
            // view already installed an adapter in its constructor, and the call below replaces it
            // with a new one.
            View view = getLayoutInflater().inflate(R.layout.view_train_inquiry_info, null);
            TrainInquiryInfoView inquiryInfoView = view.findViewById(R.id.inquiryInfoView);
            inquiryInfoView.initViewData();
            infoViews.add(inquiryInfoView);
        }

        ViewPagerInquiryInfoAdapter viewPagerAdapter = new ViewPagerInquiryInfoAdapter(infoViews);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the page count, 3, keeps every page instantiated, so data pushed by
        // refresh() is still there after switching tabs.
        viewPager.setOffscreenPageLimit(infoViews.size());
        viewPager.setCurrentItem(0);
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * An empty list makes that page show its "no data" view. A type outside 1 to 3 changes no page
     * but still triggers the redraw.
     */
    public void refresh(List<AiTrainReplyBean> list, int type) {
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
     * For patient "p7", page two reads key train_inquiry_info_2_p7. Without a prior
     * setPatientId(), the keys end in "null".
     */
    public void refresh() {
        List<AiTrainReplyBean> list1 = HawkUtil.get("train_inquiry_info_1_" + patientId);
        List<AiTrainReplyBean> list2 = HawkUtil.get("train_inquiry_info_2_" + patientId);
        List<AiTrainReplyBean> list3 = HawkUtil.get("train_inquiry_info_3_" + patientId);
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
