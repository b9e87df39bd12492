/*
 * Status code and url of one download; the constructor leaves type unset, so it stays 0.
 */
package com.jalletix.overseas.models.event;

public class DownloadResultEvent {
    public int status;
    public String url;
    public int type;

    public DownloadResultEvent(int status, String url) {
        this.status = status;
        this.url = url;
    }
}
