/*
 * Extracts the first frame between #DATA$ and #END$\n from a streamed response buffer. Callers can
 * parse result and then repeat on nextResult while isContinue is true.
 */
package com.zennotro.doctor.entity.ai;

import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class DataBean implements Serializable {
    public String result;
    public String nextResult;
    public String id;
    public String logId;
    public String sessionId;
    public String sessionIdStr;
    public String questionId;

    public boolean isJsonStart;
    public boolean isJsonEnd;
    public boolean isContinue;
    public boolean isFinish;

    public DataBean(String response) {
        int start = response.indexOf("#DATA$");
        // The end marker is searched from the start marker onward, so an end marker that appears
        // earlier in the buffer is skipped.
        int end = response.indexOf("#END$\n", start);
        if (-1 == start || -1 == end) {
            isJsonStart = false;
            isJsonEnd = false;
            LogUtil.e("未找到头尾标记 data=" + response);
        } else if (start > end) {
            isJsonStart = true;
            isJsonEnd = false;
        } else {
            isJsonStart = true;
            isJsonEnd = true;
            // For example, "#DATA${a}#END$\n#DATA$" gives result "{a}", nextResult "#DATA$" and
            // isContinue true.
            result = response.substring(start + "#DATA$".length(), end);
            // Removes only this frame. Whatever is left is kept for the next parse.
            nextResult = response.substring(0, start) + response.substring(end + "#END$\n".length());
            isContinue = !ZMStringUtil.isEmpty(nextResult);
        }
    }
}
