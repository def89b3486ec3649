/*
 * Plain holder for one grid entry: an icon drawable resource id, a display title and a url, each
 * filled through a setter after default construction.
 */
package com.zennotec.railwayticketbooking.model;

public class Site {
    private int icon;
    private String title;
    private String url;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
