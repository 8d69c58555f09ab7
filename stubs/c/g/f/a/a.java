package c.g.f.a;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * Stand-in for an obfuscated fingerprint compatibility class, over the platform
 * FingerprintManager: c tells whether fingerprints are enrolled, d whether there is a sensor.
 */
public class a {

    private final FingerprintManager manager;

    private a(FingerprintManager manager) {
        this.manager = manager;
    }

    public static a a(Context context) {
        return new a(context.getSystemService(FingerprintManager.class));
    }

    public boolean c() {
        return manager != null && manager.hasEnrolledFingerprints();
    }

    public boolean d() {
        return manager != null && manager.isHardwareDetected();
    }
}
