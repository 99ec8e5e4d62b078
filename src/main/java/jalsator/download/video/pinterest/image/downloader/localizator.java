/*
 * Class module that starter creates in _process_globals and initializes in _service_create.
 * Initializing builds its BA and sub map and raises class_globals, which has no fields to reset
 * here. main then passes every label through _localize.
 */
package jalsator.download.video.pinterest.image.downloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Gives the app's texts in the app's language. They are written in English, and the app ships no
 * other language, so a text comes back as it is.
 */
public class localizator extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;

private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "jalsator.download.video.pinterest.image.downloader.localizator");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _localize(String _text) throws Exception{
// The same reference is returned, so null in gives null out.
return _text;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
