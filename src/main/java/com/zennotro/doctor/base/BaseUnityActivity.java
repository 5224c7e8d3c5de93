package com.zennotro.doctor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.zennotro.doctor.util.StatusBarUtil;

/**
 * Plain base for the Unity player screen and the small common screens: it inflates getLayoutId(),
 * then runs initView and initData. No title bar lookup, EventBus or floating buttons here.
 */
public abstract class BaseUnityActivity extends AppCompatActivity {

    public View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(mView);

        initView();
        initData();
        AppManager.getInstance().addActivity(this);
    }

    /**
     * 设置布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 设置白色
     */
    protected void setLightMode() {
        StatusBarUtil.setLightMode(this); // 沉浸式状态栏+亮色模式
        StatusBarUtil.setColor(this, 0xFFFFFFFF, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }
}
