/*
 * Snaps a vertical RecyclerView so a row lines up with the top or bottom padding edge.
 * findSnapView picks the row, and calculateDistanceToFinalSnap gives the y offset that moves it
 * there. snapFromFling scrolls smoothly to a given position using the recyclerView saved by
 * attachToRecyclerView, so attaching must come first.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps the rows of a vertical list to the top (Gravity.TOP) or the bottom.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    /**
     * Gravity.TOP snaps to the start edge; any other value is treated as the bottom.
     */
    private final int gravity;
    private RecyclerView recyclerView;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);
        int[] out = new int[2];
        // Example at top gravity: with top padding 10 and the row's decorated top at 60, the
        // distance is 50, so the row moves from 60 to 10. A row already at the edge gives 0, and x
        // always stays 0.
        out[1] = gravity == Gravity.TOP ? helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()
                : helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        // At bottom gravity the last visible row is used as it is; only the top case may move on
        // to the next row.
        int first = gravity == Gravity.TOP ? manager.findFirstVisibleItemPosition() : manager.findLastVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        View child = manager.findViewByPosition(first);
        OrientationHelper helper = OrientationHelper.createVerticalHelper(manager);
        // At top gravity, a first row that shows less than half its height gives way to the next
        // row. A 100 px row whose bottom is at 40 snaps to the following row, while one whose
        // bottom is at 60 stays. The last row never gives way.
        if (gravity == Gravity.TOP && helper.getDecoratedEnd(child) < helper.getDecoratedMeasurement(child) / 2
                && first + 1 < manager.getItemCount()) {
            return manager.findViewByPosition(first + 1);
        }
        return child;
    }

    /**
     * Scrolls smoothly so that row position sits at the snap edge.
     */
    public void snapFromFling(LinearLayoutManager manager, int position) {
        // Does nothing before attachToRecyclerView has run, or when the position is outside the
        // adapter's range.
        if (recyclerView == null || position < 0 || position >= manager.getItemCount()) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // Ends with the row at the same edge that the static snap uses.
                return gravity == Gravity.TOP ? SNAP_TO_START : SNAP_TO_END;
            }
        };
        scroller.setTargetPosition(position);
        manager.startSmoothScroll(scroller);
    }
}
