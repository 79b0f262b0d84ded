package com.quatetec.mdirectory.models.notification;

/**
 * A push message as stored in my_notification. Book is the same type under the name the
 * message service and the notification list use.
 */
public class NotificationItem {

    // notif_title
    private String title;
    // notif_details
    private String details;
    // notif_letter, the first letter of the title
    private String letter;
    // notif_url, the link the message opens
    private String url;
    // notify_url_type: "url" or "play"
    private String urlType;
    // notify_raw, the whole message JSON
    private String raw;
    // notify_background_color, the letter colour
    private int backgroundColor;
    // row id
    private int id;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getRaw() {
        return raw;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
