/*
 * Supplies the default handling the routers fall back to: four action codes in onKeyTransition,
 * and the back key in onKeyEvent.
 */
package com.welnetra.od.action.handler;

import android.view.KeyEvent;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.input.state.State;
import com.welnetra.od.core.event.input.state.StateHandler;

public class BaseRouter extends State
{
    @Override
    public boolean onKeyTransition(StateHandler handler, int notification,
                            SparseBundle sender, SparseBundle initData,
                            SparseBundle runtimeArgs)
    {
        // Starts true so the three onEnter cases count as handled whatever onEnter does. Only 210
        // takes its result from the handler, and the default clears it.
        boolean handled = true;

        switch (notification)
        {
            case 210: {
                handled = handler.onPair(29, sender, runtimeArgs);
                break;
            }

            // 10205, 10625 and 10637 all call onEnter with the sender bundle and a null runtime
            // bundle, dropping runtimeArgs.
            case 10205: {
                handler.onEnter(sender, null);
                break;
            }

            case 10625: {
                handler.onEnter(sender, null);
                break;
            }

            case 10637: {
                handler.onEnter(sender, null);
                break;
            }

            default:
            {
                handled = false;
                break;
            }
        }
        return handled;
    }

    @Override
    public boolean onKeyEvent(StateHandler handler, KeyEvent keyEvent,
                              SparseBundle targetArgs)
    {
        int keyCode = keyEvent.getKeyCode();

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Pop the state when nothing else takes the back key
            if (!handler.onPair(11655, null,
                    null))
            {
                handler.onEnter(null, null);
            }
            // The back key is always consumed, whether onPair(11655) took it or onEnter ran; every
            // other key returns false.
            return true;
        }

        return false;
    }
}
