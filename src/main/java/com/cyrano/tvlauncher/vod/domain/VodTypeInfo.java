/*
 * Wraps a list reply's titles as data, a possibly null VodDataInfo list.
 */
package com.cyrano.tvlauncher.vod.domain;

import java.util.List;

/**
 * Reply of a title list (one class, or a search).
 */
public class VodTypeInfo {
    private List<VodDataInfo> data;

    public List<VodDataInfo> getData() { return data; }
}
