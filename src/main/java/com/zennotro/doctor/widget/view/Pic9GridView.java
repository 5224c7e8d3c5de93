/*
 * Shows a list of image URLs in a grid and opens a full-screen preview of the whole set when an
 * image is tapped. The column count depends on how many images there are.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.PicAdapter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class Pic9GridView extends LinearLayout {
    private RecyclerView recyclerView;

    public Pic9GridView(Context context) {
        super(context);
        initView();
    }

    public Pic9GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Pic9GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * A null or empty list returns early, leaving any earlier adapter in place. The column count
     * follows the size: for example, 4 images give 2 columns and 2 rows, and 5 images give 3
     * columns in 2 rows.
     */
    public void init(List<String> data) {
        if (CollectionUtil.isEmpty(data))
            return;

        int gridSize;
        if (data.size() == 1) {//1张图，单排一列
            gridSize = 1;
        } else if (data.size() == 2 || data.size() == 4) {//2张或4张图，双排二列
            gridSize = 2;
        } else {//其余按三列显示
            gridSize = 3;
        }
        PicAdapter adapter = new PicAdapter(data);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), gridSize));
        recyclerView.setAdapter(adapter);
        // The preview starts at the tapped position and pages through the adapter's full list,
        // with its download button hidden.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            //弹出多图联动预览
            ImagePreview.getInstance()
                    .setContext(getContext())
                    .setShowDownButton(false)
                    .setIndex(position)
                    .setImageList(adapter.getData())
                    .start();
        });
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pic_9grid, this, true);
        recyclerView = view.findViewById(R.id.recyclerView);
    }
}
