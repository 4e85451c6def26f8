/*
 * Checks each screen that shows a web page: that it loads its URL, that the spinner follows the
 * page's start and finish callbacks, that a swipe reloads, and what it shows with no network or on
 * a load error. The helpers are shared with the picture tests. page finds a tab's fragment by the
 * pager's tag, swipe fires the refresh listener directly, and shows searches a view tree for a
 * text.
 */
package mcr.webviewapp;

import static mcr.webviewapp.MainWindowTest.select;
import static mcr.webviewapp.MainWindowTest.goOffline;
import static mcr.webviewapp.MainWindowTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Base URL that the expected page and picture addresses are built from.
     */
    static final String STATION = "http://www.weather-station.example/meteo/";
    /**
     * The offline message that the pages are expected to show.
     */
    static final String OFFLINE = "Per favore controlla la connessione internet.";

    static Fragment page(TabsFragment tabs, int position) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>; a page not
        // yet created gives null.
        return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** Swipes the page down: calls the listener that the page registered. */
    static void swipe(View page) {
        SwipeRefreshLayout refresh = page.findViewById(R.id.swiperefresh);
        // The spinner is turned on first, as a real pull would do; the listener is read from the
        // private mListener field and called directly.
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    static boolean shows(View view, String text) {
        // Depth-first search; contentEquals compares the text itself, whatever CharSequence type
        // the view holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The page loads url, turns the spinner on and off with the load, and a swipe loads url again. */
    static void assertLoadsWithSpinner(View page, int webViewId, String url) {
        WebView web = page.findViewById(webViewId);
        SwipeRefreshLayout refresh = page.findViewById(R.id.swiperefresh);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling the page's own client callbacks shows that they are what switches the spinner.
        client.onPageStarted(web, url, null);
        assertTrue(refresh.isRefreshing());
        client.onPageFinished(web, url);
        assertFalse(refresh.isRefreshing());
        // Loading a blank page first makes the last loaded URL differ, so the final check passes
        // only if the swipe loaded url again.
        web.loadUrl("about:blank");
        swipe(page);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    static void assertOffline(View page, int webViewId) {
        // A null last URL means the WebView was never asked to load anything.
        assertNull(shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl());
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.swiperefresh)).isRefreshing());
        assertTrue(shows(page.findViewById(R.id.container1), OFFLINE));
    }

    @Test
    public void tabsShowLiveDataTrendAndWebcamAlsoWhenOpenedAgain() {
        MainActivity activity = start();
        // Opening About first means the tabs screen is built a second time.
        select(activity, R.id.nav_item_about);
        TabsFragment tabs = (TabsFragment) select(activity, R.id.nav_item_inbox);
        String[] titles = {"Live Data", "Trend", "Webcam"};
        Class<?>[] pages = {LiveDataFragment.class, TrendFragment.class, WebcamFragment.class};
        assertEquals(3, TabsFragment.tabLayout.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], TabsFragment.tabLayout.getTabAt(i).getText().toString());
            TabsFragment.tabLayout.getTabAt(i).select();
            MainWindowTest.idle();
            assertEquals(i, TabsFragment.viewPager.getCurrentItem());
            assertEquals(pages[i], page(tabs, i).getClass());
            // Each page's view sits directly in the pager.
            assertSame(TabsFragment.viewPager, page(tabs, i).getView().getParent());
        }
    }

    @Test
    public void liveDataLoadsItsPage() {
        TabsFragment tabs = (TabsFragment) select(start(), R.id.nav_item_inbox);
        assertLoadsWithSpinner(page(tabs, 0).getView(), R.id.activity_main_webview, STATION + "webcam/appmobile.php");
    }

    @Test
    public void trendLoadsItsPage() {
        TabsFragment tabs = (TabsFragment) select(start(), R.id.nav_item_inbox);
        assertLoadsWithSpinner(page(tabs, 1).getView(), R.id.webView3, STATION + "webcam/wxtrends.php");
    }

    @Test
    public void timelapseLoadsThePackagedPage() throws IOException {
        MainActivity activity = start();
        View page = select(activity, R.id.nav_item_sent).getView();
        assertLoadsWithSpinner(page, R.id.webView5, "file:///android_asset/timelapse.html");
        // Opening the asset fails with IOException if the packaged page is missing.
        activity.getAssets().open("timelapse.html").close();
    }

    @Test
    public void offlineThePagesLoadNothingAndShowTheSnackbar() {
        MainActivity activity = start();
        // Going offline after start keeps the activity from finishing, while the pages built after
        // this see no network.
        goOffline();
        TabsFragment tabs = (TabsFragment) select(activity, R.id.nav_item_inbox);
        assertOffline(page(tabs, 1).getView(), R.id.webView3);
        // A newer snackbar replaces the one showing: Live Data's shows when its page is made again alone.
        TabsFragment.viewPager.setCurrentItem(2, false);
        TabsFragment.viewPager.setCurrentItem(0, false);
        MainWindowTest.frames(activity);
        assertOffline(page(tabs, 0).getView(), R.id.activity_main_webview);
        assertOffline(select(activity, R.id.nav_item_sent).getView(), R.id.webView5);
    }

    @Test
    public void graphReportAndForecastLoadZoomedOutAndShowThePictureOnAnError() throws IOException {
        MainActivity activity = start();
        int[] items = {R.id.nav_item_graph24h, R.id.nav_item_noaa, R.id.nav_item_forecast};
        int[] webViews = {R.id.webView7, R.id.webView9, R.id.webView10};
        String[] urls = {STATION + "webcam/graph.php", STATION + "webcam/weekrep.htm", STATION + "mobile/forecast.php"};
        for (int i = 0; i < 3; i++) {
            WebView web = select(activity, items[i]).getView().findViewById(webViews[i]);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getLoadWithOverviewMode() && web.getSettings().getUseWideViewPort());
            // A host lookup error from the client must make the WebView fall back to the packaged
            // picture.
            shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", urls[i]);
            assertEquals("file:///android_asset/no-connection.png", shadowOf(web).getLastLoadedUrl());
        }
        activity.getAssets().open("no-connection.png").close();
    }

    @Test
    public void aboutShowsTheAboutText() {
        MainActivity activity = start();
        // Compares against the about_text resource, so the check follows that string.
        assertTrue(shows(select(activity, R.id.nav_item_about).getView(), activity.getString(R.string.about_text)));
    }
}
