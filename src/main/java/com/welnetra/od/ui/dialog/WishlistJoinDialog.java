/*
 * Wishlist join notice that fills the dialog_wishlist layout with its own title, HTML-formatted
 * content and button text. The button reports 13202 with the bound params.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.util.ViewStyles;

public final class WishlistJoinDialog extends BaseDialog implements View.OnClickListener {

    public WishlistJoinDialog(Context context, OnSecondaryListener listener) {
        super(context, R.style.CommonDialog, listener);

        setContentView(R.layout.dialog_wishlist);

        TextView title = findViewById(R.id.tv_wish_dialog_title);
        title.setText(R.string.wish_list_join_title);

        TextView content = findViewById(R.id.tv_wish_dialog_content);
        // Html.fromHtml renders the tags in the string resource as styled text instead of showing
        // them literally.
        content.setText(Html.fromHtml(AppContext.appContext.getResources().getString(R.string.wish_list_join_content)));

        TextView okButton = findViewById(R.id.tv_wish_dialog_ok);
        okButton.setOnClickListener(this);
        // Horizontal padding is 39 dp, and the bottom padding is 2 dp more than the top.
        okButton.setPadding(DensityUtil.dpToPx(39), DensityUtil.dpToPx(8), DensityUtil.dpToPx(39), DensityUtil.dpToPx(10));
        okButton.setText(R.string.wish_list_join_gotit);
        ViewStyles.setRoundedBackground(okButton, Dimens.DP_2);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wish_dialog_ok:
                // The same 13202 code that RedeemDialog's OK button and NewFunctionDialog's close
                // icon send.
                onSecondaryPair(13202, params, null);
                break;
        }
    }

}
