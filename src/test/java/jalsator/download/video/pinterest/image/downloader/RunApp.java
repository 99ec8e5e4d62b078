/*
 * Shared harness: startApp, runStartedServices and runUntilDownloaded are static, so AppTest calls
 * them too. The run test asserts nothing; it only prints the state the app reached.
 */
package jalsator.download.video.pinterest.image.downloader;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * The app's start command under Robolectric, its host: plays the device. It builds main, creates each
 * service that the app asks Android to start, types -Dlinks=... into the URL field, presses the
 * download button, runs the main looper until the download ends, then prints the status and the
 * gallery's files.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        main activity = startApp();
        // Without -Dlinks the field gets empty text.
        activity._edt._settext(System.getProperty("links", ""));
        activity._button_ok.performClick();
        // Waits up to 120 s for real links; the status and the gallery are printed even if the
        // time ran out.
        runUntilDownloaded(120_000);
        System.out.println("Status: " + activity._lbl_statusdownload.getText());
        System.out.println("Gallery: " + Arrays.toString(new File(download_in_background._myfile._galleryfolder).list()));
    }

    /** main created and resumed, with the services it has Android start running. */
    static main startApp() throws Exception {
        // Each run is a new application: the service makes its process BA anew in it.
        download_in_background.processBA = null;
        // setup() creates, starts and resumes main; the service that main starts is only recorded
        // by Robolectric, not created.
        main activity = Robolectric.buildActivity(main.class).setup().get();
        // Recorded services must be created here by hand, or activity_create's download service
        // would never run.
        runStartedServices();
        return activity;
    }

    static void runStartedServices() throws Exception {
        Intent intent;
        // Loops until nothing is left in the queue, so services that a created service starts in
        // turn are run too.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
            // Built with the recorded intent, so onStartCommand sees its extras; flags 0 and start
            // id 1.
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
            // Work the service posted runs before the next service is taken.
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the app is no longer busy downloading. */
    static void runUntilDownloaded(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // The do-while always sleeps 20 ms and idles at least once, so results posted from other
        // threads reach the main looper. It stops when the flag clears or the time is up, without
        // failing on a timeout.
        do {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        } while (starter._is_downloading && System.currentTimeMillis() < end);
    }
}
