package d.g.a.a;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import d.g.a.a.d.b_2;

/**
 * Stand-in for an obfuscated menu-badge library: sets the menu item's action view to the style's
 * layout showing the icon, with a count badge (a) or the given badge text, none when null (b).
 * A tap on it selects the item.
 */
public class a {

    public static void a(Activity activity, MenuItem item, Drawable icon, b_2 style, int count) {
        b(activity, item, icon, style, String.valueOf(count));
    }

    public static void b(final Activity activity, final MenuItem item, Drawable icon, b_2 style, String badge) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(style.layoutRes, null);
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setImageDrawable(icon);
            } else if (child instanceof TextView) {
                TextView badgeView = (TextView) child;
                badgeView.setVisibility(badge == null ? View.GONE : View.VISIBLE);
                badgeView.setText(badge);
                badgeView.setTextColor(style.textColor);
                GradientDrawable background = new GradientDrawable();
                background.setShape(GradientDrawable.OVAL);
                background.setColor(style.backgroundColor);
                background.setStroke(1, style.borderColor);
                badgeView.setBackground(background);
            }
        }
        view.setOnClickListener(v -> activity.onOptionsItemSelected(item));
        item.setActionView(view);
    }
}
