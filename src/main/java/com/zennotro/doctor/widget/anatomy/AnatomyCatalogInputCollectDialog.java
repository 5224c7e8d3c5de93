/*
 * Shows a bottom-anchored dialog for choosing where a collected anatomy item is filed, with two
 * tabs that swap one shared RecyclerView between a system catalog list and a tree of the user's
 * own catalogs. Every pick goes through callbackChoice to the CollectDialogClickCallback as a
 * (pid, id) pair, and Save sends the typed name plus collectionType. The host configures the
 * dialog with setAnatomyChildCollect, setCurrentCatalogPos or setChoiceParent, then initData,
 * which builds the first tab and reports its starting pick. The second tab asks the host for data
 * through onShowCustomCatalog, and the host answers by calling showCommonCustomCatalog.
 */
package com.zennotro.doctor.widget.anatomy;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.anatomy.AnatomyCollectCustomCatalogAdapter;
import com.zennotro.doctor.adapter.anatomy.AnatomySystemMuchCatalogAdapter;
import com.zennotro.doctor.commons.impl.CatalogCallback;
import com.zennotro.doctor.commons.impl.CollectDialogClickCallback;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.manage.AnatomyDataHelper;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

public class AnatomyCatalogInputCollectDialog extends AppCompatDialog {

    private CommonTabLayout tabLayout;
    private String[] tabs = {"系统目录", "我的目录"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ImageView ivClose;
    private EditText etInputName;
    private TextView tvAnatomyName;
    private RecyclerView recyclerView;

    private AnatomySystemMuchCatalogAdapter systemCatalogAdapter;
    private AnatomyCollectCustomCatalogAdapter customCatalogAdapter;
    private CollectDialogClickCallback callback;
    private AnatomyCatalogBean parentBean;
    private List<AnatomyCatalogBean> anatomyCatalogList;
    private List<AnatomyCatalogBean> customCatalogList;
    private Button btnSave;
    /**
     * True when the parentBean header row, not an entry of anatomyCatalogList, is the current
     * system-catalog pick.
     */
    private boolean isChoiceParent = false;
    private boolean isAnatomyChildCollect;

    /**
     * Index into anatomyCatalogList of the picked system entry; defaults to 0 and is only read
     * when isChoiceParent is false.
     */
    private int currentCatalogPos;
    /**
     * Sent with Save: 1 while the first tab is active, 2 after switching to the second.
     */
    private Integer collectionType = 1;

    public AnatomyCatalogInputCollectDialog(Activity context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.dialog_input_collect);
        tabLayout = findViewById(R.id.tabLayout);
        ivClose = findViewById(R.id.iv_close);
        etInputName = findViewById(R.id.et_input_name);
        tvAnatomyName = findViewById(R.id.tv_anatomy_name);
        recyclerView = findViewById(R.id.recyclerView);
        btnSave = findViewById(R.id.btn_save);

        // Starts the close-icon rotation 500 ms after construction, posted on the looper of the
        // thread building the dialog.
        new Handler().postDelayed(() -> AnimationUtil.rotation(ivClose), 500);

        etInputName.setFocusable(true);
        etInputName.setFocusableInTouchMode(true);
        ivClose.setOnClickListener(view -> dismiss());
        // The dialog stays open after Save; closing it is left to the host. An empty name is
        // rejected with a toast only in child-collect mode, otherwise an empty string is passed
        // on.
        btnSave.setOnClickListener(view -> {
            if (callback != null) {
                String content = etInputName.getText().toString();
                if (isAnatomyChildCollect && ZMStringUtil.isEmpty(content)) {
                    ToastUtil.showShort("请输入收藏名称");
                    return;
                }
                callback.onSave(content, collectionType);
            }
        });

        initTabLayoutView();
        initEtInputName();
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wlp);
        setCancelable(true);
    }

    private void initTabLayoutView() {
        for (String tab : tabs) {
            mTabEntities.add(new TabEntity(tab));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 rebuilds the system list each time it is chosen. Any other tab asks the
                // host for custom catalogs and, if a list was already delivered earlier, redraws
                // that cached list at once.
                if (position == 0) {
                    collectionType = 1;
                    showSystemCatalog();
                } else {
                    if (callback != null) {
                        callback.onShowCustomCatalog();
                    }
                    collectionType = 2;
                    if (customCatalogList != null) {
                        showCommonCustomCatalog(customCatalogList);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabLayout.setCurrentTab(0);
    }

    private void initEtInputName() {
        if (isAnatomyChildCollect) {
            etInputName.setVisibility(View.VISIBLE);
        } else {
            etInputName.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the header label to show whether the parent itself is the current pick.
     */
    private void initParentView() {
        if (isChoiceParent) {
            tvAnatomyName.setBackgroundResource(R.drawable.base_bg_theme21_corners4);
            tvAnatomyName.setTextColor(getContext().getColor(R.color.base_color_theme));
        } else {
            tvAnatomyName.setBackgroundResource(R.drawable.base_bg_white_corners6);
            tvAnatomyName.setTextColor(getContext().getColor(R.color.base_color_333333));
        }
    }

    private void showSystemCatalog() {
        // The parent header row appears only when a parentBean was given.
        if (parentBean != null) {
            tvAnatomyName.setVisibility(View.VISIBLE);
            initParentView();
            tvAnatomyName.setText(parentBean.getCommodityName());
            // The lambda reads the systemCatalogAdapter field at click time, so it uses the
            // adapter created further down in this call. It reports the parent's id with a null
            // child id.
            tvAnatomyName.setOnClickListener(view -> {
                if (isChoiceParent) {
                    return;
                }
                isChoiceParent = true;
                initParentView();
                systemCatalogAdapter.setChoiceId(parentBean.id);
                systemCatalogAdapter.notifyDataSetChanged();
                callbackChoice(parentBean.id, null);
            });
        }

        systemCatalogAdapter = new AnatomySystemMuchCatalogAdapter(anatomyCatalogList);
        systemCatalogAdapter.setTopLevel(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(systemCatalogAdapter);
        systemCatalogAdapter.setCallback(new CatalogCallback() {
            @Override
            public void onChildCallback(int position, AnatomyCatalogBean parentBean, AnatomyCatalogBean childBean) {
                isChoiceParent = false;
                currentCatalogPos = position;
                initParentView();
                systemCatalogAdapter.setChoiceId(childBean.id);
                systemCatalogAdapter.notifyDataSetChanged();
                if (parentBean != null) {
                    callbackChoice(parentBean.courserId, childBean.id);
                } else {
                    callbackChoice(null, childBean.id);
                }
            }
        });
        // Restores the stored pick and reports it, so each rebuild emits one onChoice. For
        // example, setCurrentCatalogPos(3) leaves index 2, selecting the third list entry with its
        // pid and id.
        if (!isChoiceParent) {
            if (currentCatalogPos >= 0) {
                AnatomyCatalogBean currentCatalogBean = anatomyCatalogList.get(currentCatalogPos);
                systemCatalogAdapter.setChoiceId(currentCatalogBean.id);
                callbackChoice(currentCatalogBean.pid, currentCatalogBean.id);
            }
        } else {
            callbackChoice(parentBean.id, null);
        }
    }

    /**
     * Called by the host with a flat list, which is cached for later tab switches and turned into
     * a tree by AnatomyDataHelper.buildTree. A root pick reports (id, null) and a child pick
     * reports (pid, id). A non-empty tree starts with its first root selected and reported.
     */
    public void showCommonCustomCatalog(List<AnatomyCatalogBean> commonCatalogList) {
        tvAnatomyName.setVisibility(View.GONE);
        customCatalogList = commonCatalogList;
        List<AnatomyCatalogBean> tree = AnatomyDataHelper.buildTree(commonCatalogList);
        customCatalogAdapter = new AnatomyCollectCustomCatalogAdapter(tree);
        customCatalogAdapter.setCallback(new CatalogCallback() {
            @Override
            public void onParentCallback(int position, AnatomyCatalogBean parentBean) {
                customCatalogAdapter.setChoiceId(parentBean.id);
                callbackChoice(parentBean.id, null);
            }

            @Override
            public void onChildCallback(int position, AnatomyCatalogBean parentBean, AnatomyCatalogBean childBean) {
                customCatalogAdapter.setChoiceId(childBean.id);
                callbackChoice(childBean.pid, childBean.id);
            }
        });
        customCatalogAdapter.setTopLevel(true);
        customCatalogAdapter.setFromChoice(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(customCatalogAdapter);

        if (CollectionUtil.isNotEmpty(tree)) {
            customCatalogAdapter.setChoiceId(tree.get(0).id);
            callbackChoice(tree.get(0).id, null);
        }
    }

    /**
     * Also updates the name field's visibility right away, so it can be called before or after
     * initData.
     */
    public void setAnatomyChildCollect(boolean anatomyChildCollect) {
        this.isAnatomyChildCollect = anatomyChildCollect;
        initEtInputName();
    }

    /**
     * Only stores the flag; it takes effect the next time the system tab is built.
     */
    public void setChoiceParent(boolean choiceParent) {
        isChoiceParent = choiceParent;
    }

    /**
     * Position 0 stands for the parent header, and each later position maps one lower into
     * anatomyCatalogList: 0 picks the parent, 3 picks index 2. A negative value leaves a negative
     * index, so no list entry is restored.
     */
    public void setCurrentCatalogPos(int currentPos) {
        if (currentPos == 0) {
            this.isChoiceParent = true;
            this.currentCatalogPos = currentPos;
        } else {
            this.isChoiceParent = false;
            this.currentCatalogPos = currentPos - 1;
        }
    }

    /**
     * Builds the system tab immediately, which reports the starting pick, so any position or
     * parent setting has to be applied before this call.
     */
    public void initData(AnatomyCatalogBean parentBean, List<AnatomyCatalogBean> anatomyCatalogList
            , CollectDialogClickCallback callback) {
        this.callback = callback;
        this.parentBean = parentBean;
        this.anatomyCatalogList = anatomyCatalogList;
        showSystemCatalog();
        initEtInputName();
    }

    /**
     * Funnel for every catalog pick from both tabs; does nothing until initData has supplied a
     * callback.
     */
    private void callbackChoice(String pid, String id) {
        if (callback != null) {
            callback.onChoice(pid, id);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The host's dismiss hook runs after the window closes, whether the close icon or another path
     * called this method.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }
}
