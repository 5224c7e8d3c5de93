// Stand-in for the Unity engine (not served here): only the members this app calls.
package com.unity3d.player;

/**
 * Events the engine raises when the scene unloads or quits itself. The stand-in has no scene, so
 * it never raises them.
 */
public interface IUnityPlayerLifecycleEvents {

    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
