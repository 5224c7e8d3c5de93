// Stand-in for the GSYVideoPlayer library (not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Standard player with title, back and fullscreen views. The views are taken from the inflated
 * layout by their ids (title, back, fullscreen) when it has them, else made here.
 */
public class StandardGSYVideoPlayer extends GSYVideoView {
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected View mThumbImageView;

    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand = false;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull = false;
    protected boolean mIfCurrentIsFullscreen = false;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        View title = findByName(context, "title");
        mTitleTextView = title instanceof TextView ? (TextView) title : new TextView(context);
        View back = findByName(context, "back");
        mBackButton = back instanceof ImageView ? (ImageView) back : new ImageView(context);
        View fullscreen = findByName(context, "fullscreen");
        mFullscreenButton = fullscreen instanceof ImageView ? (ImageView) fullscreen : new ImageView(context);
    }

    private View findByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return set;
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    /**
     * Starts preparing the url given to setUp; nothing is decoded here, so it stays preparing.
     */
    public void startPlayLogic() {
        mCurrentState = CURRENT_STATE_PREPAREING;
        if (mSeekOnStart > 0) {
            mCurrentPosition = mSeekOnStart;
        }
    }

    /**
     * Marks the player fullscreen; the same player is returned (no separate fullscreen window).
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mIfCurrentIsFullscreen = true;
        return this;
    }

    protected GSYVideoGLViewBaseRender mRenderer;
    protected int mMode;

    /**
     * Keeps the GL renderer (used with the GL surface render type).
     */
    public void setCustomGLRenderer(GSYVideoGLViewBaseRender renderer) {
        mRenderer = renderer;
    }

    public void setGLRenderMode(int mode) {
        mMode = mode;
    }
}
