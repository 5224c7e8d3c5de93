/*
 * Renders a drawing-options toolbar and keeps the current shape type, line width, color, opacity
 * and stroke/fill mode in its own fields. Buttons in the inflated layout route through onClick to
 * the init* methods, which store the new value, redraw the highlighted button and, for user picks,
 * report the full set of values through ClickCallback.onMarkType. Each of the four option headers
 * opens and closes its own panel independently. The show overloads load a saved set of values
 * (defaults, a SlideShapeBean, or explicit arguments) and redraw every group without firing the
 * callback.
 */
package com.zennotro.doctor.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideShapeBean;

/**
 * 画布工具
 */
public class SlideMarkView extends LinearLayout implements View.OnClickListener {
    public static final int TYPE_HUABI = 1;
    public static final int TYPE_SEPAN = 2;
    public static final int TYPE_CUXI = 3;
    public static final int TYPE_SHENQIAN = 4;

    /**
     * Shape-type values stored in typeHuabi and passed to the callback; line, arrow and dbarrow
     * always force stroke mode and hide the stroke/fill buttons, while the other three let the
     * user choose.
     */
    public static final String HUABI_LINE = "line";
    public static final String HUABI_ARROW = "arrow";
    public static final String HUABI_ARROW2 = "dbarrow";
    public static final String HUABI_KUANG = "rectangle";
    public static final String HUABI_YUAN = "ellipse";
    public static final String HUABI_BI = "paint";

    /**
     * Mode values kept in typeMode; the stroke/fill buttons switch between them.
     */
    public static final String MODE_STROKE = "stroke";
    public static final String MODE_FILL = "fill";

    /**
     * Color values are compared with equals in initColorView, so a saved color must match one of
     * these strings exactly for its button to be highlighted.
     */
    public static final String COLOR_BLUE = "#1A9BFF";
    public static final String COLOR_RED = "#FF0000";
    public static final String COLOR_YELLOW = "#FFBE00";
    public static final String COLOR_GREEN = "#1AAD19";
    public static final String COLOR_BLACK = "#4D4D4D";

    /**
     * Opacity is kept as a string, and initTouMingView matches it exactly, so "1" would not
     * highlight the TOU_MING_1 button.
     */
    public static final String TOU_MING_1 = "1.0";
    public static final String TOU_MING_2 = "0.6";
    public static final String TOU_MING_3 = "0.3";
    public static final String TOU_MING_4 = "0.1";

    /**
     * Line widths ordered from thickest to thinnest button: iv_cuxi1 maps to 10 and iv_cuxi4 to 1.
     */
    public static final int CUXI_1 = 10;
    public static final int CUXI_2 = 5;
    public static final int CUXI_3 = 2;
    public static final int CUXI_4 = 1;

    /**
     * Header buttons and the four option panels they open and close; the panels switch between
     * VISIBLE and INVISIBLE, so they keep their layout space while hidden.
     */
    private RelativeLayout rlHuaBiArea, rlCuxiArea, rlSepanArea, rlSqArea;
    private ImageView ivHuapan, ivSepan, ivCuxi, ivShenQian;
    private ImageView ivStroke, ivFill;

    private ImageView iv_line1;
    private ImageView iv_arrow;
    private ImageView iv_arrow2;
    private ImageView iv_kuang;
    private ImageView iv_yuan;
    private ImageView iv_bi;

    private ImageView iv_cuxi1;
    private ImageView iv_cuxi2;
    private ImageView iv_cuxi3;
    private ImageView iv_cuxi4;

    /**
     * Open state of each panel; each flag changes only through its own checkAndShow method or
     * hideHandleArea, so several panels can be open at once.
     */
    private boolean isShowHuaBi;
    private boolean isShowCuXi;
    private boolean isShowColor;
    private boolean isShowTouMine;

    /**
     * Current selection reported to the callback; defaults are line shape, CUXI_4 width (1), red,
     * opacity "1.0" and stroke mode, which the no-argument show() replays.
     */
    private String typeHuabi = HUABI_LINE;
    private int typeCuxi = CUXI_4;
    private String typeColor = COLOR_RED;
    private String typeTouMing = TOU_MING_1;
    private String typeMode = MODE_STROKE;

