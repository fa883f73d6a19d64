/*
 * Holds the notice-token endpoint URL, built from the backend host at class initialisation; the
 * constructor is private.
 */
package com.welnetra.od.notice;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

public class NoticeApi {
  public static final String noticeTokenUrl = String.format("https://%s/notice/v1/notice_token",
      ServiceLocator.getInstance(HostConfig.class).getBackendHost());

  private NoticeApi() {
  }
}
