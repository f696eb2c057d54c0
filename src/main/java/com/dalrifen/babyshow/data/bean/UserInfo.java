/*
 * Holds a user's nickname, signature, avatar, level and score as a Serializable bean with plain
 * getters and setters and no validation.
 */
package com.dalrifen.babyshow.data.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    String nickname;
    String signature;
    String avatar;
    /**
     * Level and score start at 0, and the strings start null, until their setters run.
     */
    int level ;
    int score;

    public UserInfo(){

    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public int getLevel() {
        return level;
    }
}
