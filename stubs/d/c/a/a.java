package d.c.a;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for an obfuscated view-animation library: w(view) gives the press animation h_2, which
 * shrinks the view while it is pressed (e, b: by that fraction, c: in that many milliseconds) and
 * restores it on release (d). Touches are not consumed, so clicks still work.
 */
public class a {

    public static h_2 w(View view) {
        return new h_2(view);
    }

    public static class h_2 {

        private final View view;
        private boolean shrinkOnPress, restoreOnRelease;
        private long duration;
        private float fraction;

        h_2(View view) {
            this.view = view;
        }

        public h_2 e(boolean shrinkOnPress) {
            this.shrinkOnPress = shrinkOnPress;
            return this;
        }

        public h_2 c(long duration) {
            this.duration = duration;
            return this;
        }

        public h_2 b(float fraction) {
            this.fraction = fraction;
            return this;
        }

        public h_2 d(boolean restoreOnRelease) {
            this.restoreOnRelease = restoreOnRelease;
            return this;
        }

        public void a() {
            view.setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN && shrinkOnPress) {
                    v.animate().scaleX(1 - fraction).scaleY(1 - fraction).setDuration(duration).start();
                } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && restoreOnRelease) {
                    v.animate().scaleX(1).scaleY(1).setDuration(duration).start();
                }
                return false;
            });
        }
    }
}
