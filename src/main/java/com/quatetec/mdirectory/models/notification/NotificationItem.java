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

    public void setDescription(String details) {
        this.details = details;
    }

    public String getDescription() {
        return details;
    }

    public String getDetails() {
        return details;
    }

    public void setAuthor(String letter) {
        this.letter = letter;
    }

    public String getAuthor() {
        return letter;
    }

    public String getLetter() {
        return letter;
    }

    public void setImageUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public void setPublisher(String urlType) {
        this.urlType = urlType;
    }

    public String getPublisher() {
        return urlType;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrl(String raw) {
        this.raw = raw;
    }

    public String getRaw() {
        return raw;
    }

    public void setPages(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getPages() {
        return backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setYear(int id) {
        this.id = id;
    }

    public int getYear() {
        return id;
    }
}
