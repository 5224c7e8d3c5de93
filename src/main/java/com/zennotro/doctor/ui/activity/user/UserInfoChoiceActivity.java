/*
 * Shows a paged list of tags for one profile field, lets the user pick one, and lets them narrow
 * the list by typing a keyword. The intent extras set the field code, title, parent id and caller,
 * and from these the tag type. The list comes from TagV2Presenter, from InputKeywordPresenter
 * while a keyword is typed, or from TyxKeywordPresenter for the title that routes to the Tyx
 * search. The success callbacks share the page/requestPage pair and the adapter's list:
 * requestPage is set before each request and copied into page on success. Picking a leaf item, or
 * confirming typed text, posts an EventBus event and moves on; picking an item with children
 * reopens this screen one level down.
 */
package com.zennotro.doctor.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.user.UserInfoChoiceAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.common.TagV2Contract;
import com.zennotro.doctor.contract.user.InputKeywordContract;
import com.zennotro.doctor.contract.user.TyxContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.manage.UserInfoHelper;
import com.zennotro.doctor.presenter.common.TagV2Presenter;
import com.zennotro.doctor.presenter.user.InputKeywordPresenter;
import com.zennotro.doctor.presenter.user.TyxKeywordPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.EmptyKeywordView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善用户资料选择列表页面
 */

public class UserInfoChoiceActivity extends BaseMvpActivity<TagV2Presenter> implements TagV2Contract.View, TyxContract.View, InputKeywordContract.View {

    /**
     * Read from the "identityCode" extra; an empty value hides the search box, and it is passed on
     * unchanged when drilling into child tags.
     */
    private String code;
    private String choiceTitle;
    /**
     * Parent tag id for the list request; defaults to 1 when the extra is missing, and becomes the
     * clicked item's id one level down.
     */
    private int pid;
    /**
     * Only the value "personal" is checked, and it sends a pick to PersonalActivity instead of
     * UserInfoSecondStepActivity.
     */
    private String from;

    private EmptyKeywordView emptyKeywordView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * The adapter is built over this same list, so clearing choiceAdapter.getData() and adding to
     * it keep the two in step.
     */
    private final List<TagBean> list = new ArrayList<>();
    /**
     * page is the last page that loaded successfully; requestPage is the page being asked for. For
     * example, after page 1 a load-more sets requestPage to 2, and page becomes 2 only once a
     * success callback runs.
     */
    private int page = 1;
    private int requestPage = 1;
    /**
     * Derived once in getIntentValue from code and choiceTitle; the value 99 switches getTagList
     * to a call without paging.
     */
    private int tagType;//联表类型

    //输入相关
    private RelativeLayout rlBottomArea, rlSearchInput;
    private EditText etInput;
    private ImageView ivInputClear;
    private Button btnUseInput;
    private String inputKeyword;
    /**
     * True while the box holds text, so load-more pages through keyword results instead of the
     * plain list.
     */
    private boolean isInputLoading = false;

    private UserInfoChoiceAdapter choiceAdapter;
    private TyxKeywordPresenter tyxKeywordPresenter;
    private InputKeywordPresenter keywordPresenter;

