/*
 * Saves a downloaded splash image to the app cache as splash.png and records in MemberDataCache,
 * under SPLASH_DOWNLOAD_RESULT, whether that worked. The callback decodes the response bytes into
 * a Bitmap and re-encodes it as PNG into the fixed file. It stores true only when every step
 * finished without an exception. MemberDataCache.checkImage reads the same key back.
 */
package com.welnetra.od.member.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welnetra.base.ui.AppContext;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.net.HttpTask;
import com.welnetra.net.HttpTask.HttpTaskCallback;
import com.welnetra.od.member.config.MemberDataCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 *  下载图片
 */
public class SplashImageDownloader {

    /**
     * A single fixed path, so each successful download replaces the previous image.
     */
    public static final File splashFile = new File(AppContext.appContext.getCacheDir().getPath() + "/splash.png");

    public HttpTask request;
    public HttpTaskCallback callback = new HttpTaskCallback() {
        @Override
        public final void onComplete(HttpTask task) {
            // Stays false for a failed request or for any exception thrown while decoding or
            // writing.
            boolean result = false;
            if (task.isSuccessful()) {
                try {
                    byte[] data = task.bodyBytes();
                    Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
                    // createNewFile returns false if the file already exists. The stream opened
                    // next truncates it in either case.
                    splashFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(splashFile);
                    // PNG is lossless, so the quality value 75 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 75, fos);
                    fos.flush();
                    fos.close();
                    result = true;
                } catch (Exception e) {
                    // 保存失败时 result 保持 false
                }
            }
            // Written on every path, so a failure overwrites any earlier true.
            ServiceLocator.getInstance(MemberDataCache.class).putBoolean(MemberDataCache.SPLASH_DOWNLOAD_RESULT, result);
        }
    };

    private SplashImageDownloader() {
    }
}
