/*
 * Loads remote configuration through a small state machine driven by StateEvent messages on the
 * lifecycle event bus. onLoopEvent runs states in a loop until it reaches stop (1) or starts a
 * request. The request callback posts state 4 or 5 back to the bus, which resumes the loop on the
 * main thread. State 4 copies the hosts and statistic flags into HostConfig, and state 5
 * unregisters from the bus and answers every queued callback.
 */
package com.welnetra.od.d.g.config;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.config.ConfigResponse;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.d.lifecycle.ActivityLifecycleManager;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DispatcherConfigLoader {
    // Read at each request, so the config host setting made after the class loads applies.
    private static String configUrl() {
        return String.format("%s://%s/%s/%s", "https", ServiceLocator.getInstance(HostConfig.class).getConfigHost(), "v1", StringUtils.isEmpty("demoapp") ? "config" : String.format("%s_config", "demoapp"));
    }

    private int loopState;
    /**
     * Holds the parsed response between the request callback and state 4; state 5 clears it.
     */
    private ConfigResponse config;
    private HttpTask.HttpTaskCallback configCallback = new HttpTask.HttpTaskCallback() {
        @Override
        public final void onComplete(HttpTask httpTask) {
            int event;
            int count;
            ApiResult apiResult;
            // Short-circuit order matters: the body is parsed only after HTTP success. Count 0
            // later tells state 5 the load worked, and -1 that it failed.
            if (httpTask.isSuccessful() && (apiResult = httpTask.bodyAsResult(ConfigResponse.class)) != null && apiResult.mCode == 0) {
                event = 4;
                count = 0;
                config = (ConfigResponse) apiResult.mData;
            } else {
                event = 5;
                count = -1;
            }
            eventBus.post(new StateEvent(DispatcherConfigLoader.this, event, count));
        }
    };

    public final EventBus eventBus = ActivityLifecycleManager.getInstance().getEventBus();
    public final Queue<Callback<Boolean>> pendingCallbacks = new ConcurrentLinkedQueue<>();

    private DispatcherConfigLoader() {
    }

    // States: 1 stop, 2 check the age of the saved config, 3 request the config,
    // 4 save the received config, 5 notify the pending callbacks.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoopEvent(StateEvent event) {
        // The bus also carries events for other targets; only events addressed to this instance
        // drive the loop.
        if (!event.matches(this)) return;
        loopState = event.group;
        // Carries the outcome into state 5: 0 means success, -1 failure, and 1 means a request is
        // in flight and the loop must stop.
        int result = event.count;

        do {
            int state = loopState;
            // Starting each step from 1 means any state that sets no next state stops the loop.
            loopState = 1;
            int next = 5;
            switch (state) {
                case 2: {
                    HostConfig config_2 = ServiceLocator.getInstance(HostConfig.class);
                    // abs also covers a clock set backwards. Example: saved 30 minutes ago gives
                    // 1,800,000 ms, which is not above 3,600,000, so the saved config is kept and
                    // the loop goes to 5; saved 2 hours ago leads to state 3.
                    long ellapse = Math.abs(System.currentTimeMillis()
                            - config_2.getLong("DD%save^time"));
                    if (ellapse > TimeUnit.HOURS.toMillis(1)) {
                        next = 3;
                    }
                    loopState = next;
                    break;
                }
                case 3:
                    if (HttpTask.newRequest(HttpClientFactory.client(), configCallback)
                            .url(configUrl())
                            .execute()) {
                        // the request callback resumes the loop with state 4 or 5
                        result = 1;
                        // continue jumps to the while test, where result 1 ends the loop; the
                        // request callback resumes it later through the bus.
                        continue;
                    }
                    // execute returned false, so no callback will come; go straight to
                    // notification with a failure result.
                    loopState = 5;
                    result = -1;
                    continue;
                case 4: {
                    HostConfig config = ServiceLocator.getInstance(HostConfig.class);

                    ConfigResponse cfg = this.config;
                    if (cfg != null) {
                        // Saving the time is what lets state 2 skip new requests for the next
                        // hour.
                        config.put("DD%save^time", System.currentTimeMillis());
                        config.put("DD%frontend^host", cfg.mUrlMap.get("frontend_host"));
                        config.put("DD%backend^host", cfg.mUrlMap.get("backend_host"));
                        config.put("DD%firebase", cfg.isStatisticEnabled("firebase"));
                        config.put("DD%appsflyer", cfg.isStatisticEnabled("appsflyer"));
                        config.put("DD%flurry", cfg.isStatisticEnabled("flurry"));
                        config.put("DD%fraudect", cfg.isStatisticEnabled("fraudect"));

                    }
                    loopState = 5;
                    break;
                }
                case 5:
                    // After this, further StateEvents no longer reach this instance until it is
                    // registered again.
                    eventBus.unregister(this);
                    // Each callback leaves the queue as it is notified, so a later run never repeats it.
                    Callback<Boolean> callback;
                    while ((callback = pendingCallbacks.poll()) != null) {
                        // True only when result is 0, which happens after state 4 or when state 2
                        // found a save under an hour old. Example: a failed request posts count
                        // -1, so every callback gets false.
                        callback.accept(result == 0);
                    }
                    // loopState is still 1 here, so the continue ends the loop.
                    this.config = null;
                    continue;
                default:
                    // Unknown states, including 1, stop at once because loopState was already set
                    // to 1.
                    continue;
            }
            // Reached only through break, that is from states 2 and 4, and marks the step as
            // successful.
            result = 0;
        } while (result != 1 && loopState != 1);

    }
}
