package com.welnetra.ui.widget;

import android.widget.Toast;

import com.welnetra.base.ui.AppContext;
import com.welnetra.base.ui.UiThread;

/**
 * Helper class for showing (platform) toasts. Reuses a single toast and replaces its message on getting a new one.
 * Allows to show toasts in both UI and background threads.
 * 
 */
public final class ToastHelper
{
  /**
   * One shared Toast, so a new message replaces the visible one instead of queueing behind it. It
   * is touched only on the UI thread.
   */
  private static Toast toast;

  public static void showToast( CharSequence tx )
  {
    // Duration 0 equals Toast.LENGTH_SHORT.
    UiThread.post(new ToastTask(0, tx));

  }

  /**
   * Post a 'toast' command to UI loop to display a given
   * string resource on
   * the screen.
   */
  public static void showToastRes( int resourceId )
  {
    UiThread.post(new ToastTask(resourceId));
  }

  /**
   * Post a 'toast' command to UI loop to display a given
   * string resource with format args on
   * the screen.
   */
  public static void showFormattedToast( int resourceId, Object... obj )
  {
    UiThread.post(new ToastTask(resourceId, obj));
  }

  public static final class ToastTask implements Runnable
  {
    private final int duration;

    private final CharSequence message;

    public ToastTask( int duration, CharSequence message )
    {
      this.duration = duration;
      this.message = message;
    }

    public ToastTask( int resId )
    {
      this.duration = 0;
      // Resources are resolved on the caller's thread. Only the display is posted to the UI
      // thread.
      this.message = AppContext.appContext.getResources().getText(resId);
    }

    public ToastTask( int resId, Object... args )
    {
      this.duration = 0;
      this.message = AppContext.appContext.getResources().getString(resId, args);
    }

    @Override
    public final void run()
    {
      showToastWithDuration(duration, message);
    }
  }

  public static void showToastWithDuration( int duration, CharSequence text )
  {
    // Null or empty text shows nothing and leaves the current toast as it is.
    if ((text == null) || (text.length() == 0))
    {
      return;
    }

    if (toast == null)
    {
      toast = Toast.makeText(AppContext.appContext, text, duration);
    }
    else
    {
      toast.setText(text);
      toast.setDuration(duration);
    }

    toast.show();
  }
  
  /**
   * This one is not posted, so it must be called on the UI thread.
   */
  public static void showShortToastRes( int resourceId )
  {
    showToastWithDuration(Toast.LENGTH_SHORT, AppContext.appContext.getResources().getText(resourceId));
  }
}
