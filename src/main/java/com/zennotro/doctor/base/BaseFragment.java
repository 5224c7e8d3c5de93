/*
 * Base for fragments. onCreateView inflates the subclass layout, optionally registers with
 * EventBus, binds the shared empty view, calls initView, and may add an AI-helper bubble. A tap on
 * the bubble posts a "login" event when the user is not logged in and otherwise opens
 * AIHelperActivity. loadNetData runs on the first onResume after each view creation. EventBus
 * events reach subclasses through receiveEvent and receiveStickyEvent.
 */
package com.zennotro.doctor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.util.EventBusUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.widget.EmptyDataView;
import com.zennotro.doctor.widget.floatingview.FloatingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * base fragment
 */
public abstract class BaseFragment<S extends BasePresenter> extends Fragment {

    /**
     * Stays true from view creation until the first onResume. onDestroyView resets it, so a
     * recreated view loads its data again.
     */
    private boolean isFirstLoad = true;
    private View view;
    public EmptyDataView emptyDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


    }

    /**
     * 设置布局
     */
    protected abstract int getLayoutId();


    /**
     * 初始化视图
     */
    protected abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        // Registration happens per view creation, while unregistration waits for onDestroy.
        if (isRegisteredEventBus()) {
            EventBusUtil.register(this);
        }
        emptyDataView = view.findViewById(R.id.emptyDataView);
        initView(view);


        if (needShowAiHelperFloating()) {
            FloatingView.get().add().listener(view -> {

                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter<>("login"));
                } else {
                    AIHelperActivity.startActivity(getActivity());
                }


            });
        }

        return view;
    }

    public boolean needShowAiHelperFloating() {
        boolean openAiHelper = HawkUtil.getBoolean("isOpenAiHelper", true);
        if (!openAiHelper) {
            //用户关闭了ai助手
            return false;
        } else {
            return isShowAiHelper();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Attach and detach check only the subclass hook, not the stored "isOpenAiHelper" switch
        // used when the bubble was added.
        if (isShowAiHelper()) {
            FloatingView.get().attach(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (isShowAiHelper()) {
            FloatingView.get().detach(getActivity());
        }
    }

    protected boolean isShowAiHelper() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first resume calls loadNetData. Resuming after returning from another
        // screen skips it, until onDestroyView sets the flag back to true.
        if (isFirstLoad) {
            loadNetData();
            isFirstLoad = false;
        }

    }

    /**
     * 子类去加载网络数据
     */
    protected abstract void loadNetData();


    protected boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstLoad = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisteredEventBus()) {
            EventBusUtil.unregister(this);
        }
    }

    /**
     * Delivered only while the fragment is registered, on the main thread. Null events are dropped
     * before reaching receiveEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventCenter eventCenter) {
        if (eventCenter != null) {
            receiveEvent(eventCenter);
        }
    }

    /**
     * As a sticky subscriber, it also receives the last sticky EventCenter posted before
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(EventCenter eventCenter) {
        if (eventCenter != null) {
            receiveStickyEvent(eventCenter);
        }
    }

    protected void receiveEvent(EventCenter eventCenter) {
    }

    protected void receiveStickyEvent(EventCenter eventCenter) {
    }
}
