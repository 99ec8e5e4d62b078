// Stand-in for the bottom bar library com.moos.navigation (no reachable registry serves it):
// one tab, an icon over a title, tinted with the selected or the unselected colour.
package com.moos.navigation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon sits above a centred title, and setSelected tints both; setUnselectedColor retints at
 * once, but setSelectedColor takes effect only at the next setSelected.
 */
public class BottomTabView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private int selectedColor;
    private int unselectedColor;
    int position;

    public BottomTabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(icon);
        addView(title);
    }

    public void setTabIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setTabTitle(String text) {
        title.setText(text);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        setSelected(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = selected ? selectedColor : unselectedColor;
        title.setTextColor(color);
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public TextView getTabTextView() {
        return title;
    }

    public int getTabPosition() {
        return position;
    }
}
