/* Stand-in for XRecyclerView's footer (see XRecyclerView): the loading and no-more hints. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.widget.TextView;

public class LoadingMoreFooter extends TextView {
    private String loadingHint;
    private String noMoreHint;

    public LoadingMoreFooter(Context context) {
        super(context);
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
        setText(hint);
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }
}
