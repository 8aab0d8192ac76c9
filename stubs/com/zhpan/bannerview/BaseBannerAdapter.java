/* Stand-in for BannerViewPager 3.1's BaseBannerAdapter (not served): makes and binds the pages. */
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> {

    protected abstract void onBind(VH holder, T data, int position, int pageSize);

    public abstract VH createViewHolder(ViewGroup parent, View itemView, int viewType);

    public abstract int getLayoutId(int viewType);

    protected int getViewType(int position) {
        return 0;
    }

    /**
     * Inflates, makes a holder and binds it anew on every call, with no holder reuse; in the
     * library the adapter is a RecyclerView adapter whose holders are recycled.
     */
    View createPage(ViewGroup parent, T data, int position, int pageSize) {
        int type = getViewType(position);
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(type), parent, false);
        VH holder = createViewHolder(parent, view, type);
        onBind(holder, data, position, pageSize);
        return view;
    }
}
