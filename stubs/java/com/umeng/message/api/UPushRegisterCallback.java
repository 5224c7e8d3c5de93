// Stand-in for the umeng push SDK's UPushRegisterCallback (push SDK not served in the version the code calls): only the members this app calls.
package com.umeng.message.api;

/**
 * Registration result: the device token, or an error code and description.
 */
public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
