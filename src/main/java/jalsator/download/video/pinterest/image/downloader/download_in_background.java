/*
 * Runs image downloads inside an Android service and reports their progress and outcome to the
 * main activity. The static fields (URL, file name, event prefix, target flags) must be set before
 * _downloadfile_full runs. That method deletes any old file and passes the job through _nativeme
 * to DownloadFileAsync, which runs DownloadFile off the calling thread. The download listener then
 * raises <prefix>_onstart, _onprogress and _result events back into processBA.
 * _downloadlist_nhieuanh walks _listurlanhnhieu one item at a time, waiting for tailistanh_result
 * and then addtogallery_complete before moving on, and _service_create must have run first because
 * it binds _nativeme and _myfile to the service.
 */
package jalsator.download.video.pinterest.image.downloader;

import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;

import com.download.library.DownloadImpl;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public class download_in_background extends android.app.Service{
	/**
	 * Forwards a broadcast to the service: the received intent rides along as the
	 * b4a_internal_intent extra, and startServiceFromReceiver starts the service with it.
	 */
	public static class download_in_background_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (download_in_background) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, download_in_background.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach _service and the module
     * references through it, so they need a live instance.
     */
    static download_in_background mostCurrent;
    /**
     * Built once per process in onCreate and kept after destroy; every event, WaitFor and CallSub
     * in this file goes through it.
     */
    public static BA processBA;
    private ServiceHelper _service;
public static anywheresoftware.b4j.object.JavaObject _nativeme = null;
/**
 * Image URLs walked by the list download, read by index from 0 to size minus 1.
 */
public static List _listurlanhnhieu = null;
/**
 * Event prefix passed to DownloadFileAsync; the listener raises <prefix>_onstart, _onprogress and
 * _result, so this decides which subs below receive them.
 */
public static String _tenevent = "";
/**
 * URL handed to the download; the list loop fills it with a rewritten link for each item.
 */
public static String _duongdantai = "";
public static String _tenfileluu = "";
/**
 * Together with _filezip this chooses the target folder in _downloadfile_full; when both are true,
 * _tailist wins.
 */
public static boolean _tailist = false;
/**
 * Subfolder under the internal folder used in list mode, both for the download target and for the
 * gallery step.
 */
public static String _thumuccon = "";
public static boolean _filezip = false;
public static jalsator.download.video.pinterest.image.downloader.fileutils _myfile = null;
/**
 * Prefix for list file names, joined to the item index with a hyphen.
 */
public static String _idxhs = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public jalsator.download.video.pinterest.image.downloader.main _main = null;
public jalsator.download.video.pinterest.image.downloader.common_utils _common_utils = null;
public jalsator.download.video.pinterest.image.downloader.frm_geturlpinterest _frm_geturlpinterest = null;
public jalsator.download.video.pinterest.image.downloader.pin_vieweroffline _pin_vieweroffline = null;
public jalsator.download.video.pinterest.image.downloader.starter _starter = null;
public jalsator.download.video.pinterest.image.downloader.httputils2service _httputils2service = null;

public static Class<?> getObject() {
    return download_in_background.class;
}

@Override
public void onCreate() {
    super.onCreate();
    mostCurrent = this;
    if (processBA == null) {
        // Only the first create in a process builds processBA; later creates reuse it.
        processBA = new BA(this, null, null, "jalsator.download.video.pinterest.image.downloader", "jalsator.download.video.pinterest.image.downloader.download_in_background");
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "SHELL", false);
        }
        try {
            // Runs the app's process-global initialisation by reflection on the main class; any
            // failure aborts creation as a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Maps this class's underscore subs so raiseEvent can find them by name, such as
        // service_create.
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
    }
    _service = new ServiceHelper(this);
    processBA.service = this;
    if (BA.isShellModeRuntimeCheck(processBA)) {
        processBA.raiseEvent2(null, true, "CREATE", true, "jalsator.download.video.pinterest.image.downloader.download_in_background", processBA, _service, Common.Density);
    }
    // If the starter is ready, the create event fires now; otherwise onStartCommand queues it to
    // fire together with the first start.
    if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (download_in_background) Create ***");
        processBA.raiseEvent(null, "service_create");
    }
    processBA.runHook("oncreate", this, null);
}

