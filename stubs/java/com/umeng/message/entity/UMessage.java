// Stand-in for the umeng push SDK's UMessage (push SDK not served in the version the code calls): only the members this app calls.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push message as the SDK hands it over: the display fields sit in the JSON's "body", the
 * custom key/value pairs in "extra" (left null when the message has none).
 */
public class UMessage {

    public String ticker;
    public String title;
    public String text;
    public int builder_id;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        ticker = body.optString("ticker");
        title = body.optString("title");
        text = body.optString("text");
        builder_id = body.optInt("builder_id", 0);

        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }
}
