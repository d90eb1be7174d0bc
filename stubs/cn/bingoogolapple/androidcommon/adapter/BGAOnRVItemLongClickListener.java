// Stand-in for cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener (BGAAdapter-Android):
// told when a RecyclerView item is long-pressed; returns whether it consumed the press.
package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemLongClickListener {
    boolean onRVItemLongClick(ViewGroup parent, View itemView, int position);
}
