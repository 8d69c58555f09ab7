package d.e.a.c.b.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.common.api.o;

/**
 * Plain stand-in for the sign-in service's entry points (no sign-in service here): e is the
 * sign-in API, and f.a(client) signs out; the result reaches the callback given to e(callback).
 */
public class a {

    public static final Object e = new Object();
    public static final SignOut f = new SignOut();

    public static class SignOut {

        public PendingResult a(f_2 client) {
            return new PendingResult();
        }
    }

    public static class PendingResult {

        public void e(o<Status> callback) {
            callback.a(new Status());
        }
    }
}
