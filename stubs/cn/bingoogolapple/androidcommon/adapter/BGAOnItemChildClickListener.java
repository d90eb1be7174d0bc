// Stand-in for cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener (BGAAdapter-Android):
// told when a child view registered with BGAViewHolderHelper.setItemChildClickListener is tapped.
package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
