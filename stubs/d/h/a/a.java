package d.h.a;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Stand-in for an obfuscated fingerprint library's callback: a on success, b when the sensor
 * fails, c with an error code (843 dirty sensor, 456 finger not recognized), d when no
 * fingerprint is enrolled, e when there is no sensor.
 */
public interface a {

    void a(FingerprintManager.CryptoObject cryptoObject);

    void b();

    void c(int errorCode, String errorString);

    void d();

    void e();
}
