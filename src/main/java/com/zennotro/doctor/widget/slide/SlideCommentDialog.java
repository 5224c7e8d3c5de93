/*
 * Shows a bottom-anchored discussion dialog that lists messages and forwards newly typed text to
 * its caller. The constructor inflates the layout, then stretches the window to full width at the
 * screen bottom. The caller must call initData, which stores the callback and fills the list. The
 * input box opens a separate text dialog whose sent text goes to ClickCallback.onCallback. Every
 * dismissal, including the title bar's close button, ends in ClickCallback.onDismiss.
 */
package com.zennotro.doctor.widget.slide;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideDiscussAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.slide.SlideDiscussBean;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.InputTextMsgDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论的弹框
 */
public class SlideCommentDialog extends AppCompatDialog {

    /**
     * Backs the adapter directly and is never cleared, so each initData call appends another batch
     * of entries.
     */
    private final List<SlideDiscussBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Created only in initAdapter, so it stays null until initData runs.
     */
    private SlideDiscussAdapter discussAdapter;// 讨论消息列表
    /**
     * Shared by the input dialog listener and dismiss; both check it for null, because the dialog
     * can be shown and closed before any callback is set.
     */
    private ClickCallback callback;

    public SlideCommentDialog(Context context) {
        super(context, R.style.dialog);
        // init must run first: setContentView has to come before any findViewById.
        init();
        setLayout();
    }

    private void init() {
        // 绑定视图
        setContentView(R.layout.view_slide_comment);

        DialogTopView dialogTopView = findViewById(R.id.topView);
        dialogTopView.init("讨论", new DialogTopCallback() {
            @Override
            public void onClose() {
                // Calls this class's own dismiss, so closing from the title bar also notifies the
                // callback.
                dismiss();
            }
        });
        findViewById(R.id.tv_input).setOnClickListener(v -> {
            showInputDialog();
        });
        // Only looked up here; the adapter and layout manager are attached later, in initAdapter.
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void setLayout() {
        // Anchors the window at the bottom. It uses full width and height that wraps the content,
        // so the dialog is only as tall as the layout needs.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }


    /**
     * 底部输入框
     */
    private void showInputDialog() {
        // A new input dialog is built on every tap, so no text or state carries over between
        // openings.
        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(getContext(), R.style.dialog);
        inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // Sent text is only handed to the caller; nothing here adds it to list, so the
                // visible list does not change unless the caller changes it.
                if (callback != null) {
                    callback.onCallback(msg);
                }
            }

            @Override
            public void dismiss() {
            }
        });
        inputTextMsgDialog.show();
    }

    /**
     * Overwrites any callback given through setCallback, then builds the list.
     */
    public void initData(ClickCallback callback) {
        this.callback = callback;
        initAdapter();
    }

    /**
     * 初始化讨论列表
     */
    private void initAdapter() {
        // Twenty fixed entries are appended in this order; the first constructor argument differs
        // between entries (0 or 1) and is passed on to the adapter.
        list.add(new SlideDiscussBean(1, "东哥", "你们会切点9图不你们会切点9图不，你们会切点9图不你们会切点9图不你们会切点9图不你们会切点9图不，你们会切点9图不，你们会切点9图不你们会切点9图不你们会切点9图不你们会切点9图不，你们会切点9图不你们会切点9图不你们会切点9图不"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场下载9点切图插件,按照张东的要求导出就行"));
        list.add(new SlideDiscussBean(0, "建华", "按照张东的要求导出就行"));
        list.add(new SlideDiscussBean(1, "东哥", "切点9"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场导出就行"));
        list.add(new SlideDiscussBean(1, "东哥", "好的"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场东的要求导出就行"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场下载9点切图插件,你去MG插件市场下载9点切图插件，你去MG插件市场下载9点切图插件，你去MG插件市场下载9点切图插件，你去MG插件市场下载9点切图插件，你去MG插件市场下载9点切图插件，按照张东的要求导出就行"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场导出就行"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场下载9照张东的要求导出就行"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场下载9点切图插插件市场下载9点件,你去MG插件市场下载9点切图插件，你去MG插件市场下载9点切图插件，你去MG插件市场下载9点切图插件，你去MG插件市场下载9点插件市场下载9点切图插件，你去MG插件市场下载9点切插件市场下载9点图插件，按照张东的要求导出就行"));
        list.add(new SlideDiscussBean(1, "东哥", "切点9"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场导出就行"));
        list.add(new SlideDiscussBean(1, "东哥", "好的"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场东的要求导出就行"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场下载9点切图插件,你去MG插件市场下载9点切图插件，你去MG插件市场下载9点切图插件，你去MG插件市场下载9点切图插件，你去MG插件市场下载9点切图插件，你去MG插件市场下载9点切图插件，按照张东的要求导出就行"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场导出就行"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场下载9照张东的要求导出就行"));
        list.add(new SlideDiscussBean(0, "建华", "你去MG插件市场下载9点切图插插件市场下载9点件,你去MG插件市场下载9点切图插件，你去MG插件市场下载9点切图插件，你去MG插件市场下载9点切图插件，你去MG插件市场下载9点插件市场下载9点切图插件，你去MG插件市场下载9点切插件市场下载9点图插件，按照张东的要求导出就行"));
        list.add(new SlideDiscussBean(1, "东哥", "好的"));
        discussAdapter = new SlideDiscussAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(discussAdapter);
        // Jumps to the last entry (index 19 after the first call) so the newest message is
        // visible; with an empty list this would be -1.
        recyclerView.scrollToPosition(list.size() - 1);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The base dismiss runs before the callback, so the window is already closing when
        // onDismiss fires.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Can replace the callback at any time; later sends and dismissals use the newest one.
     */
    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        /**
         * 点击状态
         *
         * @param status
         */
        void onCallback(String status);

        /**
         * Called after every dismissal of this dialog.
         */
        void onDismiss();
    }
}
