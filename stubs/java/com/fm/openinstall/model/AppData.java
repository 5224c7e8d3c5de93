// Stand-in for the OpenInstall SDK (not served here): only the members this app calls.
package com.fm.openinstall.model;

/**
 * Wake-up or install parameters: the channel code and the bound data (JSON text).
 */
public class AppData {

    private String channel;
    private String data;

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
