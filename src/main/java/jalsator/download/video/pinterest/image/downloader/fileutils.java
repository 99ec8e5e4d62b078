/*
 * Copies a finished download from its own folder into a fixed subfolder of Pictures and starts a
 * media scan of the copy. _initialize must run before anything else: it builds the instance's BA
 * through innerInitialize, whose class_globals event clears _galleryfolder, and only then sets the
 * folder path. Both _addfiletogallery and main's gallery page read that path. The sub map is built
 * once by reflection and is then shared by every instance.
 */
package jalsator.download.video.pinterest.image.downloader;

import android.media.MediaScannerConnection;
import android.os.Environment;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

/**
 * Puts downloaded files into the gallery: the app's folder inside the device's public Pictures folder.
 */
public class fileutils extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is filled on the first innerInitialize and passed to every later instance's
     * BA.
     */
    private static HashMap<String, Method> htSubs;
public String _galleryfolder = "";

private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "jalsator.download.video.pinterest.image.downloader.fileutils");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
_galleryfolder = "";
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_galleryfolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"Pinterest Downloader").getAbsolutePath();
return "";
}
/**
 * Copies the file into the gallery folder and has the media scanner add it. addtogallery_complete is
 * raised on the callback module delayed, since the caller waits for it right after this call.
 */
public String  _addfiletogallery(Object _callback,String _dir,String _filename) throws Exception{
File _target = new File(_galleryfolder,_filename);
// Creates the gallery folder on the first copy; when the folder already exists, mkdirs changes
// nothing.
_target.getParentFile().mkdirs();
// REPLACE_EXISTING overwrites a gallery file of the same name instead of throwing; the source
// stays in _dir.
Files.copy(new File(_dir,_filename).toPath(),_target.toPath(),StandardCopyOption.REPLACE_EXISTING);
// Null MIME types and a null callback start the scan without waiting for it.
MediaScannerConnection.scanFile(ba.context,new String[]{_target.getAbsolutePath()},null,null);
Common.CallSubDelayed(ba,_callback,"addtogallery_complete");
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only records the sender and reports every sub as not found, so no call is served here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
