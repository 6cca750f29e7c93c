/*
 * Holds a serializable response envelope with a numeric code, a message and a list of banner
 * entries; each entry keeps an id, title, state, hot flag, link and picture string as plain fields
 * with getters and setters.
 */
package com.cyrano.tvlauncher.vod.domain;

import java.io.Serializable;
import java.util.List;

public class CategoryBannerInfo implements Serializable {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so callers that iterate it need a null check.
     */
    private List<BannerItem> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }

    public List<BannerItem> getData() { return data; }
    public void setData(List<BannerItem> data) { this.data = data; }

    /**
     * Static nested so entries can be created and serialized without an enclosing envelope
     * instance.
     */
    public static class BannerItem implements Serializable {
        private int id;
        private String title;
        private String state;
        private String is_hot;
        private String nextlink;
        private String pic;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }

        public String getState() { return state; }
        public void setState(String state) { this.state = state; }

        public String getIs_hot() { return is_hot; }
        public void setIs_hot(String is_hot) { this.is_hot = is_hot; }

        public String getNextlink() { return nextlink; }
        public void setNextlink(String nextlink) { this.nextlink = nextlink; }

        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
    }
}
