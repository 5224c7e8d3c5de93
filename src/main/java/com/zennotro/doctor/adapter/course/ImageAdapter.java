/*
 * Shows a grid in which type-1 entries are pictures and one shared type-0 entry is an add button.
 * The button is placed last while editing is on and there are fewer than nine items. setData
 * strips the button before appending pictures and then re-adds it, and removeItem rebuilds the
 * list without the removed picture. The counting methods look only at type-1 entries, and delete
 * taps go to the registered ImageCallback instead of removing anything here.
 */
package com.zennotro.doctor.adapter.course;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.manage.NoteHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    /**
     * Read by setData and convert. Changing it through setCanEdit neither adds or removes the add
     * button nor refreshes rows by itself.
     */
    private boolean canEdit;  //true为可编辑
    //添加图片按钮
    private final ImageBean imageBean = new ImageBean(R.mipmap.icon_add_pic);

    public ImageAdapter(List<ImageBean> list, boolean canEdit) {
        // The list is not handed to super so that setData can append the add button after the
        // pictures.
        super(R.layout.item_img);
        this.canEdit = canEdit;
        setData(list);
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    /**
     * 获取展示的图片的数量
     */
    public int getImageCount() {
        List<ImageBean> data = getData();
        int count = 0;
        for(int i=0; i<data.size(); i++) {
            // Type 0 marks the add button, so it is never counted.
            if(data.get(i).type == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取需要上传的图片数量
     */
    public int getNeedUploadCount() {
        return getNeedUploadData().size();
    }

    public List<ImageBean> getNeedUploadData() {
        List<ImageBean> list = new ArrayList<>();
        List<ImageBean> data = getData();
        for(int i=0; i<data.size(); i++) {
            // Only pictures flagged needUpload are kept; three pictures of which one needs upload
            // give a list of one.
            if(data.get(i).type == 1 && data.get(i).needUpload) {
                list.add(data.get(i));
            }
        }
        return list;
    }

    /**
     * 移除对应的item并刷新
     */
    public void removeItem(ImageBean image) {
        List<ImageBean> list = new ArrayList<>();
        list.addAll(getData());

        // Drops the add button from the copy so that setData appends it only once, at the end.
        if(NoteHelper.checkHasAddImg(list)) {
            list.remove(imageBean);
        }
        list.remove(image);

        // The swap runs 100 ms later on a Handler bound to the calling thread's looper. The list
        // is cleared and then refilled, so setData can decide afresh whether the add button fits.
        new Handler().postDelayed(() -> {
            getData().clear();
            setData(list);
        }, 100);
    }

    /**
     * 设置数据
     */
    public void setData(List<ImageBean> list) {
        //先判断添加按钮是否存在，有的话先删除掉，再添加数据
        List<ImageBean> data = getData();
        for(int i=0; i<data.size(); i++) {
            if(data.get(i).type == 0) {
                remove(imageBean);
            }
        }
        addData(list);
        // With eight pictures and editing on, the button makes nine items; with nine pictures it
        // is left out.
        if(getData().size() < 9 && canEdit) {
            addData(imageBean);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageBean bean) {
        if (bean == null) {
            return;
        }

        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete_img);

        if (bean.type == 0) {  //新增
            ivDelete.setVisibility(View.GONE);
            ivImg.setImageResource(R.mipmap.icon_add_pic);
        } else {   //图片
            if (canEdit) {
                //显示删除按钮
                ivDelete.setVisibility(View.VISIBLE);

                // The listener captures this row's bean, so the callback receives the picture that
                // was shown when the row was bound.
                ivDelete.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onImageDelete(bean);
                    }
                });
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            Glide.with(getContext())
                    .load(bean.getUrl())
                    .error(R.mipmap.bg_default_cover)
                    .into(ivImg);
        }
    }

    public ImageCallback callback;

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }
    public interface ImageCallback {
        void onImageDelete(ImageBean imageBean);
    }
}
