/*
 * Shows the chapter list of one question library and starts practice from it. The intent extras
 * set the library id, title, source tag and learn flag. Each onResume reloads the list through the
 * presenter and reports study start, and onPause reports its end. The presenter answers in
 * onQuestionChapterListSuccess, which replaces the adapter rows. choiceMap is the same map the
 * adapter fills with chapter selections and the test-mode button reads, and it is cleared whenever
 * the list is reloaded by a pull-to-refresh or a redo.
 */
package com.zennotro.doctor.ui.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.tiku.QuestionChapterAdapterV2;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.question.QuestionChapterContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.QuestionCatalogHelper;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.presenter.question.QuestionChapterPresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.learn.QuestionInputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 练习 - 章节列表
 */
public class QuestionChapterActivity extends BaseMvpActivity<QuestionChapterPresenter>
        implements LearnContract.View, QuestionChapterContract.View {
    private RecyclerView recyclerView;
    private QuestionChapterAdapterV2 questionAdapter;
    private String questionLibId, questionLibName;
    private SmartRefreshLayout refreshLayout;
    private TextView tvDoQuestionAgain, tvTestMode;
    private LinearLayout llBottomArea;
    /**
     * Handed to the adapter by reference in initAdapter, so selections made in the list land here;
     * QuestionHelper.getChapterIds turns it into the chapter ids for test mode.
     */
    private final Map<String, Boolean> choiceMap = new HashMap<>();
    private String from;
    private LearnPresenter learnPresenter;
    /**
     * While false, each chapter tap also sends questionLibChapterLearn; it turns true from the
     * intent or once onQuestionLibChapterLearnSuccess arrives, which stops further calls.
     */
    private boolean learn;

    private final List<QuestionChapterBean> list = new ArrayList<>();

    /**
     * Shorter overloads pass a null name and learn = false, so the title falls back to the default
     * text.
     */
    public static void startActivity(Activity activity, String questionLibId) {
        startActivity(activity, questionLibId, null, false);
    }

    public static void startActivity(Activity activity, String questionLibId,
                                     String questionLibName) {
        startActivity(activity, questionLibId, questionLibName, false);
    }

    public static void startActivity(Activity activity, String questionLibId,
                                     String questionLibName, boolean learn) {
        Intent intent = new Intent(activity, QuestionChapterActivity.class);
        intent.putExtra("questionLibId", questionLibId);
        intent.putExtra("questionLibName", questionLibName);
        intent.putExtra("learn", learn);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        questionLibId = getIntent().getStringExtra("questionLibId");
        questionLibName = getIntent().getStringExtra("questionLibName");
        // None of the startActivity overloads here put "from", so it stays null unless another
        // caller sets it; any value other than "resource" keeps the bottom actions shown.
        from = getIntent().getStringExtra("from");
        learn = getIntent().getBooleanExtra("learn", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_chapter_list;
    }

    @Override
    protected void initView() {
        getIntentValue();

        setLightMode();

        // A null or empty library name gives the generic chapter-list title.
        titleBar.initHead(ZMStringUtil.isEmpty(questionLibName) ? "章节列表" : questionLibName);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout.setEnableLoadMore(false);
        // Selections are dropped before reloading, since the reloaded rows may no longer match the
        // old keys.
        refreshLayout.setOnRefreshListener(v -> {
            choiceMap.clear();
            getQuestionChapterList();
        });

        llBottomArea = findViewById(R.id.ll_bottom_area);
        tvDoQuestionAgain = findViewById(R.id.tv_do_question_again);
        tvTestMode = findViewById(R.id.tv_test_mode);

        initViewAction();

        initAdapter();
    }

    private void initViewAction() {
        // From the resource entry the bottom actions are hidden and their click listeners are
        // never set.
        if ("resource".equals(from)) {
            llBottomArea.setVisibility(View.GONE);
            return;
        }
        llBottomArea.setVisibility(View.VISIBLE);
        tvDoQuestionAgain.setOnClickListener(v -> {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle("提示");
            dialog.setMessage("确认重做当前所有题目吗?");
            dialog.setConfirmText("确认");
            dialog.setConfirmListener(view -> doQuestionAgain());
            dialog.setCancelText("取消");
            dialog.hideClose();
            dialog.show();
        });
        tvTestMode.setOnClickListener(v -> {
            // With no chapter selected a toast is shown and no dialog opens.
            ArrayList<String> chapterIds = QuestionHelper.getChapterIds(choiceMap);
            if (CollectionUtil.isEmpty(chapterIds)) {
                ToastUtil.showShort("请选择需要练习的章节");
                return;
            }
            // The adapter counts the questions in the chosen chapters; the input dialog gets this
            // as the total that the practice count is set against.
            int totalCount = questionAdapter.getChoiceQuestionCount(chapterIds);
            QuestionInputDialog dialog = new QuestionInputDialog(this);
            dialog.setTotalCount(totalCount);
            dialog.setTitle("设置练习模式");
            dialog.setConfirmText("确认");
            dialog.setCallback((num, order) -> {
                // Builds a multi-chapter practice entity from the chosen ids, the count and order
                // returned by the dialog, and 44 as the final argument.
                QuestionEntity entity = new QuestionEntity(questionLibId, chapterIds, num, order, 44);
                QuestionActivity.startActivity(this, entity);
            });
            dialog.setCancelText("取消");
            dialog.setCanCancel(false);
            dialog.hideClose();
            dialog.show();
        });
    }

    private void initAdapter() {
        questionAdapter = new QuestionChapterAdapterV2(list);
        questionAdapter.setShowAnswerCount(true);
        questionAdapter.setTopLevel(true);
        questionAdapter.setChoiceMap(choiceMap);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
        // A single chapter tap opens practice for that chapter alone, whatever is in choiceMap.
        questionAdapter.setCallback(bean -> {
            if (!learn) {
                questionLibChapterLearn();
            }
            QuestionEntity entity = new QuestionEntity(questionLibId, bean.id, 4, bean.name, 4);
            QuestionActivity.startActivity(this, entity);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getQuestionChapterList();
        learnReport(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        learnReport(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the refresh_question_lib_study event so EventBus subscribers can reload when this
        // screen closes.
        EventBus.getDefault().post(new EventCenter<>("refresh_question_lib_study"));
    }

    private void learnReport(boolean ifStudyBegin) {
        // Guests send no study report; the presenter is created and attached only on the first
        // report.
        if (LoginHelper.isNotLogin()) {
            return;
        }
        if (learnPresenter == null) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        learnPresenter.learnReport(ifStudyBegin, questionLibId, 2);
    }

    private QuestionChapterPresenter getPresenter() {
        // Creates and attaches the presenter only while mPresenter is still null, so later calls
        // reuse it.
        if (mPresenter == null) {
            mPresenter = new QuestionChapterPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    private void questionLibChapterLearn() {
        getPresenter().questionLibChapterLearn(questionLibId);
    }

    /**
     * 重刷接口
     */
    private void doQuestionAgain() {
        getPresenter().doQuestionAgain(questionLibId);
    }

    private void getQuestionChapterList() {
        getPresenter().QuestionChapterList(questionLibId);
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation when the presenter finishes a request.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionChapterListSuccess(List<QuestionChapterBean> dataList) {
        // The old rows are cleared before the empty check, so an empty result never leaves stale
        // chapters on screen; a non-empty one restores the list and bottom area, which stays
        // hidden for "resource".
        List<QuestionChapterBean> resultList = QuestionCatalogHelper.getCourseCatalog(dataList);
        questionAdapter.getData().clear();
        questionAdapter.notifyDataSetChanged();
        if (CollectionUtil.isEmpty(resultList)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            recyclerView.setVisibility(View.GONE);
            llBottomArea.setVisibility(View.GONE);
            return;
        }

        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        llBottomArea.setVisibility("resource".equals(from) ? View.GONE : View.VISIBLE);
        questionAdapter.addData(resultList);
    }

    @Override
    public void onQuestionLibChapterLearnSuccess(String libId) {
        // Stops later chapter taps from sending the learn request again.
        learn = true;
    }

    @Override
    public void onDoQuestionAgain(String questionLibId) {
        ToastUtil.showShort("重刷成功！");
        // After a redo the selections are cleared and the chapters reloaded.
        choiceMap.clear();
        getQuestionChapterList();
    }
}
