/*
 * Binds a list of T into RecyclerView rows inflated from the subclass's bindLayoutId, and shows
 * one placeholder row when the list is null or empty. getItemCount, getItemViewType and
 * onBindViewHolder all key off isEmptyPosition, so position 0 of an empty list becomes the
 * TYPE_EMPTY row bound through convert(holder), while every other row goes to convert(holder,
 * list, item, position). Placeholder holders are built by reflection from a holder class found in
 * the generic superclass chain, with a plain RVBaseViewHolder as fallback. Whole-row click and
 * long-click handlers are attached at bind time only when the holder recorded no child click ids.
 */
package com.branorix.spfscan.find_id;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.branorix.spfscan.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * T is the row data type; the holder type is fixed to RVBaseViewHolder, which is what the
 * reflective lookup finds at this class level.
 */
public abstract class RVBaseAdapter<T> extends RecyclerView.Adapter<RVBaseViewHolder> {

    //当前选中的item位置
    public  int currentPosition = -1;
    /**
     * 数据集合
     */
    public List<T> mList;
    /**
     * 上下文对象
     */
    protected Context mContext;
    /**
     * 空视图布局Id
     */
    private int nullLayoutId = R.layout.adapter_null;

    /**
     * Also returned by getOnItemChildClickListener, so the same listener serves whole-row taps
     * here and registered child-view taps in RVBaseViewHolder; it is checked only when a row is
     * bound.
     */
    private OnItemClickListener<T> mOnItemClickListener;
    /**
     * A row bound while this is null gets no long-click handler until it is bound again.
     */
    private OnItemLongClickListener<T> mOnItemLongClickListener;
    /**
     * 布局类型标识
     */
    private static final int TYPE_ITEM = 0x0001;
    /**
     * TYPE_ITEM and TYPE_EMPTY are the only values getItemViewType returns; onCreateViewHolder
     * treats anything other than TYPE_EMPTY as a data row.
     */
    private static final int TYPE_EMPTY = 0x0002;
    /**
     * 用于空视图显示
     */
    private FrameLayout mEmptyLayout;
    /**
     * 是否是最后一页
     */
    private boolean mLastPage;
    /**
     * 最后一次点击时间
     */
    private static long lastClickTime;
    /**
     * 防止快速点击的间隔，单位毫秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Leaves mList null, so the placeholder row shows until refreshData or addData supplies data.
     */
    public RVBaseAdapter() {
    }

