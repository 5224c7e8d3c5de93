/*
 * Lets the user write a note for one training, identified by the id extra passed in through
 * startActivity. initView reads that id, wires the title bar's save and back buttons, and focuses
 * the input with the keyboard raised. initData then asks the presenter for any existing note, and
 * onNoteSuccess fills the input with it. Saving trims the input into inputContent and hands it to
 * the presenter. onAddSuccess posts that same text on the event bus under
 * "refresh_train_record_note" and closes the screen once the confirmation dialog is confirmed.
 */
package com.zennotro.doctor.ui.activity.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.inquiry.TrainAddNoteContract;
import com.zennotro.doctor.entity.inquiry.TrainNoteDetailBean;
import com.zennotro.doctor.presenter.inquiry.TrainAddNotePresenter;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

public class TrainAddNoteActivity extends BaseMvpActivity<TrainAddNotePresenter> implements TrainAddNoteContract.View {

    private String trainingId;
    private EditText editText;
    private String inputContent;

    public static void startActivity(Activity mContext, String id) {
        Intent intent = new Intent(mContext, TrainAddNoteActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    /**
     * Must run before initData, because both the load and the save requests use trainingId;
     * initView calls it first.
     */
    private void getIntentValue() {
        trainingId = getIntent().getStringExtra("id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_taking_train_add_note;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHeadWithThemeRightBtn("添加笔记", "保存", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                KeyBoardUtil.hideSoftKeyboard(TrainAddNoteActivity.this);
                // The trimmed text is kept in a field because onAddSuccess posts it later, so
                // listeners receive exactly the text that was sent to the presenter.
                inputContent = editText.getText().toString().trim();
                addNote();
            }
        }, true);

        titleBar.getIvBack().setOnClickListener(v -> {
            KeyBoardUtil.hideSoftKeyboard(TrainAddNoteActivity.this);
            finish();
        });

        editText = findViewById(R.id.et_input);
        // 自动弹出键盘
        editText.requestFocus();
        KeyBoardUtil.showSoftKeyboard(this, editText);

        // Tapping this view only hides the keyboard; it neither saves nor closes.
        findViewById(R.id.view).setOnClickListener(v -> KeyBoardUtil.hideSoftKeyboard(TrainAddNoteActivity.this));
    }

    /**
     * Creates and attaches the presenter on first use, so the load in initData and the later save
     * share one instance in mPresenter.
     */
    private TrainAddNotePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new TrainAddNotePresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        getPresenter().getNote(trainingId);
    }

    private void addNote() {
        getPresenter().addNote(trainingId, inputContent);
    }

    @Override
    public void onAddSuccess() {
        EventBus.getDefault().post(new EventCenter("refresh_train_record_note", inputContent));
        new CommonDialog(this).setTitle("提示").setMessage("保存成功").setConfirmText("确定").setConfirmListener(v -> finish())
                .hideCancel().hideClose().show();
    }

    @Override
    public void onNoteSuccess(TrainNoteDetailBean bean) {
        if (bean == null) {
            return;
        }
        if (!ZMStringUtil.isEmpty(bean.detail)) {
            editText.setText(bean.detail);
            // Moves the cursor after the loaded text so typing continues at the end.
            editText.setSelection(bean.detail.length());
        }
    }
}
