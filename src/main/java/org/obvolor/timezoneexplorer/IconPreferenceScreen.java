package org.obvolor.timezoneexplorer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A settings entry with an icon beside its title, for platforms whose preferences have no icon of
 * their own. A click opens the entry's intent.
 */
public class IconPreferenceScreen extends Preference {

    private Drawable mIcon;

    public IconPreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setIcon(Drawable icon) {
        mIcon = icon;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ((TextView) view.findViewById(android.R.id.title)).setCompoundDrawablesWithIntrinsicBounds(
                mIcon, null, null, null);
    }
}
