/*
 * Runs MainActivity's home page against a local HttpServer that answers the forum API and its ROM
 * downloads; requests reach it because http.proxyHost and http.proxyPort point at it. Static state
 * is shared between handler threads and tests: requests counts every request, links holds the link
 * list, and hold can stall page replies. setUp resets this state and waits until the first screen
 * shows ten games after two requests, the link list and page 1. The tests then drive paging,
 * refresh, the title popup, downloads and download callbacks, and read the results from the
 * download table.
 */
package com.jalletix.overseas.main.fragment;

import static com.jalletix.overseas.main.activity.HandShankActivityTest.click;
import static com.jalletix.overseas.main.activity.MainActivityTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.baselibrary.download.DownloadManager2;
import com.jalletix.overseas.main.activity.DownloadManagerActivity;
import com.jalletix.overseas.main.activity.MainActivity;
import com.jalletix.overseas.main.activity.SearchDetailActcivity;
import com.jalletix.overseas.main.activity.SetWebViewActivity;
import com.jalletix.overseas.models.bean.MyHomeBean;
import com.jalletix.overseas.models.db.DownLoadModel;
import com.jalletix.overseas.tools.DownloadManager;
import com.jalletix.overseas.tools.DownloadManagerTest;
import com.papa91.emulator.EmulatorActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /** Twelve games: 0 has no url, 1 an apk url, 2 a ROM the server fails on; tags 11 or 12. */
    static final int GAMES = 12;
    /**
     * Static so that serve can start a new server mid-test after the old one was stopped.
     */
    static HttpServer server;
    /**
     * Counts every request, whether page, link list or ROM; tests compare it with exact totals.
     */
    static final AtomicInteger requests = new AtomicInteger();
    static final List<String> links = new ArrayList<>();
    /** Page requests wait for it. */
    static volatile CountDownLatch hold = new CountDownLatch(0);
    MainActivity main;
    HomeFragment home;
    ListView list;

    static String url(int game) {
        return game == 0 ? null : game == 1 ? "http://forum-api.example/apps/g1.apk"
                : "http://forum-api.example/roms/" + (game == 2 ? "fail" : "g") + game + ".zip";
    }

    /** Serves the forum API and its ROMs, reached through the HTTP proxy settings. */
    public static void serve() throws Exception {
        // Port 0 lets the system choose a free port, which the proxy port property then reports.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String uri = exchange.getRequestURI().toString();
            Matcher page = Pattern.compile("page=(\\d+)").matcher(uri);
            StringBuilder body = new StringBuilder("{\"data\":{\"list\":[");
            // Any request with page=N is a game page: page 1 holds games 0 to 9, page 2 games 10
            // and 11, and page 3 an empty list.
            if (page.find()) {
                try {
                    // Blocks until hold reaches zero; with the default latch of zero it returns at
                    // once.
                    hold.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                for (int i = (Integer.parseInt(page.group(1)) - 1) * 10; i < GAMES && i < Integer.parseInt(page.group(1)) * 10; i++) {
                    // Each game has tag 11 when its number is even and 12 when odd, plus 99, and
                    // an extra unknown field that the JSON reader must ignore.
                    String game = "{\"relation_game\":{\"game_id\":\"%d\",\"game_name\":\"Game %d\",\"game_size\":\"1K\","
                            + "\"game_down_url_mote\":%s,\"game_tag_info\":[{\"id\":%d},{\"id\":99}]},\"unknown\":1}";
                    // i % 10 puts a comma before every game on a page except the first.
                    body.append(i % 10 > 0 ? "," : "").append(String.format(game, i, i,
                            url(i) == null ? "null" : "\"" + url(i) + "\"", i % 2 == 0 ? 11 : 12));
                }
            } else {
                body.append(String.join(",", links));
            }
            byte[] bytes = (uri.contains("/roms/") ? "ROM " + uri : body + "]}}").getBytes();
            exchange.sendResponseHeaders(uri.contains("/roms/fail") ? 500 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // A thread pool lets ROM and link requests be served while a page request waits on hold.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    /** Lets the main thread run until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Tries at most 200 times at 25 ms, about five seconds, idling the main looper between
        // tries, then asserts the condition once more so that a timeout fails the test.
        for (int wait = 0; wait < 200 && !condition.call(); wait++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Before
    public void setUp() throws Exception {
        links.clear();
        // The first name holds a doubled space; the popup test expects the logged title "Game
        // Hall" with a single space.
        links.add("{\"name\":\"Game  Hall\",\"link\":\"http://forum-api.example/hall\"}");
        links.add("{\"name\":\"News\",\"link\":\"http://forum-api.example/news\"}");
        DownloadManagerTest.resetDownloads();
        // Clears the static instance field of DownloadManager2 so that a downloader built in an
        // earlier test is not reused.
        ReflectionHelpers.setStaticField(DownloadManager2.class, "instance", null);
        serve();
        requests.set(0);
        start();
    }

    void start() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        home = fragment(main, HomeFragment.class);
        list = (ListView) main.findViewById(R.id.main_listview);
        // Two requests: the link list and page 1.
        await(() -> list.getCount() == 10 && requests.get() == 2);
    }

    @After
    public void tearDown() {
        // Releases any handler thread still held so the server can stop, and leaves hold at zero
        // for later tests.
        hold.countDown();
        server.stop(0);
        System.clearProperty("http.proxyHost");
    }

    void pullDown() {
        // A 290-pixel drag from y 10 to y 300, dispatched as down, move and up with one time
        // stamp.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    void scrollToEnd() {
        // Selecting the last row and idling lets the scroll callbacks run, which may ask for the
        // next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a game's download button. */
    void tapDownload(int game) {
        // The child index equals the game number only while the list shows row 0 at its top.
        list.getChildAt(game).findViewById(R.id.game_download_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int status(String url) {
        // Needs a recorded row: getDownloadByUrl returns null for an unknown url.
        return DownloadManager.getInstance().getDownloadByUrl(url).getStatus();
    }

    /**
     * Page 2 brings the count to 12 with the third request, and scrolling to the end again makes
     * no further request. A refresh then asks for page 1 and replaces the list with 10 games
     * instead of adding to it.
     */
    @Test
    public void listPagesToTheEndAndRefreshesWithoutDuplicates() throws Exception {
        scrollToEnd();
        await(() -> list.getCount() == GAMES);
        scrollToEnd();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, requests.get());

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown();
        await(() -> requests.get() == 4 && list.getCount() == 10);
        assertEquals("Game 0", ((MyHomeBean.DataBean.ListBean) list.getItemAtPosition(0)).getRelation_game().getGame_name());
    }

    /**
     * With the server down the pull fails with a toast; a server started again then serves a
     * second pull, the third request overall, and the list is back at 10.
     */
    @Test
    public void aFailedLoadToastsAndTheListStaysUsable() throws Exception {
        server.stop(0);
        pullDown();
        await(() -> "Could not get the data, please try again".equals(ShadowToast.getTextOfLatestToast()));
        serve();
        pullDown();
        await(() -> requests.get() == 3 && list.getCount() == 10);
    }

    /**
     * The popup lists one entry for the two links; choosing it opens the News link in the web
     * screen and logs a dot in PostNetDotUtil's format.
     */
    @Test
    public void titlePopupListsTheOtherLinksAndOpensThem() throws Exception {
        await(() -> ReflectionHelpers.getField(home, "titleList") != null);
        click(home.getView().findViewById(R.id.bar_title_rl));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView titles = (ListView) popup.getContentView().findViewById(R.id.list_popo);
        assertEquals(1, titles.getAdapter().getCount());
        titles.performItemClick(null, 0, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(SetWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://forum-api.example/news", web.getStringExtra("url"));
        assertEquals("dot: Game Hall > News", ShadowLog.getLogsForTag("LogUtil").get(ShadowLog.getLogsForTag("LogUtil").size() - 1).msg);
    }

    @Test
    public void searchBarOpensTheSearchScreen() {
        click(home.getView().findViewById(R.id.layout_search_ll));
        assertEquals(SearchDetailActcivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Game 0 has no url and game 1 has an apk url; both are refused with a toast, and the last one
     * reads URI ERROR.
     */
    @Test
    public void downloadingANewGameRecordsItAndAFinishedOnePlays() throws Exception {
        tapDownload(0);
        tapDownload(1);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("URI ERROR", ShadowToast.getTextOfLatestToast());

        // A ROM download opens the download manager screen, then finishes with status 1 and a file
        // in the app's files directory that holds the served bytes.
        tapDownload(4);
        Intent manager = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals("Download Management", manager.getStringExtra("title"));
        await(() -> status(url(4)) == 1);
        DownLoadModel game = DownloadManager.getInstance().getDownloadByUrl(url(4));
        File rom = new File(game.getDownloadDir(), "g4.zip");
        assertTrue(rom.getPath().startsWith(main.getFilesDir().getPath()));
        assertEquals("ROM " + url(4), new String(Files.readAllBytes(rom.toPath())));
        assertEquals("Play", ((Button) list.getChildAt(4).findViewById(R.id.game_download_btn)).getText());

        // Once the download has finished, the same button starts the emulator on the game path
        // plus the zip name without .zip.
        tapDownload(4);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(EmulatorActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(game.getGamePath() + "/g4", play.getStringExtra("path"));
    }

    /**
     * The 500 reply for game 2 ends in status 5; tapping again sends exactly one more request and
     * ends in 5 again.
     */
    @Test
    public void aFailedDownloadEndsInErrorAndStartsAgainWhenTapped() throws Exception {
        tapDownload(2);
        await(() -> status(url(2)) == 5);
        int before = requests.get();
        tapDownload(2);
        await(() -> requests.get() == before + 1 && status(url(2)) == 5);
    }

    @Test
    public void aStopAfterTheListShrankMarksItsOwnGame() throws Exception {
        scrollToEnd();
        await(() -> list.getCount() == GAMES);
        home.onDownloadClick(null, 11);
        await(() -> status(url(11)) == 1);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown();
        // Five requests: the link list, pages 1 and 2, the ROM, and the refreshed page 1.
        await(() -> requests.get() == 5 && list.getCount() == 10);
        // Game 11 is no longer in the list, yet the stop is recorded as status 3 on the row for
        // its url.
        home.onDownloadStop(url(11), "");
        assertEquals(3, status(url(11)));
    }

    @Test
    public void aLeftScreenTakesNoLatePageOrDownloadEvent() throws Exception {
        // Page replies now wait on hold, so the second screen's page 1 is still pending when that
        // screen is destroyed.
        hold = new CountDownLatch(1);
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // Two requests from setUp plus this screen's link list and page 1.
        await(() -> requests.get() == 4);
        left.destroy();
        hold.countDown();
        tapDownload(2);
        await(() -> status(url(2)) == 5);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one toast is counted, so the destroyed screen added none for its late page or
        // for game 2's error.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void eachDownloadCallbackRecordsItsStatus() throws Exception {
        DownloadManagerTest.record("g", "11", 0);
        String url = "http://roms/g.zip";
        Runnable[] callbacks = {() -> home.onDownloadStart(url, ""), () -> home.onDownloadComplete(url, ""),
                () -> home.onDownloadStop(url, ""), () -> home.onDownloadPause(url, ""),
                () -> home.onDownloadError(url, 500, ""), () -> home.onDownloadCancel(url, ""),
                () -> home.onDownloadFail(url, 1, ""), () -> home.onDownloadInstall(url, "")};
        // The status each callback records, in callback order: start 2, complete 1, stop 3, pause
        // 4, error 5, cancel 6, fail 7, install 8, the codes listed in DownLoadModel.
        int[] statuses = {2, 1, 3, 4, 5, 6, 7, 8};
        for (int i = 0; i < callbacks.length; i++) {
            callbacks[i].run();
            assertEquals(statuses[i], status(url));
        }
    }
}