@Override
public void onStart(Intent intent, int startId) {
    onStartCommand(intent, 0, 0);
}

@Override
public int onStartCommand(final Intent intent, int flags, int startId) {
    // When the starter is ready, handleStart runs through the helper; otherwise the runnable below
    // raises service_create before handleStart, so _nativeme is bound before any download starts.
    if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
        public void run() {
            handleStart(intent);
        }
    })) {
        // the starter service is not ready yet: create and start once the layout is available
        ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
            public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (download_in_background) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
            }
        });
    }
    processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
    // Android does not recreate this service on its own after the process is killed; a new start
    // request is needed.
    return START_NOT_STICKY;
}

@Override
public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
}

private void handleStart(Intent intent) {
    BA.LogInfo("** Service (download_in_background) Start **");
    Method startEvent = processBA.htSubs.get("service_start");
    if (startEvent != null) {
        // Picks the call that matches the start sub's signature; _service_start takes an
        // IntentWrapper, so the wrapped intent is built and passed.
        if (startEvent.getParameterTypes().length > 0) {
            IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
            processBA.raiseEvent(null, "service_start", iw);
        }
        else {
            processBA.raiseEvent(null, "service_start");
        }
    }
}

@Override
public void onDestroy() {
    super.onDestroy();
    BA.LogInfo("** Service (download_in_background) Destroy **");
    // Raised before processBA.service and mostCurrent are cleared, so the destroy sub still sees
    // the instance.
    processBA.raiseEvent(null, "service_destroy");
    processBA.service = null;
    mostCurrent = null;
    processBA.setActivityPaused(true);
    processBA.runHook("ondestroy", this, null);
}

@Override
public IBinder onBind(Intent intent) {
    // Start-only service; binding returns no interface.
    return null;
}

