/*
 * Finds web links in free text for the rest of the app. _getlistlinkfromstring calls url_detect on
 * this same object by name and wraps the returned Java list in a B4A List. url_detect runs the
 * UrlDetector library with default options, drops detected URLs that contain "//android.", and
 * removes commas from those it keeps. The class holds no state of its own beyond its BA, which
 * _initialize sets up.
 */
package jalsator.download.video.pinterest.image.downloader;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;

import com.linkedin.urls.Url;
import com.linkedin.urls.detection.UrlDetector;
import com.linkedin.urls.detection.UrlDetectorOptions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class module_detectpinteresturl
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public main _main = null;
    public common_utils _common_utils = null;
    public download_in_background _download_in_background = null;
    public frm_geturlpinterest _frm_geturlpinterest = null;
    public pin_vieweroffline _pin_vieweroffline = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;

    /**
     * Builds the BA once per instance, loads the static method table on first use, then resets
     * globals through reflection in shell mode or by raising class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "jalsator.download.video.pinterest.image.downloader.module_detectpinteresturl");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", module_detectpinteresturl.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and reports every sub as not found here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _class_globals() throws Exception{
return "";
}
public List  _getlistlinkfromstring(String _text) throws Exception{
JavaObject _nativeme = null;
_nativeme = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
// Text with no links gives an empty list, because url_detect always returns a new list even when
// nothing is found.
return (List) AbsObjectWrapper.ConvertToWrapper(new List(), _nativeme.RunMethod("url_detect",new Object[]{_text}));
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}

public java.util.List<String> url_detect(String text) {
    // UrlDetector returns the links in the text with default detection options; getFullUrl below
    // gives each one's complete form.
    java.util.List<Url> found = new UrlDetector(text, UrlDetectorOptions.Default).detect();
    java.util.List<String> links= new ArrayList<String>();
    for (Url url: found) {
        if(!url.getFullUrl().contains("//android.")){// skip Android package names detected as URLs
            links.add(url.getFullUrl().replace(",",""));
        }
    }
    return links;
}
}
