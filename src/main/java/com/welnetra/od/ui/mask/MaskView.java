package com.welnetra.od.ui.mask;

import com.welnetra.storage.FeedbackBase;
import com.welnetra.base.device.DeviceUtils;

public class MaskView extends FeedbackBase {

  protected MaskView() {
    // The name handed to FeedbackBase carries the process name, so each process gets a distinct
    // name.
    super("MaskView" + DeviceUtils.getProcessName());
  }
}