    public RVBaseAdapter(List<T> mList) {
        // Keeps the given list by reference, so later addData calls append into the caller's list.
        this.mList = mList;
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    public void refreshData(List<T> list) {
        // Replaces the reference without copying; a null list is accepted and shows the
        // placeholder row.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 添加
     *
     * @param list
     */
    public void addData(List<T> list) {
        // Null or empty input changes nothing and sends no notification.
        if (list == null || list.size() == 0)
            return;
        // With no current data the adapter shows one placeholder row, so a range insert would not
        // match what is displayed; a full refresh replaces the placeholder with the new list
        // instead.
        if (mList == null || mList.size() == 0) {
            refreshData(list);
        } else {
            mList.addAll(list);
            // The insert range starts at the old size: 10 existing rows plus 5 new gives size 15,
            // so the range covers positions 10 to 14.
            notifyItemRangeInserted(mList.size() - list.size(), list.size());
        }
    }

    /**
     * 删除指定位置的数据
     *
     */
    public void removeData(int position) {
        // Requires a non-null mList and a position inside it; otherwise remove throws.
        mList.remove(position);
        notifyItemRemoved(position);
        //刷新数据
        notifyDataSetChanged();
    }

    //指针赋值
    public void setCurrentPosition(int currentPosition){
        // Every row is rebound so that both the old and the new selection can redraw; the value
        // starts at -1 and is only stored here for subclasses to read in convert.
        this.currentPosition=currentPosition;
        notifyDataSetChanged();
    }

    /**
     * 获取数据源容量
     *
     * @return
     */
    public int getCount() {
        // Real item count, unlike getItemCount, which reports 1 for the placeholder.
        return null == mList ? 0 : mList.size();
    }

    /**
     * 是否是最后一页
     *
     * @return
     */
    public boolean isLastPage() {
        // Only stored and returned; nothing else in this class reads it.
        return mLastPage;
    }

    /**
     * 设置是否是最后一页
     */
    public void setLastPage(boolean lastPage) {
        mLastPage = lastPage;
    }


    @Override
    public int getItemCount() {
        // An empty or null list still reports one row, the placeholder at position 0: 3 items
        // report 3, none report 1.
        int count = (mList != null ? mList.size() : 0);
        if (count > 0) {
            return count;
        }
        return 1;
    }

    /**
     * 是否是空位置
     *
     * @param position
     * @return
     */
    public boolean isEmptyPosition(int position) {
        int count = (mList != null ? mList.size() : 0);
        // True only for the single placeholder row, position 0 while the list has no items.
        return position == 0 && count == 0;
    }

    /**
     * 是否是空显示
     *
     * @return
     */
    public boolean isShowEmptyView() {
        // RVBaseViewHolder uses this to pass a null item and position 0 for child taps on the
        // placeholder.
        return mList == null || mList.size() <= 0;
    }

    /**
     * 设置空视图布局Id
     *
     * @param id
     */
    public void setNullLayoutId(int id) {
        // Affects only placeholder holders created afterwards, and only while setEmptyView has
        // never been called, because mEmptyLayout takes precedence in onCreateViewHolder.
        nullLayoutId = id;
    }

    /**
     * Subclasses may override this to choose the placeholder layout.
     */
    protected int bindNullLayoutId() {
        return nullLayoutId;
    }

    /**
     * 设置布局ID
     */
    protected abstract int bindLayoutId();

    /**
     * 空视图数据绑定
     *
     * @param holder
     */
    protected abstract void convert(RVBaseViewHolder holder);

    /**
     * 数据绑定
     *
     * @param holder
     * @param datas
     * @param item
     */
    public abstract void convert(RVBaseViewHolder holder, List<T> datas, T item, int position);

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public RVBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext stays null until the first holder is created.
        mContext = parent.getContext();
        RVBaseViewHolder holder;
        if (viewType == TYPE_EMPTY) {
            // The empty holder wraps the shared mEmptyLayout set by setEmptyView, or else the
            // nullLayoutId layout.
            holder = createBaseViewHolder(mEmptyLayout != null ? mEmptyLayout : getEmptyView(parent));
        } else {
            // Data rows always get a plain RVBaseViewHolder inflated from bindLayoutId, without
            // the reflective lookup used for the placeholder.
            holder = new RVBaseViewHolder(getView(parent));
        }
        // The back reference lets child-click handlers registered through addOnClickListener reach
        // this adapter's listener and list.
        holder.setAdapter(this);
        return holder;
    }

    /**设置默认空视图
     * @param parent
     */
    public void setEmptyView(ViewGroup parent){
        // Uses the fixed adapter_null layout, not nullLayoutId; with attachToRoot false the parent
        // only supplies layout params.
        View emptyView= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_null, parent, false);
        setEmptyView(emptyView);
    }
    public void setEmptyView(int id,ViewGroup parent){
        // Same as above, with a caller-chosen layout id.
        View emptyView= LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        setEmptyView(emptyView);
    }
    /**
     * 设置空视图
     *
     * @param
     */
    public void setEmptyView(View emptyView) {
        boolean insert = false;
        // Count taken before the wrapper exists, to compare with the count afterwards.
        int oldItemCount = getItemCount();
        // The FrameLayout wrapper is created once and reused; later calls only swap its child.
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            // The wrapper fills the parent unless the empty view carries its own layout params,
            // whose width and height are copied.
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            final ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                layoutParams.width = lp.width;
                layoutParams.height = lp.height;
            }
            mEmptyLayout.setLayoutParams(layoutParams);
            insert = true;
        }
        // Clearing first keeps exactly one child in the wrapper and detaches the previous view, so
        // the same view can be passed again without addView throwing.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        // Notifications go out only when the wrapper was just created and the list is empty. For
        // an empty list, the counts before and after are both 1, so notifyDataSetChanged runs and
        // the placeholder is rebuilt with the new view.
        if (insert) {
            if (isShowEmptyView()) {
                if (getItemCount() > oldItemCount) {
                    notifyItemInserted(0);
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    @NonNull
    private View getEmptyView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(bindNullLayoutId(), parent, false);
    }

    @NonNull
    private View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(bindLayoutId(), parent, false);
    }

    @NonNull
    private RVBaseViewHolder createBaseViewHolder(View view) {
        // Walks up from the concrete adapter class until a generic superclass names a
        // RVBaseViewHolder type. For MyAdapter extends RVBaseAdapter<Foo>, MyAdapter's superclass
        // arguments hold only Foo, so the walk moves on to RVBaseAdapter, whose superclass
        // RecyclerView.Adapter<RVBaseViewHolder> yields RVBaseViewHolder.
        Class temp = getClass();
        Class holderClass = null;
        while (holderClass == null && temp != null) {
            holderClass = getInstancedGenericKClass(temp);
            temp = temp.getSuperclass();
        }

        //noinspection unchecked
        RVBaseViewHolder holder;
        // 泛型擦除会导致holderClass为null
        if (holderClass == null) {
            holder = new RVBaseViewHolder(view);
        } else {
            holder = createGenericKInstance(holderClass, view);
        }
        // A null from failed reflection falls back to a plain holder, so this method never returns
        // null.
        return holder != null ? holder : new RVBaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private RVBaseViewHolder createGenericKInstance(Class holderClass, View view) {
        try {
            Constructor constructor;

            // A non-static inner holder's constructor takes the enclosing instance first. Because
            // getClass() is used as that type, only holders declared inside the concrete adapter
            // class match.
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                constructor = holderClass.getDeclaredConstructor(getClass(), View.class);
                // setAccessible lets private constructors be used.
                constructor.setAccessible(true);
                return (RVBaseViewHolder) constructor.newInstance(this, view);
            } else {
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (RVBaseViewHolder) constructor.newInstance(view);
            }
        } catch (NoSuchMethodException e) {
            // Each reflection failure is printed and turns into null, which the caller replaces
            // with a plain holder.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Class getInstancedGenericKClass(Class cls) {
        // Checks only the direct superclass type arguments, one class level per call. The first
        // argument that is a RVBaseViewHolder subtype, or whose raw type is one, wins.
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            for (Type temp : types) {
                if (temp instanceof Class) {
                    if (RVBaseViewHolder.class.isAssignableFrom((Class<?>) temp)) {
                        return (Class<?>) temp;
                    }
                } else if (temp instanceof ParameterizedType) {
                    // Covers holders that are themselves generic, such as Holder<X>, by testing
                    // the raw class.
                    Type rawType = ((ParameterizedType) temp).getRawType();
                    if (rawType instanceof Class && RVBaseViewHolder.class.isAssignableFrom((Class<?>) rawType)) {
                        return (Class<?>) rawType;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        if (isEmptyPosition(position)) {
            return TYPE_EMPTY;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RVBaseViewHolder holder, int position) {
        if (!isEmptyPosition(position)) {

            // The item is read at the bound position, while the position argument passed on is the
            // holder's layout position.
            convert(holder, mList, mList.get(position), holder.getLayoutPosition());
        } else {
            convert(holder);
        }

        // 没有子控件点击时，才给整个item设置点击事件
        if (holder.getChildClickViewIds() == null || holder.getChildClickViewIds().size() <= 0) {
            // convert has already run, so child ids it registered through addOnClickListener are
            // seen here and suppress both whole-row handlers.
            if (getOnItemChildClickListener() != null) {
                // The lambda captures the position of this bind; a tap on the placeholder is
                // ignored because the list guard fails.
                holder.getItemView().setOnClickListener(v -> {
                    if (mList != null && mList.size() > 0) {
                        performItemClick(v, mList.get(position), position);

                    }
                });
            }
            if (getOnItemLongClickListener() != null) {
                holder.getItemView().setOnLongClickListener(v -> {
                    if (mList == null) {
                        // With no list at all, the long press is still reported, with a null item
                        // and position 0.
                        return performItemLongClick(v, null, 0);
                    }
                    int itemPosition = holder.getAdapterPosition();
                    // No adapter position, for example while the holder is being
                    // removed, so the press is not consumed.
                    if (itemPosition == RecyclerView.NO_POSITION || isEmptyPosition(position)) {
                        return false;
                    }
                    // The item comes from the bound position, while itemPosition is the current
                    // adapter position; both are passed through.
                    return performItemLongClick(v, mList.get(position), itemPosition);
                });
            }
        }
    }


    private void performItemClick(View v, T entity, int position) {
        // A click is dropped when the previous click, on any adapter, came within 500 ms; see
        // isFastClick.
        if (mOnItemClickListener != null) {
            //防快速点击
            if (isFastClick())
                return;
            mOnItemClickListener.onItemClick(this, v, entity, position);
        }
    }

    private boolean performItemLongClick(View v, T entity, int position) {
            // Reached only from handlers attached while a long-click listener was set; the
            // listener's result becomes the View's long-click return value.
            return mOnItemLongClickListener.onItemLongClick(this, v, entity, position);

    }

    public void setOnItemClick(OnItemClickListener<T> listener) {
        // Rows already bound get a click handler only on their next bind.
        mOnItemClickListener = listener;
    }


    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * Returns the setOnItemClick listener; RVBaseViewHolder also calls it for child-view taps.
     */
    public final OnItemClickListener<T> getOnItemChildClickListener() {
        return mOnItemClickListener;
    }

    public final OnItemLongClickListener<T> getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }


    private static boolean isFastClick() {
        boolean result = false;
        // lastClickTime is static, so the 500 ms window spans every adapter instance, and it is
        // updated even for dropped clicks. For taps at 0, 300 and 900 ms: 0 passes, 300 is within
        // 500 of 0 and is dropped, and 900 is 600 after 300 and passes.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime <= MIN_CLICK_DELAY_TIME) {
            result = true;
        }
        lastClickTime = nowTime;
        return result;
    }

}
