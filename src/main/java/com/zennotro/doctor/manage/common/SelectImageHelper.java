/*
 * Wraps the picture selector so callers receive picked or captured images through one callback
 * interface: each entry point builds a MeOnResultCallbackListener and hands it to
 * PictureSelectorConfig, which reports back through onResult or onCancel.
 */
package com.zennotro.doctor.manage.common;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class SelectImageHelper {
    public static void openCamera(Activity activity, SelectImageCallback callback) {
        // The count of 0 is only stored on the listener, because onResult forwards the list alone.
        PictureSelectorConfig.openCamera(activity, new MeOnResultCallbackListener(callback, 0));
    }

    public static void selectSingleImage(Activity activity, SelectImageCallback callback) {
        selectSingleImage(activity, 1, callback);
    }

    public static void selectSingleImage(Activity activity, int count, SelectImageCallback callback) {
        PictureSelectorConfig.selectSingleImage(activity, new MeOnResultCallbackListener(callback, count), count);
    }

    public static class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {
        public SelectImageCallback callback;
        public int count;

        public MeOnResultCallbackListener(SelectImageCallback callback, int count) {
            this.callback = callback;
            this.count = count;
        }

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // A null callback is allowed, and the result is then dropped.
            if (callback != null) {
                callback.onCallback(result);
            }
        }

        @Override
        public void onCancel() {

        }
    }

    public interface SelectImageCallback {
        void onCallback(ArrayList<LocalMedia> result);
    }
}
