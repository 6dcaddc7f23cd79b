/*
 * Draws grid lines in the divider colour. getItemOffsets reserves size pixels to the right of and
 * below every cell, and onDraw paints both of those strips for each child that is currently
 * attached.
 */
package custommview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import downloader.R;

/**
 * Keeps a divider on the right and bottom of every grid cell.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public GridDividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
        // Two density-independent pixels, rounded and never less than 1: density 1.5 gives 3,
        // while density 0.2 gives round(0.4) = 0, which is raised to 1.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 2));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip reaches size past the cell's bottom, so it also fills the corner
            // square where the bottom strip ends.
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
