/*
 * Carries one baby's profile (name, gender, birthday, height, weight, age and note) as a
 * Parcelable so it can cross component boundaries. The protected Parcel constructor, reached
 * through BabyInfoBeanCreator, reads fields back in the order writeToParcel writes them. Because
 * equals compares every field, a round-tripped bean equals its source.
 */
package com.dalrifen.babyshow.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BabyInfoBean implements Parcelable {
    /**
     * Name starts as an empty string rather than null, and gender starts at -1. Birthday, height,
     * weight and note start null, and age starts at 0.
     */
    String name = "";
    int gender = -1;
    String birthday;
    String height;
    String weight;
    String note;
    int age;

    public BabyInfoBean() {
    }

    /**
     * Reads name, gender, birthday, height, weight, age, note, matching writeToParcel exactly.
     * Reordering either side shifts every later field.
     */
    protected BabyInfoBean(Parcel in) {
        name = in.readString();
        gender = in.readInt();
        birthday = in.readString();
        height = in.readString();
        weight = in.readString();
        age= in.readInt();
        note = in.readString();
    }
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeight() {
        return height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getWeight() {
        return weight;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getAge() {
        return age;
    }

    public String getNote() {
        return note;
    }

    public static final Creator CREATOR = new BabyInfoBeanCreator();

    /**
     * Equal when every field is, so a copy equals its original until one of them changes.
     */
    @Override
    public boolean equals(Object o) {
        // Also returns false for null, since instanceof is false for null. TextUtils.equals treats
        // two null strings as equal.
        if (!(o instanceof BabyInfoBean)) {
            return false;
        }
        BabyInfoBean other = (BabyInfoBean) o;
        return gender == other.gender && age == other.age && TextUtils.equals(name, other.name)
                && TextUtils.equals(birthday, other.birthday) && TextUtils.equals(height, other.height)
                && TextUtils.equals(weight, other.weight) && TextUtils.equals(note, other.note);
    }

    /**
     * Hashes on gender alone, which still meets the equals contract because equal beans always
     * share gender. Beans differing only in other fields collide.
     */
    @Override
    public int hashCode() {
        return gender;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(gender);
        dest.writeString(birthday);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeInt(age);
        dest.writeString(note);
    }
}