    /**
     * Every extra is written under the key that getIntentValue reads back, so both places must be
     * changed together.
     */
    public static void startActivity(Activity activity, int pid, String code, String choiceTitle, String from) {
        Intent intent = new Intent(activity, UserInfoChoiceActivity.class);
        intent.putExtra("identityCode", code);
        intent.putExtra("choiceTitle", choiceTitle);
        intent.putExtra("pid", pid);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        code = getIntent().getStringExtra("identityCode");
        choiceTitle = getIntent().getStringExtra("choiceTitle");
        pid = getIntent().getIntExtra("pid", 1);
        from = getIntent().getStringExtra("from");
        tagType = UserInfoHelper.getTagType(code, choiceTitle);
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead(choiceTitle);
        emptyKeywordView = findViewById(R.id.emptyKeywordView);
        rlSearchInput = findViewById(R.id.rl_search_input);
        etInput = findViewById(R.id.et_input);
        ivInputClear = findViewById(R.id.iv_input_clear);
        ivInputClear.setVisibility(View.GONE);
        // Clearing the text fires afterTextChanged with an empty string, which leaves keyword mode
        // and goes back to browsing from page 1.
        ivInputClear.setOnClickListener(v -> etInput.setText(""));
        rlBottomArea = findViewById(R.id.rl_bottom_area);
        btnUseInput = findViewById(R.id.btn_use_input);
        // Sends the raw typed text, which may be empty, as an "input_company" event and closes
        // this screen.
        btnUseInput.setOnClickListener(v -> {
            String input = etInput.getText().toString();
            EventBus.getDefault().post(new EventCenter<>("input_company", input));
            finish();
        });

        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Pull-to-refresh is off; only load-more is used, and the success callbacks turn it on or
        // off depending on page size.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(view -> {
            // page is raised only when the request succeeds. isInputLoading decides whether the
            // next page comes from a keyword search or from the plain list.
            requestPage = page + 1;
            if (isInputLoading) {
                if ("\u5355\u4f4d".equals(choiceTitle)) {
                    getTyxCompanyList();
                } else {
                    getInputKeywordTagList();
                }
            } else {
                initData();
            }
        });
        initInputView();
        initAdapter();
    }

    /**
     * 输入相关
     * 院校，单位
     */
    private void initInputView() {
        // Without a field code the search box stays hidden and no text watcher is added, so
        // keyword mode can never start.
        if (ZMStringUtil.isEmpty(code)) {
            rlSearchInput.setVisibility(View.GONE);
            return;
        }
        // For any other title the box keeps its layout visibility, but the watcher below is still
        // added.
        if ("\u9662\u6821".equals(choiceTitle) || "\u5de5\u4f5c\u5355\u4f4d".equals(choiceTitle)) {
            rlSearchInput.setVisibility(View.VISIBLE);
            emptyKeywordView.hide();
        } else if ("\u5355\u4f4d".equals(choiceTitle)) {
            rlSearchInput.setVisibility(View.VISIBLE);
            emptyKeywordView.showCompanyInput();
        }

        //输入的搜索文字监听
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts the search at page 1, so results from an earlier keyword are
                // cleared by the page-1 branch of the callback.
                inputKeyword = s.toString();
                if (ZMStringUtil.isEmpty(inputKeyword)) {
                    ivInputClear.setVisibility(View.GONE);
                    // Acts only on the first change to empty. For the Tyx title it goes back to
                    // the company prompt without a request; for other titles it reloads page 1 of
                    // the plain list.
                    if (isInputLoading) {
                        isInputLoading = false;
                        requestPage = 1;
                        recyclerView.setVisibility(View.VISIBLE);
                        if ("\u5355\u4f4d".equals(choiceTitle)) {
                            emptyKeywordView.showCompanyInput();
                        } else {
                            emptyKeywordView.hide();
                            getTagList(requestPage, pid, tagType);
                        }
                    }
                } else {
                    ivInputClear.setVisibility(View.VISIBLE);
                    isInputLoading = true;
                    requestPage = 1;
                    if ("\u5355\u4f4d".equals(choiceTitle)) {
                        getTyxCompanyList();
                    } else {
                        getInputKeywordTagList();
                    }

                }
            }
        });
    }

    private void initAdapter() {
        choiceAdapter = new UserInfoChoiceAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(choiceAdapter);
        // The clicked TagBean is read from the adapter's data, which is the shared list field.
        choiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            TagBean tagBean = choiceAdapter.getData().get(position);
            // A positive hasChild opens another instance of this screen with the item's id as the
            // new pid, keeping the same code, title and caller.
            if (tagBean.hasChild > 0) {
                startActivity(this, tagBean.id, code, choiceTitle, from);
            } else {
                // The title is stamped on the bean so the receiver of "select_collect" can tell
                // which field was picked.
                tagBean.choiceTitle = choiceTitle;
                EventBus.getDefault().post(new EventCenter<>("select_collect", tagBean));
                if ("personal".equals(from)) {
                    PersonalActivity.startActivity(this);
                } else {
                    UserInfoSecondStepActivity.startActivity(this);
                }
            }
        });
    }

    /**
     * Creates and attaches the presenter on first use if the base class has not set mPresenter.
     */
    private TagV2Presenter getTagV2Presenter() {
        if (mPresenter == null) {
            mPresenter = new TagV2Presenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_choice_list;
    }

    /**
     * Also run by load-more outside keyword mode, with requestPage already raised. For the Tyx
     * title there is no plain list, so only the company prompt is shown.
     */
    @Override
    protected void initData() {
        if (!"\u5355\u4f4d".equals(choiceTitle)) {
            getTagList(requestPage, pid, tagType);
        } else {
            emptyKeywordView.showCompanyInput();
        }
    }

    private void getTagList(int page, int pid, int type) {
        // For type 99 the page is not passed, so load-more is kept off for that list.
        if (type == 99) {
            getTagV2Presenter().getTagList(pid, "zc");
        } else {
            getTagV2Presenter().getTagList(page, pid, type);
        }
    }

    /**
     * 输入关键字查询
     */
    private void getInputKeywordTagList() {
        // Created and attached lazily, on the first keyword search.
        if (keywordPresenter == null) {
            keywordPresenter = new InputKeywordPresenter();
            keywordPresenter.attachView(this);
        }
        keywordPresenter.getInputKeyword(requestPage, tagType, inputKeyword);
    }

    /**
     * 输入单位关键字查询
     */
    private void getTyxCompanyList() {
        // Unlike the keyword search, the tag type is not sent, only the page and the keyword.
        if (tyxKeywordPresenter == null) {
            tyxKeywordPresenter = new TyxKeywordPresenter();
            tyxKeywordPresenter.attachView(this);
        }
        tyxKeywordPresenter.getTyxKeyword(requestPage, inputKeyword);
    }

    /**
     * Ends any running load-more animation whenever the base class hides the loading state,
     * whether the request succeeded or not.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        finishRefreshAndLoadMore(refreshLayout);
    }

    /**
     * The server returns plain strings here, so they are wrapped as TagBeans below before they
     * reach the adapter.
     */
    @Override
    public void onTyxKeywordSuccess(List<String> list) {
        page = requestPage;
        emptyKeywordView.hide();
        if ("\u5355\u4f4d".equals(choiceTitle)) {
            rlBottomArea.setVisibility(View.VISIBLE);
        }
        // Only the first page replaces the list. Later pages append, so every new query must ask
        // for page 1.
        if (page == 1) {
            choiceAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                refreshLayout.setEnableLoadMore(false);
                recyclerView.setVisibility(View.GONE);
                // The empty-view callback runs from showEmpty and acts on the text.
                emptyKeywordView.showEmpty(() -> {
                            String input = etInput.getText().toString();
                            if (ZMStringUtil.isEmpty(input)) {
                                finish();
                            } else {
                                EventBus.getDefault().post(new EventCenter<>("select_collect", input));
                                if ("personal".equals(from)) {
                                    PersonalActivity.startActivity(this);
                                } else {
                                    UserInfoSecondStepActivity.startActivity(this);
                                }
                            }
                        });
                return;
            }
        }
        List<TagBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list1.add(new TagBean(list.get(i)));
        }
        emptyKeywordView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Twenty items is taken as a full page. With 20 items load-more stays on; with 15 it is
        // turned off, since no further page is expected.
        refreshLayout.setEnableLoadMore(list.size() >= 20);
        choiceAdapter.addData(list1);
    }

    @Override
    public void onInputKeywordSuccess(List<TagBean> list) {
        // On an empty first page the school-style empty view is shown. On a later page nothing is
        // added and load-more is turned off.
        page = requestPage;
        if (page == 1) {
            choiceAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                refreshLayout.setEnableLoadMore(false);
                recyclerView.setVisibility(View.GONE);
                emptyKeywordView.showEmptySchool();
                return;
            }
        }
        emptyKeywordView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadMore(list.size() >= 20);
        choiceAdapter.addData(list);
    }


    /**
     * Handles plain-list pages. On an empty first page the list is hidden but the empty-keyword
     * view is left as it was.
     */
    @Override
    public void onTagListSuccess(List<TagBean> list) {
        page = requestPage;
        if (page == 1) {
            choiceAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                refreshLayout.setEnableLoadMore(false);
                recyclerView.setVisibility(View.GONE);
                return;
            }
        }
        emptyKeywordView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Load-more stays off for type 99 even when 20 items arrive, because that request never
        // carries a page.
        refreshLayout.setEnableLoadMore(tagType != 99 && list.size() >= 20);

        choiceAdapter.addData(list);
    }

    /**
     * Child lists are loaded by opening a new screen, so this callback has nothing to do here.
     */
    @Override
    public void onChildTagListSuccess(TagBean tagBean, List<TagBean> list) {

    }
}
