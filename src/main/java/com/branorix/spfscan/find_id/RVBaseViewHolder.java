/*
 * Holds one row's view and offers chainable setters that find child views by id, caching each
 * found view in a SparseArray so that repeated binds skip findViewById. Most setters fetch a view
 * through retrieveView and make one View, TextView or ImageView call; image loading goes through
 * Glide. addOnClickListener records child ids in childClickViewIds and routes their taps to the
 * owning adapter's item click listener, which is why RVBaseAdapter skips whole-row handlers for
 * holders with recorded ids. The adapter reference comes from setAdapter, which RVBaseAdapter
 * calls when it creates the holder.
 */
package com.branorix.spfscan.find_id;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.branorix.spfscan.R;

import java.util.LinkedHashSet;

/**
 * 通用ViewHolder类
 * 内部提供如何获取当前View
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {


    /**
     * Same object as the inherited itemView; every lookup searches inside it.
     */
    private View mItemView;
    /**
     * Null until setAdapter runs. Child click handlers from addOnClickListener dereference it, so
     * a holder not created by RVBaseAdapter needs setAdapter before a registered child is tapped.
     */
    private RVBaseAdapter adapter;
    /**
     * Keyed by view id; holds whatever findViewById returned.
     */
    private SparseArray<View> views; //存放控件的 SparseArray
    /**
     * Insertion-ordered ids registered by addOnClickListener. Nothing here clears it, so the ids
     * survive when a recycled holder is bound again.
     */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    public RVBaseViewHolder(@NonNull View itemView) {
        super(itemView);
        // Starts empty and fills lazily on the first lookup of each id.
        views = new SparseArray<>();
        mItemView = itemView;

    }

    /**
     * 设置适配器
     *
     * @param adapter
     * @return
     */
    protected RVBaseViewHolder setAdapter(RVBaseAdapter adapter) {
        // Protected, so RVBaseAdapter in the same package can call it; returns this for chaining.
        this.adapter = adapter;
        return this;
    }

    /**
     * 获取ItemView
     *
     * @return
     */
    public View getItemView() {
        return mItemView;
    }

    /**
     * 获取TextView
     *
     * @param viewId
     * @return
     */
    private TextView getTextView(@IdRes int viewId) {
        // Returns null when the id is not in this row; a view of another type fails with
        // ClassCastException here.
        return retrieveView(viewId);
    }

    /**
     * 获取ImageView
     *
     * @param viewId
     * @return
     */
    private ImageView getImageView(@IdRes int viewId) {
        // Same null and ClassCastException behaviour as getTextView.
        return retrieveView(viewId);
    }

    /**
     * 获取View
     *
     * @param viewId
     * @return
     */
    public View getView(@IdRes int viewId) {
        return retrieveView(viewId);
    }

    @SuppressWarnings(value = "unchecked")
    private <V extends View> V retrieveView(int viewId) {
        // A cached null counts as a miss, so ids absent from the row are searched again on every
        // call; a found view is searched for only once per holder.
        View view = views.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * 设置View背景
     *
     * @param viewId
     * @param bg
     * @return
     */
    public RVBaseViewHolder setBackGround(@IdRes int viewId, @DrawableRes int bg) {
        // For an unknown id getView returns null, and this setter then throws
        // NullPointerException, as do the other setters that have no null check.
        getView(viewId).setBackgroundResource(bg);
        return this;
    }

    /**
     * 设置View背景颜色
     *
     * @param viewId
     * @return
     */
    public RVBaseViewHolder setBackColor(@IdRes int viewId, @ColorInt int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * 设置View阴影z轴高度
     *
     * @param viewId
     * @return
     */
    public RVBaseViewHolder setElevation(@IdRes int viewId, int value) {
        // The int is used as the elevation in pixels, not dp.
        getView(viewId).setElevation(value);
        return this;
    }

    /**
     * 设置TextView文本
     *
     * @param viewId
     * @param str
     * @return
     */
    public RVBaseViewHolder setText(@IdRes int viewId, CharSequence str) {
        getTextView(viewId).setText(str);
        return this;
    }

    /**
     * 设置TextView文本
     *
     * @param viewId
     * @param num
     * @return
     */
    public RVBaseViewHolder setText(@IdRes int viewId, int num) {
        // TextView.setText(int) would treat the int as a string resource id; converting with
        // String.valueOf shows 5 as the text "5".
        getTextView(viewId).setText(String.valueOf(num));
        return this;
    }

    /**
     * 设置TextView字体颜色
     *
     * @param viewId
     * @param color
     * @return
     */
    public RVBaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int color) {
        getTextView(viewId).setTextColor(color);
        return this;
    }

    /**
     * 设置TextView字体颜色
     *
     * @param viewId
     * @param color
     * @return
     */
    public RVBaseViewHolder setTextColor(@IdRes int viewId, ColorStateList color) {
        getTextView(viewId).setTextColor(color);
        return this;
    }

    /**
     * 设置TextView字体颜色
     *
     * @param viewId
     * @param str
     * @return
     */
    public RVBaseViewHolder setTextColor(@IdRes int viewId, String str) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse.
        getTextView(viewId).setTextColor(Color.parseColor(str));
        return this;
    }

    /**
     * 字体是否加粗
     *
     * @param viewId
     * @param isBold
     * @return
     */
    public RVBaseViewHolder seFakeBoldText(@IdRes int viewId, boolean isBold) {
        // Thickens the drawn stroke through the paint's fake-bold flag rather than switching to a
        // bold typeface.
        getTextView(viewId).getPaint().setFakeBoldText(isBold);
        return this;
    }

    /**
     * 设置TextView的sp大小
     *
     * @param viewId
     * @param size
     * @return
     */
    public RVBaseViewHolder setSpTextSize(@IdRes int viewId, float size) {
        // sp follows the user's font scale; the px and dp variants below differ only in the unit
        // passed.
        getTextView(viewId).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * 设置TextView的像素大小
     *
     * @param viewId
     * @param size
     * @return
     */
    public RVBaseViewHolder setPxTextSize(@IdRes int viewId, float size) {
        getTextView(viewId).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    /**
     * 设置TextView的Dp大小
     *
     * @param viewId
     * @param size
     * @return
     */
    public RVBaseViewHolder setDpTextSize(@IdRes int viewId, float size) {
        getTextView(viewId).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    /**
     * 设置TextView字体
     *
     * @param viewId
     * @param path
     * @return
     */
    public RVBaseViewHolder setTextFont(@IdRes int viewId, String path) {
        // path is relative to the app's assets folder; createFromAsset throws a RuntimeException
        // if the asset cannot be loaded as a font.
        Typeface font = Typeface.createFromAsset(getTextView(viewId).getContext().getAssets(), path);
        getTextView(viewId).setTypeface(font);
        return this;
    }

    /**
     * 获取Text
     *
     * @param viewId
     * @return
     */
    public CharSequence getText(@IdRes int viewId) {
        // A missing id yields an empty string through the private overload instead of null; a view
        // that is not a TextView throws ClassCastException at this cast.
        return getText((TextView) getView(viewId));
    }

    /**
     * 从TextView获取文本
     *
     * @param tv
     * @return
     */
    private CharSequence getText(TextView tv) {
        if (tv != null) {
            return tv.getText();
        }
        return "";
    }

    /**
     * 设置ImageView的选中状态
     *
     * @param viewId
     * @return
     */
    public RVBaseViewHolder setImageFromSelect(@IdRes int viewId, boolean selected) {
        // Only sets the selected state; a visible change needs a drawable or background with a
        // selected-state entry.
        getImageView(viewId).setSelected(selected);
        return this;
    }

    /**
     * 从网络加载图片
     *
     * @param viewId
     * @param url
     * @param loading
     * @param error
     * @return
     */
    public RVBaseViewHolder setImageFromGlide(@IdRes int viewId, String url, @DrawableRes int loading, @DrawableRes int error) {
        // Shows the loading drawable while the request runs and the error drawable if it fails;
        // fitCenter scales the result to fit inside the ImageView.
        Glide.with(getImageView(viewId).getContext()).load(url)
                .placeholder(loading)
                .error(error)
                .fitCenter()
                .into(getImageView(viewId));

        return this;
    }

    /**
     * 从网络加载图片
     *
     * @param viewId
     * @param url
     * @return
     */
    public RVBaseViewHolder setImageFromGlide(@IdRes int viewId, String url) {
        // Same request as above, using the app's ic_load and ic_error images.
        Glide.with(getImageView(viewId).getContext()).load(url)
                .placeholder(R.mipmap.ic_load)
                .error(R.mipmap.ic_error)
                .fitCenter()
                .into(getImageView(viewId));

        return this;
    }

    /**
     * 从bitmap加载图片
     *
     * @param viewId
     * @param bitmap
     * @return
     */
    public RVBaseViewHolder setImageFromGlide(@IdRes int viewId, Bitmap bitmap) {
        // Loads an in-memory Bitmap through Glide so that the placeholder and error images still
        // apply.
        Glide.with(getImageView(viewId).getContext()).load(bitmap)
                .placeholder(R.mipmap.ic_load)
                .error(R.mipmap.ic_error)
                .fitCenter()
                .into(getImageView(viewId));

        return this;
    }

    /**
     * 从网络加载图片
     *
     * @param viewId
     * @param url
     * @param params
     * @return
     */
    public RVBaseViewHolder setImageFromGlide(@IdRes int viewId, String url, ViewGroup.LayoutParams params) {
        // Requests width params.width with Integer.MAX_VALUE as the height bound;
        // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result on disk.
        Glide.with(getImageView(viewId).getContext()).load(url)
                .placeholder(R.mipmap.ic_load)
                .error(R.mipmap.ic_error)
                .override(params.width, Integer.MAX_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(getImageView(viewId));

        return this;
    }

    /**
     * 设置ImageView
     *
     * @param viewId
     * @param res
     * @return
     */
    public RVBaseViewHolder setImageFromImage(@IdRes int viewId, @DrawableRes int res) {
        // Sets the drawable directly, with no Glide request.
        getImageView(viewId).setImageResource(res);
        return this;
    }

    public RVBaseViewHolder setImageRound(@IdRes int viewId, @DrawableRes int res) {
        // CircleCrop cuts the resource to a circle; no placeholder or error image is set.
        Glide.with(getImageView(viewId).getContext())
                .load(res)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(getImageView(viewId));
        return this;
    }

    /**
     * 设置ImageView
     *
     * @param viewId
     * @param str
     * @return
     */
    public RVBaseViewHolder setImageFromImage(@IdRes int viewId, String str) {
        // The string is parsed as-is into a Uri, and setImageURI decodes it on the calling thread.
        Uri uri = Uri.parse(str);
        getImageView(viewId).setImageURI(uri);
        return this;
    }

    /**
     * 设置ImageView
     *
     * @param viewId
     * @param bitmap
     * @return
     */
    public RVBaseViewHolder setImageFromImage(@IdRes int viewId, Bitmap bitmap) {
        getImageView(viewId).setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置ImageView
     *
     * @param viewId
     * @param drawable
     * @return
     */
    public RVBaseViewHolder setImageFromImage(@IdRes int viewId, Drawable drawable) {
        getImageView(viewId).setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置是否可见
     *
     * @param viewId
     * @param visibility
     * @return
     */
    public RVBaseViewHolder setVisibility(@IdRes int viewId, int visibility) {

        // Unlike most setters here, an id absent from the row is skipped instead of throwing.
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /**
     * 设置ItemView的点击事件
     *
     * @param viewId
     * @param onClickListener
     * @return
     */
    public RVBaseViewHolder setOnItemClickListener(@IdRes int viewId,
                                                   View.OnClickListener onClickListener) {
        // This listener is not added to childClickViewIds, so the adapter still attaches whole-row
        // handlers for this holder.
        getView(viewId).setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置ItemView的长点击事件
     *
     * @param viewId
     * @param onLongClickListener
     * @return
     */
    public RVBaseViewHolder setOnLongClickListener(@IdRes int viewId,
                                                   View.OnLongClickListener onLongClickListener) {
        // Like setOnItemClickListener, this does not record the id, so whole-row handlers stay
        // attached.
        getView(viewId).setOnLongClickListener(onLongClickListener);
        return this;
    }


    /**
     * 触摸事件
     *
     * @param viewId
     * @param onTouchListener
     * @return
     */
    public RVBaseViewHolder setOnTouchClickListener(@IdRes int viewId,
                                                    View.OnTouchListener onTouchListener) {
        // Null-checked in the same way as setVisibility.
        View view = getView(viewId);
        if (view != null) {
            view.setOnTouchListener(onTouchListener);
        }
        return this;
    }


    public RVBaseViewHolder addOnClickListener(@IdRes int... ids) {
        // The LinkedHashSet ignores repeated ids, but each call still replaces the view's click
        // listener.
        for (final int id : ids) {
            // The id is recorded before the lookup, so even an id missing from the row stops
            // RVBaseAdapter from attaching whole-row handlers.
            childClickViewIds.add(id);
            final View view = getView(id);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener is read at tap time, so one set after binding still
                        // receives child taps; these taps bypass the adapter's 500 ms throttle.
                        if (RVBaseViewHolder.this.adapter.getOnItemChildClickListener() != null) {
                            // Taken at tap time, unlike the bind-time position that whole-row
                            // handlers capture.
                            int position = getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                // The holder has no adapter position, for example while it is
                                // being removed, so the tap is logged as -1 and dropped.
                                LogUtils.e(-1);
                                return;
                            }
                            // A tap on the placeholder reports a null item and position 0.
                            if (adapter.isShowEmptyView()) {
                                adapter.getOnItemChildClickListener().onItemClick(adapter, v, null, 0);
                            } else {
                                adapter.getOnItemChildClickListener().onItemClick(adapter, v, adapter.mList.get(position), position);
                            }
                        }
                    }
                });
            }
        }
        return this;
    }

/**
 * Returns the live set, not a copy; RVBaseAdapter checks it on every bind.
 */
public LinkedHashSet<Integer> getChildClickViewIds(){
        return childClickViewIds;
}


}
