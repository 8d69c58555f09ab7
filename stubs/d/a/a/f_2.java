package d.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for an obfuscated dialog library the app calls, over android.app.AlertDialog. The
 * builder d_2 takes fonts from assets/fonts (z), title (w) and its color resource (y), content (f)
 * and its color resource (h), the positive button text (t) and a custom view (j); c builds the
 * dialog and v builds and shows it.
 */
public class f_2 extends AlertDialog {

    protected f_2(Context context) {
        super(context);
    }

    public static class d_2 {

        private final Context context;
        private Typeface titleFont, contentFont;
        private CharSequence title, content, positiveText;
        private int titleColor, contentColor;
        private View customView;

        public d_2(Context context) {
            this.context = context;
        }

        public d_2 z(String titleFontName, String contentFontName) {
            titleFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + titleFontName);
            contentFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + contentFontName);
            return this;
        }

        public d_2 w(CharSequence title) {
            this.title = title;
            return this;
        }

        public d_2 y(int colorRes) {
            titleColor = colorRes;
            return this;
        }

        public d_2 f(CharSequence content) {
            this.content = content;
            return this;
        }

        public d_2 h(int colorRes) {
            contentColor = colorRes;
            return this;
        }

        public d_2 t(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public d_2 j(View view, boolean wrapInScrollView) {
            customView = view;
            return this;
        }

        public f_2 c() {
            final f_2 dialog = new f_2(context);
            if (title != null) {
                dialog.setTitle(colored(title, titleColor));
            }
            if (content != null) {
                dialog.setMessage(colored(content, contentColor));
            }
            if (customView != null) {
                dialog.setView(customView);
            }
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (DialogInterface.OnClickListener) null);
            }
            dialog.setOnShowListener(shown -> {
                setFont(dialog.findViewById(context.getResources().getIdentifier("alertTitle", "id", "android")), titleFont);
                setFont(dialog.findViewById(android.R.id.message), contentFont);
            });
            return dialog;
        }

        public f_2 v() {
            f_2 dialog = c();
            dialog.show();
            return dialog;
        }

        private CharSequence colored(CharSequence text, int colorRes) {
            if (colorRes == 0) {
                return text;
            }
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }

        private static void setFont(View view, Typeface typeface) {
            if (view instanceof TextView && typeface != null) {
                ((TextView) view).setTypeface(typeface);
            }
        }
    }
}
