/*
 * Carries a single public, writable title string per episode row.
 */
package com.cyrano.tvlauncher.vod.domain;

/**
 * One row of the players' episode menus.
 */
public class VideoInfo {
    public String title;
}
