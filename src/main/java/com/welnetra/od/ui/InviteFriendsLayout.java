/*
 * Builds the invite-friends screen in code and lets callers fill it with ranking and invite data.
 * An AppBarView sits above a FrameLayout, pageContainer. Inside it, a NestedScrollView holds
 * contentLayout with three stacked sections: the ranking list with the user's own row, the share
 * section with a Facebook button and the copyable invite URL, and the bonus rules with a details
 * button. StateViewFactory combines the container and the content into a StateSwitcher, which
 * selectPage drives. Data arrives through updateRanking, bindMyRanking and setInviteUrl, while
 * onClick turns button taps into dispatcher codes or a clipboard copy.
 */
package com.welnetra.od.ui;

import static android.view.Gravity.CENTER_HORIZONTAL;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.squareup.picasso.Picasso;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.rank.UserRank;
import com.welnetra.ui.display.DisplayConfig;
import com.welnetra.ui.widget.ToastHelper;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.adapter.InviteRankingAdapter;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.pay.ProductFormatters;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.util.Fonts;

import java.util.List;

public final class InviteFriendsLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * This listener is shared with the app bar and with the state-view listener, so every action
	 * from this screen reaches the same OnSecondaryListener.
	 */
	private OnSecondaryListener dispatcher;
	private StateSwitcher pageController;
	private LinearLayout contentLayout, rankingLayout, shareLayout, bonusLayout, myRankingLayout;
	private RecyclerView rankingList;
	/**
	 * inviteUrlText is both the text the user sees and the source that the share and copy actions
	 * read.
	 */
	private TextView rankText, nickNameText, creditText, inviteUrlText;
	private ImageView avatarImage;
	private InviteRankingAdapter rankingAdapter;

	public InviteFriendsLayout(Context context, final OnSecondaryListener dispatcher) {
		super(context);
		this.dispatcher = dispatcher;
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFFFFFFF);

		final AppBarView actionBar = new AppBarView(context, this.dispatcher);
		actionBar.setTitle(AppContext.appContext.getResources().getString(R.string.menu_invite_friends));
		addView(actionBar);

		FrameLayout pageContainer = new FrameLayout(context);
		addView(pageContainer, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

		NestedScrollView verticalScrollView = new NestedScrollView(context);
		verticalScrollView.setVerticalScrollBarEnabled(false);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(VERTICAL);
		// contentLayout is the scroll view's only child, since a scroll view accepts a single
		// direct child.
		verticalScrollView.addView(contentLayout, LayoutParamsFactory.matchMatch);

		pageContainer.addView(verticalScrollView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

		rankingLayout = new LinearLayout(context);
		rankingLayout.setOrientation(VERTICAL);
		// Sections are appended to contentLayout in the order ranking, share, bonus, which is
		// their top-to-bottom order on screen.
		contentLayout.addView(rankingLayout, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

		TextView title = new TextView(context);
		title.setText(R.string.invite_ranking_title);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setTypeface(Fonts.dinBoldTypeface);
		title.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_d9010101));
		rankingLayout.addView(title, LayoutParamsFactory.createLinearParams(WRAP_CONTENT, WRAP_CONTENT, CENTER_HORIZONTAL, 0, DensityUtil.dpToPx(20), 0, DensityUtil.dpToPx(15)));

		// Inflated with no parent, so the XML root's layout_ attributes are ignored; the row gets
		// MATCH_PARENT by 44dp when it is added below.
		myRankingLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_invite_ranking, null);

		rankText = (TextView) myRankingLayout.findViewById(R.id.rank_text_view);
		// INVISIBLE rather than GONE keeps the rank column's space in the row while hiding its
		// text.
		rankText.setVisibility(INVISIBLE);
		nickNameText = (TextView) myRankingLayout.findViewById(R.id.nick_name_text_view);
		avatarImage = (ImageView) myRankingLayout.findViewById(R.id.avatar_image_view);
		creditText = (TextView) myRankingLayout.findViewById(R.id.credit_text_view);
		creditText.setTypeface(Fonts.dinBoldTypeface);
		creditText.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_defe6600));
		rankingLayout.addView(myRankingLayout, new LinearLayout.LayoutParams(MATCH_PARENT, DensityUtil.dpToPx(44)));

		View div = new View(context);
		div.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint(Paint.ANTI_ALIAS_FLAG));
		div.setBackgroundResource(R.drawable.dash_line);
		rankingLayout.addView(div, LayoutParamsFactory.createLinearParams(MATCH_PARENT, DensityUtil.dpToPx(4), 0));
		rankingList = new RecyclerView(context);
		rankingList.setHasFixedSize(true);
		// With nested scrolling off, the outer NestedScrollView does all the scrolling, and the
		// list moves together with the rest of the page.
		rankingList.setNestedScrollingEnabled(false);
		rankingList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		rankingAdapter = new InviteRankingAdapter();
		rankingList.setAdapter(rankingAdapter);
		rankingLayout.addView(rankingList, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

		shareLayout = new LinearLayout(context);
		shareLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(shareLayout, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

		TextView title1 = new TextView(context);
		title1.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_de000000));
		title1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// A fixed two-line height keeps the share section's layout the same whatever the text
		// length.
		title1.setLines(2);
		title1.setGravity(Gravity.CENTER);
		title1.setText(R.string.invite_share_title);
		shareLayout.addView(title1, LayoutParamsFactory.createLinearParams(WRAP_CONTENT, WRAP_CONTENT, CENTER_HORIZONTAL, 0, DensityUtil.dpToPx(30)));

		StateButton fbShareButton = new StateButton(context);
		fbShareButton.setText(R.string.invite_share_facebook);
		fbShareButton.setTextColor(0xFFFFFFFF);
		fbShareButton.setId(R.id.invite_share_facebook);
		fbShareButton.setGravity(Gravity.CENTER);
		fbShareButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		fbShareButton.setRadius(DensityUtil.dpToPx(2));
		fbShareButton.setNormalBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_3c5a9a));
		fbShareButton.setPressedBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_2f477a));
		fbShareButton.setOnClickListener(this);
		shareLayout.addView(fbShareButton, LayoutParamsFactory.createLinearParams(MATCH_PARENT, DensityUtil.dpToPx(44), CENTER_HORIZONTAL, DensityUtil.dpToPx(16), DensityUtil.dpToPx(12), DensityUtil.dpToPx(16)));

		// Lays out a divider, the "or" text and a second divider in one horizontal row, all
		// centred vertically.
		LinearLayout orLayout = new LinearLayout(context);
		orLayout.setOrientation(HORIZONTAL);
		orLayout.setGravity(Gravity.CENTER_VERTICAL);
		// createDivider is called once for each side because a View can have only one parent.
		orLayout.addView(createDivider(context), LayoutParamsFactory.createWeightParams(0, DensityUtil.dpToPx(1)));

		TextView title2 = new TextView(context);
		title2.setText(R.string.invite_share_or);
		title2.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_666666));
		title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		orLayout.addView(title2, LayoutParamsFactory.createLinearParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_VERTICAL, DensityUtil.dpToPx(8), 0, DensityUtil.dpToPx(8)));
		orLayout.addView(createDivider(context), LayoutParamsFactory.createWeightParams(0, DensityUtil.dpToPx(1)));
		shareLayout.addView(orLayout, LayoutParamsFactory.createLinearParams(MATCH_PARENT, WRAP_CONTENT, CENTER_HORIZONTAL, DensityUtil.dpToPx(24), DensityUtil.dpToPx(18), DensityUtil.dpToPx(24), DensityUtil.dpToPx(18)));

		LinearLayout urlLayout = new LinearLayout(context);
		urlLayout.setOrientation(LinearLayout.VERTICAL);
		urlLayout.setBackgroundResource(R.drawable.bg_invite_layout);

		TextView invite = new TextView(context);
		invite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		invite.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_de000000));
		invite.setText(R.string.invite_share_invite_title);
		urlLayout.addView(invite, LayoutParamsFactory.createLinearParams(WRAP_CONTENT, WRAP_CONTENT, CENTER_HORIZONTAL, 0, DensityUtil.dpToPx(20), 0, DensityUtil.dpToPx(11)));

		inviteUrlText = new TextView(context);
		inviteUrlText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		inviteUrlText.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_de818181));
		inviteUrlText.setGravity(Gravity.CENTER);
		urlLayout.addView(inviteUrlText, LayoutParamsFactory.createLinearParams(WRAP_CONTENT, WRAP_CONTENT, CENTER_HORIZONTAL, DensityUtil.dpToPx(25), 0, DensityUtil.dpToPx(25)));

		StateButton copyButton = new StateButton(context);
		copyButton.setTextColor(0xFFFFFFFF);
		copyButton.setGravity(Gravity.CENTER);
		copyButton.setText(R.string.invite_copy);
		copyButton.setId(R.id.invite_share_copy);
		copyButton.setRadius(DensityUtil.dpToPx(2));
		copyButton.setNormalBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_3bdf88));
		copyButton.setPressedBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_15bf64));
		urlLayout.addView(copyButton, LayoutParamsFactory.createLinearParams(DensityUtil.dpToPx(120), DensityUtil.dpToPx(36), CENTER_HORIZONTAL, 0, DensityUtil.dpToPx(15), 0, DensityUtil.dpToPx(16)));
		copyButton.setOnClickListener(this);
		shareLayout.addView(urlLayout, LayoutParamsFactory.createLinearParams(MATCH_PARENT, WRAP_CONTENT, 0, DensityUtil.dpToPx(16), 0, DensityUtil.dpToPx(16)));

		bonusLayout = new LinearLayout(context);
		bonusLayout.setOrientation(VERTICAL);
		int padding = DensityUtil.dpToPx(16);
		bonusLayout.setPadding(padding, padding, padding, padding);

		TextView bonusTitle = new TextView(context);
		bonusTitle.setText(R.string.title_bonus_for_invite);
		bonusTitle.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_de000000));
		// setTextSize without a unit is interpreted as sp.
		bonusTitle.setTextSize(16);
		bonusTitle.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams lpDialogTitle = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		lpDialogTitle.bottomMargin = padding;
		bonusLayout.addView(bonusTitle, lpDialogTitle);

		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.invite_friends_bonus_rules);
		// The image is capped at the screen width taken from DisplayConfig. With adjustViewBounds,
		// its height scales to keep the drawable's aspect ratio.
		imageView.setMaxWidth(ServiceLocator.getInstance(DisplayConfig.class).displayMetrics.widthPixels);
		imageView.setAdjustViewBounds(true);
		bonusLayout.addView(imageView, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

		StateButton moreDetailButton = new StateButton(context);
		moreDetailButton.setText(R.string.title_more_detail);
		moreDetailButton.setTextColor(0xFFFFFFFF);
		moreDetailButton.setId(R.id.invite_more_detail);
		moreDetailButton.setGravity(Gravity.CENTER);
		moreDetailButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		moreDetailButton.setRadius(DensityUtil.dpToPx(2));
		moreDetailButton.setNormalBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_primary));
		moreDetailButton.setPressedBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_primary_light));
		moreDetailButton.setOnClickListener(this);
		bonusLayout.addView(moreDetailButton, LayoutParamsFactory.createLinearParams(MATCH_PARENT, DensityUtil.dpToPx(44), CENTER_HORIZONTAL, 0, DensityUtil.dpToPx(12), 0, DensityUtil.dpToPx(12)));
		contentLayout.addView(bonusLayout, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

		// Built last, once contentLayout holds all three sections. The listener reads the
		// pageController field only when clicked, and by then the constructor has assigned it. It
		// switches to state 3 before sending 14106 to the dispatcher.
		pageController = StateViewFactory.create(pageContainer, contentLayout, new OnClickListener() {
			@Override
			public void onClick(View v) {
				pageController.setState(3);
				dispatcher.onSecondaryPair(14106, null, null);
			}
		});
	}

	/**
	 * Returns a new grey View on every call; callers size it through the layout params they add it
	 * with.
	 */
	private static View createDivider(Context context) {
		View div = new View(context);
		div.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_d6d6d6));
		return div;
	}

	/**
	 * Returns the user's own ranking row, which bindMyRanking shows or hides.
	 */
	public View getMyRankingLayout() {
		return myRankingLayout;
	}

	/**
	 * A null or empty list clears the adapter. Any other list is passed to addItems without a
	 * clear here, so whether old rows remain is decided by the adapter.
	 */
	public void updateRanking(final List<UserRank> ranking) {
		if (ranking == null || ranking.isEmpty()) {
			rankingAdapter.clear();
		} else {
			rankingAdapter.addItems(ranking);
		}
	}

	/**
	 * The row is shown only when the rank and its mBalance are both non-null; otherwise the whole
	 * row is GONE, including the nickname and avatar. The balance is formatted by
	 * ProductFormatters. The avatar is loaded by Picasso into avatarImage with headportrait as the
	 * placeholder, using the current activity as context.
	 */
	public void bindMyRanking(final UserRank selfRanking) {
		if (selfRanking != null && selfRanking.mBalance != null) {
			creditText.setText(ProductFormatters.getInstance().format(selfRanking.mBalance));
			nickNameText.setText(selfRanking.mUsername);
			Picasso.with(AppContext.currentActivity).load(com.welnetra.od.util.StringUtils.nullIfBlank(selfRanking.mAvatar)).placeholder(R.drawable.headportrait).into(avatarImage, null);
			myRankingLayout.setVisibility(VISIBLE);
		} else {
			myRankingLayout.setVisibility(GONE);
		}
	}

	/**
	 * A null URL is ignored and the previous text stays. An empty string is set, and a later copy
	 * then fails.
	 */
	public void setInviteUrl(String inviteUrl) {
		if (inviteUrl != null) {
			inviteUrlText.setText(inviteUrl);
		}
	}

	public void selectPage(int state) {
		pageController.setState(state);
	}

	/**
	 * Each action reads inviteUrlText at click time, so a click before setInviteUrl uses whatever
	 * text the view holds then.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.invite_share_facebook:
				// Sends code 14101 with the current URL stored under key 202 of a SparseBundle.
				dispatcher.onSecondaryPair(14101, SparseBundle.of(202, inviteUrlText.getText().toString()), null);
				break;
			case R.id.invite_more_detail:
				// Sends code 10320 with an empty bundle.
				dispatcher.onSecondaryPair(10320, new SparseBundle(), null);
				break;
			case R.id.invite_share_copy:
				final String inviteUrl = inviteUrlText.getText().toString();
				final ClipboardManager cmb = (ClipboardManager) AppContext.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copying needs both the clipboard service and non-empty text. With no URL set
				// yet, the text is empty and the failure toast shows.
				if (cmb != null && !StringUtils.isEmpty(inviteUrl)) {
					// The clip is plain text labelled "invite_url".
					cmb.setPrimaryClip(ClipData.newPlainText("invite_url", inviteUrlText.getText().toString()));
					ToastHelper.showShortToastRes(R.string.copy_success);
				} else {
					ToastHelper.showShortToastRes(R.string.copy_fail);
				}
				break;
		}
	}

}
