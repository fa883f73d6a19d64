/*
 * Lets an account task consume an activity result that belongs to its own sign-in flow.
 */
package com.welnetra.od.core.service.account.result;

import android.content.Intent;

/**
 * Offered an activity result while its account task heads the queue; true when it consumed it.
 */
public interface ActivityResultHandler {
    boolean handle(int requestCode, int resultCode, Intent data);
}
