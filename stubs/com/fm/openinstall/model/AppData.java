/*
 * Stand-in for openinstall's com.fm.openinstall.model.AppData (not served by any registry): the
 * channel code and the parameters an install or wake-up link carried. The stand-in's are empty: no
 * link is ever known.
 */
package com.fm.openinstall.model;

public class AppData {

    private String channel = "";
    private String data = "";

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
