/* Stand-in for XRecyclerView's footer (see XRecyclerView): the loading hint. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.widget.TextView;

public class LoadingMoreFooter extends TextView {
    public LoadingMoreFooter(Context context) {
        super(context);
    }

    public void setLoadingHint(String hint) {
        setText(hint);
    }

    /** The footer shows no end-of-list state, so this hint is not kept. */
    public void setNoMoreHint(String hint) {
    }
}