// Downloads every image of _listurlanhnhieu in turn, waiting for each result before the next one.
public static class ResumableSub_DownloadList_NhieuAnh extends BA.ResumableSub {
/**
 * parent is null when built by _downloadlist_nhieuanh; every member read through it is static, so
 * those reads resolve on the class.
 */
public ResumableSub_DownloadList_NhieuAnh(jalsator.download.video.pinterest.image.downloader.download_in_background parent) {
this.parent = parent;
}
jalsator.download.video.pinterest.image.downloader.download_in_background parent;
int _i = 0;
String _linkanhhienthoi = "";
String _lbl_statusdownloadtext = "";
String _button_oktext = "";
boolean _ketqua = false;
String _url = "";
String _pathfileve = "";
/**
 * Step and last index of the For loop; limit6 is fixed on entry, so items added to the list during
 * the run are not visited.
 */
int step6;
int limit6;

@Override
public void resume(final BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
this.step6 = 1;
// Worked case: three URLs give limit6 = 2, so _i takes 0, 1 and 2; an empty list gives -1, the
// test in state 22 fails at once, and the run goes straight to the finish states.
this.limit6 = parent._listurlanhnhieu.getSize()-1;
_i = 0;
this.state = 22;
if (true) break;

case 3:
this.state = 4;
_linkanhhienthoi = "";
_linkanhhienthoi = BA.ObjectToString(parent._listurlanhnhieu.Get(_i));
parent._tenevent = "tailistanh";
// The download uses a copy with https turned into http and one host name swapped for another;
// _linkanhhienthoi keeps the original for the name checks below.
parent._duongdantai = _linkanhhienthoi.replace("https://","http://").replace("safe-img.xhscdn.com","ci.xiaohongshu.com");
anywheresoftware.b4a.keywords.Common.LogImpl("79240587",parent._duongdantai,0);
 if (true) break;

case 4:
this.state = 9;
// Links containing spectrum are saved as .gif; others get a dot plus whatever _getfilename returns
// for the link. With _idxhs abc and _i 2, a spectrum link becomes abc-2.gif.
if (_linkanhhienthoi.toLowerCase().contains("spectrum")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._tenfileluu = parent._idxhs+"-"+BA.NumberToString(_i)+".gif";
 if (true) break;

case 8:
this.state = 9;
parent._tenfileluu = parent._idxhs+"-"+BA.NumberToString(_i)+"."+parent.mostCurrent._common_utils._getfilename(processBA,_linkanhhienthoi);
 if (true) break;

case 9:
this.state = 10;
// List mode sends the file to the internal folder plus _thumuccon, which is where state 16 later
// looks for it.
parent._tailist = anywheresoftware.b4a.keywords.Common.True;
parent._filezip = anywheresoftware.b4a.keywords.Common.False;
// Only starts the transfer; the outcome arrives later as the tailistanh_result event awaited in
// state 13.
_downloadfile_full();
// The counter is 1-based: _i 2 of 5 items shows (3/5).
_lbl_statusdownloadtext = parent.mostCurrent._starter._loc._localize("Downloading....")+parent._tenfileluu+"\n"+"("+BA.NumberToString((_i+1))+"/"+BA.NumberToString(parent._listurlanhnhieu.getSize())+")";
_button_oktext = parent.mostCurrent._starter._loc._localize("Downloading....")+BA.NumberToString((_i+1))+"/"+BA.NumberToString(parent._listurlanhnhieu.getSize());
 if (true) break;

case 10:
this.state = 13;
// The UI is updated only while main is not paused; a paused activity misses this update.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,parent.mostCurrent._main.getObject(),"Cap_Nhat_UI_TaiListAnh",new Object[]{_lbl_statusdownloadtext,_button_oktext});
 if (true) break;

case 13:
this.state = 14;
// Suspends here; when tailistanh_result fires, resume re-enters at state 24 with the event's three
// values in result.
anywheresoftware.b4a.keywords.Common.WaitFor("tailistanh_result", processBA, this, null);
this.state = 24;
return;
case 24:
this.state = 14;
// result carries the success flag, the URL and the saved path, in the order DownloadFile raises
// them.
_ketqua = (Boolean) result[0];
_url = (String) result[1];
_pathfileve = (String) result[2];
if (true) break;

case 14:
this.state = 17;
// A failed item is skipped without a retry, and the loop moves on to the next index.
if (_ketqua==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
// Waits for addtogallery_complete before the next item, so gallery additions happen one at a time
// in list order.
parent._myfile._addfiletogallery(getObject(),anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+parent._thumuccon,parent._tenfileluu);
anywheresoftware.b4a.keywords.Common.WaitFor("addtogallery_complete", processBA, this, null);
this.state = 25;
return;
case 25:
this.state = 17;
 if (true) break;

case 17:
this.state = 23;
anywheresoftware.b4a.keywords.Common.LogImpl("79240616","da xong 1 anh tiep tuc anh tiep theo nhe",0);
 if (true) break;

case 18:
this.state = 21;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,parent.mostCurrent._main.getObject(),"Convert_Finish");
 if (true) break;

case 21:
this.state = -1;
// Reached on every path out of the loop, including an empty list, so the starter's flag always
// ends false.
parent.mostCurrent._starter._is_downloading = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("79240623","da tai xong tat ca list anh, tien hanh cap nhat giao dien",0);
 if (true) break;

case 22:
this.state = 18;
// Generic For test; with step6 fixed at 1, only the first half applies.
if (step6 >0 && _i <= limit6 || step6 <0 && _i >= limit6) {
this.state = 3;
}
if (true) break;

case 23:
this.state = 22;
_i = _i + step6;
if (true) break;

            }
        }
    }
}
public static class ResumableSub_tai1anh_result extends BA.ResumableSub {
/**
 * Like the list sub, this is built with a null parent; the three values are the _result event's
 * arguments.
 */
public ResumableSub_tai1anh_result(jalsator.download.video.pinterest.image.downloader.download_in_background parent,
boolean _ketqua,String _url,String _pathfileve) {
this.parent = parent;
this._ketqua = _ketqua;
this._url = _url;
this._pathfileve = _pathfileve;
}
jalsator.download.video.pinterest.image.downloader.download_in_background parent;
boolean _ketqua;
String _url;
String _pathfileve;

@Override
public void resume(final BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// On failure this skips the success logs and goes to state 4, which reports the failure to main.
if (_ketqua==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("79502723",BA.ObjectToString(_ketqua),0);
anywheresoftware.b4a.keywords.Common.LogImpl("79502724",_url,0);
anywheresoftware.b4a.keywords.Common.LogImpl("79502725","thong bao thanh cong + them vao gallery => chuyen sang tab gallery!",0);
if (true) break;

case 4:
this.state = 13;
// Success adds the file to the gallery first and tells main afterwards; failure tells main at
// once.
if (_ketqua==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
// Only the file name from _pathfileve is used, joined to the internal folder, matching the
// non-list, non-zip target of _downloadfile_full.
parent._myfile._addfiletogallery(getObject(),anywheresoftware.b4a.keywords.Common.File.getDirInternal(),parent.mostCurrent._common_utils._getfilename(processBA,_pathfileve));
anywheresoftware.b4a.keywords.Common.WaitFor("addtogallery_complete", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("79502729","nghien cuu chuyen ve ngam",0);
if (true) break;

case 7:
this.state = 10;
// On success, main hears of the result only while it is not paused; the failure branch in state 12
// calls it without that check.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,parent.mostCurrent._main.getObject(),"tai1anh_result",new Object[]{_ketqua,_url,_pathfileve});
 if (true) break;

case 10:
this.state = 13;
if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("79502737","Thong bao loi tai luon",0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,parent.mostCurrent._main.getObject(),"tai1anh_result",new Object[]{_ketqua,_url,_pathfileve});
 if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = -1;
// Both branches reach this state, so the flag clears whether the download succeeded or not.
parent.mostCurrent._starter._is_downloading = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

            }
        }
    }
}
 /**
  * Picks the target folder: list mode uses the internal folder plus _thumuccon, zip uses the
  * internal cache, and anything else uses the internal folder. Any old file of the same name is
  * deleted first. Needs _nativeme set up by _service_create.
  */
 public static String  _downloadfile_full() throws Exception{
if (_tailist==anywheresoftware.b4a.keywords.Common.False) { 
if (_filezip==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_tenfileluu)==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_tenfileluu);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("79306131","Can kiem tra xem co can phai su dung mapheader khong nhe",0);
// Returns before the file exists; the outcome comes later as the _result event under _tenevent.
_nativeme.RunMethod("DownloadFileAsync",new Object[]{_tenevent,_duongdantai,anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_tenfileluu)});
anywheresoftware.b4a.keywords.Common.LogImpl("79306134","main function here nhe",0);
 }else {
// zip files are written to the internal cache folder
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_tenfileluu)==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_tenfileluu);
 };
