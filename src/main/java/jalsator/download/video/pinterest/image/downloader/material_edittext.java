/*
 * Wraps a Material text input (a TextInputLayout with its inner edit text) as a designer custom
 * view whose hint asks for a Pinterest URL. The caller runs _initialize first to store the event
 * name and callback; _designercreateview then fills the base panel from the material_editext XML
 * layout and finds both views by resource name. Tapping the layout's start icon raises
 * iconpaste_click on this object's BA, and _iconpaste_click forwards it to main as a delayed call.
 * Text is read and written by calling methods on the inner edit text by name.
 */
package jalsator.download.video.pinterest.image.downloader;

import android.graphics.Color;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.util.HashMap;

public class material_edittext
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{

    /**
     * Method table shared by every instance; the first instance's BA loads it and later instances
     * reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String _meventname = "";
    public Object _mcallback = null;
    public PanelWrapper _mbase = null;
    public int _defaultcolorconstant = 0;
    public JavaObject _textinputlayout = null;
    public JavaObject _textinputedittext = null;
    public JavaObject _nativeme = null;
    public main _main = null;
    public common_utils _common_utils = null;
    public download_in_background _download_in_background = null;
    public frm_geturlpinterest _frm_geturlpinterest = null;
    public pin_vieweroffline _pin_vieweroffline = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;

    /**
     * Creates this instance's BA only once, then resets the globals, either by calling
     * _class_globals through reflection in shell mode or by raising class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "jalsator.download.video.pinterest.image.downloader.material_edittext");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", material_edittext.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

/**
 * Gets this object's BA by calling getBA by name on itself, so it can be handed to native code
 * such as set_paste_listener.
 */
public Object _getba() throws Exception{
return ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this)).RunMethod("getBA",(Object[]) Common.Null);
}
public PanelWrapper  _getbase() throws Exception{
return _mbase;
}
public String  _gettext() throws Exception{
// The result of getText is converted to a String, so the caller gets plain text.
return BA.ObjectToString(_textinputedittext.RunMethod("getText",(Object[]) Common.Null));
}
/**
 * Looks up the id by resource name, then calls findViewById on the root panel; a name that is not
 * in the loaded layout gives a wrapper around whatever findViewById returns.
 */
public JavaObject  _getviewxml(XmlLayoutBuilder _xmlbuilder,PanelWrapper _rootpane,String _resname) throws Exception{
JavaObject _rootobject = null;
int _id = 0;
_rootobject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _rootpane.getObject());
_id = _xmlbuilder.GetResourceId("id",_resname);
return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _rootobject.RunMethod("findViewById",new Object[]{_id}));
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Keeps the sender in BA.senderHolder and reports every sub as not found here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_mbase = new PanelWrapper();
_defaultcolorconstant = 0xfff0efef;
_textinputlayout = new JavaObject();
_textinputedittext = new JavaObject();
_nativeme = new JavaObject();
return "";
}
public String  _designercreateview(PanelWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
XmlLayoutBuilder _xmlbuilder = null;
_mbase = _base;
_base.setColor(Color.TRANSPARENT);
_nativeme = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
_xmlbuilder = new XmlLayoutBuilder();
// The layout must be loaded into the base panel before the two lookups below, because findViewById
// searches that panel.
_xmlbuilder.LoadXmlLayout(ba,_mbase.getObject(),"material_editext");
_textinputlayout = _getviewxml(_xmlbuilder,_mbase,"mainedittext");
_textinputedittext = _getviewxml(_xmlbuilder,_mbase,"mainedittext_main");
_textinputedittext.RunMethod("setHint",new Object[]{starter._loc._localize("Please enter Pinterest url here to download...")});
// TextSize comes from the designer properties map and is passed as a float, the type setTextSize
// is called with.
_textinputedittext.RunMethod("setTextSize",new Object[]{(float) BA.ObjectToNumber(_props.Get("TextSize"))});
// _meventname is read here, so _initialize has to run before this method for the listener to carry
// the right name.
_nativeme.RunMethod("set_paste_listener",new Object[]{_getba(),_textinputlayout.getObject(),_meventname});
return "";
}
public String  _iconpaste_click(String _eventname) throws Exception{
Common.LogImpl("713959169","da button_ok day nhe2",0);
// The target sub name is built from the argument, e.g. "url" calls url_iconpaste_click in main.
Common.CallSubDelayed(ba,main.getObject(),_eventname+"_iconpaste_click");
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String  _settext(String _ntext) throws Exception{
_textinputedittext.RunMethod("setText",new Object[]{_ntext});
return "";
}

/**
 * Registers a start-icon click listener that raises iconpaste_click with the event name as its
 * only argument; the event is raised through raiseEventFromDifferentThread.
 */
public void set_paste_listener(final BA p_ba, TextInputLayout textinputlayout, final String p_eventname)
{
	textinputlayout.setStartIconOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			p_ba.raiseEventFromDifferentThread(null, null, 0, "iconpaste_click", false, new Object[] {p_eventname});
		}
	});
}
}
