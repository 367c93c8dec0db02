/*
 * Draws item dividers in a RecyclerView: getItemOffsets reserves a gap of size pixels after each
 * item, and onDraw paints a filled rectangle into that same gap, so both must agree on which items
 * get one and on its edge.
 */
package app.framework.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider in the given colour after every item but the last (one pixel thick unless a size in px
 * is given): a horizontal line for a vertical list, a vertical line for a horizontal one.
 */
public class LineDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public LineDecoration(int orientation, int color) {
        this(orientation, color, 1);
    }

    public LineDecoration(int orientation, int color, int size) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last adapter item and children with no adapter position (such as one being removed)
        // get no gap; with 5 items, positions 0 to 3 get one and 4 does not.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == OrientationHelper.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            // Any orientation other than vertical is treated as horizontal, so the gap goes to the
            // right.
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            if (orientation == OrientationHelper.VERTICAL) {
                // The rectangle starts at the child's bottom and is size pixels tall, spanning the
                // list width inside its left and right padding.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
