/*
 * A RecyclerView adapter base that lays out an optional header row, the data rows, an optional
 * footer row, and an empty-state row that replaces the data rows when the list is empty.
 * getItemCount and getItemViewType work out the row layout from whether the header, footer and
 * empty layouts hold children and from the data size. onCreateViewHolder builds holders by
 * reflection from the subclass's generic K argument. onBindViewHolder hands data rows to the
 * subclass's convert with the header offset removed, and on a GridLayoutManager the special rows
 * span the full width.
 */
package com.welnetra.od.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> 数据所绑定的Bean类型
 * @param <K> ViewHolder 类型
 */
public abstract class BaseListAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter {
    protected static final String TAG = "a";

    /**
     * These view types stand apart from the 0 that data rows get from the default getItemViewType,
     * so the switches below can tell the special rows from data rows.
     */
    private static final int HEADER_VIEW = 0x00000111;
    private static final int LOADING_VIEW = 0x00000222;
    private static final int FOOTER_VIEW = 0x00000333;
    private static final int EMPTY_VIEW = 0x00000555;

    protected Context context;
    protected LayoutInflater inflater;

    protected int layoutResId;
    private Interpolator interpolator = new LinearInterpolator(); //默认
    private int animationDuration = 300;

    private int lastPosition = -1;
    private boolean hasHeader;
    private boolean hasFooter;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean emptyEnabled = true;
    /**
     * Backing list for data rows; header and footer rows are not stored here, so adapter positions
     * and data indexes differ by the header count.
     */
    protected List<T> data = new ArrayList<>();
    public ItemClickListener itemClickListener;
    ItemLongClickListener itemLongClickListener;
    private SpanSizeProvider spanSizeLookup;