    private ImageView iv_blue, iv_red, iv_yellow, iv_green, iv_black;

    private ImageView iv_tou1, iv_tou2, iv_tou3, iv_tou4;

    /**
     * Receiver for value changes and the close button; while it is null, picks still update the
     * buttons but nothing is reported.
     */
    private ClickCallback mCallback;

    /**
     * Each constructor inflates and wires the same layout through initView, so the view works from
     * code or XML.
     */
    public SlideMarkView(Context context) {
        super(context);
        initView();
    }

    public SlideMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Looks up every button once and registers this view as the click listener for each of them;
     * all later state changes go through onClick.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this with attachToRoot true adds the inflated children straight into this
        // LinearLayout, so view is this same layout and findViewById searches its children.
        View view = inflater.inflate(R.layout.view_slide_mark, this, true);

        view.findViewById(R.id.rl_huabi).setOnClickListener(this);
        view.findViewById(R.id.rl_sepan).setOnClickListener(this);
        view.findViewById(R.id.rl_cuxi).setOnClickListener(this);
        view.findViewById(R.id.rl_shenqian).setOnClickListener(this);
        view.findViewById(R.id.rl_close).setOnClickListener(this);

        // Stroke/fill toggles; their visibility is later driven by the shape type in initHuaBiView
        // and doCallback.
        ivStroke = view.findViewById(R.id.tv_stroke);
        ivFill = view.findViewById(R.id.tv_fill);
        ivStroke.setOnClickListener(this);
        ivFill.setOnClickListener(this);

        ivHuapan = view.findViewById(R.id.iv_huabi);
        ivSepan = view.findViewById(R.id.iv_sepan);
        ivCuxi = view.findViewById(R.id.iv_cuxi);
        ivShenQian = view.findViewById(R.id.iv_shenqian);

        rlHuaBiArea = view.findViewById(R.id.rl_huabi_area);
        rlCuxiArea = view.findViewById(R.id.rl_cuxi_area);
        rlSepanArea = view.findViewById(R.id.rl_sepan_area);
        rlSqArea = view.findViewById(R.id.rl_shenqian_area);

        iv_line1 = view.findViewById(R.id.iv_line1);
        iv_arrow = view.findViewById(R.id.iv_arrow);
        iv_arrow2 = view.findViewById(R.id.iv_arrow2);
        iv_kuang = view.findViewById(R.id.iv_kuang);
        iv_yuan = view.findViewById(R.id.iv_yuan);
        iv_bi = view.findViewById(R.id.iv_bi);
        iv_line1.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        iv_arrow2.setOnClickListener(this);
        iv_kuang.setOnClickListener(this);
        iv_yuan.setOnClickListener(this);
        iv_bi.setOnClickListener(this);

        iv_cuxi1 = view.findViewById(R.id.iv_cuxi1);
        iv_cuxi2 = view.findViewById(R.id.iv_cuxi2);
        iv_cuxi3 = view.findViewById(R.id.iv_cuxi3);
        iv_cuxi4 = view.findViewById(R.id.iv_cuxi4);
        iv_cuxi1.setOnClickListener(this);
        iv_cuxi2.setOnClickListener(this);
        iv_cuxi3.setOnClickListener(this);
        iv_cuxi4.setOnClickListener(this);

        iv_blue = view.findViewById(R.id.iv_blue);
        iv_red = view.findViewById(R.id.iv_red);
        iv_yellow = view.findViewById(R.id.iv_yellow);
        iv_green = view.findViewById(R.id.iv_green);
        iv_black = view.findViewById(R.id.iv_black);
        iv_blue.setOnClickListener(this);
        iv_red.setOnClickListener(this);
        iv_yellow.setOnClickListener(this);
        iv_green.setOnClickListener(this);
        iv_black.setOnClickListener(this);

