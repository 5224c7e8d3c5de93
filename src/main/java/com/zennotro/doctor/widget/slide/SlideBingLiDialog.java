/*
 * Bottom dialog that lists case or pathology details parsed from a JSON string. The constructor
 * inflates the layout and pins the window full width at the bottom. initData then sets the title,
 * parses SlideDetailBean.pathologyInfo with GsonUtil and either fills the list or shows the empty
 * view. Each dismissal is reported to the ClickCallback.
 */
package com.zennotro.doctor.widget.slide;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideBingLiInfoAdapter;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.slide.SlideBingLiBean;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.DialogTopView;
import com.zennotro.doctor.widget.EmptyDataView;

import java.util.List;

//说明：病历/病理信息弹窗
public class SlideBingLiDialog extends AppCompatDialog {

    private DialogTopView topView;
    private EmptyDataView emptyDataView;
    private RecyclerView recyclerView;
    private ClickCallback callback;

    public SlideBingLiDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_slide_bing_li);
        topView = findViewById(R.id.topView);
        emptyDataView = findViewById(R.id.emptyDataView);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void setLayout() {
        Window window = getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog span the
        // screen width at the bottom, only as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Dialog.cancel, used by the back key and by outside taps when cancelable, ends in
        // dismiss, so those exits also reach the callback once the window is closed.
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }

    public interface ClickCallback {
        void dismiss();
    }

    public void initData(SlideDetailBean bean, ClickCallback callback) {
        // bean must not be null, since its fields are read without a check; calling again rebinds
        // the close action and builds a new adapter.
        this.callback = callback;

        String title = "病历信息";
        // Only pathologyType 1 switches the title; any other value keeps the first one.
        if (bean.pathologyType == 1) {
            title = "病理信息";
        }

        topView.init(title, new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });

        // An empty JSON string shows the empty view with its text set here. A parse failure or an
        // empty list shows it with whatever text it already has.
        if (ZMStringUtil.isEmpty(bean.pathologyInfo)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            return;
        }
        List<SlideBingLiBean> list = null;
        // A parse exception is printed and swallowed, leaving list null, which the emptiness check
        // below treats like an empty array.
        try {
            list = GsonUtil.jsonToList(bean.pathologyInfo, SlideBingLiBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
            return;
        }
        emptyDataView.hide();

        SlideBingLiInfoAdapter adapter = new SlideBingLiInfoAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }
}
