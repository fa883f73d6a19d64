/*
 * Turns a URL taken from key 7 of an incoming bundle into callback events. App URLs, as parsed by
 * OdWebPage, are dispatched first on module and then on action. Most cases wrap the parsed query
 * parameters under key 3601 and send a fixed event code, and combinations with no case send
 * nothing. Any other URL either opens the lucky-wheel entry with event 10209 or is forwarded under
 * key 7 with event 102011.
 */
package com.welnetra.od.hybrid;

import com.welnetra.web.BaseWebPage;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.StringUtils;
import com.welnetra.ui.widget.ToastHelper;
import com.welnetra.od.core.event.OnSecondaryListener;

import java.util.Map;

/**
 * 管理 h5 的消息, 同时生成对应的 {@link SparseBundle} 然后 {@link OnSecondaryListener#onSecondaryPair(int, SparseBundle, SparseBundle)}
 */
public final class MessageRouter {
    private OnSecondaryListener callback;

    public MessageRouter(OnSecondaryListener callback) {
        this.callback = callback;
    }

    public void dispatch(SparseBundle bundle) {
        String url = bundle.getOrDefault(7, null);
        // A blank URL is dropped without any event.
        if (StringUtils.isBlank(url)) {
            return;
        }

        // Parsing happens once here; isApp, module, action and params all come from this page
        // object.
        BaseWebPage wp = new OdWebPage(url);

        if (wp.isApp) {
            String appModule = wp.module;
            String appAction = wp.action;
            Map<String, String> appParam = wp.params;
            // Module and action are compared as exact strings, so a differently cased name matches
            // no case and sends nothing.
            switch (appModule) {
                case "web": {
                    switch (appAction) {

                        case "navigate": {
                            callback.onSecondaryPair(
                                    12003,
                                    SparseBundle.of(3601,
                                            appParam),
                                    null);
                            break;
                        }
                        // buy and orders/click send the same two fields, campaign under key 28 and
                        // product under key 20, but with different codes (12002 versus 12001); a
                        // missing query value is sent as null.
                        case "buy": {
                            String campaignId = appParam.get("campaign_id");
                            String productId = appParam.get("product_id");
                            callback.onSecondaryPair(12002, SparseBundle
                                            .of(28, campaignId)
                                            .put(20, productId),
                                    null);
                            break;
                        }
                        case "offer": {
                            // Passes an empty bundle as the third argument instead of null.
                            callback.onSecondaryPair(13312, SparseBundle.of(3601, appParam), new SparseBundle());

                            break;
                        }
                        case "share": {
                            callback.onSecondaryPair(15001,
                                    SparseBundle.of(3601, appParam),
                                    null);
                            break;
                        }
                        // Forwards the original incoming bundle, so the handler sees key 7 with
                        // the full URL rather than the parsed parameters.
                        case "checkin": {
                            //daily checkin
                            callback.onSecondaryPair(10507,
                                    bundle,
                                    null);
                            break;
                        }
                        // dummy and balance_update are recognized but produce no event.
                        case "dummy": {
                            // no-op default
                            break;
                        }
                        case "balance_update": {
                            break;
                        }
                    }
                    break;
                }

                case "orders": {
                    switch (appAction) {
                        case "click": {
                            String campaignId = appParam.get("campaign_id");
                            String productId = appParam.get("product_id");
                            callback.onSecondaryPair(12001, SparseBundle
                                            .of(28, campaignId)
                                            .put(20, productId),
                                    null);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }

                case "product": {
                    switch (appAction) {

                        case "details": {
                            String productId = appParam.get("product_id");

                            // Without a product id the method returns and sends nothing; otherwise
                            // key 9 is set to false alongside the id.
                            if (StringUtils.isEmpty(productId)) {
                                return;
                            }

                            callback.onSecondaryPair(11227,SparseBundle.of(20, productId).put(
                                    9,false
                            ),null);

                            break;
                        }

                        case "holiday": {
                            // Sent with a null bundle, so the handler gets no parameters.
                            callback.onSecondaryPair(11235,null,null);
                            break;
                        }
                    }
                    break;
                }

                case "main": {
                    switch (appAction) {
                        case "activity": {
                            callback.onSecondaryPair(12010,SparseBundle.of(
                                    3601,
                                    appParam
                            ),null);
                            break;
                        }

                        case "index": {
                            callback.onSecondaryPair(12009,
                                    SparseBundle.of(
                                            3601,
                                            appParam),
                                    null);
                            break;
                        }

                        case "invitefriends": {
                            // Sends an empty bundle; the query parameters are not forwarded.
                            callback.onSecondaryPair(14107,
                                    new SparseBundle(),
                                    null);
                            break;
                        }
                    }

                    break;
                }

                case "me": {
                    switch (appAction) {
                        case "index": {
                            callback.onSecondaryPair(12008,
                                    SparseBundle.of(3601, appParam),
                                    null);
                            break;
                        }

                        case "login": {
                            callback.onSecondaryPair(12007,
                                    SparseBundle.of(3601, appParam),
                                    null);
                            break;
                        }
                    }
                    break;
                }
                case "pay": {
                    switch (appAction) {
                        case "charge": {
                            callback.onSecondaryPair(12004,
                                    SparseBundle.of(3601, appParam),
                                    null);
                            break;
                        }
                        case "google": {
                            callback.onSecondaryPair(12005,
                                    SparseBundle.of(3601, appParam),
                                    null);
                            break;
                        }
                        case "charge_result": {
                            callback.onSecondaryPair(12006,
                                    SparseBundle.of(3601, appParam),
                                    null);
                            break;
                        }

                        case "odcard_result" : {
                            callback.onSecondaryPair(
                                    13015,
                                    SparseBundle.of(3601, appParam),
                                    null
                            );
                            break;
                        }
                    }
                    break;
                }

                case "toast": {
                    switch (appAction) {

                        case "show": {
                            // The message comes from the msg query parameter; other toast actions
                            // are ignored.
                            ToastHelper.showToast(appParam.get("msg"));
                            break;
                        }

                        default: {
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // the entry of lucky wheel for different country
        else{
            boolean enterFlag = false;
            // The switch key is the fixed string "us", so only the en_US entry page matches. A URL
            // ending in activity/lucky-wheel/en_US/index.html sends 10209 with an empty bundle,
            // while the ID_ID page takes the else branch.
            switch ("us") {
                case "id":
                    enterFlag = url.endsWith("activity/lucky-wheel/ID_ID/index.html");
                    break;
                case "us":
                    enterFlag = url.endsWith("activity/lucky-wheel/en_US/index.html");
                    break;
            }
            if (enterFlag) {
                callback.onSecondaryPair(10209, new SparseBundle(), null);
            } else {
                // Any other non-app URL is passed on unchanged under key 7.
                callback.onSecondaryPair(102011, SparseBundle.of(7, url), null);
            }
        }
    }
}
