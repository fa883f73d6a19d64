package com.welnetra.od.hybrid;

import com.welnetra.web.view.WebContainer;

/**
 * 管理 Hybrid 的 H5 容器
 */
public interface WebViewManager {

    /**
     * In HybridWebController this is null for a tab with no container.
     */
    public WebContainer getWebView(int tab);

}
