// Stand-in for cn.bingoogolapple.refreshlayout.BGARefreshLayout (BGARefreshLayout-Android): a container
// showing its single content child. Pulling the content down from its top, or beginRefreshing(), asks
// the delegate to refresh; a RecyclerView content coming to rest with its last item on screen asks it
// to load more, while the loading-more view is shown (setIsShowLoadingMoreView) and the refresh view
// holder enables loading more. endRefreshing()/endLoadingMore() end each state.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class BGARefreshLayout extends FrameLayout {
    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mRefreshViewHolder;
    private boolean mIsShowLoadingMoreView = true;
    private boolean mIsRefreshing;
    private boolean mIsLoadingMore;
    private float mDownY;
    private final int mTouchSlop;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtListEnd(recyclerView)) {
                        beginLoadingMore();
                    }
                }
            });
        }
    }

    private static boolean isAtListEnd(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int count = recyclerView.getChildCount();
        return manager instanceof LinearLayoutManager && count > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == count - 1;
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        mRefreshViewHolder = refreshViewHolder;
    }

    public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
        mIsShowLoadingMoreView = isShowLoadingMoreView;
    }

    public void beginRefreshing() {
        if (!mIsRefreshing && mDelegate != null) {
            mIsRefreshing = true;
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        mIsRefreshing = false;
    }

    /** Asks the delegate for more when loading more is enabled and shown and nothing is loading. */
    public void beginLoadingMore() {
        if (!mIsLoadingMore && !mIsRefreshing && mIsShowLoadingMoreView && mDelegate != null
                && mRefreshViewHolder != null && mRefreshViewHolder.isLoadingMoreEnabled()) {
            mIsLoadingMore = mDelegate.onBGARefreshLayoutBeginLoadingMore(this);
        }
    }

    public void endLoadingMore() {
        mIsLoadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getY() - mDownY > mTouchSlop
                && getChildCount() > 0 && !getChildAt(0).canScrollVertically(-1)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && e.getY() - mDownY > 3 * mTouchSlop) {
            beginRefreshing();
        }
        return true;
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
