/*
 * Carries one notification (type, status, channel, title, body, url, image and date) as a
 * Parcelable. It is built empty, from a NotificationPayload, or from a Parcel via
 * NotificationBeanCreator. writeToParcel and the Parcel constructor must keep one field order,
 * ints first and then strings. The public nickname and avatarUrl fields are set directly and are
 * not part of the parcel.
 */
package com.dalrifen.babyshow.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrifen.babyshow.event.message.NotificationPayload;

public class NotificationBean implements Parcelable{
    int type;
    String title;
    int status;
    String body;
    int channel;
    String url;
    String image;
    String date;
    public String nickname;
    public String avatarUrl;

    public NotificationBean(){
    }
    /**
     * Reads type, status and channel, then title, body, url, image and date, the order
     * writeToParcel uses. Nickname and avatarUrl are not read, so they come back null.
     */
    protected NotificationBean(Parcel in) {
        type=in.readInt();
        status=in.readInt();
        channel = in.readInt();
        title = in.readString();
        body = in.readString();
        url = in.readString();
        image = in.readString();
        date = in.readString();
    }

    /**
     * Copies each matching payload field but sets channel to 2 whatever the payload holds.
     * Nickname and avatarUrl are left null.
     */
    public NotificationBean(NotificationPayload payload){
        this.type=payload.type;
        this.title=payload.title;
        this.body=payload.body;
        this.url=payload.url;
        this.image=payload.image;
        this.date=payload.date;
        this.status=payload.status;
        this.channel=2;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStatus() {
        return status;
    }

    public int getChannel() {
        return channel;
    }

    public static final Parcelable.Creator CREATOR = new NotificationBeanCreator();

    /**
     * Ints go first, then strings. Changing this order without the Parcel constructor makes it
     * misread every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(channel);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(date);
    }
}
