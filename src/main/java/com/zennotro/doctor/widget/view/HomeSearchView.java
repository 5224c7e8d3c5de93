/*
 * Search bar whose tap opens SearchActivity, tagged with where the search began: SEARCH_FROM_HOME
 * or SEARCH_FROM_STUDY. Inflation only finds the views. The click handler and hint text are set by
 * initHome or initStudy, so until one of them runs a tap does nothing.
 */
package com.zennotro.doctor.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.ui.activity.home.search.SearchActivity;
import com.zennotro.doctor.util.ZMStringUtil;

public class HomeSearchView extends LinearLayout {

    public static final String SEARCH_FROM_HOME = "home";
    public static final String SEARCH_FROM_STUDY = "study";

    private TextView tvHint;
    private RelativeLayout rlHomeSearch;

    public HomeSearchView(Context context) {
        super(context);
        initView();
    }

    public HomeSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_search, this, true);
        rlHomeSearch = view.findViewById(R.id.rl_home_search);
        tvHint = view.findViewById(R.id.tv_hint);
    }

    public void initHome(String hintDefault) {
        init(hintDefault, SEARCH_FROM_HOME);
    }

    public void initStudy(String hintDefault) {
        init(hintDefault, SEARCH_FROM_STUDY);
    }

    /**
     * An empty hint keeps the layout's own text. Calling again replaces the listener, so the
     * latest source tag wins. The context must be an Activity for the cast made at click time.
     */
    private void init(String hintDefault, String from) {
        if (ZMStringUtil.isNotEmpty(hintDefault)) {
            tvHint.setText(hintDefault);
        }
        rlHomeSearch.setOnClickListener(v -> SearchActivity.startActivity((Activity) getContext(), from));
    }

}
