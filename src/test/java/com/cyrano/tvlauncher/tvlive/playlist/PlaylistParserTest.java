/*
 * Writes XML strings to temporary files, parses them with PlaylistParser.parse(File) and checks
 * the Playlist tree that comes back. The expected shape has class nodes at the top, channel nodes
 * under them and tvlink nodes under each channel, with XML attributes copied onto node fields.
 * Channel numbers run from 1 across all classes in document order. They start again at 1 on each
 * parse call, even on the same parser instance. A channel outside any class is expected to be
 * dropped, and a null or missing file is expected to give null rather than an exception.
 */
package com.cyrano.tvlauncher.tvlive.playlist;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PlaylistParserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final PlaylistParser parser = new PlaylistParser();

    /**
     * Each call gets a new file from the TemporaryFolder rule, which JUnit removes after the test,
     * so no parse sees leftovers from another.
     */
    private Playlist parse(String xml) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return parser.parse(file);
    }

    @Test
    public void classesChannelsAndLinksFormATree() throws Exception {
        Playlist playlist = parse("<playlist>\n"
                + "<class classname=\"央视\">\n"
                + "<channel name=\"CCTV-1\" epg=\"cctv1\">\n"
                + "<tvlink link=\"http://a/1\" source=\"源1\"/>\n"
                + "<tvlink link=\"http://a/2\" source=\"源2\"/>\n"
                + "</channel>\n"
                + "<channel name=\"CCTV-2\">\n<tvlink link=\"http://b/1\"/>\n</channel>\n"
                + "</class>\n"
                + "<class classname=\"卫视\">\n<channel name=\"湖南卫视\">\n<tvlink link=\"http://c/1\"/>\n</channel>\n</class>\n"
                + "</playlist>\n");
        assertEquals(2, playlist.getNodes().size());
        PlaylistNode cctv = playlist.getNodes().get(0);
        assertEquals("央视", cctv.className);
        // Class nodes are expected to carry kind 0.
        assertEquals(0, cctv.kind);
        assertEquals(2, cctv.getChildren().size());
        PlaylistNode first = cctv.getChildren().get(0);
        assertEquals("CCTV-1", first.getName());
        assertEquals("cctv1", first.epg);
        // Numbering across the tree: CCTV-1 is 1 and CCTV-2 is 2. The first channel of the second
        // class is 3, so numbers carry on across classes instead of restarting in each class.
        assertEquals(1, first.getNumber());
        assertEquals(2, first.getChildren().size());
        assertEquals("http://a/2", first.getChildren().get(1).link);
        assertEquals("源2", first.getChildren().get(1).source);
        assertEquals(2, cctv.getChildren().get(1).getNumber());
        PlaylistNode hunan = playlist.getNodes().get(1).getChildren().get(0);
        assertEquals(3, hunan.getNumber());
        assertEquals("http://c/1", hunan.getChildren().get(0).link);
        // A second parse on the same parser instance. Its only channel, which has no links, is
        // numbered 1, so the counter resets for each parse and not for each instance.
        Playlist again = parse("<playlist>\n<class classname=\"A\">\n<channel name=\"B\">\n</channel>\n</class>\n</playlist>\n");
        assertEquals(1, again.getNodes().get(0).getChildren().get(0).getNumber());
    }

    @Test
    public void tagsWithNothingBetweenThemAreAllRead() throws Exception {
        // Everything is on one line with no whitespace between tags, and channel C closes itself
        // with no links. Every element is still expected to appear in the tree.
        Playlist playlist = parse("<playlist><class classname=\"A\"><channel name=\"B\"><tvlink link=\"http://b/1\"/>"
                + "<tvlink link=\"http://b/2\"/></channel><channel name=\"C\"/></class></playlist>");
        PlaylistNode a = playlist.getNodes().get(0);
        assertEquals(2, a.getChildren().size());
        assertEquals("http://b/2", a.getChildren().get(0).getChildren().get(1).link);
        assertEquals("C", a.getChildren().get(1).getName());
    }

    @Test
    public void orphanChannelIsDroppedAndMissingFileGivesNull() throws Exception {
        // The first channel sits directly under playlist with no class around it. Only the subtree
        // of class A is expected to survive, so the dropped channel's link must not end up
        // anywhere.
        Playlist playlist = parse("<playlist>\n<channel name=\"孤儿\">\n<tvlink link=\"http://x\"/>\n</channel>\n"
                + "<class classname=\"A\">\n<channel name=\"B\">\n</channel>\n</class>\n</playlist>\n");
        assertEquals(1, playlist.getNodes().size());
        assertEquals(1, playlist.getNodes().get(0).getChildren().size());
        assertEquals("B", playlist.getNodes().get(0).getChildren().get(0).getName());
        // Both a null argument and a path that does not exist return null instead of throwing.
        assertNull(new PlaylistParser().parse(null));
        assertNull(new PlaylistParser().parse(new File(folder.getRoot(), "none.xml")));
    }
}
