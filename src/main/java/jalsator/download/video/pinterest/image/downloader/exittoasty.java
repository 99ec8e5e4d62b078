/*
 * Shows a toast and raises a score each time _confirm_quit runs, and exits the app once the score
 * reaches 2. _initialize must run first: it calls innerInitialize, whose class_globals creates
 * both timers, and then starts them.
 */
package jalsator.download.video.pinterest.image.downloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;

import java.lang.reflect.Method;
import java.util.HashMap;

// Each back press raises _backpresslevel; the slow timer lowers it again and the fast timer exits the app once it reaches 2.
public class exittoasty extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; the first instance builds the sub map once.
     */
    private static HashMap<String, Method> htSubs;
public Common __c = null;
public Timer _decaytimer = null;
public Timer _exittimer = null;
public float _backpresslevel = 0.0F;
public jalsator.download.video.pinterest.image.downloader.main _main = null;
public jalsator.download.video.pinterest.image.downloader.common_utils _common_utils = null;
public jalsator.download.video.pinterest.image.downloader.download_in_background _download_in_background = null;
public jalsator.download.video.pinterest.image.downloader.frm_geturlpinterest _frm_geturlpinterest = null;
public jalsator.download.video.pinterest.image.downloader.pin_vieweroffline _pin_vieweroffline = null;
public jalsator.download.video.pinterest.image.downloader.starter _starter = null;
public jalsator.download.video.pinterest.image.downloader.httputils2service _httputils2service = null;

private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "jalsator.download.video.pinterest.image.downloader.exittoasty");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(ba)) {
        // Either path runs class_globals, so the timers exist before _initialize starts them.
        this.getClass().getMethod("_class_globals", exittoasty.class).invoke(this, new Object[] {null});
    }
    else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
}
public String _class_globals() throws Exception{
_decaytimer = new Timer();
_exittimer = new Timer();
_backpresslevel = 0F;
return "";
}
public String  _confirm_quit() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please press Back button again to exit app!"),anywheresoftware.b4a.keywords.Common.False);
// Two calls close together give 2.6, and the exit timer ends the app within 100 ms. A second call
// 1 s later gives 0.81 + 1.3 = 2.11, which still exits, while one 2 s later gives 1.62 and only
// shows the toast.
_backpresslevel = (float) (_backpresslevel+1.3);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_backpresslevel = 0F;
_decaytimer.Initialize(ba,"DecayTimer",1000);
_decaytimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_exittimer.Initialize(ba,"ExitTimer",100);
_exittimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _decaytimer_tick() throws Exception{
if (_backpresslevel>0) { 
// The check comes before the subtraction, so 0.32 becomes -0.17, and the next call then lands at
// 1.13.
_backpresslevel = (float) (_backpresslevel-0.49);};
return "";
}
public String  _exittimer_tick() throws Exception{
if (_backpresslevel>=2) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Returning SubNotFound leaves dispatch to the reflected sub map.
return BA.SubDelegator.SubNotFound;
}
}
