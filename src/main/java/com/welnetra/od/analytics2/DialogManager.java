/*
 * Opens and closes dialogs by id in response to paired events: 11501 shows a dialog, 11502 closes
 * the top one, and 19 is accepted without action. Each dialog kind is built lazily into a field of
 * the DialogSet, cached in a SparseArray under its id and pushed onto a stack as it is shown, so
 * closing works last-shown-first. The caller's input bundle supplies the id under key 41 and the
 * parameters each dialog binds. Secondary events that reach this manager are forwarded to the
 * listener given at construction.
 */
package com.welnetra.od.analytics2;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.ui.PurchaseChoiceView;
import com.welnetra.od.ui.dialog.AppUiFeedbackDialog;
import com.welnetra.od.ui.dialog.BaseDialog;
import com.welnetra.od.ui.dialog.BillingCancelDialog;
import com.welnetra.od.ui.dialog.CampaignDialog;
import com.welnetra.od.ui.dialog.CancelRechargeDialog;
import com.welnetra.od.ui.dialog.CheckInDialog;
import com.welnetra.od.ui.dialog.ConfirmExitDialog;
import com.welnetra.od.ui.dialog.DialogSet;
import com.welnetra.od.ui.dialog.ExperienceMoneyDialog;
import com.welnetra.od.ui.dialog.InvitePushDialog;
import com.welnetra.od.ui.dialog.LoadingDialog;
import com.welnetra.od.ui.dialog.NewFunctionDialog;
import com.welnetra.od.ui.dialog.NoviceGiftDialog;
import com.welnetra.od.ui.dialog.PaymentMethodDialog;
import com.welnetra.od.ui.dialog.PushWinningDialog;
import com.welnetra.od.ui.dialog.RedeemDialog;
import com.welnetra.od.ui.dialog.WishlistGuideDialog;
import com.welnetra.od.ui.dialog.WishlistJoinDialog;
import com.welnetra.od.ui.pay.RechargeAmountDialog;
import com.welnetra.od.core.event.OnPairListener;
import com.welnetra.od.core.event.OnSecondaryListener;

import java.util.ArrayList;
import java.util.Stack;

public final class DialogManager implements OnPairListener, OnSecondaryListener {

    /**
     * Dialogs already built, keyed by the requested id; a hit skips the whole construction switch
     * on later shows.
     */
    private final SparseArray<BaseDialog> dialogCache = new SparseArray<>();
    /**
     * Dialogs in the order they were shown; closing only ever touches the top entry.
     */
    private final Stack<BaseDialog> dialogStack = new Stack<>();
    /**
     * Holds one lazily built instance per dialog kind and is constructed with this manager as its
     * argument.
     */
    private final DialogSet dialogFactory;
    private final OnSecondaryListener parentHandler;

    public DialogManager(OnSecondaryListener listener) {
        parentHandler = listener;
        dialogFactory = new DialogSet(this);
    }

