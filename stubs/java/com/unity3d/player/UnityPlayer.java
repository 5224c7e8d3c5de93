// Stand-in for the Unity engine (not served here): only the members this app calls, plus the
// hook that plays the scene's side of UnitySendMessage. No 3D: the player is an empty view.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * A view that shows nothing and stands where the engine's surface would be. Messages sent with
 * {@link #UnitySendMessage} go to the handler registered with {@link #setMessageHandler}, if any;
 * that handler plays the scene and may answer through the activity's own UnityToMobile.
 */
public class UnityPlayer extends FrameLayout {

    /**
     * Receives what the app sends to the scene: game object, method and message.
     */
    public interface MessageHandler {
        void onMessage(String gameObject, String methodName, String message);
    }

    /** The activity that hosts the live player, as the engine keeps it; null when none is alive. */
    public static Activity currentActivity;

    private static MessageHandler messageHandler;

    private final IUnityPlayerLifecycleEvents lifecycleEvents;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        // The engine's surface takes focus, so key events reach it.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    /**
     * Passes the message on to the registered handler; with none registered it is dropped, as
     * the engine drops a message to a game object the scene does not hold.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        MessageHandler handler = messageHandler;
        if (handler != null) {
            handler.onMessage(gameObject, methodName, message);
        }
    }

    public void newIntent(Intent intent) {
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * Stops the player and lets go of the hosting activity. It does not raise onUnityPlayerQuitted:
     * only the scene quitting itself does that.
     */
    public void quit() {
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /**
     * No scene takes input, so no event is handled.
     */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
