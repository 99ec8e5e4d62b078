/*
 * Builds a three-tab bottom navigation bar (Home, Gallery, Settings) as a designer custom view and
 * passes tab events on to main. _initialize stores the event name first; _designercreateview loads
 * the materialbottomnav layout, finds the BottomBarLayout, and has make_bottom_nav build the tabs
 * and install a listener. That listener raises onTabSelected, onTabUnselected or onTabReselected
 * with the tab position, and the matching _ontab... sub logs it and calls main with a delayed call
 * named from the event name. The current tab is read and set by calling methods on the layout by
 * name.
 */
package jalsator.download.video.pinterest.image.downloader;

import android.graphics.Color;
import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import com.moos.navigation.BottomBarLayout;
import com.moos.navigation.BottomTabView;

import java.lang.reflect.Method;
import java.util.HashMap;

public class navigation_bar
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{

    private static HashMap<String, Method> htSubs;
    /**
     * Set by make_bottom_nav and replaced each time it runs.
     */
    private BottomTabView tab_home;
    private BottomTabView tab_gallery;
    private BottomTabView tab_settings;
    public Common __c = null;
    public String _meventname = "";
    public Object _mcallback = null;
    public PanelWrapper _mbase = null;
    public int _defaultcolorconstant = 0;
    public JavaObject _bottombarlayout = null;
    public JavaObject _nativeme = null;
    public main _main = null;
    public common_utils _common_utils = null;
    public download_in_background _download_in_background = null;
    public frm_geturlpinterest _frm_geturlpinterest = null;
    public pin_vieweroffline _pin_vieweroffline = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;

    /**
     * Builds the BA once per instance, loads the shared method table on first use, then resets
     * globals through reflection in shell mode or by raising class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "jalsator.download.video.pinterest.image.downloader.navigation_bar");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", navigation_bar.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

/**
 * Gets this object's BA by calling getBA by name on itself; make_bottom_nav needs it to raise tab
 * events.
 */
public Object _getba() throws Exception{
return ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this)).RunMethod("getBA",(Object[]) Common.Null);
}
public PanelWrapper  _getbase() throws Exception{
return _mbase;
}
public int  _getcurrenttab() throws Exception{
// The position comes back as a general number and is cast to int.
return (int)(BA.ObjectToNumber(_bottombarlayout.RunMethod("getCurrentTab",(Object[]) Common.Null)));
}
/**
 * Resolves the id from the resource name and searches the given root panel with findViewById.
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
_bottombarlayout = new JavaObject();
_nativeme = new JavaObject();
return "";
}
public String  _designercreateview(PanelWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
XmlLayoutBuilder _xmlbuilder = null;
_mbase = _base;
_base.setColor(Color.TRANSPARENT);
_xmlbuilder = new XmlLayoutBuilder();
// The layout has to be inside the base panel before _getviewxml, since findViewById only searches
// that panel.
_xmlbuilder.LoadXmlLayout(ba,_mbase.getObject(),"materialbottomnav");
_bottombarlayout = _getviewxml(_xmlbuilder,_mbase,"materialbottomnav");
_nativeme = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
// The Lato font is loaded from assets and passed in so each tab label gets that typeface.
_nativeme.RunMethod("make_bottom_nav",new Object[]{_getba(),_bottombarlayout.getObject(),TypefaceWrapper.LoadFromAssets("lato_regular.ttf")});
_bottombarlayout.RunMethod("animationEnable",new Object[]{true});
// Runs after make_bottom_nav, so position 0 refers to a tab that has already been added.
_bottombarlayout.RunMethod("setCurrentTab",new Object[]{0});
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String  _ontabreselected(int _pos) throws Exception{
Common.LogImpl("714811137","onTabReselected"+BA.NumberToString(_pos),0);
// With event name "nav", reselecting position 2 logs "onTabReselected2" and calls
// nav_ontabreselected in main with 2.
Common.CallSubDelayed2(ba,main.getObject(),_meventname+"_ontabreselected",_pos);
return "";
}
public String  _ontabselected(int _pos) throws Exception{
Common.LogImpl("714876673","onTabSelected"+BA.NumberToString(_pos),0);
// The sub called in main is the event name plus "_onTabSelected", with the position as its
// argument.
Common.CallSubDelayed2(ba,main.getObject(),_meventname+"_onTabSelected",_pos);
return "";
}
public String  _ontabunselected(int _pos) throws Exception{
Common.LogImpl("714745601","onTabUnselected"+BA.NumberToString(_pos),0);
// Calls main's sub named from the event name plus "_onTabUnselected", passing the position.
Common.CallSubDelayed2(ba,main.getObject(),_meventname+"_onTabUnselected",_pos);
return "";
}
public String  _setcurrenttab(int _pos) throws Exception{
_bottombarlayout.RunMethod("setCurrentTab",new Object[]{_pos});
return "";
}

/**
 * Each tab gets an icon, a title, the same selected and unselected colors and the given typeface;
 * the tabs are added in the order home, gallery, settings before create installs the listener.
 */
public void make_bottom_nav(final BA ba, BottomBarLayout bottombarlayout, Typeface face) {
     tab_home = new BottomTabView(ba.context);
    tab_home.setTabIcon(R.drawable.home);
     tab_home.setTabTitle("Home");
     tab_home.setSelectedColor(0xFFE60023);
     tab_home.setUnselectedColor(0xFFFFFFFF);
    tab_home.getTabTextView().setTypeface(face);
    //
     tab_gallery = new BottomTabView(ba.context);
     tab_gallery.setTabIcon(R.drawable.folderok);
     tab_gallery.setTabTitle("Gallery");
     tab_gallery.setSelectedColor(0xFFE60023);
     tab_gallery.setUnselectedColor(0xFFFFFFFF);
    tab_gallery.getTabTextView().setTypeface(face);
    //
     tab_settings = new BottomTabView(ba.context);
     tab_settings.setTabIcon(R.drawable.setting);
     tab_settings.setTabTitle("Settings");
     tab_settings.setSelectedColor(0xFFE60023);
     tab_settings.setUnselectedColor(0xFFFFFFFF);
    tab_settings.getTabTextView().setTypeface(face);

    // create receives the listener; each callback raises the matching event name with the tab's
    // position, which the _ontab... subs above receive as _pos.
    bottombarlayout.addTab(tab_home).addTab(tab_gallery).addTab(tab_settings).create(new BottomBarLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(BottomTabView tabView) {
            ba.raiseEventFromDifferentThread(null, null, 0, "onTabSelected", false, new Object[] {tabView.getTabPosition()});
        }

        @Override
        public void onTabUnselected(BottomTabView tabView) {
            ba.raiseEventFromDifferentThread(null, null, 0, "onTabUnselected", false, new Object[] {tabView.getTabPosition()});
        }

        @Override
        public void onTabReselected(BottomTabView tabView) {
            ba.raiseEventFromDifferentThread(null, null, 0, "onTabReselected", false, new Object[] {tabView.getTabPosition()});
        }
    });
}
}
