// Stand-in for MarkdownView (us.feras.mdv, not served here): only the members this app calls.
// It shows the markdown source as plain text instead of rendering it in a web view.
package us.feras.mdv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarkdownView extends TextView {

    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadMarkdown(String txt) {
        setText(txt);
    }
}
