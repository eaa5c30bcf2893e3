/*
 * Checks Ipv4Subnet's prefix length from a dotted mask, LogLevelTask writing the level through
 * CoreService into preferences, and Logger's formatting into the Android log. ShadowLog captures
 * the log calls, so entries are read back by tag in the order they were made.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Subnet notation from a mask, the stored log level and the logger's output.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmallPartsJobTest {

    @Test
    public void subnetsLevelAndLogging() throws Exception {
        assertEquals("10.0.0.0/24", new Ipv4Subnet("10.0.0.0", "255.255.255.0").toString());
        assertEquals("172.16.0.0/12", new Ipv4Subnet("172.16.0.0", "255.240.0.0").toString());
        assertEquals("1.2.3.4/32", new Ipv4Subnet("1.2.3.4", "255.255.255.255").toString());
        assertEquals("0.0.0.0/0", new Ipv4Subnet("0.0.0.0", "0.0.0.0").toString());

        ClientState storage = new ClientState(RuntimeEnvironment.getApplication(), "logger");
        new LogLevelTask(new CoreService(storage), Log.WARN).call();
        // Log.WARN is 5, which is stored as a long under unified:LOGGER:level.
        assertEquals(5L, storage.prefs.getLong("unified:LOGGER:level", 0));

        // A null throwable is accepted, and the arguments are filled into the format string,
        // giving "state CONNECTED".
        new Logger("CoreTest").debug(null, "state %s", VpnState.CONNECTED);
        new Logger("CoreTest").error(new IllegalStateException("bad"), "failed");
        ShadowLog.LogItem first = ShadowLog.getLogsForTag("CoreTest").get(0);
        assertEquals(Log.DEBUG, first.type);
        assertEquals("state CONNECTED", first.msg);
        ShadowLog.LogItem second = ShadowLog.getLogsForTag("CoreTest").get(1);
        assertEquals(Log.ERROR, second.type);
        // An error entry has the exception's stack trace appended after a newline.
        assertTrue(second.msg.startsWith("failed\njava.lang.IllegalStateException: bad"));
    }
}
