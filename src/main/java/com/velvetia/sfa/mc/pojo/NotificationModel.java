/*
 * Holds one page of the notification list as Gson fills it from JSON. Each field takes the value
 * of the key named in its SerializedName, and the nested NotificationDataItem holds one entry of
 * the page's notificationData array. Callers read the count and the entries through the getters,
 * while totalPages and currentPage reach only toString.
 */
package com.velvetia.sfa.mc.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the notification list (Gson). totalItems is the number of unread notifications
 * of the user, not the size of this page.
 */
public class NotificationModel {

    @SerializedName("totalItems")
    private int totalItems;

    /**
     * Gson sets this field and currentPage by reflection, and no getter exposes either, so a reply
     * without these keys leaves them at 0.
     */
    @SerializedName("totalPages")
    private int totalPages;

    @SerializedName("currentPage")
    private int currentPage;

    @SerializedName("notificationData")
    private List<NotificationDataItem> notificationData;

    public int getTotalItems() {
        return totalItems;
    }

    /**
     * Returns the list Gson built, or null when the reply has no notificationData key, so callers
     * must check before iterating.
     */
    public List<NotificationDataItem> getNotificationData() {
        return notificationData;
    }

    @Override
    public String toString() {
        return "NotificationModel{" +
                "totalItems=" + totalItems +
                ", totalPages=" + totalPages +
                ", currentPage=" + currentPage +
                ", notificationData=" + notificationData +
                '}';
    }

    /**
     * Static, so Gson can create it without an outer instance; its String fields stay null for any
     * key an entry lacks.
     */
    public static class NotificationDataItem {

        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("message")
        private String message;

        /**
         * dd-MM-yyyy HH:mm
         */
        @SerializedName("date")
        private String date;

        /**
         * "unread" or "read"
         */
        @SerializedName("read_status")
        private String readStatus;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getDate() {
            return date;
        }

        public String getReadStatus() {
            return readStatus;
        }

        @Override
        public String toString() {
            return "NotificationDataItem{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", message='" + message + '\'' +
                    ", date='" + date + '\'' +
                    ", readStatus='" + readStatus + '\'' +
                    '}';
        }
    }
}
