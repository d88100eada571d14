/*
 * Clips an ImageView to a rounded rectangle, rounding only the corners switched on by setAngle;
 * all four corners are rounded by default.
 */
package bralatec.ruanmeng.music_vocalmate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片: clips the corners that setAngle names (top-left, top-right, bottom-right, bottom-left).
 */
public class RoundCornerImageView extends ImageView {
    /**
     * 8dp converted to pixels, so at density 3 each rounded corner has a 24px radius.
     */
    private final float radius = 8 * getResources().getDisplayMetrics().density;
    /**
     * Kept in the order top-left, top-right, bottom-right, bottom-left, which is the order
     * addRoundRect reads its radii in.
     */
    private final boolean[] corners = {true, true, true, true};
    private final Path path = new Path();

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        corners[0] = topLeft;
        corners[1] = topRight;
        corners[2] = bottomRight;
        corners[3] = bottomLeft;
        // invalidate asks for a redraw so the change shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            // Each corner takes an x and a y radius: corner i fills radii[2i] and radii[2i+1], so
            // with only the top corners on, the array is r, r, r, r, 0, 0, 0, 0.
            radii[2 * i] = radii[2 * i + 1] = corners[i] ? radius : 0;
        }
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // The clip is set before super.onDraw so the image is drawn inside it.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
