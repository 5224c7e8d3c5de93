/*
 * Shows the login screen's agreement row: a checkbox image that records whether the user agreed,
 * and a sentence whose two bracketed titles are tappable links to web pages. Each constructor
 * inflates the layout into this view, wires the checkbox toggle, draws the first icon and builds
 * the linked text. Callers read or force the agreement state through isAgree and setAgree.
 */
package com.zennotro.doctor.login.widget.login;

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
import androidx.annotation.Nullable;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.IndexRange;
import com.zennotro.doctor.ui.CommonWebViewActivity;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 功能：登录区域底部同意区域
 */
public class LoginBottomAreaView extends LinearLayout {

    /**
     * Agreement state. It starts false, so the view opens unchecked; icon_choice_2 is shown when
     * it is true and icon_choice_1 when it is false.
     */
    private boolean isAgree;
    private ImageView ivCheck;
    private TextView tvServiceAgreement;

    public LoginBottomAreaView(Context context) {
        super(context);
        initView();
    }

    public LoginBottomAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginBottomAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_login_bottom_area, this, true);
        ivCheck = view.findViewById(R.id.iv_check);
        tvServiceAgreement = view.findViewById(R.id.tv_service_agreement);

        // The icon is chosen from the old value before the flag flips, so a tap on an unchecked
        // box (false) shows icon_choice_2 and leaves isAgree true, matching setAgree.
        ivCheck.setOnClickListener(v -> {
            // 默认是不同意进来的
            if (isAgree) {
                ivCheck.setImageResource(R.mipmap.icon_choice_1);
            } else {
                ivCheck.setImageResource(R.mipmap.icon_choice_2);
            }
            isAgree = !isAgree;
        });

        // Runs during construction, before any tap or setAgree call, so isAgree is still false and
        // icon_choice_1 is shown.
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

    public void setAgree(boolean agree) {
        isAgree = agree;
        if (isAgree) {
            ivCheck.setImageResource(R.mipmap.icon_choice_2);
        } else {
            ivCheck.setImageResource(R.mipmap.icon_choice_1);
        }
    }

    private void initBottomPolicyView() {
        String tip = "我已阅读并同意《服务协议》和《隐私政策》";
        SpannableString spannableString = new SpannableString(tip);


        // The first range found is used, and each title occurs once in tip. The span runs from
        // location to location plus length: 《服务协议》 sits at index 7 and is 6 characters long, so it
        // covers characters 7 to 12, with 13 as the exclusive end.
        IndexRange fuwuRange = ZMStringUtil.rangeOfSubString("《服务协议》", tip).get(0);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Casts the view's context to Activity to launch the page, so this view must be
                // inflated with an Activity context.
                CommonWebViewActivity.startActivity((Activity) getContext(), "服务协议", "https://cdn.doctor-app.example/html/agreement.html");
            }
        };
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9514"));

        // The click and colour spans share the same bounds, so exactly the linked text is tinted.
        spannableString.setSpan(clickableSpan, fuwuRange.getLocation(), fuwuRange.getLocation() + fuwuRange.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, fuwuRange.getLocation(), fuwuRange.getLocation() + fuwuRange.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        IndexRange yinsiRange = ZMStringUtil.rangeOfSubString("《隐私政策》", tip).get(0);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CommonWebViewActivity.startActivity((Activity) getContext(), "隐私政策", "https://cdn.doctor-app.example/html/privacy.html");
            }
        };
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF9514"));

        spannableString.setSpan(clickableSpan2, yinsiRange.getLocation(), yinsiRange.getLocation() + yinsiRange.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, yinsiRange.getLocation(), yinsiRange.getLocation() + yinsiRange.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvServiceAgreement.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan ranges,
        // and the links would only be coloured.
        tvServiceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
