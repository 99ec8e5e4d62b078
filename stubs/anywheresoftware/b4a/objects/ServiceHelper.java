// Stand-in for the B4A runtime's service helper (no registry serves it). StarterHelper holds back
// what waits for the app's starter service until that service has been created.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(true);
    }

    public static class StarterHelper {
        private static BA starterBA;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        private static boolean starterCreated() {
            return starterBA != null && starterBA.service != null;
        }

        /**
         * foreground and baClass are ignored here: the start always goes through startService,
         * which Android 8 and later refuse while the app is in the background.
         */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            context.startService(intent);
        }

        /** The starter itself is always created at once, and then releases what waits for it. */
        public static boolean startFromServiceCreate(BA ba, boolean isStarter) {
            if (!isStarter)
                return starterCreated();
            starterBA = ba;
            BA.handler.post(new Runnable() {
                public void run() {
                    while (!waiting.isEmpty())
                        waiting.get(0).run();
                }
            });
            return true;
        }

        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            if (!starterCreated())
                return false;
            handleStart.run();
            return true;
        }

        /** Each waiting runnable takes itself off the queue with removeWaitForLayout once it has run. */
        public static void addWaitForLayout(Runnable runnable) {
            waiting.add(runnable);
            Context context = BA.applicationContext;
            context.startService(new Intent().setClassName(context, context.getPackageName() + ".starter"));
        }

        public static void removeWaitForLayout() {
            waiting.remove(0);
        }

        /** The intent that a receiver wrapped stands for the start. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            Intent wrapped = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            return (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), wrapped != null ? wrapped : intent);
        }
    }
}
