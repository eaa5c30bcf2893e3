/*
 * Checks that when the native ad load fails, AdManager records the status "Fail" and keeps no ad,
 * and the gift screen's native_container stays hidden with no children. AdManager is reset before
 * the test so that no earlier load result is counted.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.personal.adsdk.Sdk_Gift_Data_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: a native slot's load fails as the SDK reports it ("no fill"); AdFailHandler records the
 * failure and the slot is left empty and hidden, without a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdSlotTest {

    @Before
    public void reset() {
        AdTestSupport.resetAdManager();
    }

    @Test
    public void failedLoadHidesSlot() {
        Sdk_Gift_Data_Activity activity = Robolectric.buildActivity(Sdk_Gift_Data_Activity.class).setup().get();
        ViewGroup slot = activity.findViewById(R.id.native_container);
        // The failure result arrives on the main looper, so the looper is idled before the status
        // and the slot are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Fail", AdManager.nativeStatus);
        assertNull(AdManager.nativeAd);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
    }
}
