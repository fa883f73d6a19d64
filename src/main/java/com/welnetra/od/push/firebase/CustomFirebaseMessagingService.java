/*
 * Turns incoming Firebase notification messages into events for the main presenter. A message is
 * dropped if it has no notification part or if WishlistModule.controller is null. Each message
 * gets one random id that is shared by every event it raises. A product show link also raises a
 * second event that carries the product's parameters.
 */
package com.welnetra.od.push.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.model.remote.user.account.NotificationData;
import com.welnetra.od.analytics2.MainPresenter;
import com.welnetra.od.analytics2.WishlistModule;
import com.welnetra.od.hybrid.OdWebPage;

import java.util.Random;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            MainPresenter mainPresenter = WishlistModule.controller;
            if (mainPresenter != null) {
                String url = "";
                // url stays empty when the message has no data, but becomes null when the data has
                // no url key.
                if (!(remoteMessage.getData() == null || remoteMessage.getData().isEmpty())) {
                    url = remoteMessage.getData().get("url");
                }
                // The id is a non-negative number from 0 to Integer.MAX_VALUE minus 1.
                int notificationId = new Random().nextInt(Integer.MAX_VALUE);
                NotificationData notificationData = new NotificationData();
                notificationData.title = notification.getTitle();
                notificationData.content = notification.getBody();
                notificationData.flag = true;
                notificationData.url = url;
                mainPresenter.onPair(29, SparseBundle.of(2, notificationData).put(42, notificationId), null);
                OdWebPage odWebPage = new OdWebPage(url);
                // Only links parsed as type product with action show raise the second event.
                if ("product".equals(odWebPage.type) && "show".equals(odWebPage.action)) {
                    mainPresenter.onPair(11503, new SparseBundle().put(40, 13203).put(42, notificationId).put(7, url).put(28, odWebPage.getParam("campaign_id")).put(20, odWebPage.getParam("product_id")).put(43, odWebPage.getParam("product_name")).put(44, odWebPage.getParam("product_image")), null);
                }
            }
        }
    }
}
