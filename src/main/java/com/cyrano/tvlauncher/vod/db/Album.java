/*
 * Carries one album between AlbumDao and the screens: each field maps to one column of the album
 * table, and only typeId is numeric.
 */
package com.cyrano.tvlauncher.vod.db;

/**
 * A title kept in one of a user's lists; typeId 0 follow, 1 favourite, 2 history.
 */
public class Album {
    private String albumId;
    private String albumTitle;
    private String albumPic;
    private String albumType;
    private String albumState;
    private String nextLink;
    /**
     * Selects the list; AlbumDao matches and filters on it together with the user name.
     */
    private int typeId;
    /**
     * Held as text, but AlbumDao casts it to an integer for sorting, so "10" counts as newer than
     * "9" and text with no leading number counts as 0.
     */
    private String time;

    public String getAlbumId() { return albumId; }
    public void setAlbumId(String albumId) { this.albumId = albumId; }
    public String getAlbumTitle() { return albumTitle; }
    public void setAlbumTitle(String albumTitle) { this.albumTitle = albumTitle; }
    public String getAlbumPic() { return albumPic; }
    public void setAlbumPic(String albumPic) { this.albumPic = albumPic; }
    public String getAlbumType() { return albumType; }
    public void setAlbumType(String albumType) { this.albumType = albumType; }
    public String getAlbumState() { return albumState; }
    public void setAlbumState(String albumState) { this.albumState = albumState; }
    public String getNextLink() { return nextLink; }
    public void setNextLink(String nextLink) { this.nextLink = nextLink; }
    public int getTypeId() { return typeId; }
    public void setTypeId(int typeId) { this.typeId = typeId; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
