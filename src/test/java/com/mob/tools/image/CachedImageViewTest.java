/*
 * Tests CachedImageView and BitmapProcessor against a loopback HTTP server started in setUp.
 * There, /car.png answers with a 40 by 30 all-red PNG made in memory, and /missing.png answers 404
 * and counts its hits. Each test loads a url into a view set in a Robolectric activity. waitFor
 * then polls until the background fetch shows its effect, advancing the main looper so that posted
 * results run.
 */
package com.mob.tools.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** A CachedImageView shows an image fetched from a URL, and its default image when the fetch fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the image cache needs none of the app's start-up
public class CachedImageViewTest {
    /**
     * Shadows record the resource a drawable was made from, so comparing that id tells this
     * default apart from a fetched bitmap.
     */
    private static final int DEFAULT_RES = android.R.drawable.ic_menu_report_image;

    private HttpServer server;
    /**
     * Bumped on the server's own thread and read on the test thread, hence atomic.
     */
    private final AtomicInteger missingHits = new AtomicInteger();
    private String base;
    private CachedImageView view;

    @Before
    public void setUp() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();

        // Port 0 lets the system pick a free port, which is read back into base; a backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/car.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing.png", exchange -> {
            missingHits.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new CachedImageView(activity);
        activity.setContentView(view);
    }

    @After
    public void tearDown() {
        BitmapProcessor.stop();
        server.stop(0);
    }

    @Test
    public void showsImageFromUrl() throws Exception {
        view.loadImage(base + "/car.png", DEFAULT_RES);

        // True once the drawable is no longer the one made from DEFAULT_RES, that is, once the
        // fetched bitmap is shown.
        waitFor(() -> shadowOf(view.getDrawable()).getCreatedFromResId() != DEFAULT_RES);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // (20, 15) is the centre of the 40 by 30 picture, which eraseColor filled with red.
        assertEquals(Color.RED, shown.getPixel(20, 15));
        assertTrue(BitmapProcessor.getCachedBitmap(base + "/car.png") != null);

        // The result of an older url, coming after the current image is shown, leaves that image.
        view.loadImage(base + "/car.png?older", DEFAULT_RES);
        view.loadImage(base + "/car.png", DEFAULT_RES);
        // The query string is not part of the path, so /car.png?older gets the same picture but is
        // cached under its own url; this waits until that older fetch is done.
        waitFor(() -> BitmapProcessor.getCachedBitmap(base + "/car.png?older") != null);
        Thread.sleep(100); // the older result on its way to the view
        // Runs whatever the fetch posted to the main looper within one second of Robolectric time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Color.RED, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(20, 15));
    }

    @Test
    public void anImageFromTheDiskCacheIsDeliveredOnce() throws Exception {
        view.loadImage(base + "/car.png", DEFAULT_RES);
        waitFor(() -> BitmapProcessor.getCachedBitmap(base + "/car.png") != null);
        BitmapProcessor.stop();
        BitmapProcessor.prepare(view.getContext()); // an empty memory cache; the file stays on disk
        AtomicInteger delivered = new AtomicInteger();
        // Counts deliveries for this url, which must now come from the file on disk.
        BitmapProcessor.enqueue(base + "/car.png", (url, bitmap) -> delivered.incrementAndGet());
        waitFor(() -> delivered.get() > 0);
        Thread.sleep(100); // time for a second delivery, were there one
        assertEquals(1, delivered.get());
    }

    @Test
    public void keepsDefaultImageWhenFetchFails() {
        view.loadImage(base + "/missing.png", DEFAULT_RES);

        // The hit shows the request reached the server; idling the main looper then runs any
        // result the failed fetch posted.
        waitFor(() -> missingHits.get() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Drawable shown = view.getDrawable();
        assertEquals(DEFAULT_RES, shadowOf(shown).getCreatedFromResId());
    }

    /**
     * Polls for up to 10 seconds of wall time. Each round advances the main looper by 300 ms of
     * Robolectric time so posted results run, then sleeps 20 ms for the fetch threads. An
     * interrupt fails the test.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
