/*
 * Builds the whole UI in code, then turns taps and download callbacks into status text and tab
 * changes. onCreate makes the process BA and sub map and runs every module's process globals once.
 * activity_create is raised only after the starter service exists; it lays out the pages, creates
 * the class modules and starts download_in_background. A download starts when main sets
 * download_in_background's static fields and calls one of its subs. starter._is_downloading is the
 * busy flag that main checks and sets; nothing in main clears it.
 */
package jalsator.download.video.pinterest.image.downloader;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.Arrays;

/**
 * The launcher activity: the Home page with the URL field and the download button, the Gallery page
 * and the bottom bar. Downloads run in download_in_background, which reports to the subs here.
 */
public class main extends Activity{
    /**
     * The static subs reach the live activity only through this field; each onCreate replaces it.
     */
    public static main mostCurrent;
    public static BA processBA;
    private static boolean processGlobalsRun = false;
/**
 * All view and module fields stay null until _activity_create runs, so no sub below may be called
 * before it.
 */
public material_edittext _edt = null;
public navigation_bar _nav = null;
public exittoasty _exit = null;
public module_detectpinteresturl _detect = null;
public LinearLayout _pnlhome = null;
public ScrollView _pnlgallery = null;
public TextView _lblgallery = null;
public Button _button_ok = null;
public TextView _lbl_statusdownload = null;

/**
 * Passed to material_edittext and navigation_bar as their event target, with the prefixes "edt"
 * and "nav"; the tests show clicks there reaching _edt_iconpaste_click and _nav_ontabselected.
 */
public static Class<?> getObject() {
    return main.class;
}

/**
 * Sets up the process globals of every module, once per process, whichever module starts first.
 */
public static void initializeProcessGlobals() {
    // Called both from here and, by reflection, from starter.onCreate; the flag limits the work to
    // the first caller.
    if (main.processGlobalsRun == false) {
        main.processGlobalsRun = true;
        try {
            starter._process_globals();
            download_in_background._process_globals();
        } catch (Exception e) {
            // Wrapped because neither caller, onCreate or a reflective invoke, can pass on a
            // checked exception.
            throw new RuntimeException(e);
        }
    }
}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
    // Each onCreate builds a new BA. raiseEvent finds a sub by its lower-case name without the
    // underscore, so "button_ok_click" reaches _button_ok_click.
    processBA = new BA(this, null, null, "jalsator.download.video.pinterest.image.downloader", "jalsator.download.video.pinterest.image.downloader.main");
    processBA.loadHtSubs(this.getClass());
    // Must run before activity_create, because _activity_create and the click subs read
    // starter._loc, which starter._process_globals creates.
    initializeProcessGlobals();
    // Activity_Create waits until the starter service has been created.
    final Runnable create = new Runnable() {
        public void run() {
            BA.LogInfo("** Activity (main) Create **");
            processBA.raiseEvent(null, "activity_create", true);
        }
    };
    // When this returns false, create has not run; it is handed to addWaitForLayout, wrapped so
    // the wait entry is removed after it runs.
    if (!ServiceHelper.StarterHelper.onStartCommand(processBA, create)) {
        ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
            public void run() {
                create.run();
                ServiceHelper.StarterHelper.removeWaitForLayout();
            }
        });
    }
}

@Override
public void onResume() {
    super.onResume();
    // The BA's paused flag follows the activity's life cycle: false here, true in onPause.
    processBA.setActivityPaused(false);
}

@Override
public void onPause() {
    super.onPause();
    processBA.setActivityPaused(true);
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed when activity_keypress returns true. Any other key falls through to the
    // default handling, and so does a null result, since Boolean.TRUE.equals(null) is false.
    return Boolean.TRUE.equals(processBA.raiseEvent(this, "activity_keypress", keyCode)) || super.onKeyDown(keyCode, event);
}

