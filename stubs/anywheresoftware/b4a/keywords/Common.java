// Stand-in for the B4A runtime's keywords (no registry serves it), with only those the app calls.
package anywheresoftware.b4a.keywords;

import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;

    /**
     * logId and color are ignored here; B4A shows the message in that colour in its logs.
     */
    public static void LogImpl(String logId, String message, int color) {
        Log.i("B4A", message);
    }

    /** True while that module's activity is not in the foreground (or was never created). */
    public static boolean IsPaused(BA ba, Object component) throws Exception {
        BA target = targetBA(component);
        return target == null || target.isActivityPaused();
    }

    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        return targetBA(component).raiseEvent(component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object... args) throws Exception {
        return targetBA(component).raiseEvent(component, sub, args);
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) throws Exception {
        CallSubDelayed2(ba, component, sub);
    }

    /**
     * Starts nothing, unlike B4A, which starts a stopped service and holds the call until a paused
     * activity resumes.
     */
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object... args) throws Exception {
        targetBA(component).raiseEventFromDifferentThread(component, null, 0, sub, false, args);
    }

    /** A class module instance raises on its own BA; a static module (given as its Class) on its processBA. */
    private static BA targetBA(Object component) throws Exception {
        if (component instanceof B4AClass)
            return ((B4AClass) component).getBA();
        return (BA) ((Class<?>) component).getField("processBA").get(null);
    }

    /**
     * senderFilter is ignored here; in B4A only that sender's event resumes the sub.
     */
    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object senderFilter) {
        ba.waitFor(event, sub);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ExitApplication() {
        Process.killProcess(Process.myPid());
    }

    public static class File {
        public static String getDirInternal() {
            return BA.applicationContext.getFilesDir().getAbsolutePath();
        }

        public static String getDirInternalCache() {
            return BA.applicationContext.getCacheDir().getAbsolutePath();
        }

        public static boolean Exists(String dir, String fileName) {
            return new java.io.File(dir, fileName).exists();
        }

        public static boolean Delete(String dir, String fileName) {
            return new java.io.File(dir, fileName).delete();
        }

        public static String Combine(String dir, String fileName) {
            return new java.io.File(dir, fileName).getPath();
        }
    }
}