_nativeme.RunMethod("DownloadFileAsync",new Object[]{_tenevent,_duongdantai,anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_tenfileluu)});
anywheresoftware.b4a.keywords.Common.LogImpl("79306141","main function here nhe",0);
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+_thumuccon,_tenfileluu)==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+_thumuccon,_tenfileluu);
 };
_nativeme.RunMethod("DownloadFileAsync",new Object[]{_tenevent,_duongdantai,anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+_thumuccon,_tenfileluu)});
 };
return "";
}
/**
 * Starts the list run; this returns when the first WaitFor suspends, not when the whole list is
 * done.
 */
public static void  _downloadlist_nhieuanh() throws Exception{
ResumableSub_DownloadList_NhieuAnh rsub = new ResumableSub_DownloadList_NhieuAnh(null);
rsub.resume(processBA, null);
}
public static String  _process_globals() throws Exception{
// Resets every process global; _nativeme and _myfile are created here but can only be used after
// _service_create initialises them.
_nativeme = new anywheresoftware.b4j.object.JavaObject();
_listurlanhnhieu = new anywheresoftware.b4a.objects.collections.List();
_tenevent = "";
_duongdantai = "";
_tenfileluu = "";
_tailist = anywheresoftware.b4a.keywords.Common.False;
_thumuccon = "";
_filezip = anywheresoftware.b4a.keywords.Common.False;
_myfile = new jalsator.download.video.pinterest.image.downloader.fileutils();
_idxhs = "";
return "";
}
public static String  _service_create() throws Exception{
// Binds _nativeme to this service, so RunMethod("DownloadFileAsync") reaches the instance method
// below.
_nativeme.InitializeContext(processBA);
_myfile._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Leaves the automatic foreground mode the service helper may have entered on start.
mostCurrent._service.StopAutomaticForeground();
return "";
}
/**
 * Forwards progress to main only while it is not paused; the values pass unchanged, the fourth
 * being the listener's usedTime.
 */
