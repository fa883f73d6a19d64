/*
 * Builds a win notification screen entirely in code. The constructor adds only an app bar with
 * back navigation. buildLayout adds a content column with a gray product bar, a centered
 * congratulation message, a list of other winners and a rounded share button. The dispatcher only
 * reaches the app bar; no view in the content column gets a listener.
 */
package com.welnetra.od.ui.wishlist2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.AppBarView;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.ui.widget.ODImageView;
import com.welnetra.od.util.ViewStyles;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;

public final class WinNotificationView extends LinearLayout {

    OnSecondaryListener dispatcher;

    /**
     * Builds only the white background and the app bar. buildLayout must be called afterwards for
     * any content to show, and each call adds another content column.
     */
    public WinNotificationView(Context context, OnSecondaryListener listener) {
        super(context);
        dispatcher = listener;

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        AppBarView titleBarV = new AppBarView(context, dispatcher);
        titleBarV.setTitle(AppContext.appContext.getResources().getString(R.string.title_wish_list));
        addView(titleBarV);
        // The navigation style is set after the bar has been added, so the bar is already attached
        // when its back action is configured.
        titleBarV.setNavigationStyle(AppBarView.NavigationStyle.BACK);
    }

    public final void buildLayout() {
        LinearLayout contentContainer = new LinearLayout(getContext());
        // Match-parent in both directions, so the column takes the space below the app bar.
        addView(contentContainer, LayoutParamsFactory.linearMatchMatch);
        contentContainer.setOrientation(LinearLayout.VERTICAL);


        contentContainer.addView(
                createSpace(DensityUtil.dpToPx(20f)));

        TextView productBarView = new TextView(getContext());
        productBarView.setBackgroundColor(Color.GRAY);
        // These are raw pixels rather than dp, so the gray bar's size changes with screen density.
        productBarView.setPadding(100, 100, 100, 100);
        productBarView.setText("Product Item");
        productBarView.setGravity(Gravity.CENTER);
        productBarView.setLayoutParams(LayoutParamsFactory.linearMatchWrap);
        contentContainer.addView(productBarView);


        LinearLayout messageLayout = new LinearLayout(getContext());
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        messageLayout.setLayoutParams(LayoutParamsFactory.linearMatchWrap);
        int padding = DensityUtil.dpToPx(20f);
        messageLayout.setPadding(padding, padding, padding, padding);

        TextView congratulationView = new TextView(getContext());
        messageLayout.addView(congratulationView);
        congratulationView.setTextSize(22f);
        congratulationView.setGravity(Gravity.CENTER);
        // The "\n" puts the message on two centered lines.
        congratulationView.setText("Congratulation! \n You have got the XXX.");

        messageLayout.addView(
                createSpace(DensityUtil.dpToPx(10f)));

        TextView confirmView = new TextView(getContext());
        messageLayout.addView(confirmView);
        confirmView.setTextSize(14f);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setText("We will send you a confirmation email soon.");
        // The message block is added after its children are in place, between the product bar and
        // the winners list.
        contentContainer.addView(messageLayout);

        contentContainer.addView(
                createOtherLuckyers());

        TextView shareView = new TextView(getContext());
        shareView.setText("Share");
        shareView.setTextSize(16f);
        shareView.setGravity(Gravity.CENTER);
        shareView.setTextColor(AppContext.appContext.getResources().getColor(R.color.primary_text_dark));
        shareView.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_primary));
        int shareViewPaddingSize = DensityUtil.dpToPx(12f);
        shareView.setPadding(
                shareViewPaddingSize, shareViewPaddingSize, shareViewPaddingSize, shareViewPaddingSize);
        shareView.setLayoutParams(
                LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER, Dimens.DP_14, Dimens.DP_10, Dimens.DP_14, Dimens.DP_10));
        ViewStyles.setRoundedBackground(shareView, Dimens.DP_2);
        contentContainer.addView(shareView);

    }

    /**
     * Returns a gap of the given pixel height. Its plain ViewGroup.LayoutParams are converted by
     * LinearLayout when the view is added.
     */
    private View createSpace(int size) {
        Space space = new Space(getContext());
        space.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, size));
        return space;
    }

    /**
     * Builds a centered title over two rows. Each row holds an avatar view given a null url, a
     * 10dp gap and a one-line name ellipsized at the end.
     */
    private View createOtherLuckyers() {
        LinearLayout containerLayout = new LinearLayout(getContext());
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setLayoutParams(LayoutParamsFactory.linearMatchWrap);

        TextView titleView = new TextView(getContext());
        containerLayout.addView(titleView);
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("The other luckyers");

        for (int i = 0; i < 2; i++) {
            LinearLayout itemLayout = new LinearLayout(getContext());
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setGravity(Gravity.CENTER_VERTICAL);
            itemLayout.setLayoutParams(
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int p1 = DensityUtil.dpToPx(16f);
            int p2 = DensityUtil.dpToPx(8f);
            // 16dp on the sides and 8dp above and below each row.
            itemLayout.setPadding(p1, p2, p1, p2);


            ODImageView iconIv = new ODImageView(getContext());
            itemLayout.addView(iconIv);
            iconIv.setUrl(null);

            int spaceSize = DensityUtil.dpToPx(10f);
            Space space = new Space(getContext());
            // 10dp wide and wrap-content tall, so the gap separates the avatar from the name
            // horizontally.
            space.setLayoutParams(new ViewGroup.LayoutParams(
                    spaceSize, LayoutParams.WRAP_CONTENT));
            itemLayout.addView(space);

            TextView titleTv = new TextView(getContext());
            itemLayout.addView(titleTv);
            titleTv.setTextSize(16f);
            // Both rows read "Username 1".
            titleTv.setText("Username " + 1);
            titleTv.setLines(1);
            titleTv.setEllipsize(TextUtils.TruncateAt.END);

            // Each row is added only after its children are built, so the rows keep loop order
            // under the title.
            containerLayout.addView(itemLayout);

        }

        return containerLayout;
    }

}
