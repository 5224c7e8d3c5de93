/*
 * Lets the user choose which tags drive daily practice recommendations and save that choice.
 * Opening the screen stores "isShowRecommendTag" as true, which stops DailyActivity from opening
 * it automatically again. initData loads the tags through the presenter and appends them to the
 * adapter. Tapping a row flips that tag's status; the adapter callback shows an info dialog for
 * the tag instead. Save collects the tagId of every tag whose status is true and sends the list.
 * On success, a dialog appears whose confirm button closes the screen.
 */
package com.zennotro.doctor.ui.activity.daily;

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
import com.zennotro.doctor.adapter.home.QuestionTagAdapter;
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
 * 每日一练推荐设置类
 */
public class DailyQuestionTagsActivity extends BaseMvpActivity<QuestionTagsPresenter> implements QuestionTagsContract.View, View.OnClickListener {
    private RecyclerView recyclerView;
    private final List<QuestionTagBean> list = new ArrayList<>();
    private QuestionTagAdapter tagAdapter;
    private ImageView ivClose;
    /**
     * Either FIRST_TIME or OTHER_TIME as passed by the caller. It is used only as the "open_type"
     * value in the close and save analytics events.
     */
    private String openType;
    public static final String FIRST_TIME = "first_time";
    public static final String OTHER_TIME = "other_time";

    public static void startActivity(Activity activity, String openType) {
        Intent intent = new Intent(activity, DailyQuestionTagsActivity.class);
        intent.putExtra("openType", openType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_setting;
    }

    @Override
    protected void initView() {
        openType = getIntent().getStringExtra("openType");
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        StatusBarUtil.setLightMode(this);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        // The close icon starts rotating 500 ms after the view is set up. The handler posts on the
        // thread that runs initView.
        Handler handler = new Handler();
        handler.postDelayed(() -> AnimationUtil.rotation(ivClose), 500);
        findViewById(R.id.tv_save).setOnClickListener(this);
        RelativeLayout rlBottom = findViewById(R.id.rl_bottom);
        Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        rlBottom.startAnimation(animationUp);
        rlBottom.setVisibility(View.VISIBLE);

        initAdapter();
        // Marked as soon as the screen is built, whether or not the user saves anything.
        HawkUtil.putBoolean("isShowRecommendTag", true);
    }

    private void initAdapter() {
        recyclerView = findViewById(R.id.recyclerView);
        tagAdapter = new QuestionTagAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(tagAdapter);
        // Separate from the row click below: this callback only shows details for the tag in a
        // dialog and changes no selection.
        tagAdapter.setCallback(position -> {
            QuestionTagInfoDialog infoDialog = new QuestionTagInfoDialog(this, R.style.dialog);
            infoDialog.initData(tagAdapter.getData().get(position));
            infoDialog.show();
        });

        // Selection lives only in each bean's status field until save. Only the changed row is
        // redrawn.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            boolean b = tagAdapter.getData().get(position).status;
            tagAdapter.getData().get(position).status = !b;
            tagAdapter.notifyItemChanged(position);
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            UMengPoint.onEvent(this, "click_label_close", "open_type", openType);
            finish();
        } else if (id == R.id.tv_save) {
            UMengPoint.onEvent(this, "click_save_label_settings", "open_type", openType);

            // If no tag is selected, or no tags have loaded, an empty list is sent.
            List<Integer> tagIds = new ArrayList<>();
            List<QuestionTagBean> data = tagAdapter.getData();
            if (CollectionUtil.isNotEmpty(data)) {
                for (QuestionTagBean bean : data) {
                    if (bean.status) {
                        tagIds.add(bean.tagId);
                    }
                }
            }
            getPresenter().saveQuestionTags(tagIds);
        }
    }

    /**
     * Creates and attaches the presenter on first use, so loading and saving share one instance.
     */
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
    public void onQuestionTagsSuccess(List<QuestionTagBean> questionTagBeans) {
        // A null or empty response leaves the list as it is.
        if (CollectionUtil.isEmpty(questionTagBeans)) {
            return;
        }
        tagAdapter.addData(questionTagBeans);
    }

    @Override
    public void onSaveQuestionTagsSuccess() {
        // The dialog hides both close and cancel, so confirming is the only way shown to dismiss
        // it, and that also finishes the screen.
        new CommonDialog(this)
                .setTitle("保存成功")
                .setMessage("")
                .setConfirmText("知道了")
                .setConfirmListener(view -> {
                    finish();
                })
                .hideClose()
                .hideCancel()
                .show();
    }
}
