package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay.OverlaySupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPinLockActivity;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import app.lock.LockState;
import fingerprint.FingerprintAuthenticator;

/**
 * Job 4: with fingerprint unlock on, a failed finger counts as a failed attempt and a matching one
 * as the right code. The sensor is Robolectric's FingerprintManager shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintOverlayTest {

    @Before
    public void setUp() {
        freshPrefs().putBoolean("FINGERPRINT_ENABLE", true).commit();
        Application app = (Application) context();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fm = app.getSystemService(FingerprintManager.class);
        sensor(fm).setIsHardwareDetected(true);
        sensor(fm).setDefaultFingerprints(1);
    }

    private static ShadowFingerprintManager sensor(FingerprintManager fm) {
        return (ShadowFingerprintManager) Shadow.extract(fm);
    }

    @Test
    public void fingerprintFailsThenUnlocks() throws Exception {
        CMTFAL2207_2207_AppPinLockActivity a = start(CMTFAL2207_2207_AppPinLockActivity.class);
        // Robolectric has no AndroidKeyStore, so the screen's key set-up cannot finish; the crypto
        // object it would build is handed in (a plain AES cipher) with the screen as the callback.
        FingerprintManager fm = a.getSystemService(FingerprintManager.class);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyGenerator.getInstance("AES").generateKey());
        a.fingerprintManager = fm;
        a.mFingerprintUiHelper = new FingerprintAuthenticator(fm, a, a);
        a.mCryptoObject = new FingerprintManager.CryptoObject(cipher);

        a.fingerprint_active_layout.performClick();
        sensor(fm).authenticationFails();
        idle(10);
        assertEquals("Fingerprint scan failed", ShadowToast.getTextOfLatestToast());
        assertTrue(a.theif_enable);
        assertFalse(LockState.unlocked);
        assertFalse(a.isFinishing());

        a.fingerprint_active_layout.performClick();
        sensor(fm).authenticationSucceeds();
        idle(10);
        assertTrue(LockState.unlocked);
        assertTrue(a.isFinishing());
    }
}