    @Override
    public boolean onPair(int what, SparseBundle input, SparseBundle output) {
        switch (what) {
            case 19:
                return true;

            // The dialog that closes is always the top of the stack; the id read from key 41 does
            // not choose it. A missing key 41 gives null, and unboxing that to int throws.
            case 11502: {
                // key 41 holds the dialog id
                int id = (Integer) input.getOrDefault(41, null);
                // On an empty stack nothing is dismissed and the event still counts as handled.
                if (dialogStack.size() > 0) {
                    Dialog dialog = dialogStack.peek();
                    dialogCache.get(id);
                    new StringBuilder("Dialog ").append(id).append(" is not shown or the top one");
                    // Dismissing and then popping lets the next 11502 reach the dialog shown
                    // before this one.
                    dialog.dismiss();
                    dialogStack.pop();
                }
                break;
            }
            // Shows the dialog named by key 41, building it on first use, then binding the input,
            // showing it and pushing it onto the stack.
            case 11501: {
                int id = (Integer) input.getOrDefault(41, null);
                BaseDialog dialog = dialogCache.get(id);
                if (dialog == null) {
                    BaseDialog created = null;
                    DialogSet factory = dialogFactory;
                    // A new dialog is tied to whichever activity is current at its first show.
                    Activity activity = AppContext.currentActivity;
                    // Each case creates its DialogSet field only while it is still null, passing
                    // the current activity and the set's listener. Most cases bind the input right
                    // after creation, and the common bind after the switch binds it a second time.
                    switch (id) {
                        case 1:
                            if (factory.pushWinningDialog == null) {
                                factory.pushWinningDialog = new PushWinningDialog(activity, factory.listener);
                                factory.pushWinningDialog.bindParams(input);
                            }
                            created = factory.pushWinningDialog;
                            break;
                        case 2:
                            if (factory.noviceGiftDialog == null) {
                                factory.noviceGiftDialog = new NoviceGiftDialog(activity, factory.listener);
                                factory.noviceGiftDialog.bindParams(input);
                            }
                            created = factory.noviceGiftDialog;
                            break;
                        case 3:
                            if (factory.experienceMoneyDialog == null) {
                                factory.experienceMoneyDialog = new ExperienceMoneyDialog(activity, factory.listener);
                                factory.experienceMoneyDialog.bindParams(input);
                            }
                            created = factory.experienceMoneyDialog;
                            break;
                        case 4:
                            if (factory.billingCancelDialog == null) {
                                factory.billingCancelDialog = new BillingCancelDialog(activity, factory.listener);
                                factory.billingCancelDialog.bindParams(input);
                            }
                            created = factory.billingCancelDialog;
                            break;
                        case 5:
                            if (factory.confirmExitDialog == null) {
                                factory.confirmExitDialog = new ConfirmExitDialog(activity, factory.listener);
                                factory.confirmExitDialog.bindParams(input);
                            }
                            created = factory.confirmExitDialog;
                            break;
                        case 6:
                            if (factory.rechargeAmountDialog == null) {
                                factory.rechargeAmountDialog = new RechargeAmountDialog(activity, factory.listener);
                                factory.rechargeAmountDialog.bindParams(input);
                            }
                            created = factory.rechargeAmountDialog;
                            break;
                        case 7:
                            // The campaign dialog takes the PurchaseChoiceView passed under key 23
                            // and embeds it in its background layout at full width and wrapped
                            // height, centred.
                            if (factory.campaignDialog == null) {
                                factory.campaignDialog = new CampaignDialog(activity, factory.listener);
                                PurchaseChoiceView choiceView = input.getOrDefault(23, null);
                                factory.campaignDialog.bindParams(input);
                                CampaignDialog paymentDialog = (CampaignDialog) factory.campaignDialog;
                                paymentDialog.campaignView = choiceView;
                                // The 30dp side margins go through dpToPx so spacing scales with
                                // screen density.
                                paymentDialog.backgroundLayout.addView(choiceView,
                                        LayoutParamsFactory.createFrameParams(-1, -2, Gravity.CENTER, DensityUtil.dpToPx(30.0F), 0,
                                        DensityUtil.dpToPx(30.0F), 0));
                                // Content is sized to the dialog's own width and height fields
                                // rather than to the embedded view.
                                paymentDialog.setContentView(paymentDialog.backgroundLayout,
                                        new ViewGroup.LayoutParams(paymentDialog.dialogWidth, paymentDialog.dialogHeight));
                                // The dialog itself handles clicks on the background layout.
                                paymentDialog.backgroundLayout.setOnClickListener(paymentDialog);
                                // The choice view is set up from the same input: coupon text
                                // hidden, then the params, the campaign response from key 11503,
                                // the coupon from 11502 and the checked flag from 11501.
                                choiceView.hideCouponText();
                                choiceView.setParams(input);
                                choiceView.setCampaignResponse(input.getOrDefault(11503, null));
                                choiceView.setCoupon(input.getOrDefault(11502, null));
                                choiceView.couponChecked = (Boolean) input.getOrDefault(11501, null);
                            }
                            created = factory.campaignDialog;
                            break;
                        case 8:
                            // The loading, wishlist-join and new-function dialogs skip binding at
                            // creation and get their input only from the common bind below.
                            if (factory.loadingDialog == null) {
                                factory.loadingDialog = new LoadingDialog(activity, factory.listener);
                            }
                            created = factory.loadingDialog;
                            break;
                        case 9:
                            if (factory.cancelRechargeDialog == null) {
                                factory.cancelRechargeDialog = new CancelRechargeDialog(activity, factory.listener);
                                factory.cancelRechargeDialog.bindParams(input);
                            }
                            created = factory.cancelRechargeDialog;
                            break;
                        case 10:
                            if (factory.checkInDialog == null) {
                                factory.checkInDialog = new CheckInDialog(activity, factory.listener);
                                factory.checkInDialog.bindParams(input);
                            }
                            created = factory.checkInDialog;
                            break;
                        case 11:
                            if (factory.paymentMethodDialog == null) {
                                factory.paymentMethodDialog = new PaymentMethodDialog(activity, factory.listener);
                                factory.paymentMethodDialog.bindParams(input);
                            }
                            created = factory.paymentMethodDialog;
                            break;
                        case 12:
                            if (factory.appUiFeedbackDialog == null) {
                                factory.appUiFeedbackDialog = new AppUiFeedbackDialog(activity, factory.listener);
                                factory.appUiFeedbackDialog.bindParams(input);
                            }
                            created = factory.appUiFeedbackDialog;
                            break;
                        case 13:
                            if (factory.invitePushDialog == null) {
                                factory.invitePushDialog = new InvitePushDialog(activity, factory.listener);
                                factory.invitePushDialog.bindParams(input);
                            }
                            created = factory.invitePushDialog;
                            break;
                        case 14:
                            if (factory.redeemDialog == null) {
                                factory.redeemDialog = new RedeemDialog(activity, factory.listener);
                                factory.redeemDialog.bindParams(input);
                            }
                            created = factory.redeemDialog;
                            break;
                        case 15:
                            if (factory.wishlistJoinDialog == null) {
                                factory.wishlistJoinDialog = new WishlistJoinDialog(activity, factory.listener);
                            }
                            created = factory.wishlistJoinDialog;
                            break;
                        // The four guide slides are rebuilt and set each time this case runs, and
                        // each one pairs a drawable with its caption string.
                        case 16: {
                            if (factory.wishlistGuideDialog == null) {
                                factory.wishlistGuideDialog = new WishlistGuideDialog(activity, factory.listener);
                            }
                            WishlistGuideDialog guideDialog = factory.wishlistGuideDialog;
                            ArrayList<WishlistGuideDialog.GuideItem> pages = new ArrayList<>();
                            pages.add(guideDialog.new GuideItem(R.drawable.wishlist_slide_guide01,
                                    R.string.wish_list_guide_01));
                            pages.add(guideDialog.new GuideItem(R.drawable.wishlist_slide_guide02,
                                    R.string.wish_list_guide_02));
                            pages.add(guideDialog.new GuideItem(R.drawable.wishlist_slide_guide03,
                                    R.string.wish_list_guide_03));
                            pages.add(guideDialog.new GuideItem(R.drawable.wishlist_slide_guide04,
                                    R.string.wish_list_guide_04));
                            guideDialog.setSlides(pages);
                            created = factory.wishlistGuideDialog;
                            break;
                        }
                        case 17:
                            if (factory.newFunctionDialog == null) {
                                factory.newFunctionDialog = new NewFunctionDialog(activity, factory.listener);
                            }
                            created = factory.newFunctionDialog;
                            break;
                        // For an id outside 1 to 17, created stays null, and the bind after the
                        // switch then throws a NullPointerException.
                        default:
                            break;
                    }
                    dialog = created;
                    // Caching under the requested id lets the next request for it skip the switch.
                    dialogCache.put(id, dialog);
                }

                // Binding on every show means a reused dialog picks up the latest input.
                dialog.bindParams(input);
                dialog.show();
                // A dialog is pushed even if it is already on the stack, so showing one id twice
                // takes two 11502 events to clear it.
                dialogStack.push(dialog);
                break;
            }
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onSecondaryPair(int event, SparseBundle data, SparseBundle tag) {
        return parentHandler.onSecondaryPair(event, data, null);
    }
}
