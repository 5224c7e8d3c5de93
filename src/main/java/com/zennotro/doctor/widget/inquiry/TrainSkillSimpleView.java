/*
 * A scrollable list of case-writing samples that shows an empty-state view when no data is given
 * and lets the user scale it by pinch and hide or show it by double tap. The adapter is created
 * once at construction over an internal empty list, and refreshDataView later replaces its
 * contents. Touches that reach this view feed both a scale detector and a gesture detector, which
 * update scaleFactor and isVisible and apply them as scale and alpha on the view itself.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.TrainCaseWritingSimpleAdapter;
import com.zennotro.doctor.entity.inquiry.TrainCaseWritingSampleBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.ArrayList;
import java.util.List;

public class TrainSkillSimpleView extends LinearLayout {

    /**
     * Starts empty and serves only as the adapter's initial data; refreshDataView does not write
     * to this field, since its parameter shadows it.
     */
    private final List<TrainCaseWritingSampleBean> list = new ArrayList<>();

    private EmptyDataView emptyDataView;

    private RecyclerView recyclerView;
    private TrainCaseWritingSimpleAdapter simpleAdapter;
    public TrainSkillSimpleView(Context context) {
        super(context);
        initView();
    }

    public TrainSkillSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainSkillSimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * init must run before initViewData so the detectors exist before any touch arrives; both run
     * during construction.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_train_skill_simple_child, this, true);
        emptyDataView = view.findViewById(R.id.emptyDataView);
        recyclerView = view.findViewById(R.id.recyclerView);
        init();
        initViewData();
    }
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Running product of pinch factors, kept within 0.1 to 5.0 and applied to both axes.
     */
    private float scaleFactor = 1.0f;
    private boolean isVisible = true;
    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }

    public void initViewData(){
        simpleAdapter = new TrainCaseWritingSimpleAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(simpleAdapter);
    }

    /**
     * A null or empty list shows the "no data" view and hides the list but leaves the adapter's
     * old items in place; a non-empty list swaps the visibilities back and replaces the adapter
     * data with the new items.
     */
    public void refreshDataView(List<TrainCaseWritingSampleBean> list){
        if(CollectionUtil.isEmpty(list)){
            emptyDataView.setEmptyStr("暂无数据").show();
            recyclerView.setVisibility(GONE);
            return;
        }
        emptyDataView.hide();
        recyclerView.setVisibility(VISIBLE);
        if(simpleAdapter!=null){
            simpleAdapter.getData().clear();
            simpleAdapter.addData(list);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event so a pinch and a double tap can be recognized from the
        // same stream; returning true keeps the rest of the gesture coming to this view, since
        // Android only delivers here touches that no child consumed.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // 双击切换视图可见性
            isVisible = !isVisible;
            // An alpha of 0 keeps the view's space in the layout, and the view still gets the
            // touches of the next double tap.
            setAlpha(isVisible ? 1f : 0f);
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Factors multiply, so two pinches of 1.5 give 2.25; the clamp then keeps it in range,
            // e.g. 4.0 times 1.5 gives 6.0, which is cut to 5.0.
            scaleFactor *= detector.getScaleFactor();
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
            setScaleX(scaleFactor);
            setScaleY(scaleFactor);
            return true;
        }
    }
}
