package com.welnetra.od.ui.dialog;

import com.welnetra.od.core.event.OnSecondaryListener;

/**
 * Holds one instance per dialog kind plus the shared listener. Only listener is set here; every
 * dialog field stays null until it is assigned from outside.
 */
public final class DialogSet {

    public OnSecondaryListener listener;

    public ConfirmExitDialog confirmExitDialog;
    public InvitePushDialog invitePushDialog;
    public BaseDialog rechargeAmountDialog;
    public PaymentMethodDialog paymentMethodDialog;
    public AppUiFeedbackDialog appUiFeedbackDialog;
    public CancelRechargeDialog cancelRechargeDialog;
    public CheckInDialog checkInDialog;
    public LoadingDialog loadingDialog;
    public WishlistGuideDialog wishlistGuideDialog;
    public WishlistJoinDialog wishlistJoinDialog;
    public PushWinningDialog pushWinningDialog;
    public NewFunctionDialog newFunctionDialog;
    public CampaignDialog campaignDialog;
    public ExperienceMoneyDialog experienceMoneyDialog;
    public BillingCancelDialog billingCancelDialog;
    public NoviceGiftDialog noviceGiftDialog;
    public RedeemDialog redeemDialog;

    public DialogSet(OnSecondaryListener callback) {
        this.listener = callback;
    }

}
