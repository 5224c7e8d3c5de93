/*
 * Lets the user step through head images fetched from TrainUserInfoPresenter and pick one. Next
 * moves currPos forward; past the end it resets to 0 and fetches the list again, and
 * onHeadListSuccess then shows the first entry of the new list. Save posts "update_head" with the
 * head currently shown and closes.
 */
package com.zennotro.doctor.ui.activity.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.inquiry.TrainUserInfoContract;
import com.zennotro.doctor.presenter.inquiry.TrainUserInfoPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TrainChangeHeadActivity extends BaseMvpActivity<TrainUserInfoPresenter> implements TrainUserInfoContract.View {
    private ImageView ivHead;
    /**
     * Index into headList of the head currently shown; it starts at 0 and is reset to 0 whenever
     * it passes the end.
     */
    private int  currPos  = 0 ;
    private  int  size ;
    private String  currHead ;
    private List<String> headList;

    public static void startActivity(Activity activity){
        activity.startActivity(new Intent(activity, TrainChangeHeadActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_mine_change_head;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("病史采集");
        ivHead = findViewById(R.id.iv_head);
        // With size 3 and currPos at 2, a tap moves it to 3, resets it to 0 and refetches instead
        // of indexing past the end.
        findViewById(R.id.tv_next).setOnClickListener((view)->{
                       currPos ++ ;
                    if(currPos >= size){
                        currPos = 0 ;
                        getHeadList();
                        return;
                    }
                    currHead = headList.get(currPos);
                    GlideUtil.loadHeadImage(headList.get(currPos),ivHead);
        });
        findViewById(R.id.tv_save).setOnClickListener((view)->{
            EventCenter eventCenter = new EventCenter("update_head", currHead);
            EventBus.getDefault().post(eventCenter);
            finish();
        });
    }

    @Override
    protected void initData() {
        getHeadList();
    }
    /**
     * The presenter is created and attached on first use if the base class has not set one; page 1
     * is always requested.
     */
    private  void getHeadList(){
        if(mPresenter == null){
            mPresenter = new TrainUserInfoPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getHeadList(1);
    }

    @Override
    public void onHeadListSuccess(List<String> headList) {
        // An empty or null result leaves the previous list, size and current head unchanged.
        if(CollectionUtil.isEmpty(headList)){
            return;
        }
        this.headList = headList ;
        size = headList.size();
        currHead = headList.get(currPos);
        GlideUtil.loadHeadImage(headList.get(currPos),ivHead);
    }
}
