/*
 * Switches fingerprint unlock on through the lock-security screen, opens the PIN overlay through
 * the lock service, and feeds it finger results through Robolectric's FingerprintManager shadow.
 * setUp registers a JCA provider named AndroidKeyStore whose KeyStore and AES KeyGenerator keep
 * keys in the static KEYS map, so code asking for that keystore gets working keys on the host;
 * tearDown removes the provider. setUp also makes the device look fingerprint-capable. The second
 * test drives the overlay through its controller to check that listening stops on pause and starts
 * again on resume.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay.OverlaySupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockSecurityActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPinLockActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import app.lock.LockState;

/**
 * Job 4: fingerprint unlock switched on in lock security; on the overlay the lock service opens, a
 * failed finger counts as a failed attempt and a matching one as the right code. The sensor is
 * Robolectric's FingerprintManager shadow; the device keystore, which the host lacks, is stood in
 * for by an in-memory "AndroidKeyStore" provider.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintOverlayTest {

    /** Keys the stand-in keystore holds, by alias. */
    static final Map<String, Key> KEYS = new HashMap<>();

    /** The host's stand-in for the device keystore: keys live in KEYS. */
    public static class TestKeyStore extends KeyStoreSpi {
        /**
         * The password is ignored; a key comes back only if one was generated or set under this
         * alias, otherwise the result is null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Only Key entries are kept; the byte-array and certificate variants below store nothing.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing, so loading with a null stream succeeds. Because KEYS is
         * static, its keys last for the whole JVM run, and nothing clears them between tests.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** Makes an AES key under the alias the KeyGenParameterSpec names and keeps it in KEYS. */
    public static class TestKeyGenerator extends KeyGeneratorSpi {
        /**
         * Only the spec-based init sets this; after the other two init forms it stays null, and
         * the generated key is then put under a null key.
         */
        String alias;

        @Override protected void engineInit(SecureRandom random) { }
        /**
         * A spec that is not a KeyGenParameterSpec fails here with a ClassCastException.
         */
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) { alias = ((KeyGenParameterSpec) params).getKeystoreAlias(); }
        @Override protected void engineInit(int keysize, SecureRandom random) { }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Naming SunJCE makes the key come from the JDK's provider, never from the AES
                // generator this test registers.
                SecretKey key = KeyGenerator.getInstance("AES", "SunJCE").generateKey();
                KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                // Checked exceptions from the lookup are rethrown unchecked, because
                // engineGenerateKey declares none.
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void setUp() {
        // The provider is found by the name AndroidKeyStore. Its services are given as class names
        // and built reflectively, so both classes must be public, static and have a no-argument
        // constructor.
        Security.addProvider(new Provider("AndroidKeyStore", "1.0", "test keystore") {
            {
                put("KeyStore.AndroidKeyStore", TestKeyStore.class.getName());
                put("KeyGenerator.AES", TestKeyGenerator.class.getName());
            }
        });
        // Stores PRE_SETUP and a true entry under the locked package's name, on top of the fresh
        // PIN and pattern.
        freshPrefs().putBoolean("PRE_SETUP", true).putBoolean(LOCKED, true).commit();
        Application app = (Application) context();
        // The granted permission, hardware feature, secure keyguard, detected hardware and one
        // enrolled fingerprint together make the device look able to use a fingerprint.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        FingerprintManager fm = app.getSystemService(FingerprintManager.class);
        sensor(fm).setIsHardwareDetected(true);
        sensor(fm).setDefaultFingerprints(1);
    }

    @After
    public void tearDown() {
        // Security.addProvider returns -1 and adds nothing when a provider of that name is already
        // present, so each test must remove the one its setUp added.
        Security.removeProvider("AndroidKeyStore");
    }

    private static ShadowFingerprintManager sensor(FingerprintManager fm) {
        return (ShadowFingerprintManager) Shadow.extract(fm);
    }

    @Test
    public void switchedOnThenFailsThenUnlocks() {
        CMTFAL2207_2207_LockSecurityActivity security = Robolectric.buildActivity(CMTFAL2207_2207_LockSecurityActivity.class).setup().get();
        // The switch is clicked before the overlay opens, so the overlay reads the setting as on.
        security.binding.fingerprintSwitch.performClick();

        CMTFAL2207_2207_AppPinLockActivity a = fromLockService(CMTFAL2207_2207_AppPinLockActivity.class);
        assertEquals(View.VISIBLE, a.fingerprint_active_layout.getVisibility());

        FingerprintManager fm = a.getSystemService(FingerprintManager.class);
        // The failure goes to the authentication the overlay started; idling the main looper lets
        // the posted result and the toast run.
        sensor(fm).authenticationFails();
        idle(10);
        assertEquals("Fingerprint scan failed", ShadowToast.getTextOfLatestToast());
        assertTrue(a.wrongAttempt);
        assertFalse(LockState.unlocked);
        assertFalse(a.isFinishing());

        // The fingerprint area is tapped before the next finger is given; a matching finger then
        // unlocks and closes the overlay.
        a.fingerprint_active_layout.performClick();
        sensor(fm).authenticationSucceeds();
        idle(10);
        assertTrue(LockState.unlocked);
        assertTrue(a.isFinishing());
    }

    /** A paused overlay stops listening for a finger; on resume it listens again and unlocks. */
    @Test
    public void pauseStopsListeningAndResumeStartsAgain() {
        Robolectric.buildActivity(CMTFAL2207_2207_LockSecurityActivity.class).setup().get().binding.fingerprintSwitch.performClick();
        ActivityController<CMTFAL2207_2207_AppPinLockActivity> c = controllerFromLockService(CMTFAL2207_2207_AppPinLockActivity.class);
        FingerprintManager fm = c.get().getSystemService(FingerprintManager.class);

        c.pause();
        // While the overlay is paused no authentication is pending, so the shadow throws instead
        // of delivering the success.
        assertThrows(IllegalStateException.class, () -> sensor(fm).authenticationSucceeds());
        assertFalse(LockState.unlocked);

        c.resume();
        sensor(fm).authenticationSucceeds();
        idle(10);
        assertTrue(LockState.unlocked);
        assertTrue(c.get().isFinishing());
    }
}
