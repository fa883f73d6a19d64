/*
 * Callback for item taps, given the tapped view and its data position.
 */
package com.welnetra.od.ui.widget.list;

import android.view.View;

/**
 * Reports a tap on a list item with the item's data position.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
