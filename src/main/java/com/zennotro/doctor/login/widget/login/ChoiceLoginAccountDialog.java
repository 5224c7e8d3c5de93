/*
 * Shows a list of LoginAccount entries in a dialog nine tenths of the screen wide and hands the
 * tapped entry to a ConfirmCallback. Set the list with setResourceList before the dialog is first
 * shown, because onCreate builds the adapter from whatever list the field holds at that moment.
 */
package com.zennotro.doctor.login.widget.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.login.adapter.CollegeTestAccountAdapter;
import com.zennotro.doctor.login.bean.LoginAccount;
import com.zennotro.doctor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceLoginAccountDialog extends Dialog {


    /**
     * Starts empty, so the adapter never gets null when no list was set.
     */
    private List<LoginAccount> resourceList = new ArrayList<>();

    private RecyclerView recyclerView;

    private ConfirmCallback callback;

    public ChoiceLoginAccountDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_choice_account);

        recyclerView = findViewById(R.id.recyclerView);

        initAdapter();
        Window window = getWindow();
        if (window != null) {
            // Integer division runs first: a 1080 px wide screen gives 1080 / 10 * 9 = 972 px, and
            // a 1085 px screen also gives 972.
            window.setLayout(ScreenUtil.getWidth(getContext()) / 10 * 9, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initAdapter() {

        CollegeTestAccountAdapter adapter = new CollegeTestAccountAdapter(resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (callback != null) {
                // Reads the account from the adapter's own data at the clicked position; with no
                // callback set, a tap does nothing.
                callback.onCallback(adapter.getData().get(i));
            }
        });


    }

    public void setResourceList(
            List<LoginAccount> resourceList) {
        // Replaces only the field; once onCreate has run, the adapter keeps the list it was built
        // with.
        this.resourceList = resourceList;
    }

    public void setCallback(
            ConfirmCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmCallback {
        void onCallback(LoginAccount loginAccount);
    }


}
