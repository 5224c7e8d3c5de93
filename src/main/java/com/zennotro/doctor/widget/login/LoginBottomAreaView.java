/*
 * Agreement row for the login screen. It has a check icon the user toggles and a sentence whose
 * two bracketed titles are tinted, tappable links that open a WebViewActivity. The checked state
 * starts from Constants.isDebug, and callers read it through isAgree. initView inflates the
 * layout, wires the toggle, draws the starting icon and then builds the styled sentence.
 */
package com.zennotro.doctor.widget.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennotro.doctor.R;
import com.zennotro.doctor.common.Constants;
import com.zennotro.doctor.entity.common.IndexRange;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.util.ZMStringUtil;

public class LoginBottomAreaView extends LinearLayout {

    private ImageView ivCheck;
    private TextView tvServiceAgreement;

    /**
     * Starts checked when Constants.isDebug is true, unchecked otherwise. icon_choice_2 marks the
     * checked state and icon_choice_1 the unchecked one.
     */
    private boolean isAgree = Constants.isDebug;

    public LoginBottomAreaView(Context context) {
        super(context);
        initView();
    }

    public LoginBottomAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginBottomAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_login_bottom_area, this, true);

        ivCheck = view.findViewById(R.id.iv_check);
        tvServiceAgreement = view.findViewById(R.id.tv_service_agreement);

        // The image is picked from the state before the flip: tapping while unchecked shows
        // icon_choice_2, then sets isAgree to true.
        ivCheck.setOnClickListener((v) -> {
            if (isAgree) {
                ivCheck.setImageResource(R.mipmap.icon_choice_1);
            } else {
                ivCheck.setImageResource(R.mipmap.icon_choice_2);
            }

            isAgree = !isAgree;
        });

        if (isAgree) {
            ivCheck.setImageResource(R.mipmap.icon_choice_2);
        } else {
            ivCheck.setImageResource(R.mipmap.icon_choice_1);
        }

        initBottomPolicyView();
    }

    public boolean isAgree() {
        return isAgree;
    }

    /**
     * Each title is located with ZMStringUtil.rangeOfSubString, and the first range returned gives
     * the start and length for both a click span and a colour span. The spans include the
     * brackets. The exclusive flags stop the spans from growing over text inserted at their edges.
     */
    private void initBottomPolicyView() {
        String policyText = "我已阅读并同意《服务协议》和《隐私政策》";
        SpannableString spannableString = new SpannableString(policyText);

        // 服务协议
        String serviceAgreement = "《服务协议》";
        IndexRange indexRangeA = ZMStringUtil.rangeOfSubString(serviceAgreement, policyText).get(0);
        ClickableSpan clickableSpanA = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The cast requires the view's context to be an Activity; any other context throws
                // ClassCastException on tap.
                WebViewActivity.startActivity((Activity) getContext(), "服务协议", "https://cdn.app.example/html/agreement.html");
            }
        };
        ForegroundColorSpan colorSpanA = new ForegroundColorSpan(Color.parseColor("#FF9514"));
        spannableString.setSpan(clickableSpanA, indexRangeA.getLocation(), indexRangeA.getLocation() + indexRangeA.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpanA, indexRangeA.getLocation(), indexRangeA.getLocation() + indexRangeA.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 隐私政策
        String privatePolicy = "《隐私政策》";
        IndexRange indexRangeB = ZMStringUtil.rangeOfSubString(privatePolicy, policyText).get(0);
        ClickableSpan clickableSpanB = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.startActivity((Activity) getContext(), "隐私政策", "https://cdn.app.example/html/privacy.html");
            }
        };
        ForegroundColorSpan colorSpanB = new ForegroundColorSpan(Color.parseColor("#FF9514"));
        spannableString.setSpan(clickableSpanB, indexRangeB.getLocation(), indexRangeB.getLocation() + indexRangeB.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpanB, indexRangeB.getLocation(), indexRangeB.getLocation() + indexRangeB.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvServiceAgreement.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not route taps to the ClickableSpans.
        tvServiceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
