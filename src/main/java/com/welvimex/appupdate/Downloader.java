/*
 * Contract for a swappable downloader. enqueue returns an id that isActive can query later,
 * cancelAll2 stops all work, and the listener receives progress, errors and the finished file.
 */
package com.welvimex.appupdate;

import java.io.File;
import java.io.Serializable;

public interface Downloader extends Serializable {

 int enqueue(String url, String path, String fileName, DownloadListener2 listener);

 boolean isActive(int downloadId);

 void cancelAll2();

 public interface DownloadListener2 {

  void onComplete(File file);

  void onError(String err);

  void onProgress(float progress);
 }
}
