/*
 * Joins both listener interfaces with access to the view an overlay shows.
 */
package com.welnetra.od.view.overlay;

import android.view.View;

import com.welnetra.od.core.event.OnPairListener;
import com.welnetra.od.core.event.OnSecondaryListener;

public interface ViewProvider extends OnPairListener, OnSecondaryListener {

    View getView();
}
