/*
 * Bottom-sheet dialog for choosing where to collect an anatomy item, with one tab for the system
 * catalog and one for the user's own catalog. initData stores the parent, the system list and the
 * callback, then draws the system tab. Each pick in either tab is reported through onChoice, and
 * Save passes collectionType: 1 for the system tab and 2 for the custom tab. isChoiceParent and
 * currentCatalogPos hold the system-tab selection across tab switches so it can be restored when
 * that tab is drawn again.
 */
package com.zennotro.doctor.widget.anatomy;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.manage.AnatomyDataHelper;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class AnatomyCatalogCollectDialog extends AppCompatDialog {

    private CommonTabLayout tabLayout;
    private ImageView ivClose;
    private Button btnSave;

    private TextView tvAnatomyName;
    private RecyclerView recyclerView;

    /**
     * Tab order matters: in onTabSelect, index 0 is the system catalog and any other index is the
     * custom catalog.
     */
    private final String[] tabs = {"系统目录", "我的目录"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private AnatomySystemMuchCatalogAdapter systemCatalogAdapter;
    private AnatomyCollectCustomCatalogAdapter customCatalogAdapter;
    private List<AnatomyCatalogBean> anatomyCatalogList;
    private List<AnatomyCatalogBean> customCatalogList;
    private AnatomyCatalogBean parentBean;
    private CollectDialogClickCallback callback;

    /**
     * True when the parent label, not a child row, is the chosen system-tab entry;
     * setCurrentCatalogPos(0) and a click on the label set it, and a child click clears it.
     */
    private boolean isChoiceParent = false;
    /**
     * Sent to onSave; the tab listener sets it to 1 or 2, and it starts at 1 to match the system
     * tab that is shown first.
     */
    private Integer collectionType = 1;
    /**
     * Index into anatomyCatalogList of the chosen child; setCurrentCatalogPos stores the outer
     * position minus one, and the adapter callback stores the position the adapter reports.
     */
    private int currentCatalogPos;

    public AnatomyCatalogCollectDialog(Activity context) {
        super(context, R.style.dialog);
        // Views are bound before setLayout changes the window; callback is still null here, so
        // nothing wired up in init can report until initData runs.
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_dialog_collect);
        tabLayout = findViewById(R.id.tabLayout);
        ivClose = findViewById(R.id.iv_close);
        tvAnatomyName = findViewById(R.id.tv_anatomy_name);
        recyclerView = findViewById(R.id.recyclerView);
        btnSave = findViewById(R.id.btn_save);

        // Rotates the close icon once, half a second after construction, on the thread that built
        // the dialog.
        new Handler().postDelayed(() -> AnimationUtil.rotation(ivClose), 500L);

        ivClose.setOnClickListener(view -> dismiss());
        btnSave.setOnClickListener(view -> {
            if (callback != null) {
                callback.onSave(collectionType);
            }
        });

        initTabLayoutView();
    }

    private void setLayout() {
        // Pins the dialog to the bottom edge at full width, with its height following the content.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
    }

    private void initTabLayoutView() {
        // addData
        for (String tab : tabs) {
            mTabEntities.add(new TabEntity(tab));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every tab selection rebuilds the list with a fresh adapter, so restored choices
                // come from the dialog's fields, not from the previous adapter.
                if (position == 0) {
                    collectionType = 1;
                    showSystemCatalog();
                } else {
                    // The callback runs before the stored list is drawn; customCatalogList is
                    // whatever the last showCustomCatalog call passed, and it is null until that
                    // first call.
                    if (callback != null) {
                        callback.onShowCustomCatalog();
                    }
                    collectionType = 2;
                    showCustomCatalog(customCatalogList);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabLayout.setCurrentTab(0);
    }

    /**
     * Uses the highlighted style when the parent is chosen and the plain style otherwise; it is
     * called after each change to isChoiceParent so the label matches it.
     */
    private void initParentView() {
        if (isChoiceParent) {
            tvAnatomyName.setBackgroundResource(R.drawable.bg_theme21_corners4);
            tvAnatomyName.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            tvAnatomyName.setBackgroundResource(R.drawable.bg_white_corners6);
            tvAnatomyName.setTextColor(getContext().getColor(R.color.color_333333));
        }
    }

    // 显示系统目录
    private void showSystemCatalog() {
        // With no parentBean the label is left as it was, so if the custom tab hid it, it stays
        // hidden.
        if (parentBean != null) {
            tvAnatomyName.setVisibility(View.VISIBLE);
            initParentView();
            tvAnatomyName.setText(parentBean.getCommodityName());
            tvAnatomyName.setOnClickListener(view -> {
                // Clicking a parent that is already chosen does nothing, so onChoice is not sent
                // twice.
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
            public void onChildCallback(int currentCatalogPos, AnatomyCatalogBean parentCatalog, AnatomyCatalogBean childCatalog) {
                isChoiceParent = false;
                AnatomyCatalogCollectDialog.this.currentCatalogPos = currentCatalogPos;
                initParentView();
                systemCatalogAdapter.setChoiceId(childCatalog.id);
                systemCatalogAdapter.notifyDataSetChanged();

                if (parentCatalog != null) {
                    // A child under a parent reports the parent's courserId as courseId; a child
                    // with no parent reports a null courseId.
                    callbackChoice(parentCatalog.courserId, childCatalog.id);
                } else {
                    callbackChoice(null, childCatalog.id);
                }
            }
        });

        // Restores and re-reports the last choice. This needs a non-null anatomyCatalogList, or a
        // non-null parentBean when the parent is chosen. A position past the list's end chooses
        // nothing and sends no onChoice.
        if (!isChoiceParent) {
            if (currentCatalogPos >= 0 && currentCatalogPos < anatomyCatalogList.size()) {
                // 选中子目录
                AnatomyCatalogBean catalogBean = anatomyCatalogList.get(currentCatalogPos);
                systemCatalogAdapter.setChoiceId(catalogBean.id);

                // Unlike a live child click, the restore reports the stored bean's pid as
                // courseId.
                callbackChoice(catalogBean.pid, catalogBean.id);
            }
        } else {
            // 选中父级
            callbackChoice(parentBean.id, null);
        }
    }

    // 显示自定义目录
    public void showCustomCatalog(List<AnatomyCatalogBean> list) {
        customCatalogList = list;
        tvAnatomyName.setVisibility(View.GONE);
        // The flat list is turned into a tree, and only the tree is handed to the adapter.
        List<AnatomyCatalogBean> tree = AnatomyDataHelper.buildTree(list);

        customCatalogAdapter = new AnatomyCollectCustomCatalogAdapter(tree);
        customCatalogAdapter.setCallback(new CatalogCallback() {
            @Override
            public void onParentCallback(int position, AnatomyCatalogBean catalogBean) {
                customCatalogAdapter.setChoiceId(catalogBean.id);
                callbackChoice(catalogBean.id, null);
            }

            @Override
            public void onChildCallback(int currentCatalogPos, AnatomyCatalogBean parentCatalog, AnatomyCatalogBean childCatalog) {
                customCatalogAdapter.setChoiceId(childCatalog.id);
                callbackChoice(childCatalog.pid, childCatalog.id);
            }
        });
        customCatalogAdapter.setTopLevel(true);
        customCatalogAdapter.setFromChoice(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(customCatalogAdapter);

        // Each time this tab is drawn, the first top-level node is chosen and reported, so a
        // custom choice from an earlier visit is not kept.
        if (CollectionUtil.isNotEmpty(tree)) {
            customCatalogAdapter.setChoiceId(tree.get(0).id);
            callbackChoice(tree.get(0).id, null);
        }
    }

    /**
     * Position 0 means the parent entry; any other value is shifted down by one to index
     * anatomyCatalogList, so 3 picks anatomyCatalogList.get(2). A negative input such as -1
     * becomes -2, which the range check in showSystemCatalog skips. Call this before initData so
     * the restore step sees it.
     */
    public void setCurrentCatalogPos(int currentCatalogPos) {
        if (currentCatalogPos == 0) {
            isChoiceParent = true;
            this.currentCatalogPos = currentCatalogPos;
        } else {
            isChoiceParent = false;
            this.currentCatalogPos = currentCatalogPos - 1;
        }
    }

    /**
     * The callback is stored before showSystemCatalog runs so that the restored choice's onChoice
     * reaches it.
     */
    public void initData(AnatomyCatalogBean parentBean, List<AnatomyCatalogBean> anatomyCatalogList, CollectDialogClickCallback callback) {
        this.callback = callback;
        this.parentBean = parentBean;
        this.anatomyCatalogList = anatomyCatalogList;
        showSystemCatalog();
    }

    /**
     * catalogId is null when a parent or top-level node is chosen.
     */
    private void callbackChoice(String courseId, String catalogId) {
        if (callback != null) {
            callback.onChoice(courseId, catalogId);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The host's dismiss hook runs after the window closes, whether the close icon or any
        // other dismiss call closed it.
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }

    public interface CollectDialogClickCallback {
        void onSave(Integer collectionType);

        void onChoice(String courseId, String catalogId);

        void dismiss();

        void onShowCustomCatalog();
    }

}
