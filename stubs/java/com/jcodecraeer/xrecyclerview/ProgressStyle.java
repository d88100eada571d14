/* Stand-in for XRecyclerView's progress styles (see XRecyclerView). */
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallSpinFadeLoader = 22;
}
