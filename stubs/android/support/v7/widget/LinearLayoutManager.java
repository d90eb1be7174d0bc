// Stand-in for android.support.v7.widget.LinearLayoutManager (recyclerview-v7): tells the stand-in
// RecyclerView to lay its items out as one vertical column, reversed (position 0 at the bottom) when
// asked, and finds the first and last items on screen.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    private boolean mReverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Orientation is ignored and always vertical, while recyclerview-v7 lays HORIZONTAL out in
        // a row.
        mReverseLayout = reverseLayout;
    }

    public void setReverseLayout(boolean reverseLayout) {
        mReverseLayout = reverseLayout;
        if (mRecyclerView != null) mRecyclerView.requestLayout();
    }

    @Override
    boolean reversed() {
        return mReverseLayout;
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false);
    }

    /** The lowest (or highest) adapter position whose view shows at least partly inside the padding. */
    private int findVisible(boolean first) {
        RecyclerView rv = mRecyclerView;
        int found = RecyclerView.NO_POSITION;
        if (rv == null) return found;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child.getBottom() > rv.getPaddingTop() && child.getTop() < rv.getHeight() - rv.getPaddingBottom()) {
                int position = rv.getChildAdapterPosition(child);
                if (found == RecyclerView.NO_POSITION || (first ? position < found : position > found)) found = position;
            }
        }
        return found;
    }
}
