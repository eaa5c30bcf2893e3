/*
 * Drives the gift screen and the start screen's promotion list after AdTestSupport.runSplash has
 * stored a served app list, then checks the rows, the confirm dialog and where Install leads. Each
 * test begins with a reset AdManager and a fresh HttpServer from AdTestSupport.startStandIn, and
 * stops that server afterwards, so served lists never carry over between tests. Rows are bound
 * only after a RecyclerView is measured and laid out, so every test lays its list out before
 * reading view holders. The connectivity broadcast in giftsAfterSplash is what makes the gift
 * screen fill its grid.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.personal.adsdk.Globals;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_StartActivity;
import com.personal.adsdk.Sdk_Gift_Data_Activity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5: the gifts grid is filled by GiftListReceiver from the list the splash got from the ad
 * stand-in (the app itself left out); a row click asks first (appOpenFlag "1") and its Install opens
 * the store page and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftGridTest {

    /**
     * Started before each test and stopped after it; runSplash fetches the served app list from
     * this server.
     */
    private HttpServer standIn;

    @Before
    public void startStandIn() throws Exception {
        // Reset comes before the server starts so that no status or list cached by an earlier
        // test's splash is still present.
        AdTestSupport.resetAdManager();
        standIn = AdTestSupport.startStandIn();
    }

    @After
    public void stopStandIn() {
        // stop(0) returns without waiting for open exchanges; AdManager is reset again so nothing
        // from this test reaches the next.
        standIn.stop(0);
        AdTestSupport.resetAdManager();
    }

    /** The gifts screen after the splash, filled once connectivity is reported. */
    private static Sdk_Gift_Data_Activity giftsAfterSplash() throws Exception {
        // The splash must run first, because the gift screen's list comes from what the splash
        // stored.
        AdTestSupport.runSplash();
        Sdk_Gift_Data_Activity activity = Robolectric.buildActivity(Sdk_Gift_Data_Activity.class).setup().get();
        // The grid is filled in response to this broadcast rather than at setup, so the test sends
        // it itself.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued main-thread work, including the receiver, before the caller inspects the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void gridFillsFromStoredListAndRowOpensStore() throws Exception {
        Sdk_Gift_Data_Activity activity = giftsAfterSplash();

        // Two entries are served: row 0 is a store app and row 1 a web entry, as the labels
        // checked below show.
        assertEquals(2, activity.apps.size());
        assertEquals(View.VISIBLE, activity.appList.getVisibility());
        assertEquals(View.GONE, activity.noDataText.getVisibility());
        RecyclerView list = activity.appList;
        // measure(0, 0) followed by a layout into a 1080x1920 box makes the RecyclerView bind its
        // visible rows; before that, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View storeRow = list.findViewHolderForAdapterPosition(0).itemView;
        View webRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Puzzle Game", ((TextView) storeRow.findViewById(R.id.txt_explore_app_name)).getText().toString());
        // The button label follows the entry's kind: Install for the store app, Play for the web
        // entry.
        assertEquals("Install", ((TextView) storeRow.findViewById(R.id.download)).getText().toString());
        assertEquals("Quiz", ((TextView) webRow.findViewById(R.id.txt_explore_app_name)).getText().toString());
        assertEquals("Play", ((TextView) webRow.findViewById(R.id.download)).getText().toString());
        assertEquals(View.VISIBLE, storeRow.findViewById(R.id.iv_new).getVisibility());

        // A row click does not open the store directly; with appOpenFlag "1" it shows a confirm
        // dialog first.
        storeRow.findViewById(R.id.rl_explore_app_single_main).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Note : We Will redirect you to Google Play.",
                ((TextView) dialog.findViewById(R.id.noteText)).getText().toString());
        // The row click also records a boolean preference keyed by the package name.
        assertTrue(Globals.getPrefBoolean(activity, "com.example.puzzle"));

        // Install starts an ACTION_VIEW intent for the package's store page and dismisses the
        // dialog.
        dialog.findViewById(R.id.tvInstall).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.puzzle", opened.getDataString());
        assertFalse(dialog.isShowing());
    }

    /** The start screen's cross-promotion list (app/adlist) shows the same served list; Install asks first. */
    @Test
    public void startScreenListsStoredApps() throws Exception {
        AdTestSupport.runSplash();
        // No broadcast is sent here; the start screen shows the stored list as soon as it is set
        // up.
        CMTFAL2207_2207_Init_StartActivity start = Robolectric.buildActivity(CMTFAL2207_2207_Init_StartActivity.class).setup().get();
        RecyclerView list = start.findViewById(R.id.Cmtfal22072207rvMoreApps);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The same two entries as in the gift grid, in the same order.
        assertEquals(2, list.getAdapter().getItemCount());
        View storeRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Puzzle Game", ((TextView) storeRow.findViewById(R.id.Cmtfal22072207txt_explore_app_name)).getText().toString());
        assertEquals("Play", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.Cmtfal22072207download)).getText().toString());

        // On this screen the download button, not the whole row, opens the confirm dialog.
        storeRow.findViewById(R.id.Cmtfal22072207download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.Cmtfal22072207tvInstall).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.puzzle", shadowOf(start).getNextStartedActivity().getDataString());
    }

    /** With no app to open the store link, Install in each list's dialog shows a toast and closes the dialog. */
    @Test
    public void installWithoutStoreAppShowsToast() throws Exception {
        Sdk_Gift_Data_Activity gifts = giftsAfterSplash();
        CMTFAL2207_2207_Init_StartActivity start = Robolectric.buildActivity(CMTFAL2207_2207_Init_StartActivity.class).setup().get();
        RecyclerView[] lists = {gifts.appList, start.findViewById(R.id.Cmtfal22072207rvMoreApps)};
        for (RecyclerView list : lists) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
        }
        View giftRow = lists[0].findViewHolderForAdapterPosition(0).itemView;
        View startRow = lists[1].findViewHolderForAdapterPosition(0).itemView;
        View[] taps = {giftRow.findViewById(R.id.rl_explore_app_single_main), giftRow.findViewById(R.id.download),
                startRow.findViewById(R.id.Cmtfal22072207download), startRow.findViewById(R.id.Cmtfal22072207rl_explore_app_single_main)};
        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // which creates the no-store-app case for every tap below.
        shadowOf(gifts.getApplication()).checkActivities(true);

        // Four taps, two per list: for i = 0 and 1 the dialog belongs to the gift grid and uses
        // tvInstall; for i = 2 and 3 it belongs to the start screen and uses the
        // Cmtfal22072207-prefixed id.
        for (int i = 0; i < taps.length; i++) {
            taps[i].performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(i < 2 ? R.id.tvInstall : R.id.Cmtfal22072207tvInstall).performClick();
            // The toast count grows by one per tap, so i = 0 expects 1 and i = 3 expects 4, which
            // shows that each Install showed exactly one toast.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
            // The dialog closes even though the store page could not be opened.
            assertFalse(dialog.isShowing());
        }
    }
}