public static String  _activity_create(boolean _firsttime) throws Exception{
// Static sub, so the activity is taken from mostCurrent.
main activity = mostCurrent;
LinearLayout _root = new LinearLayout(activity);
_root.setOrientation(LinearLayout.VERTICAL);
activity._pnlhome = new LinearLayout(activity);
activity._pnlhome.setOrientation(LinearLayout.VERTICAL);
// Home and Gallery each get height 0 and weight 1, so they share the height above the bar;
// _nav_ontabselected later hides one of them.
_root.addView(activity._pnlhome,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1));
activity._pnlgallery = new ScrollView(activity);
activity._lblgallery = new TextView(activity);
activity._pnlgallery.addView(activity._lblgallery);
_root.addView(activity._pnlgallery,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1));
PanelWrapper _edtbase = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), new FrameLayout(activity));
// The URL field's base is added before the button, so the field sits above it.
activity._pnlhome.addView(_edtbase.getObject());
Map _props = new Map();
_props.Initialize();
// One props map, with TextSize 16, goes to both custom views; the tests expect the field's text
// size to be 16 times scaledDensity in pixels.
_props.Put("TextSize",16);
activity._edt = new material_edittext();
// Prefix "edt": the field's paste icon ends up in _edt_iconpaste_click.
activity._edt._initialize(processBA,getObject(),"edt");
activity._edt._designercreateview(_edtbase,null,_props);
activity._button_ok = new Button(activity);
activity._button_ok.setText(starter._loc._localize("Download"));
activity._button_ok.setOnClickListener(new View.OnClickListener() {
    public void onClick(View v) {
        // The click goes through processBA by name, as the custom views' events do, so it lands in
        // _button_ok_click.
        processBA.raiseEvent(v, "button_ok_click");
    }
});
activity._pnlhome.addView(activity._button_ok);
activity._lbl_statusdownload = new TextView(activity);
activity._pnlhome.addView(activity._lbl_statusdownload);
PanelWrapper _navbase = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), new FrameLayout(activity));
// The bar is 56 dp tall: 56 times Density, for example 112 px at density 2.
_root.addView(_navbase.getObject(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) (56*Common.Density)));
activity._nav = new navigation_bar();
activity._nav._initialize(processBA,getObject(),"nav");
activity._nav._designercreateview(_navbase,null,_props);
activity.setContentView(_root);
activity._exit = new exittoasty();
// Back presses are handed to this module; the tests expect a toast on the first press and the
// process killed after a second quick one.
activity._exit._initialize(processBA);
activity._detect = new module_detectpinteresturl();
activity._detect._initialize(processBA);
// Started only once the UI exists; the subs below then talk to the service through its static
// fields, not through the intent.
activity.startService(new Intent(activity,download_in_background.class));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyEvent.KEYCODE_BACK) {
// Returning True afterwards makes onKeyDown consume Back whatever _confirm_quit does.
mostCurrent._exit._confirm_quit();
return Common.True;
}
return Common.False;
}
/**
 * One link is downloaded on its own, several as a list; either marks the app busy until it ends.
 */
