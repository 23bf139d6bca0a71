/*
 * Lets bridge code set the hosting page's title and close that page.
 */
package com.talnobex.krypton.widget.webViewUtils.syBridge;

public interface IZWebViewContainer {

    /**
     * 设置标题
     */
    void updateTitle(String title);

    /**
     * 关闭页面
     */
    void closeWindow();

}
