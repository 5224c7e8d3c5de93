/*
 * A compound view with a filter label and a two-column grid of eleven fixed slide entries. Tapping
 * the filter opens a chapter filter dialog bound to that label. Tapping a grid cell opens the
 * student report list with that entry's name. A ClickCallback can be registered through init, and
 * the private callback method forwards a position to it.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherSlideAdapter;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.ui.activity.teacher.TeacherStatisticReportStudentListActivity;
import com.zennotro.doctor.widget.teacher.TeacherChapterFilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲师——课程详情——统计分析3
 */
public class TeacherStatisticAnalysisView3 extends LinearLayout {
	
	/**
	 * Each SlideBean is built from a name and a second string, and every entry here has the same
	 * second string.
	 */
	private final List<SlideBean> list = new ArrayList<>();
	private TextView tvFilter;
	private RecyclerView recyclerView;
	private TeacherSlideAdapter slideAdapter;
	
	private ClickCallback mCallback;
	
	public interface ClickCallback {
		void onSwitchType(int position);
	}
	
	public TeacherStatisticAnalysisView3(Context context) {
		super(context);
		initView();
	}
	
	public TeacherStatisticAnalysisView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public TeacherStatisticAnalysisView3(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView() {
		// Inflated with attachToRoot set to true, so the layout's children are added to this view.
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_statistic_analysis_3, this, true);
		tvFilter = rootView.findViewById(R.id.tv_filter);
		recyclerView = rootView.findViewById(R.id.recyclerView);
		// A new dialog is created on each tap, given the context and tvFilter, and shown with an
		// empty string.
		tvFilter.setOnClickListener(v -> new TeacherChapterFilterDialog(getContext(), tvFilter).show(""));
		initAdapter();
	}
	
	private void initAdapter() {
		list.add(new SlideBean("心肌肥大", "2334546576"));
		list.add(new SlideBean("心肌肥大2", "2334546576"));
		list.add(new SlideBean("心肌肥大3", "2334546576"));
		list.add(new SlideBean("心肌肥大4", "2334546576"));
		list.add(new SlideBean("心肌肥大5", "2334546576"));
		list.add(new SlideBean("切片切片切片67", "2334546576"));
		// Several entries share the same name, so the name passed on a tap does not identify a
		// single cell.
		list.add(new SlideBean("切片切片切片", "2334546576"));
		list.add(new SlideBean("切片切片切片", "2334546576"));
		list.add(new SlideBean("切片切片切片", "2334546576"));
		list.add(new SlideBean("切片切片切片", "2334546576"));
		list.add(new SlideBean("切片切片切片", "2334546576"));
		slideAdapter = new TeacherSlideAdapter(list);
		// With two columns, the eleven entries take six rows, and the last row holds one cell.
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
		recyclerView.setAdapter(slideAdapter);
		slideAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				// Only the name is passed on. The cast below requires this view's Context to be an
				// Activity.
				String name = slideAdapter.getData().get(position).name;
				TeacherStatisticReportStudentListActivity.startActivity((Activity) getContext(), name);
			}
		});
	}
	
	/**
	 * A later call replaces the earlier callback.
	 */
	public void init(ClickCallback callback) {
		mCallback = callback;
	}
	
	/**
	 * Does nothing until init has registered a callback.
	 */
	private void callback(int position) {
		if (mCallback != null) {
			mCallback.onSwitchType(position);
		}
	}
	
}
