/*
 * Delays loadData until the view is created (onActivityCreated) and the fragment has been shown,
 * through either setUserVisibleHint(true) or onHiddenChanged(false). lazyLoad checks all three
 * flags, and isLoadedData is never reset, so loadData runs at most once per instance. It replaces
 * BaseFragment's onCreateView, so that method's EventBus registration, empty view lookup and AI
 * bubble setup do not run here. BaseFragment.onResume still calls loadNetData on its own.
 */
package com.zennotro.doctor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment extends BaseFragment {
    boolean isViewCreate;
    boolean isUiVisible;
    boolean isLoadedData;

    /**
     * Subclasses bind their views from this root inside the no-argument initView.
     */
    public View mView;//缓存Fragment view

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 视图创建完成后尝试懒加载
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreate = true;
        lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isUiVisible = true;
            lazyLoad();
        }
    }

    /**
     *
     * @param isUiVisible true Fragment对用户可见 false Fragment对用户不可见
     */
    @Override
    public void setUserVisibleHint(boolean isUiVisible) {
        super.setUserVisibleHint(isUiVisible);
        // Acts only when the hint becomes true, so isUiVisible is never cleared here once set.
        if (getUserVisibleHint()) {
            this.isUiVisible = isUiVisible;
            lazyLoad();
        }

    }

    /**
     * 做数据懒加载
     */
    protected void lazyLoad() {
        // Example: setUserVisibleHint(true) before onActivityCreated returns here because
        // isViewCreate is false. The later onActivityCreated call passes all checks and loads
        // once.
        if (!isUiVisible || !isViewCreate || isLoadedData) {
            return;
        }
        loadData();
        isLoadedData = true;
    }

    /**
     * 视图加载完成，加载数据
     */
    public abstract void loadData();

    /**
     * 加载布局文件
     */
    @Override
    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    protected boolean isRegisteredEventBus() {
        return false;
    }
}
