/*
 * Lets the user choose recommended question tags. Tags are loaded through QuestionTagsPresenter
 * into a list where tapping a row flips its selection and tapping the info control opens a detail
 * dialog. Save gathers the ids of the selected tags and sends them to the presenter, and the
 * success dialog closes the screen. Opening the screen sets a stored flag, and both buttons log
 * analytics events tagged with openType.
 */
package com.zennotro.doctor.ui.activity.deprecated;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.home.deprecated.QuestionTagAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.question.QuestionTagsContract;
import com.zennotro.doctor.entity.question.QuestionTagBean;
import com.zennotro.doctor.presenter.question.QuestionTagsPresenter;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.question.QuestionTagInfoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日答题推荐标签设置
 */
@Deprecated
public class DailyQuestionTagsActivity extends BaseMvpActivity<QuestionTagsPresenter>
        implements QuestionTagsContract.View, View.OnClickListener {

    /**
     * Values for the openType extra, which is only passed on to the analytics events.
     */
    public static final String FIRST_TIME = "first_time";
    public static final String OTHER_TIME = "other_time";
    private ImageView ivClose;
    /**
     * Backing list handed to the adapter. onQuestionTagsSuccess appends to it through addData.
     */
    private final List<QuestionTagBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private QuestionTagAdapter tagAdapter;
    private String openType;

    public static void startActivity(Activity activity, String openType) {
        Intent intent = new Intent(activity, DailyQuestionTagsActivity.class);
        intent.putExtra("openType", openType);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        openType = getIntent().getStringExtra("openType");
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        StatusBarUtil.setLightMode(this);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        // The close icon starts its rotation 500ms after the screen opens.
        new Handler().postDelayed(() -> AnimationUtil.rotation(this.ivClose), 500);
        findViewById(R.id.tv_save).setOnClickListener(this);

        // The bottom bar slides up from the bottom and is made visible when the screen opens.
        RelativeLayout rlBottom = findViewById(R.id.rl_bottom);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        rlBottom.startAnimation(animation);
        rlBottom.setVisibility(View.VISIBLE);

        initAdapter();
        // The flag is set as soon as the screen opens, whether or not the user saves.
        HawkUtil.putBoolean("isShowRecommendTag", true);
    }

    private void initAdapter() {
        recyclerView = findViewById(R.id.recyclerView);
        tagAdapter = new QuestionTagAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(tagAdapter);
        // The info callback opens a dialog for that tag, while a row click below toggles its
        // selection.
        tagAdapter.setCallback(position -> {
            QuestionTagInfoDialog dialog = new QuestionTagInfoDialog(this, R.style.dialog);
            dialog.initData(tagAdapter.getData().get(position));
            dialog.show();
        });
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Flips status on the bean itself and redraws only that row. Selection exists only in
            // these beans until Save is pressed.
            boolean status = tagAdapter.getData().get(position).status;
            tagAdapter.getData().get(position).status = !status;
            tagAdapter.notifyItemChanged(position);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                UMengPoint.onEvent(this, "click_label_close", "open_type", openType);
                finish();
                break;
            case R.id.tv_save:
                UMengPoint.onEvent(this, "click_save_label_settings", "open_type", openType);
                // For example, selected tags with ids 3 and 7 produce [3, 7]. With nothing
                // selected, an empty list is still sent.
                List<Integer> tags = new ArrayList<>();
                List<QuestionTagBean> data = tagAdapter.getData();
                if (CollectionUtil.isNotEmpty(data)) {
                    for (QuestionTagBean bean : data) {
                        if (bean.status) {
                            tags.add(bean.tagId);
                        }
                    }
                }
                getPresenter().saveQuestionTags(tags);
                break;
        }
    }

    private QuestionTagsPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new QuestionTagsPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        super.initData();
        getPresenter().getQuestionTags();
    }

    @Override
    public void onQuestionTagsSuccess(List<QuestionTagBean> tagBeans) {
        // A null or empty response leaves the list unchanged. Otherwise the tags are appended to
        // what the adapter already holds.
        if (CollectionUtil.isEmpty(tagBeans)) return;
        tagAdapter.addData(tagBeans);
    }

    @Override
    public void onSaveQuestionTagsSuccess() {
        // The screen closes only when the confirm button is tapped.
        new CommonDialog(this).setTitle("保存成功").setMessage("").setConfirmText("知道了")
                .setConfirmListener(view -> finish()).hideClose().hideCancel().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_setting;
    }
}
