/*
 * Startup step that clears cached singletons and stores the application context in AppContext,
 * which the device utilities read.
 */
package com.welnetra.base.startup;

import android.content.Context;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;

public final class AppContextInitializer extends Initializer {
  @Override
  public final void init(Context context) {
    // Force early class initialization of AsyncTask.
    try {
      Class.forName("android.os.AsyncTask");
    }
    catch (Throwable ignore) {
    }
    ServiceLocator.clearAll();
    // Storing the application context keeps an Activity or other short-lived context out of a
    // static field.
    AppContext.appContext = context.getApplicationContext();
  }
}
