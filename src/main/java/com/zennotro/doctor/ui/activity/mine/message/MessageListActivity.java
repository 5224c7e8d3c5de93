/*
 * Lists notifications of one category (1 official, 2 online course, 3 class) and pages them from
 * the server through MessageListPresenter. Pull-to-refresh and load-more both set requestPage and
 * call initData; onMessageListSuccess then copies it into page and either replaces or appends
 * rows. Tapping a row marks it read locally and on the server, then lets NotifyHelper decide
 * whether to fetch the notification detail or the product info. The two success callbacks hand
 * those results back to NotifyHelper for navigation. A second presenter, MessageDetailPresenter,
 * is created only when product info is first needed.
 */
package com.zennotro.doctor.ui.activity.mine.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.MessageAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.message.MessageDetailContract;
import com.zennotro.doctor.contract.message.MessageListContract;
import com.zennotro.doctor.entity.common.MessageBean;
import com.zennotro.doctor.entity.common.ProductBean;
import com.zennotro.doctor.manage.NotifyHelper;
import com.zennotro.doctor.presenter.message.MessageDetailPresenter;
import com.zennotro.doctor.presenter.message.MessageListPresenter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息通知列表
 */
public class MessageListActivity extends BaseMvpActivity<MessageListPresenter> implements MessageListContract.View, MessageDetailContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * 点击消息通知的类型，1.官方通知, 2.在线课程, 3.课堂通知
     */
    private int messageType;
    /**
     * page is the last page whose data was shown and requestPage is the page asked for by the
     * latest call; both start at 1, so the first initData loads page 1 and replaces the list.
     */
    private int page = 1;
    private int requestPage = 1;
    private final List<MessageBean> list = new ArrayList<>();
    private MessageAdapter messageAdapter;
    public static final int TYPE_MESSAGE_COMPANY = 1; // 官方通知
    public static final int TYPE_MESSAGE_COURSE = 2; // 在线课程
    public static final int TYPE_MESSAGE_CLASS = 3; // 课堂通知
    private MessageDetailPresenter messageDetailPresenter;

    public static void startActivity(Activity activity, int messageType) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra("messageType", messageType);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        // A missing extra falls back to 1, the official notifications.
        messageType = getIntent().getIntExtra("messageType", 1);
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();

        switch (messageType) {
            case TYPE_MESSAGE_COMPANY:
                titleBar.initHead("官方通知");
                break;
            case TYPE_MESSAGE_CLASS:
                titleBar.initHead("课堂通知");
                break;
            case TYPE_MESSAGE_COURSE:
                titleBar.initHead("在线课程通知");
                break;
            // Only values outside 1 to 3 reach this generic title.
            default:
                titleBar.initHead("消息通知");
                break;
        }

        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout.setBackgroundResource(R.color.bg_f6f6f6);
        // Load-more stays off until a full page arrives; onMessageListSuccess turns it back on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Asking for page 1 makes the next success replace the list instead of appending to it.
            requestPage = 1;
            initData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is raised only when the request succeeds: the callback takes the
            // page it asked for.
            requestPage = page + 1;
            initData();
        });
        initAdapter();
    }

    private void initAdapter() {
        messageAdapter = new MessageAdapter(list);
        messageAdapter.setMessageType(messageType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean bean = messageAdapter.getData().get(position);
            // Status is set to 2 so the row redraws as read right away.
            bean.status = 2;
            messageAdapter.notifyItemChanged(position);
            // 将当前消息更为已读
            readMessage(bean);
            // Navigation starts right away, without waiting for the read request to answer.
            jump2Detail(bean);
        });
    }

    /**
     * 跳转详情
     * @param bean
     */
    private void jump2Detail(MessageBean bean) {
        NotifyHelper.jump2Detail(this, bean, new NotifyHelper.NotifyClickCallback() {
            @Override
            public void onMessageDetail(String id) {
                // 获取通知详情
                getPresenter().getMessageDetail(id);
            }

            @Override
            public void onProductInfo(String productId, String productName, String productPath) {
                getProductInfo(productId, productName, productPath);
            }
        });
    }

    /**
     * 获取课程详情
     * @param productId
     * @param productName
     * @param productPath
     */
    private void getProductInfo(String productId, String productName, String productPath) {
        // This presenter is created on the first product lookup and attached to this activity,
        // which implements its view through onProductInfoSuccess.
        if (messageDetailPresenter == null) {
            messageDetailPresenter = new MessageDetailPresenter();
            messageDetailPresenter.attachView(this);
        }
        messageDetailPresenter.getProductInfo(productId, productName, productPath);
    }

    private MessageListPresenter getPresenter() {
        // Lazy creation means every path that needs the list presenter, initData included, gets
        // one that is already attached.
        if (mPresenter == null) {
            mPresenter = new MessageListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        // This sends whichever page the last refresh or load-more set, which is 1 at first.
        getPresenter().getMessageList(requestPage, messageType);
    }

    /**
     * 将当前消息更为已读
     */
    private void readMessage(MessageBean bean) {
        getPresenter().readMessage(messageType, bean.id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list_f6f6f6;
    }

    @Override
    public void hideLoading() {
        // Runs when a request ends and stops both the refresh and the load-more animation,
        // whichever one was started.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onMessageListSuccess(List<MessageBean> dataList) {
        page = requestPage;
        // Page 1 means a refresh, so the old rows are cleared first; an empty first page shows the
        // "暂无数据" view, hides the list and turns load-more off.
        if (page == 1) {
            messageAdapter.getData().clear();
            if (CollectionUtil.isEmpty(dataList)) {
                emptyDataView.setEmptyStr("暂无数据")
                        .show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Twenty or more rows count as a full page and keep load-more on. For example, a refresh
        // returns 20 rows, load-more asks for page 2 and gets 7, so page becomes 2, the 7 rows are
        // appended and load-more turns off.
        refreshLayout.setEnableLoadMore(dataList.size() >= 20);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        messageAdapter.addData(dataList);
    }

    @Override
    public void onMessageDetailSuccess(MessageBean bean) {
        // The fetched detail bean is passed to NotifyHelper, which picks the screen to open from
        // it.
        NotifyHelper.jumpByAction(this, bean);
    }

    @Override
    public void onProductInfoSuccess(ProductBean productBean) {
        NotifyHelper.productInfoJump(productBean, this);
    }

    @Override
    public void onReadMessageSuccess() {
        // Posted on the default EventBus, so subscribers to "refresh_message_count2" learn that a
        // message was read.
        EventBus.getDefault().post(new EventCenter<>("refresh_message_count2"));
    }
}
