/*
 * Offers getters only, so its values come from whatever fills the fields directly; unset strings
 * stay null and id stays 0.
 */
package com.cyrano.tvlauncher.domain;

/**
 * One recommended title: tjinfo is its name, tjpicur its poster, tjurl its detail link and tjtype
 * its class.
 */
public class RecommendInfo {
    private int id;
    private String tjinfo;
    private String tjpicur;
    private String tjurl;
    private String tjtype;
    private String state;

    public int getId() { return id; }
    public String getTjinfo() { return tjinfo; }
    public String getTjpicur() { return tjpicur; }
    public String getTjurl() { return tjurl; }
    public String getTjtype() { return tjtype; }
    public String getState() { return state; }
}
