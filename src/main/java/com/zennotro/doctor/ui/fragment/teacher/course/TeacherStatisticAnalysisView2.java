/*
 * A compound view with a filter label and a vertical list of eight fixed labels. Tapping the
 * filter opens a chapter filter dialog bound to that label. Tapping a row shows the row's label in
 * a short toast. A ClickCallback can be registered through init, and the private callback method
 * forwards a position to it.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherOfflineClassTestAdapter;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.TeacherChapterFilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲师——课程详情——统计分析2
 */
public class TeacherStatisticAnalysisView2 extends LinearLayout {
	
	private final List<String> list = new ArrayList<>();
	private TextView tvFilter;
	private RecyclerView recyclerView;
	private TeacherOfflineClassTestAdapter classTestAdapter;
	
	private ClickCallback mCallback;
	
	public interface ClickCallback {
		void onSwitchType(int position);
	}
	
	public TeacherStatisticAnalysisView2(Context context) {
		super(context);
		initView();
	}
	
	public TeacherStatisticAnalysisView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public TeacherStatisticAnalysisView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView() {
		// Inflated with attachToRoot set to true, so the layout's children are added to this view.
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_statistic_analysis_2, this, true);
		tvFilter = rootView.findViewById(R.id.tv_filter);
		recyclerView = rootView.findViewById(R.id.recyclerView);
		// A new dialog is created on each tap, given the context and tvFilter, and shown with an
		// empty string.
		tvFilter.setOnClickListener(v -> new TeacherChapterFilterDialog(getContext(), tvFilter).show(""));
		initAdapter();
	}
	
	private void initAdapter() {
		// The three labels repeat in order and stop after the third 作业, which gives eight rows.
		list.add("视频");
		list.add("作业");
		list.add("知识速记");
		list.add("视频");
		list.add("作业");
		list.add("知识速记");
		list.add("视频");
		list.add("作业");
		classTestAdapter = new TeacherOfflineClassTestAdapter(list);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(classTestAdapter);
		// p is the tapped position, so the toast shows that row's own label.
		classTestAdapter.setOnItemClickListener((a, v, p) -> {
			String msg = classTestAdapter.getData().get(p);
			ToastUtil.showShort(msg);
		});
	}
	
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
