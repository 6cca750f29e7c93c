/*
 * Drives HomeActivity under Robolectric on a 960x540 landscape mdpi screen, against one ApiServer
 * started per class. The tests cover the recommend cards, the left detail panel, autoplay timing,
 * favourites, history, account checks and interface style 3. Each test points the app at the
 * server through LaunchExample.configure, then writes any extra prefs and calls launch(). launch()
 * waits until the lists are filled, so later assertions read loaded data. Timers run only when the
 * paused main looper is advanced by hand, and the SharedPreferences files cyrano and initData
 * carry the user session and the start-up settings.
 */
package com.cyrano.tvlauncher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cyrano.tvlauncher.home.RecommendFragment;
import com.cyrano.tvlauncher.utils.Constant;
import com.cyrano.tvlauncher.utils.CryptoUtil;
import com.cyrano.tvlauncher.vod.VodDetailsActivity;
import com.cyrano.tvlauncher.vod.dao.AlbumDao;
import com.cyrano.tvlauncher.vod.db.Album;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stub.ApiServer;
import top.qukan.dian.R;

import static com.cyrano.tvlauncher.LaunchExample.text;
import static com.cyrano.tvlauncher.LaunchExample.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's jobs, from the launcher activity, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomeTest {
    /**
     * Titles of the six /top cards in order. Tests index this array by card number, so tv_re_i
     * must show TOP[i] after a default launch.
     */
    private static final String[] TOP = {"星河远航", "雾港疑案", "山河人家", "长街灯火", "周末去哪儿", "云端小镇"};
    /**
     * The complete intro the left panel should end with, compared whole. It must match the
     * server's search blurb character for character.
     */
    private static final String FULL_INTRO = "一艘老旧的货运飞船在小行星带失去动力，船员们只剩七十二小时的氧气。年轻的领航员林遥必须"
            + "带着一张残缺的星图，穿过无人敢走的暗区，在补给站关闭之前把所有人带回家。途中他们发现，这次事故并不是意外。";
    /**
     * Shared by every test in the class; it is created in startServer and stopped in stopServer,
     * so no test may stop it itself.
     */
    private static ApiServer server;
    private Context context;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        // The account key comes from LaunchExample, the same helper that points the app at this
        // server in configure.
        server = new ApiServer(0, LaunchExample.ACCOUNT_KEY);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void configure() {
        // Runs before each test, so every launch reads prefs aimed at this server. Tests that need
        // other prefs write them after this step and before launch().
        context = RuntimeEnvironment.getApplication();
        LaunchExample.configure(context, server);
    }

    private void launch() throws Exception {
        // setup() runs create, start, resume and visible, so the fragment has already begun
        // loading when waitFor starts polling.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Waits for three signs of load: the second card's title, the first card's state and the
        // left panel's tags. Reading any earlier would see empty text, and a false from waitFor
        // fails the test here.
        assertTrue(waitFor(() -> !text(home, "tv_re_1").isEmpty() && !text(home, "tv_state_0").isEmpty()
                && !text(home, "tv_left_tags").isEmpty()));
    }

    private View view(String idName) {
        // Looks ids up by name at run time so tests can build names such as "tv_re_" + i.
        // getIdentifier returns 0 for an unknown name.
        return home.findViewById(home.getResources().getIdentifier(idName, "id", home.getPackageName()));
    }

    private void advance(long millis) {
        // Moves the paused main looper's clock forward and runs every task due by then. The
        // autoplay checks depend on this to step exact delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void logIn() {
        // commit() writes synchronously, so the next launch already sees this userName and ckinfo
        // pair, which the tests treat as a logged-in session.
        context.getSharedPreferences("cyrano", Context.MODE_PRIVATE).edit()
                .putString("userName", "alice").putString("ckinfo", "token-1").commit();
    }

    private Intent nextStarted() {
        // Pops the next started Intent off the application's queue. It returns null when none is
        // left, which tests use to prove that nothing opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String latestToast() {
        // Reads the newest toast's text by casting its view to TextView. If no toast was shown,
        // the call fails before any assertion.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private RecommendFragment fragment() {
        // The home content container is expected to hold a RecommendFragment; any other fragment
        // there makes the cast throw.
        return (RecommendFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content);
    }

    @Test
    public void loadFillsCardsAndLeftPanel() throws Exception {
        launch();
        // State labels can fill after titles, so the test waits until all six are non-empty before
        // reading any card.
        assertTrue(waitFor(() -> java.util.stream.IntStream.range(0, 6).noneMatch(i -> text(home, "tv_state_" + i).isEmpty())));
        for (int i = 0; i < 6; i++) {
            assertEquals(TOP[i], text(home, "tv_re_" + i));
            // With no vip pref stored, every card shows its VIP label.
            assertEquals(View.VISIBLE, view("tv_vip_" + i).getVisibility());
        }
        assertEquals("星河远航", text(home, "tv_left_title"));
        assertTrue(text(home, "tv_left_intro").startsWith("一艘老旧的货运飞船在小行星带失去动力"));
        // The detail score with 分 appended.
        assertEquals("8.6分", text(home, "tv_left_score"));
        // Tags join year, area and types with " | ", while several types are joined by commas.
        assertEquals("2023 | 大陆 | 科幻,冒险", text(home, "tv_left_tags"));
        assertEquals("8.2", text(home, "tv_score_2"));
        assertEquals("VIP", text(home, "tv_vip_2"));
        assertEquals("1集全", text(home, "tv_state_0"));
        // The current indicator dot is 16 wide and the others are 8, so a wide dot 0 marks the
        // first card as current.
        assertEquals(16, view("indicator_dot_0").getBackground().getIntrinsicWidth());
        assertEquals(8, view("indicator_dot_1").getBackground().getIntrinsicWidth());
        assertEquals("更新至第24集", text(home, "tv_state_2"));
        assertTrue(text(home, "tv_right_time").matches("\\d\\d:\\d\\d"));
        assertTrue(text(home, "tv_right_date").matches("\\d\\d月\\d\\d日 .+"));
        // Posters load asynchronously, so the test polls until card 3 holds a decoded
        // BitmapDrawable 96 pixels wide.
        assertTrue(waitFor(() -> ((android.widget.ImageView) view("iv_re_3")).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable
                && ((android.widget.ImageView) view("iv_re_3")).getDrawable().getIntrinsicWidth() == 96));
    }

    @Test
    public void vipUserSeesNoVipLabels() throws Exception {
        logIn();
        // Written before launch so the first load already reads a logged-in user with a vip value.
        context.getSharedPreferences("cyrano", Context.MODE_PRIVATE).edit().putString("vip", "999999999").commit();
        launch();
        assertEquals(View.GONE, view("tv_vip_0").getVisibility());
    }

    @Test
    public void focusPausesAutoplayWhichResumesAndMovesOn() throws Exception {
        launch();
        View card = view("fl_re_3");
        // Focus updates the left panel and moves the wide dot at once, with no wait for the timer.
        card.requestFocus();
        assertEquals(TOP[3], text(home, "tv_left_title"));
        assertEquals(16, view("indicator_dot_3").getBackground().getIntrinsicWidth());
        assertEquals(8, view("indicator_dot_0").getBackground().getIntrinsicWidth());
        // While a card holds focus, autoplay is paused: 20 s pass and the title stays.
        advance(20000);
        assertEquals(TOP[3], text(home, "tv_left_title"));

        // Calls the listener directly with false to simulate focus loss without moving focus to
        // another view.
        card.getOnFocusChangeListener().onFocusChange(card, false);
        // After focus is lost, autoplay steps between 12.9 s and 13.1 s: the title is still TOP[3]
        // at 12,900 ms and becomes TOP[4] 200 ms later.
        advance(12900);
        assertEquals(TOP[3], text(home, "tv_left_title"));
        advance(200);
        assertEquals(TOP[4], text(home, "tv_left_title"));
        // The tags come from the new title's detail reply, so they can arrive after the title has
        // changed.
        assertTrue(waitFor(() -> text(home, "tv_left_tags").equals("2024 | 大陆 | 旅行,真人秀")));
        // Another 10 s covers the next step, from TOP[4] to TOP[5].
        advance(10000);
        // A detail reply for the previous title that lands just after the move sets its title
        // again until the new title's own reply comes in.
        assertTrue(waitFor(() -> text(home, "tv_left_title").equals(TOP[5])));
    }

    @Test
    public void autoplayEndsWithTheScreen() throws Exception {
        launch();
        View card = view("fl_re_0");
        // The view is kept here because home is destroyed before the final check.
        TextView title = (TextView) view("tv_left_title");
        // Focus loss starts the autoplay timer. Destroying the activity right after must cancel
        // it, so after 30 s the kept view still reads TOP[0].
        card.getOnFocusChangeListener().onFocusChange(card, false);
        controller.pause().stop().destroy();
        advance(30000);
        assertEquals(TOP[0], title.getText().toString());
    }

    @Test
    public void focusedPosterShowsItsOwnTitle() throws Exception {
        launch();
        View poster = view("iv_re_2");
        // The poster's own listener updates the panel, not only the listener on the card frame.
        poster.getOnFocusChangeListener().onFocusChange(poster, true);
        assertEquals(TOP[2], text(home, "tv_left_title"));
    }

    @Test
    public void truncatedIntroIsReplacedByTheSearchBlurb() throws Exception {
        launch();
        // The detail reply's intro is shorter; the search reply's blurb later replaces it with
        // this full text.
        assertTrue(waitFor(() -> text(home, "tv_left_intro").equals(FULL_INTRO)));
    }

    @Test
    public void cardOpensDetailsWithoutLogin() throws Exception {
        launch();
        // Without a login, a click starts details at once, carrying the card's nextlink, state and
        // type as extras.
        view("fl_re_1").performClick();
        Intent intent = nextStarted();
        assertEquals(VodDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("?ac=detail&ids=2", intent.getStringExtra("nextlink"));
        assertEquals("HD", intent.getStringExtra("vodstate"));
        assertEquals("MOVIE", intent.getStringExtra("vodtype"));

        // The play button opens the title shown in the left panel, which is still the first card.
        view("btn_home_play").performClick();
        assertEquals("?ac=detail&ids=1", nextStarted().getStringExtra("nextlink"));
    }

    @Test
    public void loggedInUserIsCheckedWithTheAccountServiceFirst() throws Exception {
        logIn();
        launch();
        view("fl_re_2").performClick();
        // With a login, the click first waits for the account reply, so nothing starts
        // synchronously.
        assertNull(nextStarted());
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent intent = nextStarted();
        assertEquals("?ac=detail&ids=3", intent.getStringExtra("nextlink"));
        assertEquals("TVPLAY", intent.getStringExtra("vodtype"));

        // The queue is kept to prove the fragment reuses it through pause, stop, restart and
        // resume rather than building a new one.
        RequestQueue queue = fragment().requestQueue;
        controller.pause().stop().restart().resume();
        view("fl_re_1").performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals("?ac=detail&ids=2", nextStarted().getStringExtra("nextlink"));
        assertSame(queue, fragment().requestQueue);
        SharedPreferences user = context.getSharedPreferences("cyrano", Context.MODE_PRIVATE);
        // The account reply rewrites vip as a date-time string, which isVip then reads as not VIP.
        assertTrue(user.getString("vip", "").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertFalse(com.cyrano.tvlauncher.utils.ParamFactory.isVip(context));
        SharedPreferences initData = context.getSharedPreferences("initData", Context.MODE_PRIVATE);
        // The same reply also stores Submission_method 1 and Trystate 0 in initData.
        assertEquals(1, initData.getInt("Submission_method", -1));
        assertEquals(0, initData.getInt("Trystate", -1));
    }

    @Test
    public void accountErrorCodesLogOutOrShowTheFailure() throws Exception {
        logIn();
        launch();
        // Feeds a reply straight to the handler. Code 114 clears the login, opens UserActivity and
        // toasts the disabled-account message.
        fragment().handleMotionResponse("{\"code\":114}", 0);
        // Runs the posted work so the toast and the activity start exist before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(context.getSharedPreferences("cyrano", Context.MODE_PRIVATE).getString("userName", null));
        assertEquals(UserActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(home.getString(R.string.Account_has_been_disabled), latestToast());

        logIn();
        // A code such as 201 only toasts a failure: nothing opens and the login stays.
        fragment().handleMotionResponse("{\"code\":201}", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.request_failures), latestToast());
        assertNull(nextStarted());
        assertEquals("alice", context.getSharedPreferences("cyrano", Context.MODE_PRIVATE).getString("userName", null));
    }

    @Test
    public void favouriteNeedsLoginThenTogglesTheAlbum() throws Exception {
        launch();
        // When logged out, the button toasts and opens UserActivity instead of saving anything.
        view("btn_home_collect").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.Please_log_in_to_your_account_first), latestToast());
        assertEquals(UserActivity.class.getName(), nextStarted().getComponent().getClassName());

        logIn();
        // A second launch builds a new home that reads the login written just before.
        launch();
        TextView collect = (TextView) view("btn_home_collect");
        // The button toggles. The first click stores the left-panel title as a type 1 album and
        // shows 已收藏; the second click deletes it and shows 收藏 again.
        collect.performClick();
        assertEquals("已收藏", collect.getText().toString());
        AlbumDao dao = new AlbumDao(context, "alice");
        assertEquals("星河远航", dao.queryByType(1).get(0).getAlbumTitle());
        collect.performClick();
        assertEquals("收藏", collect.getText().toString());
        assertTrue(dao.queryByType(1).isEmpty());
    }

    @Test
    public void continueOpensTheNewestHistoryEntry() throws Exception {
        launch();
        // With no login and no history, the continue button stays hidden.
        assertEquals(View.GONE, view("btn_home_continue").getVisibility());

        logIn();
        AlbumDao dao = new AlbumDao(context, "alice");
        // Two rows with times 1000 and 2000; the button must pick the one with the later time.
        dao.addFavorite(album("5", "青衫少年行", "?ac=detail&ids=5", "1000"));
        dao.addFavorite(album("6", "急诊室的春天", "?ac=detail&ids=6", "2000"));
        launch();
        TextView button = (TextView) view("btn_home_continue");
        assertEquals(View.VISIBLE, button.getVisibility());
        // The six-character title is cut to its first five characters plus "...".
        assertEquals("继续: 急诊室的春...", button.getText().toString());
        button.performClick();
        assertEquals("?ac=detail&ids=6", nextStarted().getStringExtra("nextlink"));
    }

    /**
     * Builds an Album with typeId 2, type tvplay and the given time, which the continue button
     * orders by.
     */
    private static Album album(String id, String title, String link, String time) {
        Album album = new Album();
        album.setAlbumId(id);
        album.setAlbumTitle(title);
        album.setNextLink(link);
        album.setAlbumType("tvplay");
        album.setTypeId(2);
        album.setTime(time);
        return album;
    }

    @Test
    public void interfaceStyleThreeShowsBannersCoversAndSections() throws Exception {
        // Interface_Style 3 must be in initData before launch. It switches the screen to two
        // banners, cover cards, a series section and recommend rows.
        context.getSharedPreferences("initData", Context.MODE_PRIVATE).edit().putInt("Interface_Style", 3).commit();
        launch();
        assertEquals(TOP[0], text(home, "tv_re_0"));
        assertEquals(TOP[1], text(home, "tv_re_1"));
        ViewGroup series = (ViewGroup) view("tv_series_section");
        ViewGroup rows = (ViewGroup) view("ai_recommend_section");
        // Banners are tv_re_0 and tv_re_1 and covers run up to tv_re_7. The series section fills
        // with 6 cards and the recommend section with 2 rows.
        assertTrue(waitFor(() -> !text(home, "tv_re_7").isEmpty() && series.getChildCount() == 6
                && rows.getChildCount() == 2));

        Map<String, String> classes = new HashMap<>();
        Map<String, String> states = new HashMap<>();
        // Reads catalogue.json from the test resources to map each title to its class and its
        // state.
        for (JsonElement title : new Gson().fromJson(new InputStreamReader(
                getClass().getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8), JsonArray.class)) {
            classes.put(title.getAsJsonObject().get("title").getAsString(), title.getAsJsonObject().get("class").getAsString());
            states.put(title.getAsJsonObject().get("title").getAsString(), title.getAsJsonObject().get("state").getAsString());
        }
        // every /top title's detail has come back once its card's VIP label shows
        assertTrue(waitFor(() -> java.util.stream.IntStream.range(0, 6).allMatch(i -> view("tv_vip_" + i).isShown())));
        Map<String, Integer> perClass = new HashMap<>();
        Set<String> covers = new HashSet<>();
        // Cover cards 2 to 7 must show six distinct titles with at most two per class and no
        // score. Each state label shows exactly when the catalogue state is non-empty, and then
        // with that text.
        for (int i = 2; i < 8; i++) {
            covers.add(text(home, "tv_re_" + i));
            perClass.merge(classes.get(text(home, "tv_re_" + i)), 1, Integer::sum);
            assertFalse(view("tv_score_" + i).isShown());
            assertEquals(states.get(text(home, "tv_re_" + i)), view("tv_state_" + i).isShown() ? text(home, "tv_state_" + i) : "");
        }
        assertEquals(6, covers.size());
        assertTrue(perClass.values().stream().allMatch(n -> n <= 2));
        for (int i = 0; i < 6; i++) {
            ViewGroup card = (ViewGroup) series.getChildAt(i);
            // Series cards hold only tvplay titles; child 1 of each card is its title text.
            assertEquals("tvplay", classes.get(((TextView) card.getChildAt(1)).getText().toString()));
        }
        assertEquals(6, ((ViewGroup) rows.getChildAt(0)).getChildCount());

        // After 10 s the banners advance by two: banner 0 shows TOP[2] and banner 1 shows TOP[3],
        // with scores 8.2 and 7.6.
        advance(10000);
        assertEquals(TOP[2], text(home, "tv_re_0"));
        assertEquals(TOP[3], text(home, "tv_re_1"));
        assertEquals("8.2", text(home, "tv_score_0"));
        assertEquals("7.6", text(home, "tv_score_1"));

        // The first series card must open ids=3.
        series.getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(VodDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("?ac=detail&ids=3", intent.getStringExtra("nextlink"));
    }

    @Test
    public void styleThreeBannerClickBeforeTheListLoadsOpensNothing() {
        // Api_url is set to port 1 on the loopback address, encrypted with CryptoUtil and
        // Constant.d, so the list never loads.
        context.getSharedPreferences("initData", Context.MODE_PRIVATE).edit().putInt("Interface_Style", 3)
                .putString("Api_url", CryptoUtil.encrypt("http://127.0.0.1:1", Constant.d)).commit();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A banner clicked before any list data exists must not start an activity.
        view("fl_re_1").performClick();
        assertNull(nextStarted());
    }
}