    /**
     * @param layoutResId ID for an XML layout resource to load.
     */
    private BaseListAdapter(int layoutResId) {
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    /**
     * The only public constructor; the byte argument is ignored, and a zero layoutResId leaves the
     * field at its default of 0.
     */
    public BaseListAdapter(int layoutResId, byte ignored) {
        this(layoutResId);
    }

    /**
     * Replaces the contents rather than appending: clear() empties the list first. For example,
     * three new items with a header give an insert notice for positions 1 to 3. A null list is
     * ignored and leaves the current data in place.
     */
    public final void addItems(List<T> newItems) {
        if (newItems != null) {
            clear();
            data.addAll(newItems);

            int headerCount = getHeaderCount();

            int start = data.size() - newItems.size() + headerCount;
            int count = newItems.size();
            notifyItemRangeInserted(start, count);

            int newItemCount = newItems.size();
            int dataSize = data == null ? 0 : data.size();
            // After clear() this always holds, so every non-null call reaches notifyDataSetChanged().
            if (dataSize == newItemCount) {
                notifyDataSetChanged();
            }
        }
    }

    public final void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * The header counts as one row whenever its layout has any children, so a header layout with
     * three child views still gives 1.
     */
    public final int getHeaderCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * The empty row exists only when the empty layout has children, the switch is on and there are
     * no data items.
     */
    private int getEmptyCount() {
        int count;
        if (emptyLayout == null || emptyLayout.getChildCount() == 0) {
            count = 0;
        } else {  //下面做了一个开关处理，不过默认开关打开
            if (!emptyEnabled) {
                count = 0;
            } else {
                if (data.size() != 0) {
                    count = 0;
                } else {
                    count = 1;
                }
            }
        }
        return count;
    }

    /**
     * In the empty state the count is the empty row plus the header and footer, each counted only
     * if its has-flag is set and its layout has children. Otherwise it is header + data + footer:
     * with a header, 3 items and a footer that is 1 + 3 + 1 = 5.
     */
    @Override
    public final int getItemCount() {
        int itemCount;
        int emptyViewCount = getEmptyCount();
        if (emptyViewCount == 1) {
            boolean header = hasHeader && getHeaderCount() != 0;
            boolean footer = hasFooter && getFooterCount() != 0;
            if (header)
                emptyViewCount++;
            if (footer)
                emptyViewCount++;
            itemCount = emptyViewCount;
        } else {
            itemCount = getHeaderCount() + data.size() + getFooterCount();
        }
        return itemCount;
    }

    /**
     * In the empty state with a header, position 0 is the header, 1 the empty row and 2 the
     * footer; without a header, 0 is the empty row and 1 the footer. Otherwise, with one header
     * and 3 items, position 0 is the header, 1 to 3 are data, and 4 gives adjPosition 4 - 1 - 3 =
     * 0, which is the footer.
     */
    @Override
    public final int getItemViewType(int position) {
        int emptyViewCount = getEmptyCount();
        if (emptyViewCount == 1) {
            boolean header = hasHeader && getHeaderCount() != 0;
            switch (position) {
                case 0:
                    if (header) {
                        return HEADER_VIEW;
                    } else {
                        return EMPTY_VIEW;
                    }
                case 1:
                    if (header) {
                        return EMPTY_VIEW;
                    } else {
                        return FOOTER_VIEW;
                    }
                case 2:
                    return FOOTER_VIEW;
                default:
                    return EMPTY_VIEW;
            }
        }
        int numHeaders = getHeaderCount();
        if (position < numHeaders) {
            return HEADER_VIEW;
        } else {
            int adjPosition = position - numHeaders;
            int adapterCount = data.size();
            if (adjPosition < adapterCount) {
                // RecyclerView.Adapter's default returns 0, so every data row shares one view
                // type.
                return super.getItemViewType(adjPosition);
            } else {
                adjPosition = adjPosition - adapterCount;
                int numFooters = getFooterCount();
                if (adjPosition < numFooters) {
                    return FOOTER_VIEW;
                } else {
                    return LOADING_VIEW;
                }
            }
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Header, footer, loading and empty rows take the full span count. Data rows take 1,
            // or the provider's value when spanSizeLookup is set; the provider gets no position,
            // so every data row gets the same span.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (spanSizeLookup == null)
                        //相当于返回一个填充页面的spansize
                        return (type == EMPTY_VIEW || type == HEADER_VIEW || type == LOADING_VIEW || type == FOOTER_VIEW) ? gridManager.getSpanCount() : 1;
                    else if (type == EMPTY_VIEW || type == HEADER_VIEW || type == LOADING_VIEW || type == FOOTER_VIEW)
                        return gridManager.getSpanCount();
                    else {
                        getHeaderCount();
                        return spanSizeLookup.getSpanSize();
                    }
                }
            });
        }
    }

    /**
     * Walks from the runtime class up through its superclasses and stops at the first whose
     * generic superclass has a BaseViewHolder subtype among its type arguments, so class A extends
     * BaseListAdapter<Item, MyHolder> yields MyHolder. If none is found or reflection returns
     * null, a plain BaseViewHolder is made, and the cast to K is unchecked.
     */
    private K createHolder(View view) {
        K k = null;
        Class temp = getClass();
        Class z = null;
        while (z == null && temp != null) {
            z = getInstancedGenericKClass(temp);
            temp = temp.getSuperclass();
        }
        k = z != null ? instantiateHolder((Class<K>) z, view) : null;
        return k != null ? k : (K) new BaseViewHolder(view);
    }

    private K instantiateHolder(Class<K> paramClass, View view) {
        try {
            String modifier = Modifier.toString(paramClass.getModifiers());
            // A '$' in the name without the static modifier marks a non-static inner class, whose
            // constructor takes the enclosing instance first. This adapter is passed as that
            // instance, which matches only a holder declared inside the adapter's own runtime
            // class. Each reflection failure prints a trace and returns null.
            if (paramClass.getName().contains("$") && !modifier.contains("static")) {
                Constructor constructor = paramClass.getDeclaredConstructor(getClass(), View.class);
                return (K) constructor.newInstance(this, view);
            } else {
                Constructor constructor = paramClass.getDeclaredConstructor(View.class);
                return (K) constructor.newInstance(view);
            }

        } catch (NoSuchMethodException e) {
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

    /**
     * Returns only type arguments that are plain classes; a type variable or a nested
     * parameterized type is skipped, so such a subclass falls through to its superclass.
     */
    private Class getInstancedGenericKClass(Class<?> z) {
        Type type = z.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            for (Type temp : types) {
                if (temp instanceof Class) {
                    Class tempClass = (Class) temp;
                    if (BaseViewHolder.class.isAssignableFrom(tempClass)) {
                        return tempClass;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Context and inflater are refreshed from the parent on every call. Header, footer and empty
     * rows use the adapter's own layout objects as item views, so each is one shared view, while
     * data rows inflate layoutResId without attaching it to the parent.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        K holder = null;
        switch (viewType) {
            case LOADING_VIEW:
                holder = null;
                break;
            case HEADER_VIEW:
                holder = createHolder(headerLayout);
                break;
            case FOOTER_VIEW:
                holder = createHolder(footerLayout);
                break;
            case EMPTY_VIEW:
                holder = createHolder(emptyLayout);
                break;
            default:
                final int layoutId = layoutResId;
                View view = inflater.inflate(layoutId, parent, false);
                holder = createHolder(view);
                if (holder != null) {
                    final K itemHolder = holder;
                    View v = holder.itemView;
                    if (v != null) {
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    if (itemHolder != null) {
                                        // Layout position minus the header rows gives the data
                                        // index: with a header, the row at layout position 3
                                        // reports index 2.
                                        final int position = itemHolder.getLayoutPosition() - getHeaderCount();
                                        itemClickListener.onItemClick(position);
                                    }
                                }
                            }
                        });
                        v.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                boolean consumed = false;
                                if (itemLongClickListener != null) {
                                    if (itemHolder != null) {
                                        final int position = itemHolder.getLayoutPosition() - getHeaderCount();
                                        consumed = itemLongClickListener.onItemLongClick();
                                    }
                                }
                                return consumed;
                            }
                        });
                    }
                }
                break;
        }
        holder.adapter = this;
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder v = (BaseViewHolder) holder;
        switch (v.getItemViewType()) {
            case LOADING_VIEW:
                break;
            case HEADER_VIEW:
                break;
            case FOOTER_VIEW:
                break;
            case EMPTY_VIEW:
                break;
            default:
                // Data rows find their item by the holder's layout position minus the header
                // count, not by the position argument; header, footer, empty and loading rows bind
                // nothing.
                convert((K) v, data.get(v.getLayoutPosition() - getHeaderCount()));
                break;
        }
    }

    public abstract void convert(K holder, T item);

    /**
     * Ids equal adapter positions, so an item's id changes when rows before it are inserted or
     * removed.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Item Click Listener
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Item Long CLick Listener
     */
    public interface ItemLongClickListener {
        boolean onItemLongClick();
    }

    public interface SpanSizeProvider {
        int getSpanSize();
    }
}
