// Stand-in for cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewHolder (BGAAdapter-Android): a
// RecyclerView holder with a BGAViewHolderHelper; taps and long presses on the row go to the listeners.
package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BGARecyclerViewHolder extends RecyclerView.ViewHolder {
    private final BGAViewHolderHelper mViewHolderHelper;

    public BGARecyclerViewHolder(final RecyclerView recyclerView, View itemView,
                                 final BGAOnRVItemClickListener onRVItemClickListener,
                                 final BGAOnRVItemLongClickListener onRVItemLongClickListener) {
        super(itemView);
        mViewHolderHelper = new BGAViewHolderHelper(recyclerView, itemView);
        if (onRVItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRVItemClickListener.onRVItemClick(recyclerView, v, getAdapterPosition());
                }
            });
        }
        if (onRVItemLongClickListener != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onRVItemLongClickListener.onRVItemLongClick(recyclerView, v, getAdapterPosition());
                }
            });
        }
    }

    public BGAViewHolderHelper getViewHolderHelper() {
        return mViewHolderHelper;
    }
}
