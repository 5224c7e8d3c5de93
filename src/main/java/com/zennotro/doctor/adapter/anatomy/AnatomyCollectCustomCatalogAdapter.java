/*
 * Shows the user's custom collection catalog as a tree. Each row binds one AnatomyCatalogBean and,
 * when it has children, fills its nested RecyclerView with a new adapter of this same class. Every
 * nested adapter is marked not top level and inherits the callback, selected id and fromChoice
 * flag. It also gets its owning row as parent and the level-0 ancestor. Open or closed state is
 * kept on each bean's isOpen, so it survives rebinding. Taps go to CatalogCallback: top-level rows
 * report onParentCallback, deeper rows report onChildCallback with their level-0 ancestor, and the
 * more icon reports onMore.
 */
package com.zennotro.doctor.adapter.anatomy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.CatalogCallback;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

/**
 * 解剖学目录 个人收藏目录(自定义目录)
 */
public class AnatomyCollectCustomCatalogAdapter extends BaseQuickAdapter<AnatomyCatalogBean, BaseViewHolder> {

    private CatalogCallback callback;
    private String choiceId;
    private boolean isTopLevel;//是否是顶层
    /**
     * When true, count and more icon are hidden, so onMore can't be reached from these rows.
     */
    private boolean fromChoice;//是否来自选择页面
    /**
     * Bean of the row whose nested list this adapter shows, passed first to onMore; stays null
     * unless set.
     */
    private AnatomyCatalogBean parentBean;
    /**
     * Level-0 ancestor of this adapter's rows, handed to onChildCallback so a deep pick still
     * carries its top-level catalog.
     */
    private AnatomyCatalogBean topLevelBean;//顶层bean

    /**
     * 是否来自选中页面
     */
    public void setFromChoice(boolean fromChoice) {
        this.fromChoice = fromChoice;
    }

    /**
     * 填充数据 的 bean
     */
    public void setParentBean(AnatomyCatalogBean parentBean) {
        this.parentBean = parentBean;
    }

    /**
     * 填充数据 的 bean
     */
    public void setTopLevelBean(AnatomyCatalogBean topLevelBean) {
        this.topLevelBean = topLevelBean;
    }

    /**
     * 是否顶层
     */
    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    /**
     * Rebinding recolours the title whose id matches this value in the theme colour.
     */
    public void setChoiceId(String choiceId) {
        this.choiceId = choiceId;
        notifyDataSetChanged();
    }

    public void setCallback(CatalogCallback callback) {
        this.callback = callback;
    }

    public AnatomyCollectCustomCatalogAdapter(List<AnatomyCatalogBean> mData) {
        super(R.layout.item_anatomy_collect_custom_catalog, mData);

        // Nested adapters go through this constructor too, so any children list with exactly one
        // entry also starts open; the flag is written onto the shared bean.
        if (CollectionUtil.isNotEmpty(mData) && mData.size() == 1) {
            // 如果顶层只有一条数据,默认打开
            AnatomyCatalogBean bean = mData.get(0);
            bean.isOpen = true;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AnatomyCatalogBean bean) {
        if (bean == null) {
            return;
        }
        // Position at bind time, captured by the click lambdas and passed to the callbacks.
        int pos = holder.getLayoutPosition();

        RelativeLayout open = holder.getView(R.id.rl_open);
        ImageView arrow = holder.getView(R.id.iv_arrow);
        TextView title = holder.getView(R.id.tv_title);
        TextView count = holder.getView(R.id.tv_count);
        ImageView more = holder.getView(R.id.iv_more);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        title.setText(bean.getCommodityName());
        if (bean.id.equals(choiceId)) {
            title.setTextColor(getContext().getColor(R.color.base_color_theme));
        } else {
            title.setTextColor(getContext().getColor(R.color.base_color_333333));
        }
        // The arrow visibility set here is replaced below, shown by the top-level branch and
        // hidden by the child branch.
        if (fromChoice) {
            arrow.setVisibility(View.INVISIBLE);
            count.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
            count.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
            count.setText(bean.getCollectCount());
            more.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onMore(parentBean, bean);
                }
            });
        }

        // Toggles only this row's nested list and stores the state on the bean; no callback is
        // fired.
        arrow.setOnClickListener(v -> {
            if (bean.isOpen) {
                bean.isOpen = false;
                arrow.setImageResource(R.mipmap.base_icon_arrow_anatomy_catalog_right);
                recyclerView.setVisibility(View.GONE);
            } else {
                bean.isOpen = true;
                arrow.setImageResource(R.mipmap.base_icon_arrow_anatomy_catalog);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

        if (isTopLevel) {
            title.setTextSize(14);
            title.getPaint().setFakeBoldText(true);

            arrow.setVisibility(View.VISIBLE);
            // Reapplies the stored isOpen state, because the holder may have shown another bean
            // before.
            if (bean.isOpen) {
                arrow.setImageResource(R.mipmap.base_icon_arrow_anatomy_catalog);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                arrow.setImageResource(R.mipmap.base_icon_arrow_anatomy_catalog_right);
                recyclerView.setVisibility(View.GONE);
            }

            // Closing always works, but opening only happens when there are children; either way
            // the callback hears the tap.
            open.setOnClickListener(v -> {
                if (bean.isOpen) {
                    bean.isOpen = false;
                    arrow.setImageResource(R.mipmap.base_icon_arrow_anatomy_catalog_right);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    if (CollectionUtil.isNotEmpty(bean.children)) {
                        bean.isOpen = true;
                        arrow.setImageResource(R.mipmap.base_icon_arrow_anatomy_catalog);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                if (callback != null) {
                    callback.onParentCallback(pos, bean);
                }
            });
        } else {
            title.setTextSize(12);
            title.getPaint().setFakeBoldText(false);

            arrow.setVisibility(View.INVISIBLE);

            // Deeper rows do not expand on tap but report themselves with their level-0 ancestor;
            // for example, a tap on C under B under A passes A.
            open.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onChildCallback(pos, topLevelBean, bean);
                }
            });
        }

        // Runs for every row so a recycled holder never keeps a nested list from an earlier bean.
        initChildAdapter(recyclerView, bean);
    }

    private void initChildAdapter(RecyclerView recyclerView, AnatomyCatalogBean bean) {
        if (CollectionUtil.isNotEmpty(bean.children)) {
            AnatomyCollectCustomCatalogAdapter adapter = new AnatomyCollectCustomCatalogAdapter(bean.children);
            adapter.setCallback(callback);
            adapter.setTopLevel(false);
            adapter.setChoiceId(choiceId);
            adapter.setFromChoice(fromChoice);
            adapter.setParentBean(bean);
            // A level-0 row becomes the ancestor for everything beneath it; deeper rows pass on
            // the ancestor they received.
            if (bean.level == 0) {
                adapter.setTopLevelBean(bean);
            } else {
                adapter.setTopLevelBean(topLevelBean);
            }
            // A new LayoutManager and adapter are built on each bind; the nested adapter's own
            // convert repeats this one level further down.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } else {
            // Clears a nested list left by a previously bound bean that had children.
            recyclerView.setAdapter(null);
        }
    }
}
