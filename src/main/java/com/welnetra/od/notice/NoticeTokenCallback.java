/*
 * Reduces a finished notice-token request to a boolean for the callback: true only when the
 * transport succeeded and the parsed TokenResult reply has code 0, false otherwise; the
 * TokenResult data itself is discarded.
 */
package com.welnetra.od.notice;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.push.bean.TokenResult;
import com.welnetra.net.HttpTask;

public final class NoticeTokenCallback implements HttpTask.HttpTaskCallback {
  final NoticeApi api;
  final Callback callback;

  public NoticeTokenCallback(NoticeApi api, Callback callback) {
    this.api = api;
    this.callback = callback;
  }

  @Override
  public final void onComplete(HttpTask task) {
    if (task.isSuccessful()) {
      ApiResult<TokenResult> result = task.bodyAsResult(TokenResult.class);
      if (result != null && result.mCode == 0) {
        callback.accept(true);
        return;
      }
    }
    callback.accept(false);
  }
}
