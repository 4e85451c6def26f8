/*
 * Tests the main window under Robolectric: the drawer toggle, the first-run cookies notice, the
 * no-network exit and the drawer items that swap the fragment in containerView. The static helpers
 * are shared with the other test classes: start builds and resumes MainActivity and then drains
 * the main looper, select opens the drawer and triggers a menu item, frames advances the clock so
 * the drawer can settle, and goOffline clears the active network. goOffline must run before start
 * when the check during startup is meant to see it.
 */
package mcr.webviewapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.Toolbar;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

    static MainActivity start() {
        // setup drives the activity through create, start, resume and becoming visible before idle
        // runs the work it posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drawer and taps the item, as a person would. */
    static Fragment select(MainActivity activity, int item) {
        // false opens the drawer at once, with no animation to wait for.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.shitstuff)).getMenu().performIdentifierAction(item, 0);
        frames(activity);
        // Returns whatever fragment fills containerView once the frames have run, so a replacement
        // must have committed by then.
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    /** A second of frames: the drawer slides as they are drawn. */
    static void frames(MainActivity activity) {
        for (int frame = 0; frame < 60; frame++) {
            // Sixty steps of 16 ms move the clock about 960 ms; computeScroll is called by hand
            // because no real frames are drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void mainWindowShowsTheToggleTheDrawerMenuAndTheTabs() {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        android.support.v7.graphics.drawable.DrawerArrowDrawable toggle =
                (android.support.v7.graphics.drawable.DrawerArrowDrawable) toolbar.getNavigationIcon();
        // The toggle's progress tracks the drawer: 0 while closed, 1 once the drawer opens without
        // animation.
        assertEquals(0f, toggle.getProgress(), 0f);
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        assertEquals(1f, toggle.getProgress(), 0f);
        assertEquals(7, ((NavigationView) activity.findViewById(R.id.shitstuff)).getMenu().size());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof TabsFragment);
    }

    @Test
    public void closeMessageStoresTheChoiceSoTheNextStartShowsNoNotice() {
        start();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("Cookies Policy", shadowOf(notice).getTitle().toString());
        notice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        // The default of true means a missing key also fails this check.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("localPreferences", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
        start();
        // The latest dialog is still the first one, so the second start built no notice.
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void leavingTheNoticeWithBackShowsItAgainOnTheNextStart() {
        start();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // Back closes the notice without storing a choice, so the next start builds a new one.
        notice.onBackPressed();
        idle();
        assertFalse(notice.isShowing());
        start();
        assertNotSame(notice, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void withNoNetworkTheActivityToastsAndFinishes() {
        goOffline();
        MainActivity activity = start();
        assertEquals("CONNESSIONE INTERNET ASSENTE", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachDrawerItemPutsItsScreenIntoTheContainerAndClosesTheDrawer() {
        MainActivity activity = start();
        // Items and expected screens pair by index; inbox comes last and brings back the tabs
        // screen.
        int[] items = {R.id.nav_item_sent, R.id.nav_item_graph24h, R.id.nav_item_noaa, R.id.nav_item_forecast,
                R.id.nav_item_meteosat, R.id.nav_item_about, R.id.nav_item_inbox};
        Class<?>[] screens = {TimelapseFragment.class, Graph24hFragment.class, DailyWeatherFragment.class,
                ForecastFragment.class, MeteosatFragment.class, AboutFragment.class, TabsFragment.class};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i], select(activity, items[i]).getClass());
            assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
    }
}
