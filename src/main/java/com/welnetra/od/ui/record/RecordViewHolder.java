/*
 * Looks up and styles every child view of a history-record row once, so RecordAdapter can fill
 * them on each bind without further lookups. Static styling is applied here: the rounded product
 * image with its placeholder, the colour and text of the refund and initiator labels, an outlined
 * rounded background for the initiator label, and rounded styling for the two action buttons. The
 * buy-again and add buttons are passed to createHolder. Their ids are the two that
 * RecordContentView's item listener checks for.
 */
package com.welnetra.od.ui.record;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.ui.HorizontalProgressbar;
import com.welnetra.od.ui.widget.ODImageView;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.util.ViewStyles;
import com.welnetra.f.util.DensityUtil;

import java.text.SimpleDateFormat;

public final class RecordViewHolder extends ItemViewHolder {
  View dividerLine;
  ODImageView winnerAvatar;
  ODImageView productImage;
  TextView winnerName;
  TextView numberText;
  TextView productName;
  TextView joinNumber;
  TextView joinTime;
  TextView remainText;
  TextView progressText;
  TextView buyAgainText;
  TextView addText;
  TextView refundText;
  TextView initiatorText;

  HorizontalProgressbar progressBar;
  ImageView winnerSelfImage;
  ImageView winnerOthersImage;
  View progressLayout;
  View winnerLayout;

  /**
   * One formatter per holder, reused for every bind of that row.
   */
  SimpleDateFormat dateFormat;

  public RecordViewHolder(View itemView) {
    super(itemView);
    dividerLine = findViewById2(R.id.divider_line);
    winnerAvatar = (ODImageView) findViewById2(R.id.winner_avatar_image_view);
    productImage = (ODImageView) findViewById2(R.id.product_image_view);
    productImage.shapeType = ODImageView.ShapeType.ROUNDED;
    productImage.setPlaceholder(R.drawable.pic_loading);
    winnerName = (TextView) findViewById2(R.id.winner_name_text_view);
    numberText = (TextView) findViewById2(R.id.number_text_view);
    productName = (TextView) findViewById2(R.id.product_name_text_view);
    joinNumber = (TextView) findViewById2(R.id.join_number_text_view);
    joinTime = (TextView) findViewById2(R.id.join_time_text_view);
    remainText = (TextView) findViewById2(R.id.remain_text_view);
    progressText = (TextView) findViewById2(R.id.progress_text_view);
    buyAgainText = (TextView) findViewById2(R.id.buy_again_text_view);
    addText = (TextView) findViewById2(R.id.add_text_view);
    refundText = (TextView) findViewById2(R.id.refund_text_view);
    // The refund label's colour and text are fixed here and not changed by RecordAdapter's bind.
    refundText.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_fe6600));
    refundText.setText(AppContext.appContext.getResources().getString(R.string.order_record_refund));
    initiatorText = (TextView) findViewById2(R.id.initiator_text_view);
    initiatorText.setText(AppContext.appContext.getResources().getString(R.string.order_record_initiator));
    initiatorText.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_fe6600));
    GradientDrawable gradientDrawable = new GradientDrawable();
    // A 1 dp stroke in the same colour resource as the label's text. A dash width and gap of 0
    // draw a solid line.
    gradientDrawable.setStroke(DensityUtil.dpToPx(1.0F), AppContext.appContext.getResources().getColor(R.color.color_fe6600), 0F, 0F);
    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
    gradientDrawable.setCornerRadius(DensityUtil.dpToPxFloat(2.0F));
    // With a rectangle shape and a 2 dp corner radius, the outline has slightly rounded corners.
    initiatorText.setBackgroundDrawable(gradientDrawable);
    progressBar = (HorizontalProgressbar) findViewById2(R.id.progress_bar);
    winnerSelfImage = (ImageView) findViewById2(R.id.winner_self_image_view);
    winnerOthersImage = (ImageView) findViewById2(R.id.winner_others_image_view);
    // The other-winner badge starts hidden, and RecordAdapter sets both badges on every bind.
    winnerOthersImage.setVisibility(View.GONE);
    progressLayout = findViewById2(R.id.progress_layout);
    winnerLayout = findViewById2(R.id.winner_layout);
    // A year-month-day pattern with 24-hour hours, minutes and seconds. SimpleDateFormat uses the
    // default time zone, so mLotteryTime is shown in device-local time.
    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // Both action buttons share a 2 dp corner radius.
    int radius = DensityUtil.dpToPx(2.0F);
    ViewStyles.setRoundedTextColor(buyAgainText, radius);
    ViewStyles.setRoundedTextColor(addText, radius);
    createHolder(buyAgainText);
    createHolder(addText);
  }
}
