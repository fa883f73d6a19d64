package com.welnetra.od.ui.mask;

import com.welnetra.config.BaseConfig;
import com.welnetra.base.device.DeviceUtils;

public class MaskView extends BaseConfig {

  protected MaskView() {
    // The name handed to BaseConfig carries the process name, so each process gets a distinct
    // name.
    super("MaskView" + DeviceUtils.getProcessName());
  }
}
