/*
 * Robolectric tests that drive the real modules through their views against a local HTTP server.
 * serve starts one server for the whole class, on a free port. Every path gets 200 with a body
 * built from the path, except paths containing "missing", which get 404 and no body. setUp clears
 * the busy flag and starts the app afresh. Each test then types links, clicks, runs the looper
 * until the flag clears, and checks files on disk, the status text and the views.
 */
package jalsator.download.video.pinterest.image.downloader;

import static android.os.Looper.getMainLooper;
import static jalsator.download.video.pinterest.image.downloader.RunApp.runStartedServices;
import static jalsator.download.video.pinterest.image.downloader.RunApp.runUntilDownloaded;
import static jalsator.download.video.pinterest.image.downloader.RunApp.startApp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = body(exchange.getRequestURI().getPath());
            boolean missing = exchange.getRequestURI().getPath().contains("missing");
            // Length -1 sends the 404 with no body; every other path gets its full body with the
            // exact length.
            exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : body.length);
            if (!missing)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private static byte[] body(String path) {
        // The server and the checks share this function, so a saved file is right only if its
        // bytes equal the body for its link's path; "/a.jpg" gives 2000 lines of "image at
        // /a.jpg".
        return ("image at " + path + "\n").repeat(2000).getBytes();
    }

    private main activity;

    @Before
    public void setUp() throws Exception {
        // downloadButtonNeedsALinkAndAFreeDownloader leaves the flag true, so it must be reset
        // before every test.
        starter._is_downloading = false;
        activity = startApp();
    }

    private static byte[] read(String dir, String name) throws Exception {
        return Files.readAllBytes(new File(dir, name).toPath());
    }

    private String status() {
        return activity._lbl_statusdownload.getText().toString();
    }

    private void download(String text) throws Exception {
        activity._edt._settext(text);
        activity._button_ok.performClick();
        // The wait ends as soon as the flag is false, so a refused click still returns after one
        // looper pass; after 30 s it returns without failing.
        runUntilDownloaded(30_000);
    }

    @Test
    public void singleDownloadReachesTheGallery() throws Exception {
        download(base + "pins/a.jpg");
        // A single download keeps its plain name, both in the internal folder and in the gallery,
        // and the scanner was asked for the gallery path.
        assertArrayEquals(body("/pins/a.jpg"), read(Common.File.getDirInternal(), "a.jpg"));
        File inGallery = new File(download_in_background._myfile._galleryfolder, "a.jpg");
        assertArrayEquals(body("/pins/a.jpg"), Files.readAllBytes(inGallery.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(inGallery.getAbsolutePath()));
        assertTrue(status(), status().startsWith("Download complete!"));
        assertFalse(starter._is_downloading);
        // Success switches to tab 1, so the gallery page shows and lists the new file.
        assertEquals(1, activity._nav._getcurrenttab());
        assertEquals(View.VISIBLE, activity._pnlgallery.getVisibility());
        assertTrue(activity._lblgallery.getText().toString().contains("a.jpg"));
    }

    @Test
    public void failedDownloadClearsTheBusyFlag() throws Exception {
        // The server answers 404 here, so nothing is saved and the status names the failed link.
        download(base + "missing.jpg");
        assertTrue(status(), status().startsWith("Download failed!"));
        assertFalse(starter._is_downloading);
        assertFalse(new File(Common.File.getDirInternal(), "missing.jpg").exists());

        // A port out of range makes the downloader throw instead of reporting a result.
        download("http://127.0.0.1:99999/thrown.jpg");
        // The thrown case must also report failure and clear the flag; otherwise every later click
        // would be refused as busy.
        assertTrue(status(), status().startsWith("Download failed!"));
        assertFalse(starter._is_downloading);

        // A failing first link does not stop the list. The second link is still saved, under index
        // 1, as "<_idxhs>-1.after.jpg" in the gallery.
        download("http://127.0.0.1:99999/thrown.jpg\n" + base + "after.jpg");
        assertEquals("Download complete!", status());
        assertFalse(starter._is_downloading);
        assertArrayEquals(body("/after.jpg"), read(download_in_background._myfile._galleryfolder, download_in_background._idxhs + "-1.after.jpg"));
    }

    @Test
    public void listDownloadSavesEachLinkInTurn() throws Exception {
        ArrayList<String> shown = new ArrayList<String>();
        // Every status text is recorded, because the final "Download complete!" overwrites the
        // texts shown for each item.
        activity._lbl_statusdownload.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Two links, so the list path is taken.
        download(base + "b.jpg\n" + base + "Spectrum/c.png");
        String id = download_in_background._idxhs;
        for (String dir : new String[]{Common.File.getDirInternal(), download_in_background._myfile._galleryfolder}) {
            assertArrayEquals(body("/b.jpg"), read(dir, id + "-0.b.jpg"));
            // The second file is expected as "<id>-1.gif", not under its link's name, in both
            // folders.
            assertArrayEquals(body("/Spectrum/c.png"), read(dir, id + "-1.gif"));
        }
        // Each item's status ends with its saved name and a counter; saved names count from 0 and
        // the counter from 1, so item 0 shows "(1/2)".
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.endsWith(id + "-0.b.jpg\n(1/2)")));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.endsWith(id + "-1.gif\n(2/2)")));
        assertEquals("Download complete!", status());
        assertEquals("Download", activity._button_ok.getText().toString());
        assertFalse(starter._is_downloading);
    }

    @Test
    public void downloadButtonNeedsALinkAndAFreeDownloader() throws Exception {
        // No link: the click is refused before the busy check and the flag stays false.
        download("no link in here");
        assertEquals("No link found. Please enter a Pinterest url!", status());
        assertFalse(starter._is_downloading);

        // Forced busy: the click must be refused and nothing saved under "busy.jpg".
        starter._is_downloading = true;
        download(base + "busy.jpg");
        assertEquals("Please wait, a download is still running!", status());
        assertFalse(new File(Common.File.getDirInternal(), "busy.jpg").exists());
    }

    @Test
    public void urlFieldPastesAndDownloads() throws Exception {
        TextView field = activity.findViewById(R.id.mainedittext_main);
        assertEquals("Please enter Pinterest url here to download...", field.getHint().toString());
        // With TextSize 16 from main's props, the pixel size is 16 times scaledDensity, for
        // example 32 at 2.0.
        assertEquals(16f * activity.getResources().getDisplayMetrics().scaledDensity, field.getTextSize(), 0.01f);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("pin", "Look at " + base + "pasted.jpg"));
        // Clicking the field's start icon pastes the whole clip into the field and downloads; only
        // the link inside it is fetched, as "pasted.jpg".
        activity.findViewById(com.google.android.material.R.id.text_input_start_icon).performClick();
        runUntilDownloaded(30_000);
        assertEquals("Look at " + base + "pasted.jpg", activity._edt._gettext());
        assertArrayEquals(body("/pasted.jpg"), read(Common.File.getDirInternal(), "pasted.jpg"));
    }

    @Test
    public void backTwiceQuicklyExits() throws Exception {
        // Killed processes are remembered between tests, so the record is cleared first.
        ShadowProcess.clearKilledProcesses();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("Please press Back button again to exit app!", ShadowToast.getTextOfLatestToast());
        // Three seconds pass after a single press, and the process must still be alive.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // Two quick presses must kill the process within 200 ms.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void bottomBarSwitchesPages() throws Exception {
        // The bar's children are clicked by index, and index n is expected to select tab n.
        ViewGroup bar = activity.findViewById(R.id.materialbottomnav);
        // At start Home shows and Gallery is hidden.
        assertEquals(View.VISIBLE, activity._pnlhome.getVisibility());
        assertEquals(View.GONE, activity._pnlgallery.getVisibility());

        bar.getChildAt(1).performClick();
        // The looper is idled after each change so posted work runs before the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, activity._nav._getcurrenttab());
        assertEquals(View.GONE, activity._pnlhome.getVisibility());
        assertEquals(View.VISIBLE, activity._pnlgallery.getVisibility());

        // The file is created outside the app; clicking tab 1 again must read the folder anew and
        // list it.
        File added = new File(download_in_background._myfile._galleryfolder, "added.jpg");
        added.getParentFile().mkdirs();
        added.createNewFile();
        bar.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity._lblgallery.getText().toString().contains("added.jpg"));

        // Setting the tab from code must switch the pages just as a click does.
        activity._nav._setcurrenttab(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity._pnlhome.getVisibility());
        assertEquals(View.GONE, activity._pnlgallery.getVisibility());

        // Tab 2 has no page, so both pages hide.
        bar.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, activity._nav._getcurrenttab());
        assertEquals(View.GONE, activity._pnlhome.getVisibility());
        assertEquals(View.GONE, activity._pnlgallery.getVisibility());
    }

    @Test
    public void receiverStartsTheServiceWithTheBroadcast() throws Exception {
        Intent broadcast = new Intent("jalsator.test.ALARM");
        // onReceive is called directly. It must start download_in_background and pass the
        // broadcast along in the extra "b4a_internal_intent".
        new download_in_background.download_in_background_BR().onReceive(RuntimeEnvironment.getApplication(), broadcast);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(download_in_background.class.getName(), started.getComponent().getClassName());
        assertEquals("jalsator.test.ALARM", ((Intent) started.getParcelableExtra("b4a_internal_intent")).getAction());
    }

    @Test
    public void serviceWaitsForTheStarter() throws Exception {
        // The starter is created and destroyed, so it is no longer running when the download
        // service is created.
        Robolectric.buildService(starter.class).create().destroy();
        // A null processBA makes the service build its BA anew, as in a new process.
        download_in_background.processBA = null;
        download_in_background._nativeme = new JavaObject();
        ServiceController<download_in_background> service = Robolectric.buildService(download_in_background.class).create().startCommand(0, 1);
        // While no starter runs, the service's own create must not have run yet, so _nativeme is
        // still empty.
        assertNull(download_in_background._nativeme.getObject());

        // Once the queued services have run, the service's create has gone on and _nativeme wraps
        // that service.
        runStartedServices();
        assertSame(service.get(), download_in_background._nativeme.getObject());

        service.destroy();
        // Destroying the service must clear its mostCurrent.
        assertNull(download_in_background.mostCurrent);
    }

    @Test
    public void linksComeOutOfFreeText() throws Exception {
        // Links are picked out of free text. The action name before the first link is dropped, the
        // trailing comma is not kept, and the http link is kept as written.
        anywheresoftware.b4a.objects.collections.List links = activity._detect._getlistlinkfromstring(
                "Shared from android.intent.action.SEND: https://www.pinterest.com/pin/12345/, and http://i.pinimg.com/736x/a.jpg");
        assertEquals(Arrays.asList("https://www.pinterest.com/pin/12345/", "http://i.pinimg.com/736x/a.jpg"), links.getObject());
    }
}
