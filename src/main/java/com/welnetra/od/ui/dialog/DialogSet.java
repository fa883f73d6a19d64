package com.welnetra.od.ui.dialog;

import com.welnetra.od.core.event.OnSecondaryListener;

/**
 * Holds one instance per dialog kind plus the shared callback. Only callback is set here; every
 * dialog field stays null until it is assigned from outside.
 */
public final class DialogSet {

    public OnSecondaryListener callback;

    public ConfirmExitDialog bannerDialog;
    public BaseDialog promptDialog;
    public BaseDialog confirmDialog;
    public BaseDialog alertDialog;
    public BaseDialog infoDialog;
    public BaseDialog tipDialog;
    public BaseDialog rewardPushDialog;
    public LoadingDialog loadingDialog;
    public WishlistGuideDialog wishlistGuideDialog;
    public WishlistJoinDialog wishlistJoinDialog;
    public PushWinningDialog rewardDialog;
    public NewFunctionDialog newFunctionDialog;
    public CampaignDialog campaignDialog;
    public ExperienceMoneyDialog experienceMoneyDialog;
    public BillingCancelDialog billingCancelDialog;
    public NoviceGiftDialog noviceGiftDialog;
    public RedeemDialog redeemDialog;

    public DialogSet(OnSecondaryListener callback) {
        this.callback = callback;
    }

}
