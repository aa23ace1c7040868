/*
 * Room entity for the Bengali table. It serves both as a phrase shown in lesson lists and as a
 * stored collected row. The two boolean flags are persisted columns as well, so a stored row keeps
 * whatever isPlaying value it had when it was inserted.
 */
package com.rallalio.farsi.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "Bengali")
public class DataBean {
    public DataBean(String chineseTitle, String audioName, String foreignName, String fayinText) {
        this.chineseTitle = chineseTitle;
        this.audioName = audioName;
        this.foreignName = foreignName;
        this.fayinText = fayinText;
    }

    @PrimaryKey(autoGenerate = true)
    public long uuid;

    private String chineseTitle;
    private String audioName;
    private String foreignName;
    private String fayinText;

    /**
     * Room reads and writes these private fields through the isX and setX accessors below, and
     * stores them as NOT NULL integer columns.
     */
    private boolean isPlaying;
    private boolean isCollect;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getChineseTitle() {
        return chineseTitle;
    }

    public void setChineseTitle(String chineseTitle) {
        this.chineseTitle = chineseTitle;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getForeignName() {
        return foreignName;
    }

    public void setForeignName(String foreignName) {
        this.foreignName = foreignName;
    }

    public String getFayinText() {
        return fayinText;
    }

    public void setFayinText(String fayinText) {
        this.fayinText = fayinText;
    }
}
