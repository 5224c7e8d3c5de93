// Stand-in for the GSYVideoPlayer library (not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

/**
 * Global render type of the players (texture, surface or GL surface).
 */
public class GSYVideoType {
    public static final int TEXTURE = 0;
    public static final int SUFRACE = 1;
    public static final int GLSURFACE = 2;

    private static int sRenderType = TEXTURE;

    public static void setRenderType(int renderType) {
        sRenderType = renderType;
    }

    public static int getRenderType() {
        return sRenderType;
    }
}
