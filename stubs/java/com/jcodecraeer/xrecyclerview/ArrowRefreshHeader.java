/* Stand-in for XRecyclerView's refresh header (see XRecyclerView): takes its option and keeps none. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.widget.LinearLayout;

public class ArrowRefreshHeader extends LinearLayout {
    public ArrowRefreshHeader(Context context) {
        super(context);
    }

    public void setRefreshTimeVisible(boolean visible) {
    }
}
