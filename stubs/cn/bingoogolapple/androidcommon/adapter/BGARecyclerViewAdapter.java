// Stand-in for cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter (BGAAdapter-Android): a
// RecyclerView adapter over a list of M whose rows all inflate one layout; subclasses fill a row in
// fillData and register child listeners in setItemChildListener. setDatas keeps the list it is given.
package cn.bingoogolapple.androidcommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewHolder> {
    protected final int mItemLayoutId;
    protected Context mContext;
    protected List<M> mDatas = new ArrayList<>();
    protected RecyclerView mRecyclerView;
    protected BGAOnRVItemClickListener mOnRVItemClickListener;
    protected BGAOnItemChildClickListener mOnItemChildClickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public BGARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BGARecyclerViewHolder viewHolder = new BGARecyclerViewHolder(mRecyclerView,
                LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false), mOnRVItemClickListener, null);
        viewHolder.getViewHolderHelper().setOnItemChildClickListener(mOnItemChildClickListener);
        setItemChildListener(viewHolder.getViewHolderHelper());
        return viewHolder;
    }

    /** Registers the row's clickable children (BGAViewHolderHelper.setItemChildClickListener). */
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    @Override
    public void onBindViewHolder(BGARecyclerViewHolder viewHolder, int position) {
        viewHolder.getViewHolderHelper().setPosition(position);
        fillData(viewHolder.getViewHolderHelper(), position, getItem(position));
    }

    protected abstract void fillData(BGAViewHolderHelper viewHolderHelper, int position, M model);

    public void setOnRVItemClickListener(BGAOnRVItemClickListener onRVItemClickListener) {
        mOnRVItemClickListener = onRVItemClickListener;
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public M getItem(int position) {
        return mDatas.get(position);
    }

    /** Shows datas (kept, not copied); null empties the list. */
    public void setDatas(List<M> datas) {
        if (datas != null) {
            mDatas = datas;
        } else {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    /** Puts datas in front of the current items. */
    public void addNewDatas(List<M> datas) {
        if (datas != null) {
            mDatas.addAll(0, datas);
            notifyItemRangeInserted(0, datas.size());
        }
    }

    /** Appends datas after the current items. */
    public void addMoreDatas(List<M> datas) {
        if (datas != null) {
            mDatas.addAll(mDatas.size(), datas);
            notifyItemRangeInserted(mDatas.size() - datas.size(), datas.size());
        }
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public void addFirstItem(M model) {
        mDatas.add(0, model);
        notifyItemInserted(0);
    }

    public void addLastItem(M model) {
        mDatas.add(model);
        notifyItemInserted(mDatas.size() - 1);
    }
}
