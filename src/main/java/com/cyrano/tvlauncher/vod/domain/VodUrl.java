/*
 * Holds one source's episodes as list, each a VodUrlList, possibly null.
 */
package com.cyrano.tvlauncher.vod.domain;

import java.util.List;

/**
 * One source of a title, with its episodes.
 */
public class VodUrl {
    private List<VodUrlList> list;

    public List<VodUrlList> getList() { return list; }
}
