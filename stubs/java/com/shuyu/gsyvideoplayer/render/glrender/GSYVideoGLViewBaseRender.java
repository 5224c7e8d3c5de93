// Stand-in for the GSYVideoPlayer library (not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer.render.glrender;

/**
 * Base of the GL renderers a player can be given with setCustomGLRenderer. Nothing is drawn by GL
 * here.
 */
public abstract class GSYVideoGLViewBaseRender {
}