        iv_tou1 = view.findViewById(R.id.iv_sq1);
        iv_tou2 = view.findViewById(R.id.iv_sq2);
        iv_tou3 = view.findViewById(R.id.iv_sq3);
        iv_tou4 = view.findViewById(R.id.iv_sq4);
        iv_tou1.setOnClickListener(this);
        iv_tou2.setOnClickListener(this);
        iv_tou3.setOnClickListener(this);
        iv_tou4.setOnClickListener(this);
    }

    /**
     * Re-shows the toolbar with whatever values were last stored, closing any open panel first
     * because init is true.
     */
    public void show() {
        show(typeHuabi, typeCuxi, typeColor, typeTouMing, typeMode, true);
    }

    /**
     * Loads a saved shape's settings without closing open panels; a null bean returns early and
     * leaves the visibility unchanged.
     */
    public void show(SlideShapeBean bean) {
        if (bean == null) {
            return;
        }
        show(bean.getType(), bean.getLineWidth(), bean.getColor(), bean.getOpacity(), bean.getMode(), false);
    }

    /**
     * Makes the toolbar visible, stores all five values, then redraws each group with callback
     * false, so loading values never triggers onMarkType.
     */
    public void show(String type, int lineWidth, String color, String opacity, String mode, boolean init) {
        setVisibility(VISIBLE);

        this.typeHuabi = type;
        this.typeCuxi = lineWidth;
        this.typeColor = color;
        this.typeTouMing = opacity;
        this.typeMode = mode;

        // Only the no-argument show() passes true here; show(bean) leaves panels in whatever open
        // state they had.
        if (init) {
            hideHandleArea();
        }

        // For line or arrow types this call already forces typeMode to stroke and hides the
        // stroke/fill buttons, so a saved mode of fill is overwritten for those shapes.
        initHuaBiView(false, this.typeHuabi);
        initCuXiView(false, this.typeCuxi);
        initColorView(false, this.typeColor);
        initTouMingView(false, this.typeTouMing);
        // Chooses the highlighted mode button. Example: type rectangle with mode fill fails every
        // test and calls initFillView; type arrow with mode fill passes the arrow test and stays
        // on stroke.
        if (MODE_STROKE.equals(this.typeMode)
                || HUABI_LINE.equals(this.typeHuabi)
                || HUABI_ARROW.equals(this.typeHuabi)
                || HUABI_ARROW2.equals(this.typeHuabi)) {
            initStrokeView();
        } else {
            initFillView();
        }
    }

    /**
     * GONE removes the toolbar from layout; the stored values and panel flags are kept for the
     * next show().
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Closes all four panels and resets their header buttons to the unselected image on a white
     * background; the four flags are cleared so the next header click opens rather than closes.
     */
    public void hideHandleArea() {
        isShowHuaBi = false;
        ivHuapan.setImageResource(R.mipmap.icon_mark_huabi1);
        ivHuapan.setBackgroundResource(R.color.white);
        rlHuaBiArea.setVisibility(INVISIBLE);

        isShowCuXi = false;
        ivCuxi.setImageResource(R.mipmap.icon_mark_cuxi1);
        ivCuxi.setBackgroundResource(R.color.white);
        rlCuxiArea.setVisibility(INVISIBLE);

        isShowColor = false;
        ivSepan.setImageResource(R.mipmap.icon_mark_sepan1);
        ivSepan.setBackgroundResource(R.color.white);
        rlSepanArea.setVisibility(INVISIBLE);

        isShowTouMine = false;
        ivShenQian.setImageResource(R.mipmap.icon_mark_shenqian1);
        ivShenQian.setBackgroundResource(R.color.white);
        rlSqArea.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Header clicks toggle panels, option clicks store a value and notify, and the close
        // button only notifies; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.rl_huabi:
                checkAndShowHuaBi();
                break;
            case R.id.rl_cuxi:
                checkAndShowCuXi();
                break;
            case R.id.rl_sepan:
                checkAndShowColor();
                break;
            case R.id.rl_shenqian:
                checkAndShowTouMing();
                break;

            // Close only reports completion; it does not hide this view, so the callback must call
            // hide() if the toolbar should go away.
            case R.id.rl_close:
                if (mCallback != null) {
                    mCallback.onComplete();
                }
                break;

            // Shape picks call initHuaBiView with callback true, which reports with init true.
            case R.id.iv_line1:
                initHuaBiView(true, HUABI_LINE);
                break;
            case R.id.iv_arrow:
                initHuaBiView(true, HUABI_ARROW);
                break;
            case R.id.iv_arrow2:
                initHuaBiView(true, HUABI_ARROW2);
                break;
            case R.id.iv_kuang:
                initHuaBiView(true, HUABI_KUANG);
                break;
            case R.id.iv_yuan:
                initHuaBiView(true, HUABI_YUAN);
                break;
            case R.id.iv_bi:
                initHuaBiView(true, HUABI_BI);
                break;

            // Stroke and fill clicks store the mode first and then report it with init false;
            // doCallback still resets line-type shapes back to stroke.
            case R.id.tv_stroke:
                initStrokeView();
                doCallback();
                break;
            case R.id.tv_fill:
                initFillView();
                doCallback();
                break;

            // Width, color and opacity picks each store the value, report it through doCallback,
            // then move the highlight.
            case R.id.iv_cuxi1:
                initCuXiView(true, CUXI_1);
                break;
            case R.id.iv_cuxi2:
                initCuXiView(true, CUXI_2);
                break;
            case R.id.iv_cuxi3:
                initCuXiView(true, CUXI_3);
                break;
            case R.id.iv_cuxi4:
                initCuXiView(true, CUXI_4);
                break;

            case R.id.iv_blue:
                initColorView(true, COLOR_BLUE);
                break;
            case R.id.iv_red:
                initColorView(true, COLOR_RED);
                break;
            case R.id.iv_yellow:
                initColorView(true, COLOR_YELLOW);
                break;
            case R.id.iv_green:
                initColorView(true, COLOR_GREEN);
                break;
            case R.id.iv_black:
                initColorView(true, COLOR_BLACK);
                break;

            case R.id.iv_sq1:
                initTouMingView(true, TOU_MING_1);
                break;
            case R.id.iv_sq2:
                initTouMingView(true, TOU_MING_2);
                break;
            case R.id.iv_sq3:
                initTouMingView(true, TOU_MING_3);
                break;
            case R.id.iv_sq4:
                initTouMingView(true, TOU_MING_4);
                break;
        }
    }

    /**
     * Highlights the stroke button, clears the fill button and sets typeMode; both buttons are
     * redrawn even while hidden, so the state is correct once they are shown again.
     */
    private void initStrokeView() {
        ivStroke.setImageResource(R.mipmap.icon_mark_stroke2);
        ivStroke.setBackgroundResource(R.drawable.bg_theme21_corners4);
        ivFill.setImageResource(R.mipmap.icon_mark_fill1);
        ivFill.setBackgroundResource(R.color.transparent);

        typeMode = MODE_STROKE;
    }

    /**
     * Mirror of initStrokeView: highlights fill and sets typeMode to MODE_FILL.
     */
    private void initFillView() {
        ivStroke.setImageResource(R.mipmap.icon_mark_stroke1);
        ivStroke.setBackgroundResource(R.color.transparent);
        ivFill.setImageResource(R.mipmap.icon_mark_fill2);
        ivFill.setBackgroundResource(R.drawable.bg_theme21_corners4);

        typeMode = MODE_FILL;
    }

    /**
     * 显示、隐藏 画笔区域
     */
    public void checkAndShowHuaBi() {
        // Toggles only the shape panel: closed shows the selected header image and panel, open
        // restores the white header and hides the panel; the flag flips afterwards in both cases.
        if (!isShowHuaBi) {
            ivHuapan.setBackgroundResource(R.drawable.bg_theme21_corners4);
            ivHuapan.setImageResource(R.mipmap.icon_mark_huabi2);
            rlHuaBiArea.setVisibility(VISIBLE);
        } else {
            ivHuapan.setImageResource(R.mipmap.icon_mark_huabi1);
            ivHuapan.setBackgroundResource(R.color.white);
            rlHuaBiArea.setVisibility(INVISIBLE);
        }
        isShowHuaBi = !isShowHuaBi;
    }

    /**
     * 显示、隐藏 粗细区域
     */
    private void checkAndShowCuXi() {
        // Same toggle pattern for the width panel, independent of the other panels.
        if (!isShowCuXi) {
            ivCuxi.setBackgroundResource(R.drawable.bg_theme21_corners4);
            ivCuxi.setImageResource(R.mipmap.icon_mark_cuxi2);
            rlCuxiArea.setVisibility(VISIBLE);
        } else {
            ivCuxi.setImageResource(R.mipmap.icon_mark_cuxi1);
            ivCuxi.setBackgroundResource(R.color.white);
            rlCuxiArea.setVisibility(INVISIBLE);
        }
        isShowCuXi = !isShowCuXi;
    }

    /**
     * 颜色区域
     */
    private void checkAndShowColor() {
        // Same toggle pattern for the color panel.
        if (!isShowColor) {
            ivSepan.setBackgroundResource(R.drawable.bg_theme21_corners4);
            ivSepan.setImageResource(R.mipmap.icon_mark_sepan2);
            rlSepanArea.setVisibility(VISIBLE);
        } else {
            ivSepan.setImageResource(R.mipmap.icon_mark_sepan1);
            ivSepan.setBackgroundResource(R.color.white);
            rlSepanArea.setVisibility(INVISIBLE);
        }
        isShowColor = !isShowColor;
    }

    /**
     * 透明度区域
     */
    private void checkAndShowTouMing() {
        // Same toggle pattern for the opacity panel.
        if (!isShowTouMine) {
            ivShenQian.setBackgroundResource(R.drawable.bg_theme21_corners4);
            ivShenQian.setImageResource(R.mipmap.icon_mark_shenqian2);
            rlSqArea.setVisibility(VISIBLE);
        } else {
            ivShenQian.setImageResource(R.mipmap.icon_mark_shenqian1);
            ivShenQian.setBackgroundResource(R.color.white);
            rlSqArea.setVisibility(INVISIBLE);
        }
        isShowTouMine = !isShowTouMine;
    }

    private void initMarkView(int type, ImageView iv) {
        ivHuapan.setImageResource(R.mipmap.icon_mark_huabi1);
        ivHuapan.setBackgroundResource(R.color.white);
        ivSepan.setImageResource(R.mipmap.icon_mark_sepan1);
        ivSepan.setBackgroundResource(R.color.white);
        ivShenQian.setImageResource(R.mipmap.icon_mark_shenqian1);
        ivShenQian.setBackgroundResource(R.color.white);

        switch (type) {
            case TYPE_HUABI:
                if (!isShowHuaBi) {
                    isShowColor = false;
                    isShowCuXi = false;
                    isShowTouMine = false;
                    rlHuaBiArea.setVisibility(VISIBLE);
                    iv.setBackgroundResource(R.drawable.bg_theme21_corners4);
                    iv.setImageResource(R.mipmap.icon_mark_huabi2);
                }
                isShowHuaBi = !isShowHuaBi;
                break;
            case TYPE_SEPAN:
                if (!isShowColor) {
                    isShowCuXi = false;
                    isShowHuaBi = false;
                    isShowTouMine = false;
                    rlSepanArea.setVisibility(VISIBLE);
                    iv.setBackgroundResource(R.drawable.bg_theme21_corners4);
                    iv.setImageResource(R.mipmap.icon_mark_sepan2);
                }
                isShowColor = !isShowColor;
                break;
            case TYPE_CUXI:
                if (!isShowCuXi) {
                    isShowColor = false;
                    isShowHuaBi = false;
                    isShowTouMine = false;
                    rlCuxiArea.setVisibility(VISIBLE);
                    iv.setBackgroundResource(R.drawable.bg_theme21_corners4);
                    iv.setImageResource(R.mipmap.icon_mark_cuxi2);
                }
                isShowCuXi = !isShowCuXi;
                break;
            case TYPE_SHENQIAN:
                if (!isShowTouMine) {
                    isShowColor = false;
                    isShowCuXi = false;
                    isShowHuaBi = false;
                    rlSqArea.setVisibility(VISIBLE);
                    iv.setBackgroundResource(R.drawable.bg_theme21_corners4);
                    iv.setImageResource(R.mipmap.icon_mark_shenqian2);
                }
                isShowTouMine = !isShowTouMine;
                break;
        }
    }

    /**
     * Line and arrow shapes have no fill choice, so both mode buttons are removed from layout.
     */
    private void hideStrokeAndFill() {
        ivStroke.setVisibility(GONE);
        ivFill.setVisibility(GONE);
    }

    /**
     * Rectangle, ellipse and paint shapes offer the stroke/fill choice.
     */
    private void showStrokeAndFill() {
        ivStroke.setVisibility(VISIBLE);
        ivFill.setVisibility(VISIBLE);
    }

    /**
     * 画笔
     */
    private void initHuaBiView(boolean callback, String type) {
        // Stores the shape, then clears every shape button to its unselected image and transparent
        // background before highlighting one, so exactly one button shows as selected for a known
        // type.
        typeHuabi = type;
        iv_line1.setBackgroundResource(R.color.transparent);
        iv_arrow.setBackgroundResource(R.color.transparent);
        iv_arrow2.setBackgroundResource(R.color.transparent);
        iv_kuang.setBackgroundResource(R.color.transparent);
        iv_yuan.setBackgroundResource(R.color.transparent);
        iv_bi.setBackgroundResource(R.color.transparent);
        iv_line1.setImageResource(R.mipmap.icon_mark_line1);
        iv_arrow.setImageResource(R.mipmap.icon_mark_arrow1);
        iv_arrow2.setImageResource(R.mipmap.icon_mark_2arrow1);
        iv_kuang.setImageResource(R.mipmap.icon_mark_kuang1);
        iv_yuan.setImageResource(R.mipmap.icon_mark_yuan1);
        iv_bi.setImageResource(R.mipmap.icon_mark_bi1);

        // A type outside the six constants leaves all shape buttons cleared and the stroke/fill
        // buttons in their previous visibility, but it is still stored in typeHuabi.
        switch (type) {
            case SlideMarkView.HUABI_LINE:
                hideStrokeAndFill();
                // Forcing stroke here keeps typeMode consistent with the hidden buttons, so a
                // shape switched from rectangle-with-fill to line reports stroke.
                initStrokeView();
                iv_line1.setImageResource(R.mipmap.icon_mark_line2);
                iv_line1.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.HUABI_ARROW:
                hideStrokeAndFill();
                initStrokeView();
                iv_arrow.setImageResource(R.mipmap.icon_mark_arrow2);
                iv_arrow.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.HUABI_ARROW2:
                hideStrokeAndFill();
                initStrokeView();
                iv_arrow2.setImageResource(R.mipmap.icon_mark_2arrow2);
                iv_arrow2.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.HUABI_KUANG:
                // Only shows the mode buttons; typeMode keeps its previous value, so switching
                // from line to rectangle keeps stroke selected.
                showStrokeAndFill();
                iv_kuang.setImageResource(R.mipmap.icon_mark_kuang2);
                iv_kuang.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.HUABI_YUAN:
                showStrokeAndFill();
                iv_yuan.setImageResource(R.mipmap.icon_mark_yuan2);
                iv_yuan.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.HUABI_BI:
                showStrokeAndFill();
                iv_bi.setImageResource(R.mipmap.icon_mark_bi2);
                iv_bi.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
        }

        // Reports with init true, the only path that does, so the receiver can tell a shape change
        // apart from the other picks, which pass false.
        if (callback) {
            doCallback(true);
        }
    }

    /**
     * 粗细
     */
    private void initCuXiView(boolean callback, int type) {
        // The value is stored before the callback, so the listener receives the new width even
        // though the highlight is redrawn afterwards.
        typeCuxi = type;

        if (callback) {
            doCallback();
        }

        iv_cuxi1.setBackgroundResource(R.color.transparent);
        iv_cuxi2.setBackgroundResource(R.color.transparent);
        iv_cuxi3.setBackgroundResource(R.color.transparent);
        iv_cuxi4.setBackgroundResource(R.color.transparent);
        // Matches exact widths only; a loaded width such as 3 is stored and reported but leaves no
        // button highlighted.
        switch (type) {
            case SlideMarkView.CUXI_1:
                iv_cuxi1.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.CUXI_2:
                iv_cuxi2.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.CUXI_3:
                iv_cuxi3.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.CUXI_4:
                iv_cuxi4.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
        }
    }

    /**
     * 颜色
     */
    private void initColorView(boolean callback, String type) {
        // Same order as the width group: store, report, then move the highlight among the five
        // color buttons.
        typeColor = type;

        if (callback) {
            doCallback();
        }

        iv_blue.setBackgroundResource(R.color.transparent);
        iv_red.setBackgroundResource(R.color.transparent);
        iv_yellow.setBackgroundResource(R.color.transparent);
        iv_green.setBackgroundResource(R.color.transparent);
        iv_black.setBackgroundResource(R.color.transparent);
        // A color string outside the five constants, including a different letter case, leaves
        // every color button transparent.
        switch (type) {
            case SlideMarkView.COLOR_BLUE:
                iv_blue.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.COLOR_RED:
                iv_red.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.COLOR_YELLOW:
                iv_yellow.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.COLOR_GREEN:
                iv_green.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.COLOR_BLACK:
                iv_black.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
        }
    }

    /**
     * 透明度
     */
    private void initTouMingView(boolean callback, String type) {
        // Same order again for opacity: store, report, then redraw the four opacity buttons.
        typeTouMing = type;

        if (callback) {
            doCallback();
        }

        iv_tou1.setBackgroundResource(R.color.transparent);
        iv_tou2.setBackgroundResource(R.color.transparent);
        iv_tou3.setBackgroundResource(R.color.transparent);
        iv_tou4.setBackgroundResource(R.color.transparent);
        // Exact string match against the four opacity constants; any other text leaves no button
        // highlighted.
        switch (type) {
            case SlideMarkView.TOU_MING_1:
                iv_tou1.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.TOU_MING_2:
                iv_tou2.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.TOU_MING_3:
                iv_tou3.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
            case SlideMarkView.TOU_MING_4:
                iv_tou4.setBackgroundResource(R.drawable.bg_theme21_corners4);
                break;
        }
    }

    /**
     * Used by user picks other than shape changes; reports with init false.
     */
    private void doCallback() {
        doCallback(false);
    }

    /**
     * Before reporting, re-applies the shape rule to the mode buttons so the reported mode is
     * consistent; nothing at all happens while no callback is set.
     */
    private void doCallback(boolean init) {
        if (mCallback != null) {
            // Line, arrow and dbarrow hide the mode buttons and reset typeMode to stroke; the
            // other shapes only make the buttons visible and keep the current mode.
            if (HUABI_LINE.equals(typeHuabi)
                    || HUABI_ARROW.equals(typeHuabi)
                    || HUABI_ARROW2.equals(typeHuabi)) {
                hideStrokeAndFill();
                initStrokeView();
            } else {
                showStrokeAndFill();
            }

            // Reports all five current values at once, so the receiver always gets the full
            // selection rather than just the field that changed.
            mCallback.onMarkType(init, typeHuabi, typeCuxi, typeColor, typeTouMing, typeMode);
        }
    }

    /**
     * Can be replaced or cleared at any time; only picks made while a callback is set are
     * reported.
     */
    public void setCallback(ClickCallback mClickCallback) {
        this.mCallback = mClickCallback;
    }

    /**
     * Implemented by the owner of the toolbar to receive selections and the close request.
     */
    public interface ClickCallback {
        /**
         * Receives the full current selection; init is true only when a shape button was clicked,
         * and mode is always stroke for line, arrow and dbarrow.
         */
        void onMarkType(boolean init, String type, int lineWidth, String color, String opacity, String mode);

        /**
         * Sent when the close button is clicked; no values are passed, so the receiver reads the
         * last values from onMarkType.
         */
        void onComplete();
    }
}
