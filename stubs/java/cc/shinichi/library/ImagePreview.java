// Stand-in for the ImagePreview library (cc.shinichi, not served here): only the members this app calls.
package cc.shinichi.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Big-image viewer stand-in: keeps what the caller sets; start() shows nothing (no viewer screen here).
 */
public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<String> imageList = new ArrayList<>();
    private int index;
    private boolean showDownButton = true;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.imageList = new ArrayList<>();
        this.imageList.add(image);
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public void start() {
        // 没有预览页：清掉上下文，避免持有 Activity
        context = null;
    }
}
