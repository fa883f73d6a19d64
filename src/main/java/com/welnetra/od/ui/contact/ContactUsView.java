/*
 * Builds the contact screen from an inflated layout and turns each tap into a numbered command
 * sent to the presenter given to the constructor. The toolbar's navigation icon and the social,
 * email, messaging and install rows each map to a fixed command code. The install row also passes
 * a link in a SparseBundle under key 7. Tapping the version label never reaches the presenter; it
 * copies the account service's stored user id to the clipboard instead.
 */
package com.welnetra.od.ui.contact;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.util.ViewStyles;

public class ContactUsView extends LinearLayout implements View.OnClickListener {

  private static final String TAG = "a";
  private OnSecondaryListener presenter;
  private Toolbar toolbar;
  private TextView facebookView;
  private TextView installView;

  public ContactUsView(Context context, OnSecondaryListener presenter) {
    super(context);
    this.presenter = presenter;
    // The layout is inflated with attachToRoot false and then added with addView, so its root
    // becomes the single child of this LinearLayout.
    View view = LayoutInflater.from(context).inflate(R.layout.contact_us_layout, this, false);
    addView(view);
    toolbar = (Toolbar) view.findViewById(R.id.contact_toolbar);
    toolbar.setNavigationIcon(R.drawable.home_icon_menu);
    toolbar.setTitle(R.string.menu_contact_us);

    toolbar.setTitleTextColor(getResources().getColor(R.color.color_white));
    facebookView = (TextView) view.findViewById(R.id.contact_facebook);

    // These lookups search this view rather than the inflated root. They find the same children
    // because that root was added just above.
    findViewById(R.id.contact_tv_email).setOnClickListener(this);
    findViewById(R.id.contact_tv_whatsapp).setOnClickListener(this);
    TextView tvVersion1 = (TextView) findViewById(R.id.contact_version_tv);
    installView = (TextView) findViewById(R.id.install);
    // The install label gets a white outline of width Dimens.DP_2, and its fill colour is set on
    // the next line.
    ViewStyles.setOutlinedText(installView, AppContext.appContext.getResources().getColor(R.color.color_white), Dimens.DP_2);
    installView.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_fe6600));
    installView.setOnClickListener(this);
    tvVersion1.setText(String.format("V%s.%d", "3.0.8", 643));
    tvVersion1.setOnClickListener(this);
    toolbar.setNavigationOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The navigation icon sends command 13801 with no bundles, and the presenter decides what
        // follows.
        ContactUsView.this.presenter.onSecondaryPair(13801, null, null);
      }
    });
    facebookView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {

    // Each child registered in the constructor lands here. An id that is not listed falls through
    // and does nothing.
    switch (v.getId()) {
      case R.id.contact_facebook:
        presenter.onSecondaryPair(13902, null, null);
        break;
      case R.id.contact_tv_email:
        presenter.onSecondaryPair(13904, null, null);
        break;
      case R.id.contact_tv_whatsapp:
        presenter.onSecondaryPair(13903, null, null);
        break;

      case R.id.install:
        presenter.onSecondaryPair(13905,
            new SparseBundle().put(7, "http://tracking.example/aff_c?offer_id=YOUR_OFFER_ID&affiliate_id=YOUR_AFFILIATE_ID&aff_sub5=app_install"),
            null);
        break;
      case R.id.contact_version_tv:
        // The clipboard service comes from the current activity rather than from this view's
        // context. If the account service has no value under the key, an empty string is copied.
        ClipboardManager cmb = (ClipboardManager) AppContext.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        String userID = ServiceLocator.getInstance(AccountService.class).getString("AD%user_uuid", "");
        cmb.setText(userID);
        break;
    }
  }
}
