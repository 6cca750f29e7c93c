/*
 * Holds the recommendation list of one reply; data stays null when nothing fills it.
 */
package com.cyrano.tvlauncher.domain;

import java.util.List;

/**
 * Reply of the recommendation list (top).
 */
public class Recommend {
    private List<RecommendInfo> data;

    public List<RecommendInfo> getData() { return data; }
}
