/*
 * Passes FeedbackBase a name made of "NewFunctionDialog" followed by the value of
 * DeviceUtils.getProcessName(). The constructor is protected, so only subclasses can create an
 * instance.
 */
package com.welnetra.od.ui.dialog;

import com.welnetra.storage.FeedbackBase;

public class NewFunctionTrackerBase extends FeedbackBase {
    protected NewFunctionTrackerBase() {
        super("NewFunctionDialog"+com.welnetra.base.device.DeviceUtils.getProcessName());
    }
}
