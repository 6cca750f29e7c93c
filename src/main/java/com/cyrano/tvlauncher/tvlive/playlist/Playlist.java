/*
 * Owns the top-level node list; getNodes returns that same list, so callers fill and change it in
 * place.
 */
package com.cyrano.tvlauncher.tvlive.playlist;

import java.util.ArrayList;

/**
 * A channel playlist: its class nodes, each holding its channels and their links.
 */
public class Playlist {
    private final ArrayList<PlaylistNode> nodes = new ArrayList<PlaylistNode>();

    public ArrayList<PlaylistNode> getNodes() {
        return nodes;
    }
}
