package com.welnetra.od.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * ViewHolder that caches child view lookups by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    BaseListAdapter adapter;
    /**
     * Views already looked up, keyed by id.
     */
    private final SparseArray<View> views = new SparseArray<View>();

    private final LinkedHashSet<Integer> visibleIds = new LinkedHashSet<Integer>();

    private final LinkedHashSet<Integer> pressedIds = new LinkedHashSet<Integer>();

    private final HashSet<Integer> clickableIds = new HashSet<Integer>();
    /**
     * This field hides RecyclerView.ViewHolder's own itemView. The constructor sets both to the
     * same view.
     */
    public View itemView;

    /**
     * @param itemView The view representing a data item in a {@code RecyclerView}.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    /**
     * Will set the text of a textView.
     *
     * @param viewId The view id.
     * @param text   The text to put in the text view.
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setText2(int viewId, CharSequence text) {
        TextView view = (TextView) findView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Sets the typeface and turns on subpixel text rendering.
     */
    public BaseViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = (TextView) findView(viewId);
        view.setTypeface(typeface);
        // OR keeps the existing paint flags and adds subpixel rendering.
        view.setPaintFlags(view.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // Only the first lookup of an id calls findViewById. If the id is not found, null is
        // cached, so that id is searched again on every call. The unchecked cast means a wrong
        // view type fails with a ClassCastException at the caller.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

}
