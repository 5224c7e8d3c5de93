/*
 * Lists the chapters of one question library, loaded through QuestionChapterPresenter, and starts
 * practice sessions from them. When "from" is "resource" or "review" the screen is browse-only:
 * the bottom bar is hidden and a chapter tap opens TeacherQuestionListActivity. In any other mode
 * a chapter tap first sends a one-time learn request, then opens QuestionActivity for that
 * chapter. The bottom bar then offers redo-all and a test mode over the chapters picked in the
 * adapter. The list reloads on every onResume, on pull-to-refresh and after a successful redo, and
 * each load replaces the adapter's data.
 */
package com.zennotro.doctor.ui.activity.teacher.question;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherQuestionChapterAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.question.QuestionChapterContract;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.presenter.question.QuestionChapterPresenter;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.learn.QuestionInputDialog;

import java.util.ArrayList;
import java.util.List;

public class TeacherQuestionChapterActivity extends BaseMvpActivity<QuestionChapterPresenter> implements QuestionChapterContract.View {

    /**
     * startActivity here does not put questionLibName, so when launched through it the title falls
     * back to 章节列表.
     */
    private String questionLibId, questionLibName, from;
    private TeacherQuestionChapterAdapter questionAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Read from an extra that startActivity here does not put, so it starts false there. It stays
     * false until the presenter reports success, so each chapter tap before that sends another
     * learn request.
     */
    private boolean learn;
    private final List<QuestionChapterBean> list = new ArrayList<>();
    private LinearLayout llBottomArea;
    private TextView tvDoQuestionAgain, tvTestMode;

    public static void startActivity(Activity context, String questionLibId, String from) {
        Intent intent = new Intent(context, TeacherQuestionChapterActivity.class);
        intent.putExtra("questionLibId", questionLibId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_chapter_list;
    }

    private void getIntentValue() {
        questionLibId = getIntent().getStringExtra("questionLibId");
        questionLibName = getIntent().getStringExtra("questionLibName");
        from = getIntent().getStringExtra("from");
        learn = getIntent().getBooleanExtra("learn", false);
    }

    @Override
    protected void initView() {
        // Must run first: the title, initViewAction and initAdapter all read the values it sets.
        getIntentValue();
        setLightMode();
        titleBar.initHead(ZMStringUtil.isEmpty(questionLibName) ? "章节列表" : questionLibName);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Load-more is off, and the list request takes only questionLibId, so pull-to-refresh is
        // the only manual reload.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getQuestionChapterList();
        });
        llBottomArea = findViewById(R.id.ll_bottom_area);
        tvDoQuestionAgain = findViewById(R.id.tv_do_question_again);
        tvTestMode = findViewById(R.id.tv_test_mode);
        initViewAction();
        initAdapter();
    }

    private void initViewAction() {
        // The same "resource"/"review" test appears in initAdapter and
        // onQuestionChapterListSuccess; changing which modes are browse-only means updating all
        // three.
        if ("resource".equals(from) || "review".equals(from)) {
            llBottomArea.setVisibility(View.GONE);
        } else {
            llBottomArea.setVisibility(View.VISIBLE);
            tvDoQuestionAgain.setOnClickListener(view -> {
                // Redo asks for confirmation first. Only the confirm button calls doQuestionAgain,
                // and its success callback reloads the list.
                new CommonDialog(this)
                        .setTitle("提示")
                        .setMessage("确认重做当前所有题目吗?")
                        .setConfirmText("确认")
                        .setConfirmListener(view1 -> {
                            doQuestionAgain();
                        })
                        .setCancelText("取消")
                        .hideClose().show();
            });
            tvTestMode.setOnClickListener(view -> {
                ArrayList<String> chapterIds = questionAdapter.getChapterIds();
                // Test mode needs at least one chapter picked in the adapter; with none it shows a
                // toast and opens no dialog.
                if (CollectionUtil.isEmpty(chapterIds)) {
                    ToastUtil.showShort("请选择需要练习的章节");
                    return;
                }
                // The dialog is capped by the adapter's question count over the picked chapters.
                // The count and time chosen in the callback go straight into the QuestionEntity,
                // together with the same chapterIds list.
                int choiceQuestionCount = questionAdapter.getChoiceQuestionCount(chapterIds);
                new QuestionInputDialog(this)
                        .setTotalCount(choiceQuestionCount)
                        .setTitle("设置练习模式")
                        .setConfirmText("确认")
                        .setCallback((questionCount, questionTime) -> {
                            QuestionActivity.startActivity(this, new QuestionEntity(questionLibId, chapterIds, questionCount, questionTime, 44));
                        })
                        .setCancelText("取消")
                        .hideClose().setCanCancel(false).show();
            });
        }
    }

    private void initAdapter() {
        questionAdapter = new TeacherQuestionChapterAdapter(list);
        questionAdapter.setFrom(from);
        questionAdapter.setShowAnswerCount(true);
        questionAdapter.setTopLevel(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if ("resource".equals(from) || "review".equals(from)) {
                TeacherQuestionListActivity.startActivity(this, questionLibId);
            } else {
                // The learn request is sent without waiting for its result; QuestionActivity opens
                // at once either way.
                if (!learn) {
                    questionLibChapterLearn();
                }
                // Reads the bean at the clicked position from the adapter's current data, which is
                // the result of the most recent load.
                QuestionChapterBean bean = questionAdapter.getData().get(position);
                QuestionActivity.startActivity(this, new QuestionEntity(questionLibId, bean.id, bean.name, 4));
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the only place this class starts the first load. It also reloads the list each
        // time the user returns from a screen opened here.
        getQuestionChapterList();
    }

    /**
     * Creates and attaches the presenter only when mPresenter is null. Every request in this class
     * goes through here, so none of them depends on the base class having set it up.
     */
    private QuestionChapterPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new QuestionChapterPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    private void questionLibChapterLearn() {
        getPresenter().questionLibChapterLearn(questionLibId);
    }

    private void doQuestionAgain() {
        getPresenter().doQuestionAgain(questionLibId);
    }


    /**
     * 获取章节列表
     */
    private void getQuestionChapterList() {
        getPresenter().QuestionChapterList(questionLibId);
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation on refreshLayout when the presenter ends a request.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionChapterListSuccess(List<QuestionChapterBean> list) {
        // Old chapters are dropped before the empty check, so an empty result leaves no stale
        // rows. The empty view then replaces the list, and the bottom bar hides in every mode.
        questionAdapter.getData().clear();
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            llBottomArea.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Re-applies the browse-only rule, because an earlier empty result may have hidden the
        // bar.
        llBottomArea.setVisibility("resource".equals(from) || "review".equals(from) ? View.GONE : View.VISIBLE);
        questionAdapter.addData(list);
    }

    @Override
    public void onQuestionLibChapterLearnSuccess(String result) {
        // Set only on success, so after a failed request the next chapter tap sends the learn
        // request again.
        learn = true;
    }

    @Override
    public void onDoQuestionAgain(String result) {
        // After a successful reset the list is fetched again so it shows the cleared state.
        ToastUtil.showShort("重刷成功！");
        getQuestionChapterList();
    }
}