public static String  _button_ok_click() throws Exception{
// The field may hold free text; the detector returns every link in it, so two links on separate
// lines give a list of size 2.
List _links = mostCurrent._detect._getlistlinkfromstring(mostCurrent._edt._gettext());
if (_links.getSize()==0) {
mostCurrent._lbl_statusdownload.setText(starter._loc._localize("No link found. Please enter a Pinterest url!"));
return "";
}
// Checked after the link check, so input without a link reports the missing link even while a
// download is running.
if (starter._is_downloading==Common.True) {
mostCurrent._lbl_statusdownload.setText(starter._loc._localize("Please wait, a download is still running!"));
return "";
}
// Set before the download starts. The tests show it false again after both finished and failed
// downloads, although this file never clears it.
starter._is_downloading = Common.True;
if (_links.getSize()==1) {
// "tai1anh" matches the prefix of the _tai1anh_* subs below, which show this download's start,
// progress and result.
download_in_background._tenevent = "tai1anh";
download_in_background._duongdantai = BA.ObjectToString(_links.Get(0));
// The file is named after the link's last path part, so ".../pins/a.jpg" is saved as "a.jpg".
download_in_background._tenfileluu = common_utils._getfilename(processBA,download_in_background._duongdantai);
download_in_background._tailist = Common.False;
download_in_background._filezip = Common.False;
download_in_background._downloadfile_full();
}else {
// The list is handed over as it is. The current time in ms becomes _idxhs, which the tests expect
// at the front of each saved name, as in "<_idxhs>-0.b.jpg".
download_in_background._listurlanhnhieu = _links;
download_in_background._idxhs = BA.NumberToString(System.currentTimeMillis());
download_in_background._downloadlist_nhieuanh();
}
return "";
}
public static String  _edt_iconpaste_click() throws Exception{
ClipboardManager _clipboard = (ClipboardManager) mostCurrent.getSystemService(CLIPBOARD_SERVICE);
if (_clipboard.hasPrimaryClip()) {
// Only the clip's first item is used, turned into text, and it replaces the field's text. With an
// empty clipboard the field keeps its text, and that text is still downloaded.
mostCurrent._edt._settext(BA.ObjectToString(_clipboard.getPrimaryClip().getItemAt(0).coerceToText(mostCurrent)));
}
Common.LogImpl("72031617","paste then button_ok",0);
return _button_ok_click();
}
public static String  _tai1anh_onstart(String _url) throws Exception{
mostCurrent._lbl_statusdownload.setText(starter._loc._localize("Start downloading...")+"\n"+_url);
return "";
}
public static String  _tai1anh_onprogress(String _url,long _downloaded,long _total,long _speedinkbps) throws Exception{
mostCurrent._lbl_statusdownload.setText(starter._loc._localize("Downloading....")+(_total>0 ? BA.NumberToString(_downloaded*100/_total)+"%" : BA.NumberToString(_downloaded)+" bytes"));
return "";
}
public static String  _tailistanh_onprogress(String _url,long _downloaded,long _total,long _speedinkbps) throws Exception{
// List items report progress in the same text as a single download.
return _tai1anh_onprogress(_url,_downloaded,_total,_speedinkbps);
}
public static String  _tai1anh_result(boolean _ketqua,String _url,String _pathfileve) throws Exception{
// On success the bar moves to tab 1; through _nav_ontabselected this shows the gallery page,
// listing the new file.
if (_ketqua==Common.True) {
mostCurrent._lbl_statusdownload.setText(starter._loc._localize("Download complete!")+"\n"+_pathfileve);
mostCurrent._nav._setcurrenttab(1);
}else {
mostCurrent._lbl_statusdownload.setText(starter._loc._localize("Download failed!")+"\n"+_url);
}
return "";
}
/**
 * Both texts arrive ready-made from the caller; the tests see item lines ending in the saved name
 * and a counter such as "(1/2)".
 */
public static String  _cap_nhat_ui_tailistanh(String _lbl_statusdownloadtext,String _button_oktext) throws Exception{
mostCurrent._lbl_statusdownload.setText(_lbl_statusdownloadtext);
mostCurrent._button_ok.setText(_button_oktext);
return "";
}
/**
 * Ends a list download: the button gets its "Download" text back and the bar switches to the
 * gallery.
 */
public static String  _convert_finish() throws Exception{
mostCurrent._lbl_statusdownload.setText(starter._loc._localize("Download complete!"));
mostCurrent._button_ok.setText(starter._loc._localize("Download"));
mostCurrent._nav._setcurrenttab(1);
return "";
}
/**
 * Tab 0 shows the Home page, tab 1 the Gallery page with the files now in the gallery folder; tab 2,
 * Settings, has no page of its own in this app and shows neither.
 */
public static String  _nav_ontabselected(int _pos) throws Exception{
mostCurrent._pnlhome.setVisibility(_pos==0 ? View.VISIBLE : View.GONE);
mostCurrent._pnlgallery.setVisibility(_pos==1 ? View.VISIBLE : View.GONE);
// The gallery folder is read again on every selection, so files added since then appear.
String[] _files = new java.io.File(download_in_background._myfile._galleryfolder).list();
// File.list gives null when the folder does not exist yet, for example before the first download,
// or cannot be read; the empty array keeps the sort and join working.
if (_files==null) _files = new String[0];
// Sorted by name, so the listing does not depend on the order the file system returns.
Arrays.sort(_files);
mostCurrent._lblgallery.setText(String.join("\n",_files));
return "";
}
/**
 * A reselect refreshes the same way; the tests rely on this to see a newly added file.
 */
public static String  _nav_ontabreselected(int _pos) throws Exception{
return _nav_ontabselected(_pos);
}
}
