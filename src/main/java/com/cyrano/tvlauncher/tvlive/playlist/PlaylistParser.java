/*
 * Reads an XML playlist file into a three-level Playlist tree: class nodes at the top, channel
 * nodes under a class, and tvlink nodes under a channel. A pull parser walks start tags in
 * document order, and each class, channel or tvlink tag builds one node. Running counters attach
 * each node to the most recent class or channel, so placement follows tag order and not XML
 * nesting. Channels get a sequence number that runs across the whole file. The counters and the
 * result are kept in fields, so calls to parse on one parser must not overlap.
 */
package com.cyrano.tvlauncher.tvlive.playlist;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PlaylistParser {
    private Playlist playlist = null;
    private PlaylistNode current = null;
    private InputStream stream = null;
    /**
     * Number of class tags seen; since every class is added to the playlist nodes, classCount - 1
     * indexes the current class.
     */
    private int classCount;
    /**
     * Channel tags seen since the last class tag; channelsInClass - 1 indexes the latest channel
     * among that class's children.
     */
    private int channelsInClass;
    /**
     * Channel tags seen in the whole file, used as each channel's number: two channels in the
     * first class get 1 and 2, and the next class's first channel gets 3.
     */
    private int channelSeq;

    public PlaylistParser() {
    }

    /**
     * Returns null for a null, missing or empty file. On an XML or IO error, whatever playlist was built
     * up to that point is returned.
     */
    public Playlist parse(File file) {
        // Reset on each call so a reused parser starts numbering from 1 again.
        classCount = 0;
        channelsInClass = 0;
        channelSeq = 0;
        if (file == null || !file.exists() || file.length() <= 0) {
            return null;
        }
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            stream = new FileInputStream(file);
            playlist = new Playlist();
            // The stream is decoded as UTF-8 instead of having its encoding detected.
            xmlPullParser.setInput(stream, "utf-8");
            int eventType;
            // Only start tags do anything; text, end tags and other events reach the default case
            // and are skipped until END_DOCUMENT.
            while ((eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        if ("class".equals(name)) {
                            classCount++;
                            // Reset so the channel index below points into this class's child
                            // list.
                            channelsInClass = 0;
                            current = new PlaylistNode();
                            current.kind = 0;
                            if (xmlPullParser.getAttributeValue(null, "classname") != null) {
                                current.setClassName(xmlPullParser.getAttributeValue(null, "classname"));
                            }
                        }

                        if ("channel".equals(name)) {
                            channelsInClass++;
                            channelSeq++;
                            current = new PlaylistNode();
                            current.kind = 1;
                            if (xmlPullParser.getAttributeValue(null, "epg") != null) {
                                current.setEpg(xmlPullParser.getAttributeValue(null, "epg"));
                            }
                            if (xmlPullParser.getAttributeValue(null, "name") != null) {
                                current.setName(xmlPullParser.getAttributeValue(null, "name"));
                            }
                        }

                        if ("tvlink".equals(name)) {
                            current = new PlaylistNode();
                            current.kind = 2;
                            if (xmlPullParser.getAttributeValue(null, "link") != null) {
                                current.setLink(xmlPullParser.getAttributeValue(null, "link"));
                            }
                            if (xmlPullParser.getAttributeValue(null, "source") != null) {
                                current.setSource(xmlPullParser.getAttributeValue(null, "source"));
                            }
                        }

                        // Only the three known tags set current, so any other tag leaves it null
                        // and adds nothing; it is cleared after use so the next tag starts fresh.
                        if (current != null) {
                            if (current.kind == 0) {
                                playlist.getNodes().add(current);
                            }
                            // A channel seen before any class is dropped with its tvlinks, and so
                            // is a tvlink seen before any channel in the current class.
                            if (current.kind == 1 && classCount > 0) {
                                current.setNumber(channelSeq);
                                playlist.getNodes().get(classCount - 1).getChildren().add(current);
                            }
                            if (current.kind == 2 && classCount > 0 && channelsInClass > 0) {
                                // The index holds because every channel counted since the last
                                // class tag was added to that class, so the latest one sits at
                                // channelsInClass - 1.
                                playlist.getNodes().get(classCount - 1).getChildren().get(channelsInClass - 1)
                                        .getChildren().add(current);
                            }
                            current = null;
                        }
                        break;
                    default:
                        continue;
                }
            }

            stream.close();
            // Nulling the field tells the finally block the stream is already closed; after an
            // exception it is still set and gets closed there.
            stream = null;
        } catch (XmlPullParserException e) {

        } catch (IOException e) {

        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
                stream = null;
            }
        }
        return playlist;
    }
}
