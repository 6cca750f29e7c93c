/*
 * Carries one list entry's values as strings: title, pic, nextlink, state, is_finish, score, type
 * and blurb. There are getters only, nothing here changes a value, and any absent field reads as
 * null.
 */
package com.cyrano.tvlauncher.vod.domain;

/**
 * One title of a list; nextlink is its detail link.
 */
public class VodDataInfo {
    private String title;
    private String pic;
    private String nextlink;
    private String state;
    private String is_finish;
    private String score;
    private String type;
    private String blurb;

    public String getTitle() { return title; }
    public String getPic() { return pic; }
    public String getNextlink() { return nextlink; }
    public String getState() { return state; }
    public String getIs_finish() { return is_finish; }
    public String getScore() { return score; }
    public String getType() { return type; }
    public String getBlurb() { return blurb; }
}
