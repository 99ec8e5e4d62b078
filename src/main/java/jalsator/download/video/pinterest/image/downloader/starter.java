/*
 * Android service that must exist before main's activity_create may run. Its onCreate builds the
 * process BA, runs main.initializeProcessGlobals by reflection, which creates _loc and clears the
 * busy flag, and then raises service_create to initialize _loc. Other modules read and write the
 * statics _loc and _is_downloading directly.
 */
package jalsator.download.video.pinterest.image.downloader;

import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The starter service: created before the other modules run, it holds the process-wide state that
 * they share.
 */
public class starter extends android.app.Service{
    static starter mostCurrent;
    public static BA processBA;
public static jalsator.download.video.pinterest.image.downloader.localizator _loc = null;
public static boolean _is_downloading = false;

public static Class<?> getObject() {
    return starter.class;
}

@Override
public void onCreate() {
    super.onCreate();
    mostCurrent = this;
    // Only the first creation in a process builds the BA and runs the globals. A later one reuses
    // them and only raises service_create again.
    if (processBA == null) {
        processBA = new BA(this, null, null, "jalsator.download.video.pinterest.image.downloader", "jalsator.download.video.pinterest.image.downloader.starter");
        try {
            // Looked up by name, so starter needs no compile-time link to main.
            // initializeProcessGlobals does its work at most once, whichever module calls it
            // first.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
    }
    processBA.service = this;
    // The starter is created at once; what waits for it runs after this.
    if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
    }
}

@Override
public int onStartCommand(Intent intent, int flags, int startId) {
    // NOT_STICKY: Android does not recreate the service after its process is killed.
    return START_NOT_STICKY;
}

@Override
public void onDestroy() {
    super.onDestroy();
    BA.LogInfo("** Service (starter) Destroy **");
    // The service reference and mostCurrent are cleared, but processBA is kept, so a new onCreate
    // skips the setup.
    processBA.service = null;
    mostCurrent = null;
    processBA.setActivityPaused(true);
}

@Override
public IBinder onBind(Intent intent) {
    // The service cannot be bound; binding gets null.
    return null;
}
public static String  _process_globals() throws Exception{
_loc = new jalsator.download.video.pinterest.image.downloader.localizator();
_is_downloading = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_create() throws Exception{
// _loc already exists here, because _process_globals created it during onCreate's
// initializeProcessGlobals call.
_loc._initialize(processBA);
return "";
}
}
