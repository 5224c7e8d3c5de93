/*
 * A slide-in side panel that shows reference material for one of three training functions, picked
 * by the key passed to show. For "fun1" it shows a two-tab area, type outline or inquiry skills,
 * and each tab switch or reopen builds a fresh adapter from HistoryTakingHelper's lists into the
 * shared RecyclerView. For "fun2" and "fun3" it hides the tabs and shows a fixed text in tvContent
 * instead. Tapping the dimmed background or the close action of the top bar hides the panel, and
 * isOutline keeps the last chosen tab so the next "fun1" opening returns to it.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.TrainOutlineAdapter;
import com.zennotro.doctor.adapter.inquiry.TrainSkillAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.inquiry.TrainOutlineBean;
import com.zennotro.doctor.entity.inquiry.TrainSkillBean;
import com.zennotro.doctor.manage.HistoryTakingHelper;
import com.zennotro.doctor.widget.DialogTopView;

import java.util.List;

public class TrainOutlineView extends LinearLayout {

    /**
     * Passed as given to HistoryTakingHelper.getOutlineList each time the outline tab is built, so
     * setGender must be called before show for the outline to reflect it; a later change only
     * takes effect on the next tab build.
     */
    private String gender;

    /**
     * true: 为类型大纲； false: 问诊技巧
     */
    private boolean isOutline = true;

    public TrainOutlineView(Context context) {
        super(context);
        initView();
    }

    public TrainOutlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainOutlineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    private DialogTopView topView;
    private LinearLayout llFunc;
    private TextView tvOutline;
    private TextView tvSkill;
    private LinearLayout llSlillTitle;
    private RecyclerView recyclerView;

    private LinearLayout llFuncArea;

    private TextView tvContent;

    /**
     * Called from every constructor, so all view fields are bound before any public method runs.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ai_train_chapter_filter, this, true);
        View viewBg = view.findViewById(R.id.view20);
        // The background view covers the area outside the panel, so a tap outside closes it.
        viewBg.setOnClickListener(v -> {
            hide();
        });
        View ll = view.findViewById(R.id.ll);
        // An empty listener makes the panel body consume its own clicks, so taps inside it never
        // fall through to the background view and close the panel.
        ll.setOnClickListener(v -> {
        });

        topView = view.findViewById(R.id.dialogTopView);

        llFunc = view.findViewById(R.id.ll_fun1);

        tvOutline = view.findViewById(R.id.tv_outline);
        tvSkill = view.findViewById(R.id.tv_skill);
        tvOutline.setOnClickListener(v -> {
            showOutlineView();
        });
        tvSkill.setOnClickListener(v -> {
            showSkillView();
        });

        llSlillTitle = view.findViewById(R.id.ll_skill_title);
        recyclerView = view.findViewById(R.id.recyclerView);

        llFuncArea = view.findViewById(R.id.ll_func_area);
        tvContent = view.findViewById(R.id.tv_content);
    }

    /**
     * Only plays the slide-in and makes the panel visible; unlike show it does not set the title,
     * tab or content, so whatever was last configured is displayed.
     */
    public void init() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
        this.startAnimation(animation);
        setVisibility(View.VISIBLE);
    }

    /**
     * A new adapter and layout manager are created on every call, so the list always reflects the
     * helper's current data for the current gender, and any scroll position is lost.
     */
    private void initOutlineAdapter() {
        List<TrainOutlineBean> outlineList = HistoryTakingHelper.getInstance().getOutlineList(gender);
        TrainOutlineAdapter adapter = new TrainOutlineAdapter(outlineList);
        // Marks this adapter as the top level of the outline.
        adapter.setFirstLevel(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initSkillAdapter() {
        List<TrainSkillBean> skillList = HistoryTakingHelper.getInstance().getSkillList();
        TrainSkillAdapter adapter = new TrainSkillAdapter(skillList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the flag before building, so a later show("fun1") reopens this tab; the skill header
     * row is hidden because it belongs only to the skill list.
     */
    private void showOutlineView() {
        isOutline = true;
        tvOutline.setTextColor(getContext().getColor(R.color.color_theme));
        tvSkill.setTextColor(getContext().getColor(R.color.color_999999));

        llSlillTitle.setVisibility(GONE);

        initOutlineAdapter();
    }

    private void showSkillView() {
        isOutline = false;
        tvOutline.setTextColor(getContext().getColor(R.color.color_999999));
        tvSkill.setTextColor(getContext().getColor(R.color.color_theme));

        llSlillTitle.setVisibility(VISIBLE);

        initSkillAdapter();
    }

    /**
     * Same as show("fun1"): the history-taking panel with its tabs.
     */
    public void show() {
        show("fun1");
    }

    public void show(String funcType) {
        // Already-visible panels are left unchanged, so calling show with another funcType while
        // open does not switch content; hide must run first.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        // A funcType matching none of the three keys skips every branch and the panel slides in
        // with whatever title and content it had before.
        if ("fun1".equals(funcType)) {
            topView.init("病史采集", topCallback);
            // Reopens the tab chosen last time; it is true until the skill tab is picked.
            if (isOutline) {
                showOutlineView();
            } else {
                showSkillView();
            }

            llFunc.setVisibility(VISIBLE);

            llFuncArea.setVisibility(GONE);
        } else if ("fun2".equals(funcType)) {
            topView.init("体格检查", topCallback);

            tvContent.setText("体格检查体格检查体格检查，体格检查体格检查体格检查，体格检查体格检查体格检查，体格检查体格检查体格检查，体格检查体格检查体格检查，体格检查体格检查体格检查，");

            llFunc.setVisibility(GONE);

            llFuncArea.setVisibility(VISIBLE);
        } else if ("fun3".equals(funcType)) {
            topView.init("辅助检查", topCallback);

            tvContent.setText("辅助检查辅助检查辅助检查，辅助检查辅助检查辅助检查，辅助检查辅助检查辅助检查，辅助检查辅助检查辅助检查，辅助检查辅助检查辅助检查，辅助检查辅助检查辅助检查，辅助检查辅助检查辅助检查，");

            llFunc.setVisibility(GONE);

            llFuncArea.setVisibility(VISIBLE);
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
        this.startAnimation(animation);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Field initializers run before the constructor body, so this callback exists by the time show
     * passes it to topView.init.
     */
    private final DialogTopCallback topCallback = new DialogTopCallback() {
        @Override
        public void onClose() {
            hide();
        }
    };
}
