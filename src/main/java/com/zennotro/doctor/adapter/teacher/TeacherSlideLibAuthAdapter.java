/*
 * Renders a tree of TeacherAuthBean rows, each with a check icon, a name with its student count,
 * and a nested RecyclerView. The nested list holds a new instance of this same adapter for the
 * row's child beans. Opening a row, or toggling its check, rebuilds that child adapter and passes
 * the row in as the child adapter's parent. The check and open state is stored on the bean objects
 * themselves, so it survives view recycling and rebinding.
 */
package com.zennotro.doctor.adapter.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.entity.teacher.TeacherAuthBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherSlideLibAuthAdapter extends BaseQuickAdapter<TeacherAuthBean, BaseViewHolder> {
    //当前授权的父级数据
    private TeacherAuthBean parentBean;

    //是否是一级数据
    private boolean isTopLevel = false;

    public TeacherSlideLibAuthAdapter(List<TeacherAuthBean> data) {
        super(R.layout.item_teacher_slide_lib_auth, data);
    }

    public void setParentBean(TeacherAuthBean parentBean) {
        this.parentBean = parentBean;
    }


    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TeacherAuthBean item) {
        if (item == null) {
            return;
        }
        // Every bind links the item back to its parent, so the link stays current even when the
        // same bean is bound by a different adapter.
        item.parentBean = parentBean;

        int pos = viewHolder.getLayoutPosition();
        ImageView ivCheck = viewHolder.getView(R.id.iv_check);
        RelativeLayout rlName = viewHolder.getView(R.id.rl_name);
        TextView tvName = viewHolder.getView(R.id.tv_name);
        ImageView ivArrow = viewHolder.getView(R.id.iv_arrow);
        RecyclerView recyclerView = viewHolder.getView(R.id.recyclerView);

        ivCheck.setImageResource(item.isCheck ? R.mipmap.icon_check2 : R.mipmap.icon_check1);
        tvName.setText(item.name + "(" + item.studentCount + "名学生)");
        // Visibility always follows isOpen, so a recycled holder can't keep a previous row's
        // expanded list. The child adapter is only built for open rows.
        recyclerView.setVisibility(item.isOpen ? View.VISIBLE : View.GONE);
        if (item.isOpen) {
            initAdapter(recyclerView, item);
        }

        // Unchecking a child also clears the parent's flag and posts an "auth_list" event, while
        // checking only swaps the icon. The flag flips after the icon changes, then
        // initChildCheckStatus runs on the bean. The child list is rebuilt so nested rows redraw
        // from their beans' current flags.
        ivCheck.setOnClickListener(v -> {
            if (item.isCheck) {
                ivCheck.setImageResource(R.mipmap.icon_check1);
                if (parentBean != null) {
                    parentBean.isCheck = false;
                }

                EventBus.getDefault().post(new EventCenter<>("auth_list"));
            } else {
                ivCheck.setImageResource(R.mipmap.icon_check2);
            }

            item.isCheck = !item.isCheck;
            item.initChildCheckStatus();
            initAdapter(recyclerView, item);
        });

        // Visibility is chosen from isOpen before it flips. For example, a closed row (isOpen
        // false) is shown, gets its child adapter, and only then becomes isOpen true.
        rlName.setOnClickListener(v -> {
            if (item.isOpen) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                initAdapter(recyclerView, item);
            }

            item.isOpen = !item.isOpen;
        });
    }

    /**
     * Each call creates a fresh child adapter with the item as its parent. When item.child is
     * empty, the list is hidden and nothing is attached, which overrides a VISIBLE set just before
     * by the name tap. Child adapters keep isTopLevel at its default of false.
     */
    private void initAdapter(RecyclerView recyclerView, TeacherAuthBean item){
        if (CollectionUtil.isEmpty(item.child)) {
            recyclerView.setVisibility(View.GONE);
            return;
        }


        TeacherSlideLibAuthAdapter productAdapter = new TeacherSlideLibAuthAdapter(item.child);
        productAdapter.setParentBean(item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(productAdapter);
    }
}
