/*
 * Shows a note-writing screen whose title bar has a publish button that shows a toast, with a
 * three-column image grid below that starts with a single add-picture placeholder. The "title"
 * extra is read into a field, and initView must find recyclerView before initAdapter wires it.
 */
package com.zennotro.doctor.ui.activity.course;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.ImageAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CourseAddNoteActivity extends BaseMvpActivity {
    /**
     * Holds -1, the same value as Activity.RESULT_OK, which this field hides inside the class.
     */
    public static final int RESULT_OK = -1;
    private RecyclerView recyclerView;

    private ActivityResultLauncher imageSelectCallBack;

    private final List<ImageBean> imageDataArray = new ArrayList<>();
    private String title;

    private ImageBean imageBean;
    private ImageAdapter imageAdapter;
    private final List<ImageBean> list = new ArrayList<>();
    private final List<LocalMedia> mSelectList = new ArrayList<>(); //图片选择回调数组
    private static final int MAX_SELECT_NUM = 9; //图片选择最大数量是9张

    public static void startActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, CourseAddNoteActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        title = getIntent().getStringExtra("title");
        titleBar.initHeadWithThemeRightBtn("写笔记","发布", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                ToastUtil.showShort("发布");
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        initAdapter();
    }

    private void initAdapter() {
        // The placeholder is built from a drawable id and added to list before the adapter is
        // made, so the grid starts with exactly one tile.
        imageBean = new ImageBean(R.mipmap.icon_add_pic);
        list.add(imageBean);
        imageAdapter = new ImageAdapter(list, true);
        // With three columns, the nine-image maximum fills three full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            int type = imageAdapter.getData().get(position).type;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_note_add;
    }
}
