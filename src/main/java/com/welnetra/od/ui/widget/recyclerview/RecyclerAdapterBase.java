package com.welnetra.od.ui.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * The RecyclerView adapter the project's adapters build on.
 */
public abstract class RecyclerAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
