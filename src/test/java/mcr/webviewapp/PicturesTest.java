/*
 * Serves pictures to the app from a local HttpServer bound to the http.proxyPort system property,
 * so requests the app sends through that proxy land here. Each request's URI is recorded in asked
 * and answered with the packaged no-connection PNG. The tests wait until both image views of a
 * screen show a drawable and each picture URL has been asked for once. They then swipe the page
 * and wait for a second request of each.
 */
package mcr.webviewapp;

import static mcr.webviewapp.MainWindowTest.select;
import static mcr.webviewapp.MainWindowTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The station's pictures come through the proxy setting from a small server here, which answers with a picture. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    HttpServer server;
    /**
     * The server's handler adds from its own thread while the test thread counts, which is why the
     * list is a concurrent one.
     */
    final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown"); // a fresh Glide, as in a new process
        byte[] picture = Files.readAllBytes(Paths.get("src/main/assets/no-connection.png"));
        // The property must be set; a backlog of 0 leaves the queue length to the system. Through
        // a proxy the request line carries the full URL, which is why asked holds absolute URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // The length is sent up front, so the body must be exactly picture.length bytes.
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until both views show a picture and the server was asked times times for each. */
    void await(View screen, int first, int second, String[] urls, int times) throws InterruptedException {
        ImageView a = screen.findViewById(first), b = screen.findViewById(second);
        // Runs at most 500 rounds of 10 ms, about 5 seconds, before the assertions report what is
        // missing.
        for (int i = 0; i < 500 && (a.getDrawable() == null || b.getDrawable() == null
                || count(urls[0]) < times || count(urls[1]) < times); i++) {
            Thread.sleep(10);
            MainWindowTest.idle();
        }
        assertNotNull(a.getDrawable());
        assertNotNull(b.getDrawable());
        // Counts are exact: an extra request fails as well as a missing one.
        for (String url : urls) assertEquals(times, count(url));
    }

    long count(String url) {
        return asked.stream().filter(url::equals).count();
    }

    void assertPicturesReloadOnSwipe(View screen, int first, int second, String... urls) throws InterruptedException {
        await(screen, first, second, urls, 1);
        ScreensTest.swipe(screen);
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swiperefresh)).isRefreshing());
        await(screen, first, second, urls, 2);
    }

    @Test
    public void webcamShowsBothStationPictures() throws InterruptedException {
        MainActivity activity = start();
        // Jumps straight to the webcam page; frames then lets it be created before page looks it
        // up.
        TabsFragment.viewPager.setCurrentItem(2, false);
        MainWindowTest.frames(activity);
        TabsFragment tabs = (TabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
        assertPicturesReloadOnSwipe(ScreensTest.page(tabs, 2).getView(), R.id.webcam_nw, R.id.webcam_sud,
                ScreensTest.STATION + "current.jpg", ScreensTest.STATION + "webcam/cam.jpg");
    }

    @Test
    public void meteosatShowsBothSatelliteLoops() throws InterruptedException {
        assertPicturesReloadOnSwipe(select(start(), R.id.nav_item_meteosat).getView(), R.id.meteovisible, R.id.meteoanimation,
                "http://www.sat24.com/image.ashx?country=it&type=loop&sat=vis",
                "http://www.meteo60.fr/satellites/animation-satellite-ir-france.gif");
    }
}
