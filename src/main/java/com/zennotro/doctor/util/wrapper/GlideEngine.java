/*
 * Supplies PictureSelector's ImageEngine with Glide loads through one lazily created instance.
 * Every method first passes the context to AppUtil.assertValidRequest and does nothing when it
 * returns false. Album covers and grid cells are decoded at a fixed size and center-cropped.
 */
package com.zennotro.doctor.util.wrapper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.zennotro.doctor.util.AppUtil;

/**
 * 图片选择器（PictureSelector）使用 Glide 加载图片
 */
public class GlideEngine implements ImageEngine {

    /**
     * The constructor is private, so createGlideEngine is the only way to get an instance.
     */
    private GlideEngine() {
    }

    /**
     * The JVM initializes this holder class once, on first use, so the instance is built lazily
     * and only once.
     */
    private static final class InstanceHolder {
        static final GlideEngine instance = new GlideEngine();
    }

    public static GlideEngine createGlideEngine() {
        return InstanceHolder.instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!AppUtil.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!AppUtil.assertValidRequest(context)) {
            return;
        }
        // override decodes to maxWidth×maxHeight pixels instead of the ImageView's size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!AppUtil.assertValidRequest(context)) {
            return;
        }
        // asBitmap loads a still bitmap. The cover is decoded at 180×180 px and then cropped to
        // fill the view.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!AppUtil.assertValidRequest(context)) {
            return;
        }
        // Grid cells are decoded at 200×200 px and cropped to fill the cell.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!AppUtil.assertValidRequest(context)) {
            return;
        }
        // Pausing and resuming act on Glide's request manager for this context, so all loads tied
        // to it are held or restarted together.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!AppUtil.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
