// Stand-in for cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder (BGARefreshLayout-Android):
// the "mooc" refresh style; here it only carries whether loading more is enabled.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGAMoocStyleRefreshViewHolder extends BGARefreshViewHolder {

    public BGAMoocStyleRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
