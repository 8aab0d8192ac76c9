/* Stand-in for BannerViewPager 3.1's BaseViewHolder (not served): holds one page's view. */
package com.zhpan.bannerview;

import android.view.View;

public abstract class BaseViewHolder<T> {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void bindData(T data, int position, int pageSize);

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }
}
