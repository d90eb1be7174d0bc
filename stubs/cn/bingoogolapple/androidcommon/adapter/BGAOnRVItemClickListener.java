// Stand-in for cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener (BGAAdapter-Android):
// told when a RecyclerView item is tapped.
package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemClickListener {
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
