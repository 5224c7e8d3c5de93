/*
 * Shows a list of organizations for the user to pick at login and reports the picked row's
 * mainOrgId through a callback. onCreate inflates the layout, wires the top bar's close action to
 * dismiss, and sizes the window to four fifths of the screen width. initData calls show() before
 * it touches recyclerView because the platform runs onCreate during the first show, and
 * recyclerView is only assigned there.
 */
package com.zennotro.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.login.adapter.UserOrgAdapter;
import com.zennotro.doctor.login.bean.LoginOrgBean;
import com.zennotro.doctor.util.ScreenUtil;

import java.util.List;

public class LoginChoiceCollegeDialog extends Dialog {

    public interface ClickCallback {
        void onChoiceCollege(int mainOrgId);
    }

    private RecyclerView recyclerView;

    public LoginChoiceCollegeDialog(Activity context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_login_choice_college);

        initView();

        Window window = getWindow();
        if (window != null) {
            // Integer division runs before the multiply, so a 1080 px wide screen gives 1080 / 5 *
            // 4 = 864 px, and any remainder of the divide by 5 is dropped.
            window.setLayout(
                    ScreenUtil.getWidth(getContext()) / 5 * 4,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        DialogTopView topView = findViewById(R.id.topView);
        topView.init("请选择您的组织", new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
    }

    public void initData(List<LoginOrgBean> orgList, ClickCallback clickCallback) {
        show();

        UserOrgAdapter userOrgAdapter = new UserOrgAdapter(orgList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(userOrgAdapter);
        // The item is read from the adapter's own data at the tapped position, and the listener
        // does not dismiss the dialog, so the callback owner must close it if needed.
        userOrgAdapter.setOnItemClickListener((adapter, view, position) -> {
            LoginOrgBean loginOrgBean = userOrgAdapter.getData().get(position);
            if (clickCallback != null) {
                clickCallback.onChoiceCollege(loginOrgBean.mainOrgId);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
