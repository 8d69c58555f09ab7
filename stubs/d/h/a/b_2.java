package d.h.a;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an obfuscated fingerprint library's helper, over the platform FingerprintManager:
 * f creates it, g starts listening and h stops. Results reach the callback a later, on the main
 * thread, as the platform's do.
 */
public class b_2 {

    private static final int ERROR_DIRTY_SENSOR = 843;
    private static final int ERROR_NOT_RECOGNIZED = 456;

    private final FingerprintManager manager;
    private final a callback;
    private CancellationSignal cancellationSignal;

    private b_2(FingerprintManager manager, a callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public static b_2 f(Context context, a callback) {
        return new b_2(context.getSystemService(FingerprintManager.class), callback);
    }

    public void g() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        if (manager == null || !manager.isHardwareDetected()) {
            mainThread.post(callback::e);
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            mainThread.post(callback::d);
            return;
        }
        cancellationSignal = new CancellationSignal();
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.a(result.getCryptoObject());
            }

            @Override
            public void onAuthenticationFailed() {
                callback.c(ERROR_NOT_RECOGNIZED, "Fingerprint not recognized");
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                boolean dirty = helpCode == FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY;
                callback.c(dirty ? ERROR_DIRTY_SENSOR : helpCode, String.valueOf(helpString));
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    callback.b();
                }
            }
        }, null);
    }

    public void h() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
