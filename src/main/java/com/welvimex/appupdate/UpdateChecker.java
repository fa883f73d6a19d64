/*
 * Decides whether to offer an app update. check parses the server JSON and compares the installed
 * version name with new_version. If the new version is newer, it stamps the download folder and
 * force flag onto the bean and shows UpdateDialogFragment with the configured style, layout,
 * callback and downloader. Otherwise it deletes the download folder. Builder fills in defaults
 * before construction: a ThinDownloader and a cache directory ending in apk.
 */
package com.welvimex.appupdate;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.welvimex.appupdate.util.VersionUtils;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.device.AppInfo;
import com.welnetra.base.device.FileUtils;

import java.io.File;

/**
 * 检查更新
 */
public class UpdateChecker {
	static final String TAG = "d";
	Downloader downloader;

	int dialogStyle;

	int dialogLayout;

	String apkPath; // 下载地址
	boolean forceDownload;
	UpdateAppBean updateBean;
	UpdateCallback dialogCallback;

	private UpdateChecker(Builder builder) {
		downloader = builder.downloader;
		dialogStyle = builder.dialogStyle;
		dialogLayout = builder.dialogLayout;
		apkPath = builder.cacheDir;
		forceDownload = builder.forceDownload;
		dialogCallback = builder.dialogCallback;
	}

	/**
	 * 检查更新
	 */
	public final void check(String json) {
		UpdateParser parser = new UpdateParser();
		try {
			updateBean = parser.parse(json);
			updateBean.toString();
			if (VersionUtils.hasNewVersion(AppInfo.getVersionName(),  updateBean.newVersion)) {
				// An empty download path is logged, and it blocks the dialog.
				boolean error = TextUtils.isEmpty(apkPath);
				if (error) {
					Log.e(UpdateChecker.TAG, "path error:" + apkPath);
				}
				error = error || updateBean == null;
				if (!error && AppContext.appContext != null) {
					UpdateAppBean update = updateBean;
					if (update != null) {
						updateBean.filePath = apkPath;
						updateBean.forceDownload = forceDownload;
					}
					UpdateDialogFragment dialogFragment = UpdateDialogFragment.newInstance(dialogStyle, dialogLayout, updateBean);
					dialogFragment.callback = dialogCallback;
					dialogFragment.downloader = downloader;
					// The dialog is attached to the current activity's fragment manager under the
					// tag "dialog".
					dialogFragment.show(AppContext.currentActivity.getFragmentManager(), "dialog");
				}
			} else {
				// This runs only when no newer version is found.
				FileUtils.deleteRecursively(apkPath);
			}

		} catch (Exception e) {
			e.getMessage();
		}
	}

	public static final class Builder {
		Downloader downloader;
		public int dialogStyle = 0;
		int dialogLayout = 0;
		String cacheDir;
		boolean forceDownload;
		public UpdateCallback dialogCallback;

		/**
		 * Defaults fill only fields the caller left unset.
		 */
		public UpdateChecker build() {
			if (downloader == null) {
				downloader = new ThinDownloader();
			}
			if (TextUtils.isEmpty(cacheDir)) {
				// The private cache is used only when external storage is not mounted and is
				// removable. Otherwise the external cache is tried. If it fails or gives nothing,
				// the public Downloads folder is used.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
						&& Environment.isExternalStorageRemovable()) {
					// ②获取手机内部存储 私有目录
					// /data/data/<application package>/cache
					cacheDir = AppContext.appContext.getCacheDir().getAbsolutePath();
				} else {
					// ①获取手机内部存储共享目录
					// /mnt/sdcard/Android/data/<application package>/cache
					try {
						cacheDir = AppContext.appContext.getExternalCacheDir().getAbsolutePath();
					} catch (Exception e) {
						e.getMessage();
					}
					if (TextUtils.isEmpty(cacheDir)) {
						cacheDir = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
					}
				}
				// The apk suffix is appended only when build chose the directory itself, so a
				// caller's cacheDir is used as given. For example, ".../cache" becomes
				// ".../cache/apk".
				cacheDir += File.separator + "apk";
			}
			return new UpdateChecker(this);
		}
	}
}
