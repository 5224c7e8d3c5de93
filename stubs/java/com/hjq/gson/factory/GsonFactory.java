// Stand-in for GsonFactory (com.hjq.gson, not served here): only the members this app calls.
package com.hjq.gson.factory;

import com.google.gson.Gson;

public class GsonFactory {

    private static volatile Gson gson;

    /**
     * One shared Gson instance.
     */
    public static Gson getSingletonGson() {
        if (gson == null) {
            synchronized (GsonFactory.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
