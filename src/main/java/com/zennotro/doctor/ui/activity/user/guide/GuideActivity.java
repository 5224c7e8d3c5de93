/*
 * Onboarding pager: it inflates four guide layouts into a ViewPager, draws one dot per page and
 * moves the highlight to follow the page in view. The start button is shown only on the last page.
 * The start button and the skip text both go through jump2Main, which saves a "guide seen" flag
 * before opening MainActivity and closing this screen.
 */
package com.zennotro.doctor.ui.activity.user.guide;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zennotro.doctor.MainActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.widget.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseMvpActivity {
    /**
     * Holds the inflated pages in the order of pics; filled once by initAdapter and handed to the
     * adapter.
     */
    private final List<View> views = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout llDot;
    public Button guideStart;

    /**
     * Page count comes from this array's length; dots and the last-page check both use it.
     */
    private static final int[] pics = {R.layout.layout_guide1, R.layout.layout_guide2, R.layout.layout_guide3, R.layout.layout_guide4};
    private ImageView[] dotViews;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        llDot = (LinearLayout) findViewById(R.id.ll_dot);
        guideStart = (Button) findViewById(R.id.guide_start);
        guideStart.setOnClickListener(view -> {
            jump2Main();
        });

        findViewById(R.id.tv_skip).setOnClickListener(view -> jump2Main());

        initAdapter();
        initDots();
    }

    private void jump2Main() {
        HawkUtil.putBoolean("is_show_guide_v1", true);
        MainActivity.startActivity(this);
        finish();
    }

    private void initAdapter() {
        for (int picId : pics) {
            // Inflated with a null parent, so each page's root layout params are left to the
            // pager.
            View view = LayoutInflater.from(this).inflate(picId, null);
            views.add(view);
        }
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurDot(position);
                // The last index is pics.length - 1, so with four layouts only position 3 makes
                // the start button visible; going back hides it again.
                if (position == pics.length - 1) {
                    guideStart.setVisibility(View.VISIBLE);
                } else {
                    guideStart.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Gives the highlight drawable to the dot at the selected index and the plain drawable to all
     * others. It reads dotViews, so it relies on initDots having filled the array before the first
     * page change.
     */
    private void setCurDot(int positon) {
        for (int i = 0; i < dotViews.length; i++) {
            if (positon == i) {
                dotViews[i].setImageResource(R.drawable.bg_theme_corners100);
            } else {
                dotViews[i].setImageResource(R.drawable.bg_black20_corners30);
            }
        }
    }


    private void initDots() {
        // Sizes and margins are raw pixels, so dots look smaller on denser screens.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                40, 40);
        layoutParams.setMargins(8, 0, 8, 0);
        dotViews = new ImageView[pics.length];
        for (int i = 0; i < pics.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            // Dot 0 starts highlighted because the pager opens on page 0 and no selection event
            // fires for it.
            if (i == 0) {
                imageView.setImageResource(R.drawable.bg_theme_corners100);
            } else {
                imageView.setImageResource(R.drawable.bg_black20_corners30);
            }
            dotViews[i] = imageView;
            llDot.addView(imageView);
        }
    }
}
