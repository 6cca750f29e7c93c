/*
 * Stores each user's album lists in one SQLite table of album.db, version 1, where a row is
 * identified by user name, album id and list type. Adding first deletes a matching row, so an
 * album appears at most once per list, and reading sorts by the stored time.
 */
package com.cyrano.tvlauncher.vod.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrano.tvlauncher.vod.db.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of one user (follow, favourite and history lists) in SQLite. Each call opens the
 * database and closes it again.
 */
public class AlbumDao {
    private static final String TABLE = "album";
    /** Selects one album of one list of this user. */
    private static final String ONE_ALBUM = "user_name = ? AND album_id = ? AND type_id = ?";

    private final SQLiteOpenHelper helper;
    private final String userName;

    public AlbumDao(Context context, String userName) {
        // A null name becomes "" because Android rejects null selection arguments, which every
        // query here binds.
        this.userName = userName == null ? "" : userName;
        // The application context keeps the helper from holding an activity.
        this.helper = new SQLiteOpenHelper(context.getApplicationContext(), "album.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " user_name TEXT, album_id TEXT, title TEXT, pic TEXT, type TEXT,"
                        + " state TEXT, next_link TEXT, type_id INTEGER, time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public boolean isFavorite(String albumId, int typeId) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"_id"},
                ONE_ALBUM, oneAlbum(albumId, typeId), null, null, null);
        try {
            // True when at least one row matches.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
            helper.close();
        }
    }

    /** Adds the album to its list; one already there is replaced, so it becomes the newest. */
    public void addFavorite(Album album) {
        // The match uses user, album id and type_id only; albumType plays no part, so an album
        // with another type string in the same list is still replaced.
        removeFavorite(album.getAlbumId(), album.getAlbumType(), album.getTypeId());
        ContentValues values = new ContentValues();
        values.put("user_name", userName);
        values.put("album_id", album.getAlbumId());
        values.put("title", album.getAlbumTitle());
        values.put("pic", album.getAlbumPic());
        values.put("type", album.getAlbumType());
        values.put("state", album.getAlbumState());
        values.put("next_link", album.getNextLink());
        values.put("type_id", album.getTypeId());
        values.put("time", album.getTime());
        // The new row gets a higher _id than any earlier one, which breaks ties in time in
        // queryByType.
        helper.getWritableDatabase().insert(TABLE, null, values);
        helper.close();
    }

    public void removeFavorite(String albumId, String albumType, int typeId) {
        helper.getWritableDatabase().delete(TABLE, ONE_ALBUM, oneAlbum(albumId, typeId));
        helper.close();
    }

    private String[] oneAlbum(String albumId, int typeId) {
        // The order matches the placeholders in ONE_ALBUM. typeId is bound as text, which SQLite
        // converts to a number when comparing it with the INTEGER column.
        return new String[]{userName, albumId, String.valueOf(typeId)};
    }

    /** The albums of one list, newest first. */
    public List<Album> queryByType(int typeId) {
        ArrayList<Album> albums = new ArrayList<Album>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null,
                "user_name = ? AND type_id = ?", new String[]{userName, String.valueOf(typeId)},
                null, null, "CAST(time AS INTEGER) DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                Album album = new Album();
                album.setAlbumId(cursor.getString(cursor.getColumnIndexOrThrow("album_id")));
                album.setAlbumTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                album.setAlbumPic(cursor.getString(cursor.getColumnIndexOrThrow("pic")));
                album.setAlbumType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                album.setAlbumState(cursor.getString(cursor.getColumnIndexOrThrow("state")));
                album.setNextLink(cursor.getString(cursor.getColumnIndexOrThrow("next_link")));
                album.setTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("type_id")));
                album.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                albums.add(album);
            }
        } finally {
            // Runs even if reading throws, so the cursor and the database are closed.
            cursor.close();
            helper.close();
        }
        return albums;
    }
}
