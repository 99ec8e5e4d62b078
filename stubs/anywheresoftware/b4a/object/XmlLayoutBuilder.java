// Stand-in for B4A's XmlLayoutBuilder library (no registry serves it): loads the app's XML layouts.
package anywheresoftware.b4a.object;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    public void LoadXmlLayout(BA ba, ViewGroup parent, String layoutName) {
        LayoutInflater.from(parent.getContext()).inflate(GetResourceId("layout", layoutName), parent, true);
    }

    public int GetResourceId(String type, String name) {
        return BA.applicationContext.getResources().getIdentifier(name, type, BA.applicationContext.getPackageName());
    }
}
