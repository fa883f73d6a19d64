/*
 * Turns numbered UI and payment events, each carrying a SparseBundle of extras keyed by integers,
 * into named analytics events. Two static dispatchers switch on the event id. Most cases log a
 * fixed name through AnalyticsTracker.logEvent2, passing the name followed by alternating key and
 * value strings. Some cases read bundle values to choose the name or to fill those parameters, and
 * ids that match no case log nothing. The two methods keep separate id spaces, so 10311 is a
 * search confirm in trackUiEvent but a floating sweepstake event in trackPaymentEvent. A
 * successful top-up is also reported as a purchase to AppsFlyer and to Flurry, each only when
 * AnalyticsTracker says that SDK is enabled.
 */
package com.welnetra.od.analytics2;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.product.bean.Category;
import com.welnetra.model.remote.product.bean.Product;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.od.home.HomeTabsView.TabItem;
import com.welnetra.od.topup.channel.PaymentEvent;
import com.welnetra.od.topup.channel.PaymentRequest;
import com.welnetra.od.ui.dialog.AppUiFeedbackDialog.FeedbackForm;
import com.welnetra.od.ui.pay.ProductFormatters;
import com.welnetra.od.ui.pay.ProductInfoImpl;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state; all work is done by the two static dispatchers, which share nothing and
 * need no call order.
 */
public class AnalyticsEvents {
    private static final String TAG = "e";