public static String  _tai1anh_onprogress(String _url,long _downloaded,long _total,long _speedinkbps) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"tai1anh_onprogress",new Object[]{_url,_downloaded,_total,_speedinkbps});};
return "";
}
public static String  _tai1anh_onstart(String _url) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"tai1anh_onstart",_url);};
anywheresoftware.b4a.keywords.Common.LogImpl("79371653","Started",0);
return "";
}
public static void  _tai1anh_result(boolean _ketqua,String _url,String _pathfileve) throws Exception{
ResumableSub_tai1anh_result rsub = new ResumableSub_tai1anh_result(null,_ketqua,_url,_pathfileve);
rsub.resume(processBA, null);
}
/**
 * Same forwarding for list downloads, sent to main's tailistanh_onprogress.
 */
public static String  _tailistanh_onprogress(String _url,long _downloaded,long _total,long _speedinkbps) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"tailistanh_onprogress",new Object[]{_url,_downloaded,_total,_speedinkbps});};
return "";
}
/**
 * Empty body; the list sub receives this event's three values through its WaitFor on
 * tailistanh_result.
 */
public static void  _tailistanh_result(boolean _ketqua,String _url,String _pathfileve) throws Exception{
}
/**
 * Empty body; the WaitFor calls in both resumable subs pick this event up.
 */
public static void  _addtogallery_complete() throws Exception{
}
/**
 * runAsync calls DownloadFile off the calling thread and raises EventName_ready with its boolean;
 * the {false} array is the value used if the call throws.
 */
public void DownloadFileAsync(final String EventName, final String urldownload, final String pathsave)
{
BA.runAsync(processBA, this , EventName+"_ready", new Object[] {false}, new Callable<Object[]>(){  public Object[] call(){return new Object[] {DownloadFile(EventName, urldownload, pathsave)};
}});
}
/**
 * get() blocks until the transfer ends. true only means no exception escaped; the real outcome
 * travels with the _result event, which an exception raises as a failure.
 */
public boolean DownloadFile(final String EventName, final String urldownload, final String pathsave)
{
try {
// Every request carries a fixed referer and a fixed user-agent header.
DownloadImpl.getInstance(this).with(urldownload).target(pathsave).addHeader("referer","https://www.pinterest.com/").addHeader("user-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.132 Safari/537.36").setDownloadListenerAdapter(new com.download.library.DownloadListenerAdapter() {
@Override
public void onStart (java.lang.String url, java.lang.String userAgent, java.lang.String contentDisposition, java.lang.String mimetype, long contentLength, com.download.library.Extra extra) {
super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
// Listener callbacks arrive on the download thread, so each event is handed to processBA with
// raiseEventFromDifferentThread.
processBA.raiseEventFromDifferentThread(this, null, 0,(EventName+"_onstart"), false, new Object[]{url});
}
@Override
public void onProgress(java.lang.String url, long downloaded, long length, long usedTime) {
super.onProgress(url, downloaded, length, usedTime);
processBA.raiseEventFromDifferentThread(this, null, 0,(EventName+"_onprogress"), false, new Object[]{url,downloaded,length,usedTime});
}
@Override
public boolean onResult(java.lang.Throwable throwable, android.net.Uri path, java.lang.String url, com.download.library.Extra extra) {
// Success means throwable == null, and the third value is pathsave rather than the library's Uri,
// so receivers get the path given to DownloadFileAsync.
processBA.raiseEventFromDifferentThread(this, null, 0,(EventName+"_result"), false, new Object[]{throwable==null,url,pathsave});
return super.onResult(throwable, path, url, extra);
}
}).get();
return true;
} catch (Exception e) {
BA.Log("Loi khi download");
// Raised so that a sub waiting on the _result event still resumes when the download throws.
processBA.raiseEventFromDifferentThread(this, null, 0,(EventName+"_result"), false, new Object[]{false,urldownload,pathsave});
return false;
}
}
}
