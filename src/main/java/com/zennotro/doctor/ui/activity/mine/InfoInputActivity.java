/*
 * A single-field editing screen that returns the edited value through EventBus. The caller passes
 * the current value and a type string, and the type string becomes the title bar heading. The type
 * also chooses the hint and, on save, which event key carries the trimmed input back. Saving
 * closes the screen without posting when the text is unchanged or the type is empty. An empty
 * value for a known type shows a toast and keeps the screen open. Otherwise the event is posted
 * and the activity finishes.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import org.greenrobot.eventbus.EventBus;

public class InfoInputActivity extends BaseMvpActivity {
    /**
     * These constants serve both as the title bar text and as the keys in both switches below, so
     * changing a literal changes the visible title and must still match what callers pass as type.
     */
    public static final String TYPE_NICKNAME_INPUT = "修改昵称";
    public static final String TYPE_NAME_INPUT = "修改姓名";
    public static final String TYPE_COMPANY_INPUT = "修改单位";
    public static final String TYPE_ROG_CODE_INPUT = "填写学号";
    /**
     * This type gets the same hint and posts the same "update_name" event as TYPE_NAME_INPUT; it
     * differs only in the title it shows.
     */
    public static final String TYPE_NAME_INPUT2 = "填写姓名";
    public static final String TYPE_MAJOR_POST_INPUT = "修改专业/岗位";

    private EditText etInput;
    private ImageView ivClear;

    /**
     * Both values come from the launching Intent. The save handler compares input against content
     * to detect "no change", and content is null if the extra was never supplied.
     */
    private String type, content;

    /**
     * The extra keys "content" and "type" must stay identical to the keys read in getIntentValue.
     */
    public static void startActivity(Activity activity, String content, String type) {
        Intent intent = new Intent(activity, InfoInputActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        type = getIntent().getStringExtra("type");
        content = getIntent().getStringExtra("content");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info_input;
    }

    @Override
    protected void initView() {
        setLightMode();
        // This must run before initHead, because type is the heading passed to it and both fields
        // are read later by the save callback.
        getIntentValue();

        titleBar.initHead(type, "保存", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                // The text is trimmed before the comparison, so input "  Tom " against content
                // "Tom" counts as unchanged and just closes the screen.
                String contentInput = etInput.getText().toString().trim(); // 输入框内容

                // 如果没有改变,则直接返回
                if (contentInput.equals(content)) {
                    finish();
                    return;
                }

                // With no type there is no event key to post under, so the screen closes and the
                // input is dropped.
                if (ZMStringUtil.isEmpty(type)) {
                    finish();
                    return;
                }

                // If type matches none of the constants, no case runs and the screen stays open
                // without posting anything.
                switch (type) {
                    case TYPE_NICKNAME_INPUT: // 修改昵称
                        // This check runs after the unchanged check. If content was "" and the
                        // input is "", the screen has already closed above. If content was null,
                        // an empty input reaches here and shows the toast.
                        if (ZMStringUtil.isEmpty(contentInput)) {
                            ToastUtil.showShort("昵称不能为空");
                            return;
                        }

                        // Subscribers tell the events apart by the first EventCenter argument.
                        // finish comes after the post, so the event is sent before the screen
                        // closes.
                        EventBus.getDefault().post(new EventCenter<>("update_nickname", contentInput));
                        finish();
                        break;
                    case TYPE_NAME_INPUT2:
                    case TYPE_NAME_INPUT: // 修改姓名,填写姓名
                        if (ZMStringUtil.isEmpty(contentInput)) {
                            ToastUtil.showShort("姓名不能为空");
                            return;
                        }

                        EventBus.getDefault().post(new EventCenter<>("update_name", contentInput));
                        finish();
                        break;
                    case TYPE_COMPANY_INPUT: // 修改单位
                        if (ZMStringUtil.isEmpty(contentInput)) {
                            ToastUtil.showShort("学校/单位不能为空");
                            return;
                        }

                        EventBus.getDefault().post(new EventCenter<>("update_company", contentInput));
                        finish();
                        break;
                    case TYPE_ROG_CODE_INPUT: // 填写学号
                        if (ZMStringUtil.isEmpty(contentInput)) {
                            ToastUtil.showShort("学号不能为空");
                            return;
                        }

                        // The event key here is "update_org_code", which subscribers must match;
                        // the constant's name does not match this key.
                        EventBus.getDefault().post(new EventCenter<>("update_org_code", contentInput));
                        finish();
                        break;

                    case TYPE_MAJOR_POST_INPUT: // 修改专业/岗位
                        if (ZMStringUtil.isEmpty(contentInput)) {
                            ToastUtil.showShort("专业/岗位不能为空");
                            return;
                        }

                        EventBus.getDefault().post(new EventCenter<>("update_major_post", contentInput));
                        finish();
                        break;
                }
            }
        });
        // The views are looked up after the callback is registered. The callback reads etInput
        // only when clicked, and by then the field is assigned.
        etInput = (EditText) findViewById(R.id.et_input);
        ivClear = (ImageView) findViewById(R.id.iv_clear);

        // The field is prefilled only for a non-empty value, so a null or empty content leaves the
        // layout hint visible.
        if (ZMStringUtil.isNotEmpty(content)) {
            etInput.setText(content);
        }

        // An unknown type matches no case and leaves whatever hint the layout defines.
        if (ZMStringUtil.isNotEmpty(type)) {
            switch (type) {
                case TYPE_NICKNAME_INPUT:
                    etInput.setHint("请填写昵称");
                    break;
                case TYPE_NAME_INPUT:
                case TYPE_NAME_INPUT2:
                    etInput.setHint("请填写姓名");
                    break;
                case TYPE_COMPANY_INPUT:
                    etInput.setHint("请填写单位");
                    break;
                case TYPE_ROG_CODE_INPUT:
                    etInput.setHint("请填写学号");
                    break;
                case TYPE_MAJOR_POST_INPUT:
                    etInput.setHint("请填写专业/岗位");
                    break;
            }
        }

        // The watcher is attached after the prefill setText, so prefilled text does not trigger
        // it, and the clear icon's starting visibility comes from the layout.
        initViewAction();
    }

    private void initViewAction() {
        // Setting "" fires the text watcher, which then hides the icon.
        ivClear.setOnClickListener(v -> etInput.setText(""));

        // Losing focus hides the icon, but gaining focus does not show it; only a later text
        // change does.
        etInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                ivClear.setVisibility(View.GONE);
            }
        });

        // All three callbacks apply the same rule. beforeTextChanged sees the old text, so the
        // icon's final state is set by onTextChanged and afterTextChanged, which see the new text.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ZMStringUtil.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ZMStringUtil.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ZMStringUtil.isNotEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }
}
