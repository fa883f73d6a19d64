/*
 * Builds a payment-success screen for a wishlist purchase entirely in code: a toolbar, then a
 * scrolling column holding a product card, a success message and image, a sharing tip, a Facebook
 * share button, an "or" divider and a copy-link button. The constructor only lays out views. bind
 * fills the card from an OrderItem and stores the ShareInfo that both button handlers read at
 * click time, so a click before bind, or with an empty share URL, finds no link. Facebook sharing
 * is handed to the OnSecondaryListener, which the toolbar also receives, while copying goes
 * through the system clipboard here.
 */
package com.welnetra.od.ui.recharge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.model.remote.product.bean.ShareInfo;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.ui.AppContext;
import com.welnetra.ui.widget.ToastHelper;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.od.ui.AppBarView;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.ui.pay.ProductFormatters;
import com.welnetra.od.ui.widget.RoundedCornerLayout;
import com.welnetra.od.util.ViewStyles;

public final class WishlistShareView extends LinearLayout {

    /**
     * Receives both the toolbar's navigation events and the Facebook share request; it is set once
     * in the constructor.
     */
    OnSecondaryListener listener;

    AppBarView toolbar;

    ImageView productImage; // 产品图片
    TextView nameView; // 名称
    TextView quantityView; // 数量
    TextView priceView; // 价格
    TextView paySuccessView; // 支付成功
    TextView facebookButton; // 分享Facebook
    TextView copyButton; // 复制


    /**
     * Null until bind; getShareLinkUrl and the copy handler read it at click time, so a later bind
     * replaces the link the buttons use.
     */
    ShareInfo shareInfo;

    public WishlistShareView(Context context, OnSecondaryListener listener) {
        super(context);
        this.listener = listener;
        // Vertical, so the toolbar sits above the scroll view that holds everything else.
        setOrientation(VERTICAL);

        toolbar = new AppBarView(context, this.listener);
        toolbar.setTitle(AppContext.appContext.getResources().getString(R.string.title_share_wish_list));
        toolbar.setNavigationStyle(AppBarView.NavigationStyle.BACK);
        addView(toolbar);
        setBackgroundColor(Color.parseColor("#f1f1f1"));

        // Only the content below the toolbar scrolls; the toolbar stays fixed at the top.
        ScrollView scrollView = new ScrollView(getContext());
        this.addView(scrollView);

        LinearLayout verticalPanelLayout = new LinearLayout(getContext());
        verticalPanelLayout.setOrientation(VERTICAL);
        scrollView.addView(verticalPanelLayout);

        CardView productInfoCardView = new CardView(getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the card spans the width with a 10dp margin
        // on every side.
        LinearLayout.LayoutParams productInfoCardViewLpm = new LinearLayout.LayoutParams(-1, -2);
        int marginPx = DensityUtil.dpToPx(10);
        productInfoCardViewLpm.setMargins(marginPx, marginPx, marginPx, marginPx);
        verticalPanelLayout.addView(productInfoCardView, productInfoCardViewLpm);
        productInfoCardView.setRadius(DensityUtil.dpToPx(3));
        productInfoCardView.setCardElevation(DensityUtil.dpToPx(2));

        LinearLayout cardLayout = new LinearLayout(getContext());
        // CardView stacks its children like a frame, so the image row, divider and price row are
        // grouped in one vertical child.
        productInfoCardView.addView(cardLayout);
        cardLayout.setOrientation(VERTICAL);
        int paddingPx = DensityUtil.dpToPx(10);
        cardLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        LinearLayout productInfoLayout = new LinearLayout(getContext());
        cardLayout.addView(productInfoLayout);
        productInfoLayout.setOrientation(HORIZONTAL);

        RoundedCornerLayout imageFrame = new RoundedCornerLayout(getContext());
        int checkImageSize = DensityUtil.dpToPx(60);
        // Fixed 60dp square for the product image, with its corners rounded at 12dp.
        productInfoLayout.addView(imageFrame, new ViewGroup.LayoutParams(checkImageSize, checkImageSize));
        imageFrame.setCornerRadius(DensityUtil.dpToPx(12));

        productImage = new ImageView(getContext());
        imageFrame.addView(productImage, LayoutParamsFactory.linearMatchMatch);

        Space space = new Space(getContext());
        // 10dp horizontal gap between the image and the text column.
        productInfoLayout.addView(space, new ViewGroup.LayoutParams(DensityUtil.dpToPx(10), ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout infoLayout = new LinearLayout(getContext());
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setOrientation(VERTICAL);
        // The text column fills the rest of the row and is centred vertically against the image
        // height.
        LinearLayout.LayoutParams infoLayoutLp = new LinearLayout.LayoutParams(-1, -2);
        infoLayoutLp.gravity = Gravity.CENTER_VERTICAL;
        productInfoLayout.addView(infoLayout, infoLayoutLp);

        nameView = new TextView(getContext());
        infoLayout.addView(nameView);
        nameView.setTextColor(AppContext.appContext.getResources().getColor(R.color.secondary_text_light));
        // One line with a trailing ellipsis, so a long product name never pushes the quantity line
        // down.
        nameView.setLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(16);

        quantityView = new TextView(getContext());
        infoLayout.addView(quantityView);
        quantityView.setTextColor(AppContext.appContext.getResources().getColor(R.color.tertiary_text_light));
        quantityView.setTextSize(15);

        View lineView = new View(getContext());
        lineView.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.line_color));
        LinearLayout.LayoutParams lineViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(1));
        lineViewLp.setMargins(0, DensityUtil.dpToPx(10), 0, DensityUtil.dpToPx(10));
        // A 1dp divider with 10dp above and below separates the product row from the cost row.
        cardLayout.addView(lineView, lineViewLp);

        LinearLayout priceLayout = new LinearLayout(getContext());
        cardLayout.addView(priceLayout);
        priceLayout.setOrientation(HORIZONTAL);

        TextView costTextView = new TextView(getContext());
        priceLayout.addView(costTextView);
        costTextView.setTextSize(14);
        costTextView.setTextColor(AppContext.appContext.getResources().getColor(R.color.tertiary_text_light));
        costTextView.setText(AppContext.appContext.getResources().getString(R.string.word_cost));

        Space priceSpace = new Space(getContext());
        // A zero-width weighted spacer takes the leftover width, pushing the bold price to the
        // right end of the row opposite the cost label.
        LinearLayout.LayoutParams spaceLp = LayoutParamsFactory.createWeightParams(0, -2);
        priceLayout.addView(priceSpace, spaceLp);

        priceView = new TextView(getContext());
        priceLayout.addView(priceView);
        priceView.setTextSize(14);
        priceView.setTextColor(AppContext.appContext.getResources().getColor(R.color.primary_text_light));
        priceView.setTypeface(Typeface.DEFAULT_BOLD);


        // Below the card come, in order, the success title, success image, share tip, the two
        // buttons and a bottom spacer; the addView order sets that vertical order.
        paySuccessView = new TextView(getContext());
        verticalPanelLayout.addView(paySuccessView);
        paySuccessView.setText(AppContext.appContext.getResources().getString(R.string.label_wishlist_pay_success));
        paySuccessView.setTextColor(AppContext.appContext.getResources().getColor(R.color.primary_text_light));
        paySuccessView.setTypeface(Typeface.DEFAULT_BOLD);
        paySuccessView.setTextSize(20);
        paySuccessView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        paySuccessView.setPadding(0, DensityUtil.dpToPx(20), 0, 0);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.wishlist_payment_success);
        LinearLayout.LayoutParams imageViewLp = new LinearLayout.LayoutParams(-2,-2);
        // Wrap-sized and centred, so the image keeps its own size instead of stretching across the
        // panel.
        imageViewLp.gravity = Gravity.CENTER_HORIZONTAL;
        verticalPanelLayout.addView(imageView,imageViewLp);
        imageView.setPadding(0, DensityUtil.dpToPx(12), 0, DensityUtil.dpToPx(12));

