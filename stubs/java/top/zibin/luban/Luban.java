// Stand-in for Luban (top.zibin.luban, not served here): only the members this app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image compression: each source larger than ignoreBy KB that the filter lets through is
 * re-encoded as JPEG (quality 60) into the cache folder; smaller or filtered ones are copied as
 * they are. Work runs off the main thread and the listener is called on the main thread.
 */
public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Uri> sources = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private OnRenameListener renameListener;
        private CompressionPredicate predicate;
        private OnNewCompressListener compressListener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof Uri) {
                    sources.add((Uri) item);
                } else if (item instanceof String) {
                    sources.add(Uri.parse((String) item));
                } else if (item instanceof File) {
                    sources.add(Uri.fromFile((File) item));
                }
            }
            return this;
        }

        public Builder ignoreBy(int size) {
            this.ignoreSizeKb = size;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            this.renameListener = listener;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnNewCompressListener listener) {
            this.compressListener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            if (compressListener != null) {
                main.post(compressListener::onStart);
            }
            new Thread(() -> {
                for (Uri uri : sources) {
                    String source = uri.toString();
                    try {
                        File out = compress(uri, source);
                        if (compressListener != null) {
                            main.post(() -> compressListener.onSuccess(source, out));
                        }
                    } catch (Exception e) {
                        if (compressListener != null) {
                            main.post(() -> compressListener.onError(source, e));
                        }
                    }
                }
            }).start();
        }

        private File compress(Uri uri, String source) throws Exception {
            byte[] data;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new IllegalArgumentException("cannot open " + source);
                }
                java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                data = buffer.toByteArray();
            }
            String name = renameListener != null ? renameListener.rename(source)
                    : System.currentTimeMillis() + ".jpg";
            File out = new File(context.getCacheDir(), name);
            boolean shouldCompress = data.length > ignoreSizeKb * 1024L
                    && (predicate == null || predicate.apply(source));
            try (OutputStream os = new FileOutputStream(out)) {
                Bitmap bitmap = shouldCompress ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
                } else {
                    os.write(data);
                }
            }
            return out;
        }
    }
}
