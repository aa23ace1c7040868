/*
 * Serializable description of one main-screen entry. MainAdapter shows its title and drawable. It
 * also carries three int resource ids and an audio name for whatever screen the entry opens.
 * Because it is Serializable, it can be placed in an Intent extra or a Bundle as a whole.
 */
package com.rallalio.farsi.bean;

import java.io.Serializable;

public class MainBean implements Serializable {

    private String title;

    /**
     * Drawable resource id, bound into the row icon.
     */
    private int draRes;

    /**
     * Unlike title and audioName, foreignText, nativeText and fayinRes hold int ids, not strings.
     */
    private int foreignText;

    private int nativeText;

    private int fayinRes;

    private String audioName;

    public MainBean(String title, int draRes, int foreignText, int nativeText, int fayinRes, String audioName) {
        this.title = title;
        this.draRes = draRes;
        this.foreignText = foreignText;
        this.nativeText = nativeText;
        this.fayinRes = fayinRes;
        this.audioName = audioName;
    }

    public int getFayinRes() {
        return fayinRes;
    }

    public void setFayinRes(int fayinRes) {
        this.fayinRes = fayinRes;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public int getForeignText() {
        return foreignText;
    }

    public void setForeignText(int foreignText) {
        this.foreignText = foreignText;
    }

    public int getNativeText() {
        return nativeText;
    }

    public void setNativeText(int nativeText) {
        this.nativeText = nativeText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDraRes() {
        return draRes;
    }

    public void setDraRes(int draRes) {
        this.draRes = draRes;
    }
}