        TextView shareTipView = new TextView(getContext());
        verticalPanelLayout.addView(shareTipView);
        shareTipView.setText(AppContext.appContext.getResources().getString(R.string.label_wishlist_share_tip));
        shareTipView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        shareTipView.setTextSize(14);
        shareTipView.setTextColor(AppContext.appContext.getResources().getColor(R.color.tertiary_text_light));
        int shareTipViewPadding = DensityUtil.dpToPx(50);
        // 50dp side padding narrows the tip into a centred block that wraps well inside the screen
        // edges.
        shareTipView.setPadding(shareTipViewPadding, DensityUtil.dpToPx(10), shareTipViewPadding, DensityUtil.dpToPx(20));
        // The shared 14dp padding keeps both buttons the same height.
        int btnPadding = DensityUtil.dpToPx(14);


        facebookButton = new TextView(context);
        facebookButton.setText(AppContext.appContext.getResources().getString(R.string.label_wishlist_share_facebook));
        facebookButton.setTextSize(16);
        facebookButton.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
        facebookButton.setTextColor(getResources().getColor(R.color.color_white));
        facebookButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        // Full width with 14dp side margins; its background colour is fixed in code, while the
        // copy button's comes from resources.
        verticalPanelLayout.addView(facebookButton, LayoutParamsFactory.createLinearParams(-1, -2, Gravity.CENTER, Dimens.DP_14, 0, Dimens.DP_14, 0));
        ViewStyles.setShadedBackground(facebookButton, Dimens.DP_2, Color.parseColor("#3d5c98"));

        facebookButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享按钮
                String shareUrl = getShareLinkUrl();
                // A missing ShareInfo and an empty URL both come back as null, so the click is
                // dropped without any feedback.
                if (StringUtils.isEmpty(shareUrl)) {
                    // 没有分享链接时不处理
                    return;
                }
                // The share is not performed here: the URL is packed into a SparseBundle and
                // passed to the listener together with the event code.
                WishlistShareView.this.listener.onSecondaryPair(14101, SparseBundle.of(202, shareUrl), null);

            }
        });


        LinearLayout lastLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lastLayoutLp = new LinearLayout.LayoutParams(-1, -2);
        lastLayout.setGravity(Gravity.CENTER_VERTICAL);
        lastLayoutLp.setMargins(Dimens.DP_14, Dimens.DP_10, Dimens.DP_14, Dimens.DP_10);
        verticalPanelLayout.addView(lastLayout, lastLayoutLp);
        lastLayout.setOrientation(HORIZONTAL);
        int lineColor = Color.parseColor("#d6d6d6");
        // One weighted, 1dp-tall LayoutParams instance is used for both lines, so they split the
        // space beside the "or" label equally.
        LinearLayout.LayoutParams leftLineLayoutParams = LayoutParamsFactory.createWeightParams(0, DensityUtil.dpToPx(1));
        View leftLine = new View(getContext());
        leftLine.setBackgroundColor(lineColor);
        View rightLine = new View(getContext());
        rightLine.setBackgroundColor(lineColor);
        TextView orTextView = new TextView(getContext());
        int orTextViewPadding = DensityUtil.dpToPx(8);
        orTextView.setPadding(orTextViewPadding, 0, orTextViewPadding, 0);
        orTextView.setTextSize(12);
        orTextView.setTextColor(AppContext.appContext.getResources().getColor(R.color.tertiary_text_light));
        orTextView.setText(AppContext.appContext.getResources().getString(R.string.word_or));
        // Left line, label, right line: a horizontal rule broken by the centred word.
        lastLayout.addView(leftLine, leftLineLayoutParams);
        lastLayout.addView(orTextView);
        lastLayout.addView(rightLine, leftLineLayoutParams);

        copyButton = new TextView(context);
        copyButton.setText(AppContext.appContext.getResources().getString(R.string.word_copy));
        copyButton.setTextSize(16);
        copyButton.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
        copyButton.setTextColor(getResources().getColor(R.color.color_white));
        copyButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        // Same width, margins and padding as the Facebook button, but the background uses the
        // app's primary colour.
        verticalPanelLayout.addView(copyButton, LayoutParamsFactory.createLinearParams(-1, -2, Gravity.CENTER, Dimens.DP_14, 0, Dimens.DP_14, 0));
        ViewStyles.setShadedBackground(copyButton, Dimens.DP_2, AppContext.appContext.getResources().getColor(R.color.color_primary));

        copyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制按钮
                AnalyticsTracker.logEvent2("WishList_Create_Share_Copy", new String[0]);


                // The clipboard service is fetched from AppContext on each tap and checked for
                // null before use.
                ClipboardManager cmb = (ClipboardManager) AppContext.getSystemService(Context.CLIPBOARD_SERVICE);
                String url = getShareLinkUrl();
                // A null URL (no ShareInfo or an empty link) or a missing clipboard shows the
                // failure toast, and nothing is copied.
                if (cmb != null && url != null) {
                    // invite_url is only the clip's label; the copied text is the stored share
                    // URL.
                    ClipData clip = ClipData.newPlainText("invite_url", shareInfo.shareUrl);
                    cmb.setPrimaryClip(clip);
                    ToastHelper.showShortToastRes(R.string.copy_success);
                } else {
                    ToastHelper.showShortToastRes(R.string.copy_fail);
                }
            }
        });

        Space bottomSpace = new Space(getContext());
        // 15dp of empty space after the copy button keeps it off the bottom edge when scrolled to
        // the end.
        verticalPanelLayout.addView(bottomSpace, new LinearLayout.LayoutParams(-2, DensityUtil.dpToPx(15)));


    }

    /**
     * Treats a null ShareInfo and an empty URL alike by returning null, so callers need only one
     * check.
     */
    private String getShareLinkUrl() {
        if (shareInfo != null && !StringUtils.isEmpty(shareInfo.shareUrl)) {
            return shareInfo.shareUrl;
        }
        return null;
    }


    /**
     * Must be called after construction with a non-null OrderItem, whose fields are read directly;
     * shareInfo may be null, which leaves both buttons without a link. Calling it again replaces
     * every shown value and the stored ShareInfo.
     */
    public final void bind(OrderItem promotionModalInfo,ShareInfo shareInfo){
        this.shareInfo=shareInfo;
        this.nameView.setText(promotionModalInfo.productName);
        // The quantity is turned into a String and inserted into the localized piece label, e.g.
        // quantity 3 fills the label's placeholder with "3".
        this.quantityView.setText(String.format(AppContext.appContext.getResources().getString(R.string.label_wishlist_piece),promotionModalInfo.quantity+""));
        // Formatting of the total amount is delegated to the shared ProductFormatters instance.
        this.priceView.setText(ProductFormatters.getInstance().format(promotionModalInfo.totalAmount));
        // spec is used as the image URL; a blank value becomes null, so Picasso loads nothing and
        // the loading placeholder stays.
        Picasso.with(getContext()).load(com.welnetra.od.util.StringUtils.nullIfBlank(promotionModalInfo.spec)).placeholder(R.drawable.pic_loading).into(this.productImage,null);
    }


}
