/*
 * Lists the chapters of one question library within a contest and starts question sessions from
 * them. The library id, library name and match id come from the intent. The chapter list is
 * requested from the presenter on every onResume and on pull-to-refresh, and each result replaces
 * the adapter's data. choiceMap is shared with the adapter and holds chapter selection state. The
 * bottom button turns the selection into a practice session through QuestionInputDialog, while
 * tapping a row opens that single chapter directly. Both paths build a QuestionEntity tagged with
 * source 1 and the match id and hand it to QuestionActivity.
 */
package com.zennotro.doctor.ui.activity.home.match;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.match.MatchQuestionChapterAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.match.MatchQuestionChapterContract;
import com.zennotro.doctor.entity.match.MatchQuestionChapterBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.presenter.match.MatchQuestionChapterPresenter;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.learn.QuestionInputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大赛刷题章节列表
 */
public class MatchQuestionChapterActivity extends BaseMvpActivity<MatchQuestionChapterPresenter> implements MatchQuestionChapterContract.View {

    private String questionLibId;
    private String questionLibName;
    private String matchId;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MatchQuestionChapterAdapter chapterAdapter;
    /**
     * Handed to the adapter in initAdapter, so both sides work on the same selection state.
     * Pull-to-refresh clears it before reloading.
     */
    private final Map<String, Boolean> choiceMap = new HashMap<>();//记录章节选中状态
    /**
     * Passed to the adapter as its initial data.
     */
    private final List<MatchQuestionChapterBean> list = new ArrayList<>();

    private LinearLayout llBottomArea;
    private TextView tvTestMode;


    /**
     * Extras go under these keys for getIntentValue. A missing library name only changes the title
     * to a default.
     */
    public static void startActivity(Activity activity, String matchId, String libId, String libName) {
        Intent intent = new Intent(activity, MatchQuestionChapterActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("questionLibId", libId);
        intent.putExtra("questionLibName", libName);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        matchId = getIntent().getStringExtra("matchId");
        questionLibId = getIntent().getStringExtra("questionLibId");
        questionLibName = getIntent().getStringExtra("questionLibName");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_question_chapter_list;
    }

    @Override
    protected void initView() {
        getIntentValue();
        setLightMode();
        // Falls back to a fixed title when the library name is null or empty.
        titleBar.initHead(ZMStringUtil.isEmpty(questionLibName) ? "章节列表" : questionLibName);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // The chapter list comes from a single unpaged request, so only pull-to-refresh is
        // enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Selections are cleared before reloading so that ids of chapters that may no longer
            // be listed do not remain in choiceMap.
            choiceMap.clear();
            getQuestionChapterList();
        });

        llBottomArea = findViewById(R.id.ll_bottom_area);
        tvTestMode = findViewById(R.id.tv_test_mode);
        initViewAction();
        initAdapter();
    }

    private void initViewAction() {
        //做练习 (模拟做题)
        tvTestMode.setOnClickListener(view -> {
            //当前选中了多少章节
            ArrayList<String> selectedIds = QuestionHelper.getChapterIds(choiceMap);
            // With no chapter selected, the flow stops here with a prompt.
            if (CollectionUtil.isEmpty(selectedIds)) {
                ToastUtil.showShort("请选择需要练习的章节");
                return;
            }
            //当前共选中了多少个试题
            int totalNum = chapterAdapter.getChoiceQuestionCount(selectedIds);
            if (totalNum == 0) {
                ToastUtil.showShort("请选择需要练习的章节");
                return;
            }
            //弹出练习模式设置框
            QuestionInputDialog dialog = new QuestionInputDialog(this);
            // The dialog receives the total question count. On confirm, its callback supplies sum
            // and testIntegral, which go straight into the QuestionEntity along with the selected
            // chapter ids.
            dialog.setTotalCount(totalNum).setTitle("设置练习模式").setConfirmText("确认")
                    .setCallback((sum, testIntegral) -> {
                        //跳转试题列表页面
                        QuestionEntity entity = new QuestionEntity(questionLibId, selectedIds, sum, testIntegral, 46);
                        entity.source = 1;//1表示大赛刷题
                        // The multi-chapter path sets trainMode to true, while the single-chapter
                        // row tap below sets it to false.
                        entity.trainMode = true;
                        entity.matchId = matchId;
                        QuestionActivity.startActivity(this, entity);
                    }).setCancelText("取消").setCanCancel(false).hideClose().show();
        });
    }

    private void initAdapter() {
        chapterAdapter = new MatchQuestionChapterAdapter(list);
        chapterAdapter.setChoiceMap(choiceMap);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(chapterAdapter);
        chapterAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转试题列表
            MatchQuestionChapterBean bean = chapterAdapter.getData().get(position);
            // A chapter with no questions stops here with a toast instead of opening a session.
            if (bean.questionCount == 0) {
                ToastUtil.showShort("本章节没题目，看看其他章节吧");
                return;
            }
            // Single-chapter entry passes this chapter's id and name, and the other constructor
            // arguments are fixed values.
            QuestionEntity entity = new QuestionEntity(questionLibId, bean.id, 4, bean.name, 45);
            entity.source = 1;//1表示大赛刷题
            entity.trainMode = false;
            entity.matchId = matchId;
            QuestionActivity.startActivity(this, entity);
        });
    }

    @Override
    public void onResume() {
        // Reloading on every resume updates chapter data after returning from QuestionActivity.
        // The first resume also performs the initial load, since this class makes no other initial
        // request.
        super.onResume();
        //更新章节信息
        getQuestionChapterList();
    }

    /**
     * Creates and attaches the presenter on first use, then requests the chapters of
     * questionLibId.
     */
    private void getQuestionChapterList() {
        if (mPresenter == null) {
            mPresenter = new MatchQuestionChapterPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getMatchQuestionLibChapterList(questionLibId);
    }

    @Override
    public void hideLoading() {
        // Ends any running refresh animation when the presenter signals that loading is over.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onMatchQuestionLibChapterSuccess(List<MatchQuestionChapterBean> list) {
        // Old rows are cleared before the empty check, so an empty result leaves no stale chapters
        // behind.
        chapterAdapter.getData().clear();
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            recyclerView.setVisibility(View.GONE);
            // The bottom practice area is hidden along with the list when there are no chapters to
            // choose from.
            llBottomArea.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        llBottomArea.setVisibility(View.VISIBLE);
        chapterAdapter.addData(list);
    }
}
