/*
 * Shows an update offer built from an UpdateAppBean carried in the fragment arguments. The
 * positive button starts one download at a time through the downloader field, and results go to
 * callback; the caller sets both fields directly, since they are not in the arguments. A
 * constraint update drops the later button and the cancel option, and keeps the dialog open after
 * the download.
 */
package com.welvimex.appupdate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bangbuyzero.android.R;

import java.io.File;

/**
 * Offers the new version. "Update" downloads the APK into the bean's filePath while the dialog
 * shows the progress; a constraint update can't be put off or cancelled, and forceDownload starts
 * the download as soon as the dialog shows.
 */
public class UpdateDialogFragment extends DialogFragment {

    UpdateCallback callback;
    Downloader downloader;
    private UpdateAppBean updateBean;
    private boolean downloading;

    /**
     * A style or layout of 0 means the default, as onCreate and onCreateDialog check.
     */
    public static UpdateDialogFragment newInstance(int dialogStyle, int dialogLayout, UpdateAppBean updateBean) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog_style", dialogStyle);
        args.putInt("dialog_layout", dialogLayout);
        args.putParcelable("update_bean", updateBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateBean = getArguments().getParcelable("update_bean");
        int style = getArguments().getInt("dialog_style");
        if (style != 0) {
            setStyle(STYLE_NORMAL, style);
        }
        // Not cancelable means back presses and outside taps do not close a constraint update.
        setCancelable(!updateBean.constraint);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a target size, the update log is shown alone; otherwise the log and the size
        // both go into the update_message format.
        String message = TextUtils.isEmpty(updateBean.targetSize) ? updateBean.updateLog
                : getString(R.string.update_message, updateBean.updateLog, updateBean.targetSize);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.update_title, updateBean.newVersion))
                .setMessage(message)
                .setPositiveButton(R.string.update_now, null);
        int layout = getArguments().getInt("dialog_layout");
        if (layout != 0) {
            builder.setView(layout);
        }
        if (!updateBean.constraint) {
            // AlertDialog closes itself on this button; the callback only hears that the user
            // chose to wait.
            builder.setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onCancelled();
                    }
                }
            });
        }
        final AlertDialog dialog = builder.create();
        // The positive button is wired after showing, so a tap keeps the dialog open for the
        // progress.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download(dialog);
                    }
                });
                if (updateBean.forceDownload) {
                    download(dialog);
                }
            }
        });
        return dialog;
    }

    private void download(final AlertDialog dialog) {
        // The flag keeps a second tap, or a forced start, from enqueuing another download while
        // one is running.
        if (downloading) {
            return;
        }
        downloading = true;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        // The message starts at 0 and onProgress updates it as the download runs.
        dialog.setMessage(getString(R.string.update_downloading, 0));
        downloader.enqueue(updateBean.apkFileUrl, updateBean.filePath, updateBean.newVersion + ".apk",
                new Downloader.DownloadListener2() {
                    @Override
                    public void onComplete(File file) {
                        downloading = false;
                        if (!updateBean.constraint) {
                            // A normal update closes itself. dismissAllowingStateLoss still works
                            // if the fragment's state was already saved when the download ends.
                            dismissAllowingStateLoss();
                        } else {
                            // A constraint dialog stays up and re-enables the button, so another
                            // tap downloads again.
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                        if (callback != null) {
                            callback.onDownloaded(file);
                        }
                    }

                    @Override
                    public void onError(String err) {
                        downloading = false;
                        // The string is read through the dialog's context, which does not depend
                        // on the fragment still being attached.
                        dialog.setMessage(dialog.getContext().getString(R.string.update_failed));
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        if (callback != null) {
                            callback.onDownloadFailed(err);
                        }
                    }

                    @Override
                    public void onProgress(float progress) {
                        // The progress is truncated, not rounded: 42.7 shows as 42.
                        dialog.setMessage(dialog.getContext().getString(R.string.update_downloading, (int) progress));
                    }
                });
    }
}
