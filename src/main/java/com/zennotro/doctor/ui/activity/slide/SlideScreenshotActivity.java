/*
 * Shows a slide's screenshots in a three-column grid, lets the user pick some of them, and returns
 * the picked image URLs to another screen through the refresh_slide_report event before closing.
 * The list is requested as page 1 for slideId. The adapter tracks the selection and reports each
 * change through its callback, so the title-bar button shows the count. It also supplies the full
 * image list for previewing and the chosen list for saving. Study time is reported as started on
 * resume and stopped on pause.
 */
package com.zennotro.doctor.ui.activity.slide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideScreenshotAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.slide.SlideScreenshotContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.slide.SlideScreenshotBean;
import com.zennotro.doctor.presenter.slide.SlideScreenshotPresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 切片截图列表
 */
public class SlideScreenshotActivity extends BaseMvpActivity<SlideScreenshotPresenter>
        implements SlideScreenshotContract.View, LearnContract.View {
    private RecyclerView recyclerView;
    private final List<SlideScreenshotBean> list = new ArrayList<>();
    private SlideScreenshotAdapter mAdapter;

    private String slideId;
    /**
     * Passed to the adapter unchanged; it is 0 when the launcher gives no count.
     */
    private int countImage;

    private TextView tvRight;

    @Override
    protected boolean isShowAiHelper() {
        return false;
    }

    /**
     * 跳转
     *
     * @param context
     * @see SlideScreenshotActivity
     */
    public static void startActivity(Activity context, String slideId, int countImage) {
        Intent intent = new Intent(context, SlideScreenshotActivity.class);
        intent.putExtra("slideId", slideId);
        intent.putExtra("count", countImage);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_screenshot_list;
    }

    @Override
    protected void initData() {
        if (mPresenter == null) {
            mPresenter = new SlideScreenshotPresenter();
            mPresenter.attachView(this);
        }
        // Only page 1 is requested; this screen loads no further pages.
        mPresenter.getSlideScreenshotList(slideId, 1);
    }

    private void getIntentValue() {
        slideId = getIntent().getStringExtra("slideId");
        countImage = getIntent().getIntExtra("count", 0);
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("选择截图", "保存", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                save();
            }
        });

        // Kept so the selection callback can rewrite the button text; for example, three picks
        // show 保存(3).
        tvRight = titleBar.getTvRight();
        recyclerView = findViewById(R.id.recyclerView);
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new SlideScreenshotAdapter(list);
        mAdapter.setCountImage(countImage);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setCallback(() -> {
            int count = mAdapter.getCount();
            tvRight.setText("保存(" + count + ")");
        });
        // The preview opens at the tapped position i within the adapter's full image list, with
        // the download button hidden.
        mAdapter.setOnItemClickListener((adapter, view, i) ->
                ImagePreview.getInstance()
                        .setContext(SlideScreenshotActivity.this)
                        .setIndex(i)
                        .setShowDownButton(false)
                        .setImageList(mAdapter.getImageList())
                        .start());
    }

    @Override
    public void onSlideScreenshotListSuccess(List<SlideScreenshotBean> list) {
        // An empty or null result shows the empty view and hides the grid without changing the
        // adapter's existing data.
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // The new data replaces the old rather than being appended, so a repeated response does
        // not duplicate items.
        mAdapter.getData().clear();
        mAdapter.addData(list);
    }

    private void save() {
        List<ImageBean> imageBeans = new ArrayList<>();
        List<String> list = mAdapter.getChoiceImageList();
        // Each chosen URL is wrapped with its index in the chosen list; for example, two picks
        // become ImageBean(0, first) and ImageBean(1, second). With no picks, an empty list is
        // still posted before finishing.
        for (int i = 0; i < list.size(); i++) {
            ImageBean image = new ImageBean(i, list.get(i));
            imageBeans.add(image);
        }

        EventBus.getDefault().post(new EventCenter<>("refresh_slide_report", imageBeans));
        finish();
    }


    //region 学习时长上报
    private LearnPresenter learnPresenter;

    @Override
    public void onResume() {
        super.onResume();
        // Starts the study-time report each time the screen comes to the front; onPause sends the
        // matching stop.
        learnReport(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        learnReport(false);
    }

    /**
     * 记录学习时长
     */
    private void learnReport(boolean isStart) {
        // The learn presenter is created and attached on the first report, then reused.
        if (learnPresenter == null) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        learnPresenter.learnReport(isStart);
    }
    //endregion
}
