/*
 * Loads remote images into ImageViews through Glide. Each method first returns when the view is
 * null, uses Utils.getContext() when no context is given, and stops when
 * AppUtil.assertValidRequest rejects the context. The URL is passed through FixUtil.fixResUrl
 * before loading, and the default cover mipmap is shown if loading fails. setImageWithUrl also
 * decodes to a Bitmap, shows the same mipmap as a placeholder, fits the image centered, and sets
 * the bitmap through its own target.
 */
package com.zennotro.doctor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zennotro.doctor.commons.R;

public class GlideUtil {
    /**
     * Passes a null context, so the three-argument overload falls back to Utils.getContext().
     */
    public static void loadHeadImage(String url, ImageView imgView) {
        loadHeadImage(null, url, imgView);
    }

    public static void loadHeadImage(Context context, String url, ImageView imgView) {
        if (imgView == null) {
            return;
        }

        if (context == null) {
            context = Utils.getContext();
        }

        // Glide.with is reached only for a context that AppUtil.assertValidRequest accepts;
        // otherwise nothing is loaded and the view keeps its current image.
        if (!AppUtil.assertValidRequest(context)) {
            return;
        }

        String fixResUrl = FixUtil.fixResUrl(url);
        Glide.with(context)
                .load(fixResUrl)
                .error(R.mipmap.base_bg_default_cover)
                .into(imgView);
    }

    public static void loadImage(String url, ImageView imgView) {
        loadImage(null, url, imgView);
    }

    public static void loadImage(Context context, String url, ImageView imgView) {
        if (imgView == null) {
            return;
        }

        if (context == null) {
            context = Utils.getContext();
        }

        // Here the URL is fixed before the validity check rather than after, but the fixed string
        // is only used past the check, so the result is the same as loadHeadImage.
        String fixResUrl = FixUtil.fixResUrl(url);
        if (!AppUtil.assertValidRequest(context)) {
            return;
        }

        Glide.with(context)
                .load(fixResUrl)
                .error(R.mipmap.base_bg_default_cover)
                .into(imgView);
    }

    public static void setImageWithUrl(Context context, String imgUrl, ImageView imageView)
    {

        if (imageView == null) {
            return;
        }

        if (context == null) {
            context = Utils.getContext();
        }

        if (!AppUtil.assertValidRequest(context)) {
            return;
        }

        String fixResUrl = FixUtil.fixResUrl(imgUrl);
        Glide.with(context)
                .asBitmap()
                .load(fixResUrl)
                .error(R.mipmap.base_bg_default_cover)
                .placeholder(R.mipmap.base_bg_default_cover)
                .apply(new RequestOptions().fitCenter())
                .listener(new RequestListener<Bitmap>()
                {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
                    {
                        // Returning false leaves failure handling to Glide, which then sets the
                        // error image on the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource)
                    {
                        // Returning false lets the bitmap go on to the target's onResourceReady
                        // below.
                        return false;
                    }
                })
                .into(new BitmapImageViewTarget(imageView)
                {
                    // The decoded bitmap is set here; the target is bound to the ImageView, so
                    // Glide also shows the placeholder and error image on it.
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition)
                    {
                        // super is not called, so the transition argument is ignored and the
                        // bitmap is set directly.
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

}
