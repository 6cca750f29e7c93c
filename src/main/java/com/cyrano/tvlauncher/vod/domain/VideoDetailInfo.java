/*
 * Holds one title's detail reply as read-only fields. Text, counts and dates are all strings, area
 * and type are string arrays, and video_list holds the sources, each a VodUrl whose list holds
 * VodUrlList episodes. Only getters exist, so each field keeps its null default unless the private
 * field is filled directly.
 */
package com.cyrano.tvlauncher.vod.domain;

import java.util.List;

/**
 * Reply of a title's details; raing is its score and video_list its sources of episodes.
 */
public class VideoDetailInfo {
    private String title;
    private String intro;
    private String blurb;
    private String description;
    private String content;
    private String desc;
    /**
     * Spelled raing, matching its getter getRaing; any rename has to change both together.
     */
    private String raing;
    private String top_type;
    private String is_finish;
    private String cur_episode;
    private String max_episode;
    private String pubtime;
    /**
     * These are arrays, not strings. Like every field here they stay null when absent, so check
     * them before reading or joining.
     */
    private String[] area;
    private String[] type;
    private List<VodUrl> video_list;

    public String getTitle() { return title; }
    public String getIntro() { return intro; }
    public String getBlurb() { return blurb; }
    public String getDescription() { return description; }
    public String getContent() { return content; }
    public String getDesc() { return desc; }
    public String getRaing() { return raing; }
    public String getTop_type() { return top_type; }
    public String getIs_finish() { return is_finish; }
    public String getCur_episode() { return cur_episode; }
    public String getMax_episode() { return max_episode; }
    public String getPubtime() { return pubtime; }
    public String[] getArea() { return area; }
    public String[] getType() { return type; }
    public List<VodUrl> getVideo_list() { return video_list; }
}
