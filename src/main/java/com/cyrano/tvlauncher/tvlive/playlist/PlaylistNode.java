/*
 * One tree node whose meaning depends on kind. The fields are package-private, so code in this
 * package sets kind directly, since it has no setter. children is a final list that getChildren
 * exposes for building the tree in place.
 */
package com.cyrano.tvlauncher.tvlive.playlist;

import java.util.ArrayList;

/**
 * A node of the playlist tree: kind 0 a class, 1 a channel, 2 a link of a channel.
 */
public class PlaylistNode {
    int kind;
    String className;
    String epg;
    String name;
    String link;
    String source;
    /**
     * Stays 0 until setNumber is called.
     */
    int number;
    private final ArrayList<PlaylistNode> children = new ArrayList<PlaylistNode>();

    public void setClassName(String className) { this.className = className; }
    public void setEpg(String epg) { this.epg = epg; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setLink(String link) { this.link = link; }
    public void setSource(String source) { this.source = source; }
    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
    public ArrayList<PlaylistNode> getChildren() { return children; }
}
