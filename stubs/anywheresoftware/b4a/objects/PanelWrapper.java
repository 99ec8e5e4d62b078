// Stand-in for the B4A runtime (no registry serves it): the B4A Panel type.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;

public class PanelWrapper extends AbsObjectWrapper<ViewGroup> {
    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }
}