    /**
     * Dispatches UI action ids; each case reads only the bundle keys it needs, with the default
     * given at that call, and ids not listed here fall out of the switch without logging.
     */
    public static void trackUiEvent(int uiEventId, SparseBundle inBundle) {
        switch (uiEventId) {
            // The product id is read from key 20, the same key the WIN_IT cases in
            // trackPaymentEvent use for the product id.
            case 10313:
                AnalyticsTracker.logEvent2("Home_SweepStake_WIN_IT_GoLogin",
                        "Product_id", inBundle.getOrDefault(20, null)
                );
                break;
            case 10405:
                // The flag under key 10018 picks the wish-list payment-error name over the top-up
                // popup name; case 10014 reads the same flag, so the two ids form a Cancel versus
                // TryAgain/Continue pair.
                if (inBundle.getOrDefault(10018, false)){
                    AnalyticsTracker.logEvent2("WishList_Create_PaymentError_Cancel");
                } else {
                    AnalyticsTracker.logEvent2("Top-up_Popup_Cancel");
                }
                break;
            case 10014:
                if (inBundle.getOrDefault(10018, false)){
                    AnalyticsTracker.logEvent2("WishList_Create_PaymentError_TryAgain");
                } else {
                    AnalyticsTracker.logEvent2("Top-up_Popup_Continue");
                }
                break;
            case 13216:
                AnalyticsTracker.logEvent2("Top-up_PaymentMethod_close");
                break;
            case 13217:
                // An empty string is passed as the default because a switch on a null String
                // throws NullPointerException; an empty id falls to the default branch.
                String channelId = SparseBundle.optValue(inBundle, 10017, "");
                switch (channelId) {
                    // channel id of Google Play
                    case "105109":
                        AnalyticsTracker.logEvent2("Top-up_PaymentMethod",
                                "Channel_id", "GooglePlay"
                        );
                        break;
                    // Every channel id other than the Google Play one, including an empty id, is
                    // reported as Website.
                    default:
                        AnalyticsTracker.logEvent2("Top-up_PaymentMethod",
                                "Channel_id", "Website"
                        );
                        break;
                }
                break;
            case 10006:
                // Key 10007 holds the product info and key 33 the flow sign; productInfo is only
                // dereferenced after a sign has produced an event name.
                ProductInfoImpl productInfo = inBundle.getOrDefault(10007, null);
                String sign = inBundle.getOrDefault(33, "");
                String eventName = "";
                // Only "TopUp" and "Buy" set a name; any other sign leaves eventName empty, so the
                // check below skips logging. For example sign "Buy" logs Buy_Select_Channel with
                // Channel_id set to the product's payTypeId.
                switch (sign) {
                    case "TopUp":
                        eventName = "Topup_Select_Channel";
                        break;
                    case "Buy":
                        eventName = "Buy_Select_Channel";
                        break;
                }

                if (!StringUtils.isEmpty(eventName)) {
                    AnalyticsTracker.logEvent2(eventName,
                            "Channel_id", productInfo.source.payTypeId
                    );
                }
                break;
            case 10326:
                AnalyticsTracker.logEvent2("ActionBar_Topup");
                break;
            case 10325:
                AnalyticsTracker.logEvent2("ActionBar_Beginner's_Guide");
                break;
            case 10601:
                AnalyticsTracker.logEvent2("Navigation_Home");
                break;
            case 10604:
                AnalyticsTracker.logEvent2("Navigation_Top-up");
                break;
            case 10605:
                AnalyticsTracker.logEvent2("Navigation_Coupon");
                break;
            case 10606:
                AnalyticsTracker.logEvent2("Navigation_Voucher");
                break;
            case 10607:
                AnalyticsTracker.logEvent2("Navigation_Offer");
                break;
            case 10602:
                AnalyticsTracker.logEvent2("Navigation_OrderRecord");
                break;
            case 10612:
                AnalyticsTracker.logEvent2("Navigation_Credits_record");
                break;
            case 10603:
                AnalyticsTracker.logEvent2("Navigation_Share");
                break;
            case 10608:
                AnalyticsTracker.logEvent2("Navigation_Invite");
                break;
            case 10609:
                AnalyticsTracker.logEvent2("Navigation_Help");
                break;
            case 10610:
                AnalyticsTracker.logEvent2("Navigation_ContactUs");
                break;
            case 10600:
                AnalyticsTracker.logEvent2("Navigation_Avatar");
                break;
            case 305:
                break;
            case 112:
                AnalyticsTracker.logEvent2("Push_Open");
                break;
            case 10328:
                AnalyticsTracker.logEvent2("ActionBar_Search");
                break;
            case 10311:
                // TextUtils.isEmpty treats both null and "" as empty, so the confirm event is
                // logged only when key 301 holds non-empty search text.
                if (!TextUtils.isEmpty(inBundle.getOrDefault(301, null))) {
                    AnalyticsTracker.logEvent2("ActionBar_Search_Confirm");
                }
                break;
            case 10408:
                AnalyticsTracker.logEvent2("Check_In_Close");
                break;
            case 13220:
                // The form under key 11002 is checked for null before its reason and content
                // become the Option and Note parameters.
                FeedbackForm form = inBundle.getOrDefault(11002, null);
                if (form != null) {
                    AnalyticsTracker.logEvent2("Feedback_UI-Like",
                            "Option", form.reason,
                            "Note", form.content
                    );
                }
                break;
            case 10509:
                // Key 7 carries the URL here, in case 10504 below, and in LaunchAd_Click in
                // trackPaymentEvent.
                AnalyticsTracker.logEvent2("Home_Event_Banner",
                        "URL", inBundle.getOrDefault(7, null)
                );
                break;
            case 10504:
                AnalyticsTracker.logEvent2("Activities_item_click",
                        "URL", inBundle.getOrDefault(7, null)
                );
                break;
            case 13905:
                AnalyticsTracker.logEvent2("ContactUs_DownloadOW");
                break;
            case 10324:
                // The tab's tagName is used as the event name itself, so each tab logs under its
                // own name rather than a fixed string.
                TabItem tab = inBundle.getOrDefault(10902, null);
                AnalyticsTracker.logEvent2(tab.tagName);
                break;
            case 13304:
                AnalyticsTracker.logEvent2("Offer_OfferTutorial");
                break;
            case 13305:
                AnalyticsTracker.logEvent2("Offer_RewardTutorial");
                break;
            case 13302:
                AnalyticsTracker.logEvent2("Offer_WatchVideo");
                break;
            case 13303:

                break;
            case 13402:
                AnalyticsTracker.logEvent2("FreePlay_Cancel");
                break;
            case 13401:
                AnalyticsTracker.logEvent2("FreePlay_Continue");
                break;
            case 11309:
                AnalyticsTracker.logEvent2("LaunchAd_Skip");
                break;
            case 14303:
                AnalyticsTracker.logEvent2("Wishlist_Create");
                break;
            case 14402:
                // The chosen product comes from key 37 and only its productId is sent.
                Product product = inBundle.getOrDefault(37, null);
                AnalyticsTracker.logEvent2("WishList_Create_ChooseItems",
                        "Product_id", product.productId
                );
                break;
            case 14403:
                // Piece_id is built as "1/" followed by the order's status, so a status of 3
                // yields "1/3".
                OrderItem order = inBundle.getOrDefault(10002, null);
                AnalyticsTracker.logEvent2("WishList_Create_SetThePrice_Checkout",
                        "Piece_id", "1/" + order.status
                );
                break;
            case 14404:
                AnalyticsTracker.logEvent2("WishList_Create_SetThePrice_Refund");
                break;
            case 14101:
                AnalyticsTracker.logEvent2("WishList_Create_Share_Facebook");
                break;
            case 14707:
                AnalyticsTracker.logEvent2("WishList_Details_Participants");
                break;
            case 14706:
                AnalyticsTracker.logEvent2("WishList_Details_JoinNow");
                break;
            case 14705:
                AnalyticsTracker.logEvent2("WishList_Details_Share");
                break;
            case 14704:
                AnalyticsTracker.logEvent2("WishList_Details_ProductDetail");
                break;
            case 14201:
                AnalyticsTracker.logEvent2("Credits_Redeem");
                break;
            case 11219:
                AnalyticsTracker.logEvent2("Product-View_Buy_Again");
                break;
            case 11208:
                AnalyticsTracker.logEvent2("Product-View_Historical_Winner");
                break;
            case 11207:
                AnalyticsTracker.logEvent2("Product-View_Detail");
                break;
            case 11211:
                AnalyticsTracker.logEvent2("Product-View_Calculation_Detail");
                break;
            case 11204:
                AnalyticsTracker.logEvent2("Product-View_Participants_Record_More");
                break;
            case 11306:
                AnalyticsTracker.logEvent2("Newinstall_Slide_Start");
                break;
            case 10114:
                AnalyticsTracker.logEvent2("RedeemFailed_NoThanks");
                break;
            case 10113:
                AnalyticsTracker.logEvent2("RedeemFailed_CheckNow");
                break;
            case 15103:
                // The category under key 11801 is checked for null, and its mDesc text is sent as
                // the category name.
                Category category = inBundle.getOrDefault(11801, null);
                if (category != null) {
                    AnalyticsTracker.logEvent2("Home_Category_Name",
                            "Category_name", category.mDesc
                    );
                }
                break;
            case 10639:
                AnalyticsTracker.logEvent2("Account_Earn");
                break;
            case 10638:
                AnalyticsTracker.logEvent2("Account_CreditsRecord");
                break;
            case 10620:
                AnalyticsTracker.logEvent2("Email_register");
                break;
            case 10617:
                // The Facebook and Google register ids share one event name and differ only in the
                // Method parameter; the login ids 10613 and 10614 below follow the same pattern.
                AnalyticsTracker.logEvent2("3rd_register",
                        "Method", "Facebook"
                );
                break;
            case 10618:
                AnalyticsTracker.logEvent2("3rd_register",
                        "Method", "Google"
                );
                break;
            case 10616:
                AnalyticsTracker.logEvent2("Choose_email_login");
                break;
            case 10615:
                AnalyticsTracker.logEvent2("Choose_email_register");
                break;
            case 10619:
                AnalyticsTracker.logEvent2("Email_login");
                break;
            case 10613:
                AnalyticsTracker.logEvent2("3rd_login", "Method", "Facebook");
                break;
            case 10614:
                AnalyticsTracker.logEvent2("3rd_login", "Method", "Google");
                break;
            case 10611:
                AnalyticsTracker.logEvent2("Account_Logout");
                break;
            case 10705:
                AnalyticsTracker.logEvent2("NewUser_Trynow_Confirm");
                break;
            case 10706:
                AnalyticsTracker.logEvent2("NewUser_Trynow_Cancel");
                break;
            case 10708:
                AnalyticsTracker.logEvent2("NewUser_Getnow_Confirm");
                break;
            case 10707:
                AnalyticsTracker.logEvent2("NewUser_Getnow_Cancel");
                break;
        }
    }

