/*
 * Passes FeedbackBase a name made of "AppuiFeedback" and the current process name, so the name
 * differs per process.
 */
package com.welnetra.od.ui.dialog;

import com.welnetra.base.device.DeviceUtils;
import com.welnetra.storage.FeedbackBase;

public class FeedbackDialogBase extends FeedbackBase {

    protected FeedbackDialogBase() {
        super("AppuiFeedback" + DeviceUtils.getProcessName());
    }
}
