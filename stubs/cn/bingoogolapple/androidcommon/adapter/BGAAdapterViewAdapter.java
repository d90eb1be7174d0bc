// Stand-in for cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter (BGAAdapter-Android): a
// ListView/GridView adapter over a list of M whose rows all inflate one layout; subclasses fill a row
// in fillData and register child listeners in setItemChildListener.
package cn.bingoogolapple.androidcommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BGAAdapterViewAdapter<M> extends BaseAdapter {
    protected final Context mContext;
    protected final int mItemLayoutId;
    protected List<M> mDatas = new ArrayList<>();

    public BGAAdapterViewAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public M getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BGAViewHolderHelper viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            viewHolder = new BGAViewHolderHelper(parent, convertView);
            convertView.setTag(viewHolder);
            setItemChildListener(viewHolder);
        } else {
            viewHolder = (BGAViewHolderHelper) convertView.getTag();
        }
        viewHolder.setPosition(position);
        fillData(viewHolder, position, getItem(position));
        return convertView;
    }

    /** Registers the row's clickable children (BGAViewHolderHelper.setItemChildClickListener). */
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    protected abstract void fillData(BGAViewHolderHelper viewHolderHelper, int position, M model);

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
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