    /**
     * Dispatches purchase-flow ids: sweepstake entries, amount confirmation, payment outcomes and
     * query results. Its ids are matched independently of trackUiEvent, so an id used in both
     * methods can log different events.
     */
    public static void trackPaymentEvent(int eventId, SparseBundle inBundle) {
        switch (eventId) {
            case 10311:
                AnalyticsTracker.logEvent2("Home_SweepStake_FloatingEvent");
                break;
            case 10704:
                AnalyticsTracker.logEvent2("Home_Event_Title",
                        "EventTitle", inBundle.getOrDefault(18, null)
                );
                break;
            case 11110:
                AnalyticsTracker.logEvent2("Product-View_Buy_Bottom");
                break;
            case 11118:
                // Sends both the product id from key 20 and the value under key 21; case 10309
                // logs the same event name with only the product id.
                AnalyticsTracker.logEvent2("Home_SweepStake_WIN_IT",
                        "Product_id", inBundle.getOrDefault(20, null),
                        "Show_ChoiceView_Dialog", inBundle.getOrDefault(21, null)
                );

                break;
            case 11810:
                AnalyticsTracker.logEvent2("LaunchAd_Click",
                        "URL", inBundle.getOrDefault(7, "")
                );
                break;
            case 10309:
                // Key 38 names where the entry came from: null logs the home WIN_IT event,
                // "Campaign_Search" logs the search WIN_IT event, and any other source logs
                // nothing. The null check must come first because a switch on a null String throws
                // NullPointerException.
                String source = inBundle.getOrDefault(38, null);
                if (source == null) {
                    AnalyticsTracker.logEvent2("Home_SweepStake_WIN_IT",
                            "Product_id", inBundle.getOrDefault(20, null)
                    );
                } else {
                    switch (source) {
                        case "Campaign_Search":
                            AnalyticsTracker.logEvent2("ActionBar_Search_WIN_IT",
                                    "Product_id", inBundle.getOrDefault(20, null)
                            );
                            break;
                    }
                }
                break;
            case 10903:
                ProductInfoImpl productInfo = inBundle.getOrDefault(10007, null);
                // Key 27 carries the chosen amount; the sign from key 33 picks the name just as in
                // trackUiEvent case 10006, and productInfo and amount are only dereferenced once a
                // name was chosen.
                BigInteger amount = inBundle.getOrDefault(27, null);
                String sign = inBundle.getOrDefault(33, "");
                String eventName = "";
                switch (sign) {
                    case "TopUp":
                        eventName = "Topup_Select_Amount_Confirm";
                        break;
                    case "Buy":
                        eventName = "Buy_Select_Amount_Confirm";
                        break;
                }
                // For example sign "TopUp" with an amount of 500 logs Topup_Select_Amount_Confirm
                // with Amount "500", since BigInteger.toString gives plain decimal digits.
                if (!StringUtils.isEmpty(eventName)) {
                    AnalyticsTracker.logEvent2(eventName,
                            "Channel_id", productInfo.source.payTypeId,
                            "Amount", amount.toString()
                    );
                }
                break;
            case 10009:
                // The payment event comes from key 10301; a code not listed below leaves the inner
                // switch without logging anything.
                PaymentEvent payEvent = inBundle.getOrDefault(10301, null);
                // 201 is a success, 202 a cancel by the user, the other listed codes are failures
                switch (payEvent.code) {
                    case 201:
                        PaymentRequest requestSuc = payEvent.request;
                        // The currency symbol is fetched once and reused for both the AppsFlyer
                        // and the Flurry report.
                        String currency = ProductFormatters.getInstance().getSymbol();
                        // Each SDK is checked on its own, so a success may reach both, one, or
                        // neither of them.
                        if (AnalyticsTracker.isAppsFlyerEnabled()) {
                            Map<String, Object> eventValue = new HashMap<>();
                            // AppsFlyer and Flurry both get the amount as doubleValue, so the two
                            // reported revenues match.
                            eventValue.put("af_revenue", requestSuc.amount.doubleValue());
                            // The channel name becomes the content type and the balance id the
                            // content id of the purchase.
                            eventValue.put("af_content_type", requestSuc.channelName);
                            eventValue.put("af_content_id", requestSuc.balanceId);
                            eventValue.put("af_currency", currency);
                            AppsFlyerLib.getInstance().trackEvent(AppContext.appContext, "af_purchase", eventValue);
                        }

                        if (AnalyticsTracker.isFlurryEnabled()) {
                            String paymentName = requestSuc.channelName;
                            String paymentType = requestSuc.channelName;
                            // Flurry receives the channel name in both name arguments, a count of
                            // 1, the amount as a double, the shared currency symbol and the
                            // balance id.
                            FlurryAgent.logPayment(
                                    paymentName,
                                    paymentType,
                                    1,
                                    requestSuc.amount.doubleValue(),
                                    currency,
                                    requestSuc.balanceId,
                                    null
                            );
                        }

                        // Logged for every success whatever the SDK flags say; the amount goes in
                        // as its toString text, not the double value the two SDKs receive.
                        AnalyticsTracker.logEvent2("Top-up_Success",
                                "Channel_id", payEvent.request.channelName,
                                "Amount", payEvent.request.amount.toString(),
                                "Balance_id", payEvent.request.balanceId
                        );
                        break;
                    case 202:
                        AnalyticsTracker.logEvent2("Top-up_User_Cancel");
                        break;
                    case 203:
                    // All four failure codes share one event that carries the channel name and
                    // balance id but no amount.
                    case 2031:
                    case 2041:
                    case 2042:
                        AnalyticsTracker.logEvent2("Top-up_Fail",
                                "Channel_id", payEvent.request.channelName,
                                "Balance_id", payEvent.request.balanceId
                        );

                        break;
                }
                break;
            case 10016:
                // The payment code is not read here, so the query result event is logged with
                // channel, amount and balance id whatever the outcome was.
                PaymentEvent paymentEvent = inBundle.getOrDefault(10301, null);
                PaymentRequest payRequest = paymentEvent.request;
                AnalyticsTracker.logEvent2("Top-up_QueryResult",
                        "Channel_id", payRequest.channelName,
                        "Amount", payRequest.amount.toString(),
                        "Balance_id", payRequest.balanceId
                );
                break;
        }
    }
}
