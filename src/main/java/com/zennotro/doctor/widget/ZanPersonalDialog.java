/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists fixed strings in a
 * vertical RecyclerView. The constructor inflates the layout, makes the top bar's close action
 * dismiss the dialog and sizes the window. A caller must then call initData to fill the list,
 * because the constructor leaves the RecyclerView without an adapter.
 */
package com.zennotro.doctor.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.MessageZanPersonalAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Description: 点赞 
 */
public class ZanPersonalDialog extends AppCompatDialog {

    private TextView tvTitle;
    private RecyclerView recyclerView;

    public ZanPersonalDialog(Context context, int theme) {
        super(context, theme);
        init();
        setLayout();
    }

    /**
     * setContentView must come first so the findViewById calls below look up views in this
     * dialog's layout.
     */
    private void init(){
        setContentView(R.layout.view_mine_message_zan_personal);
        DialogTopView topView = findViewById(R.id.topView);
        topView.init("点赞 88", new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height keeps the dialog against the
     * bottom edge across the full width, only as tall as its content.
     */
    private void setLayout(){
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }

    /**
     * Builds six fixed entries and installs a new adapter on every call, so calling it again
     * rebuilds the list rather than appending to it. It relies on init having found the
     * RecyclerView.
     */
    public void initData(){
        List<String> list = new ArrayList<>();
        list.add("学生");
        list.add("老师");
        list.add("护士");
        list.add("医生");
        list.add("专家");
        list.add("教授");

        if (tvTitle != null) {
            tvTitle.setText("点赞   "+list.size());
        }

        MessageZanPersonalAdapter adapter = new MessageZanPersonalAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

}
