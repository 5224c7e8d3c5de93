/*
 * Full-width bottom dialog that shows a tag's name and the names of its linked question libraries,
 * one per line. The constructor inflates the layout and sets the window attributes, so the text
 * views exist before initData fills them. The close icon dismisses the dialog.
 */
package com.zennotro.doctor.widget.question;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionTagBean;
import com.zennotro.doctor.util.CollectionUtil;

/**
 * Bottom dialog with the details of one recommended question tag: its name and every question
 * library linked to it, one per line.
 */
public class QuestionTagInfoDialog extends AppCompatDialog {
    private TextView tvTagName;
    private TextView tvTagLibs;

    public QuestionTagInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
        setLayout();
    }

    /**
     * The content is set in the constructor, so these lookups work before the dialog is shown.
     */
    private void init() {
        setContentView(R.layout.dialog_question_tag_info);

        tvTagName = findViewById(R.id.tv_tag_name);
        tvTagLibs = findViewById(R.id.tv_tag_libs);

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
    }

    public void initData(QuestionTagBean bean) {
        // A null tag leaves the dialog as laid out.
        if (bean == null) {
            return;
        }
        tvTagName.setText(bean.tagName);

        // A newline goes only between entries: libraries A, B, C give "A\nB\nC". A null or empty
        // list sets empty text.
        StringBuilder sb = new StringBuilder();
        if (CollectionUtil.isNotEmpty(bean.questionList)) {
            for (QuestionTagBean.QuestionLib lib : bean.questionList) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(lib.questionName);
            }
        }
        tvTagLibs.setText(sb.toString());
    }
}
