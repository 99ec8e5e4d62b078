// Stand-in for the B4A runtime's BA (no registry serves it): the event hub of a module. It maps the
// module's subs by lower-case name, raises events on them, and hands events that a WaitFor waits on
// to that ResumableSub instead.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class BA {
    public static Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public HashMap<String, Method> htSubs;
    public Object service;
    private final Object instance;
    private final HashMap<String, ResumableSub> waitingFor = new HashMap<String, ResumableSub>();
    private boolean paused = true;

    /** A module's BA: a service or an activity, whose subs are static. */
    public BA(Context context, Object layout, Object sharedProcessBA, String packageName, String className) {
        this.context = context;
        this.instance = null;
        applicationContext = context.getApplicationContext();
    }

    /** A class instance's BA, in the context of the module that created it. */
    public BA(BA parent, Object instance, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.instance = instance;
        this.htSubs = htSubs;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(), m);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        paused = value;
    }

    public boolean isActivityPaused() {
        return paused;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause is ignored and the paused flag is never checked, so in this stub events
     * reach a paused activity too; the B4A runtime skips events of a paused activity unless
     * allowDuringPause is true.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        event = event.toLowerCase();
        try {
            ResumableSub waiting = waitingFor.remove(event);
            if (waiting != null) {
                waiting.resume(this, params);
                return null;
            }
            Method sub = htSubs == null ? null : htSubs.get(event);
            if (sub == null) {
                if (throwErrorIfMissing)
                    throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            return sub.invoke(instance, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, boolean throwErrorIfMissing, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public static void runAsync(final BA ba, final Object sender, final String event, final Object[] errorResult, final Callable<Object[]> callable) {
        new Thread(new Runnable() {
            public void run() {
                Object[] result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    Log("runAsync: " + e);
                    result = errorResult;
                }
                ba.raiseEventFromDifferentThread(sender, null, 0, event, false, result);
            }
        }).start();
    }

    /** Hooks are subs of the module named after the life-cycle step. */
    public Object runHook(String hook, Object target, Object[] args) {
        return raiseEvent(target, hook, args);
    }

    public void waitFor(String event, ResumableSub sub) {
        waitingFor.put(event.toLowerCase(), sub);
    }

    public static void Log(String message) {
        Log.i("B4A", message);
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    /** A sub that can stop at a Wait For and go on from its state when the event comes. */
    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }
}
