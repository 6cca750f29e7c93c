/*
 * Holds one episode's title string, which is null when not filled.
 */
package com.cyrano.tvlauncher.vod.domain;

/**
 * One episode of a source.
 */
public class VodUrlList {
    private String title;

    public String getTitle() { return title; }
}
