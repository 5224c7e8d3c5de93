/*
 * Shows a course's chapter catalogue as a vertical list and asks a presenter for the chapters of
 * the course whose id came in the fragment arguments. initView reads the arguments before it
 * builds the adapter. loadNetData sends courseId with its request, so it needs initView to have
 * run first, or the id is still null. The adapter is built over the fragment's own list, which
 * starts empty.
 */
package com.zennotro.doctor.ui.fragment.course.detail;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseDetailCatalogAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.course.ChapterCoursewareContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.presenter.course.ChapterCoursewarePresenter;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailCatalogFragment extends BaseMvpFragment<ChapterCoursewarePresenter> implements ChapterCoursewareContract.View {

    private String courseId;
    private String courseName;

    /**
     * Created once with the fragment and handed to the adapter's constructor; it starts with no
     * entries.
     */
    private final List<CourseCatalogBean> list = new ArrayList<>();
    private CourseDetailCatalogAdapter catalogAdapter;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study_catalog;
    }

    /**
     * Copies courseId and courseName from the arguments; with no arguments both fields stay null.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            courseName = getArguments().getString("courseName");
        }
    }

    @Override
    protected void initView(View rootView) {
        // Arguments are read first so that courseId is set before any request can use it.
        getIntentValue();

        recyclerView = rootView.findViewById(R.id.recyclerView);
        initAdapter();
    }

    private void initAdapter() {
        catalogAdapter = new CourseDetailCatalogAdapter(list);
        catalogAdapter.setTopLevel(true);
        catalogAdapter.setShowCollect(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(catalogAdapter);

        catalogAdapter.setListener(new CourseDetailCatalogAdapter.CoursewareClickListener() {
            @Override
            public void onLoadCourseware(String coursewareId) {

            }

            @Override
            public void onCoursewareClick(CoursewareBean courseware) {

            }
        });
    }

    @Override
    public void loadNetData() {
        // The presenter is created and attached only on first use, so repeated loads reuse the
        // same instance and its view binding.
        if (mPresenter == null) {
            mPresenter = new ChapterCoursewarePresenter();
            mPresenter.attachView(this);
        }

        mPresenter.getChapterCourseware(courseId);
    }

    @Override
    public void onCourseCatalogSuccess(List<CourseCatalogBean> list) {

    }

}
