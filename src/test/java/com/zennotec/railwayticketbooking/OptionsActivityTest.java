/*
 * Robolectric tests that launch OptionsActivity through the start helper of OptionsScreen, which
 * passes a title extra, and then check what the screen shows and does. They cover the grid's size
 * and last cell for each title, the up arrow, opening a tapped site in a custom tab, the runtime
 * permission request and how its results are handled, the app-details Settings path with its
 * dialog, and the folder made on external storage. Each test starts its own activity. Granted
 * permissions, toasts and the latest dialog are read through Robolectric's shadows.
 */
package com.zennotec.railwayticketbooking;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.zennotec.railwayticketbooking.OptionsScreen.cell;
import static com.zennotec.railwayticketbooking.OptionsScreen.cellTitle;
import static com.zennotec.railwayticketbooking.OptionsScreen.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {
    /**
     * Order matters: the request test compares the requested array element by element, so this
     * must match the order in which the activity asks.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private static RecyclerView grid(OptionsActivity activity) {
        return activity.findViewById(R.id.options_content_recycler_view);
    }

    @Test
    public void eachTitleShowsItsSitesInATwoColumnGrid() {
        // Each row holds a title, its expected cell count and the text of its last cell. The
        // lowercase food order row expects the same grid as Food Order, so the title lookup must
        // ignore case.
        String[][] titles = {{"IRCTC Services", "18", "How to Book Tatkal"},
                {"All Railway Apps", "8", "Paytm Travel"}, {"Hotel/Trip", "26", "HotelTonight"},
                {"Food Order", "22", "Take Away"}, {"Flights", "19", "Wego"},
                {"Cabs", "10", "Zoomcar"}, {"food order", "22", "Take Away"}};
        for (String[] title : titles) {
            OptionsActivity activity = start(title[0]).get();
            RecyclerView grid = grid(activity);
            int count = Integer.parseInt(title[1]);
            assertEquals(title[0], count, grid.getAdapter().getItemCount());
            // count - 1 is the last position; for example, 18 cells put the checked title at
            // position 17, and cell scrolls there first.
            assertEquals(title[0], title[2], cellTitle(grid, count - 1));
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            ActionBar actionBar = activity.getSupportActionBar();
            assertEquals(title[0], actionBar.getTitle());
            assertTrue(title[0], (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        }
        // A title with no matching list still opens the screen, only with an empty grid.
        assertEquals(0, grid(start("Trains").get()).getAdapter().getItemCount());
    }

    @Test
    public void tappingACellOpensItsSiteInACustomTab() {
        OptionsActivity activity = start("Cabs").get();
        cell(grid(activity), 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.uber.com"), intent.getData());
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary),
                intent.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertEquals(CustomTabsIntent.SHOW_PAGE_TITLE,
                intent.getIntExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, -1));
    }

    @Test
    public void upArrowClosesTheScreen() {
        OptionsActivity activity = start("Cabs").get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allFourPermissionsAreRequestedWhileAnyIsMissing() {
        // With three of four granted, one missing permission is enough for the activity to request
        // all four again under code 100, not just the missing one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1], PERMISSIONS[2]);
        ShadowActivity.PermissionsRequest request = shadowOf(start("Cabs").get()).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertEquals(100, request.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[3]);
        // Once the fourth is granted nothing is requested, so the fresh activity has no last
        // request.
        assertNull(shadowOf(start("Cabs").get()).getLastRequestedPermission());
    }

    @Test
    public void eachDeniedPermissionGivesOneToast() {
        OptionsActivity activity = start("Cabs").get();
        int before = ShadowToast.shownToastCount();
        // Two DENIED entries give exactly two more toasts.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{GRANTED, DENIED, GRANTED, DENIED});
        assertEquals(before + 2, ShadowToast.shownToastCount());
        assertEquals("Allow Storage Permission for downloading", ShadowToast.getTextOfLatestToast());

        // 101 is not the permission request code, so these results raise no toast even though all
        // four are denied.
        activity.onRequestPermissionsResult(101, PERMISSIONS, new int[]{DENIED, DENIED, DENIED, DENIED});
        assertEquals(before + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void aStartAfterTheRequestSendsTheUserToSettings() {
        ActivityController<OptionsActivity> controller = start("Cabs");
        OptionsActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        // The permission request shows up as the only for-result launch, with code 100. A second
        // poll returning null shows the first start opened no Settings screen.
        assertEquals(100, shadow.getNextStartedActivityForResult().requestCode);
        assertNull(shadow.getNextStartedActivityForResult());

        // Stopping and restarting runs the start path again. Now that the request was already
        // made, it opens the app's details page in Settings under code 101 and shows a toast and
        // the Allow Permission! dialog.
        controller.stop().restart();
        Uri appDetails = Uri.fromParts("package", activity.getPackageName(), null);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(appDetails, settings.intent.getData());
        assertEquals(101, settings.requestCode);
        assertEquals("Allow Storage Permission", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow Permission!", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());

        // Earlier launches are cleared so that the next started activity can only come from the
        // positive button.
        shadow.clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(appDetails, shadow.getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A further restart brings the dialog back, and its negative button closes the screen.
        controller.stop().restart();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDueRationaleSkipsTheSettingsButStillRequests() {
        // Marks the first permission as already asked in the permissionStatus preferences, and the
        // shadow package manager reports a rationale due for the fourth. With both set, the first
        // start still makes the code 100 request but opens no Settings screen and shows no dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE)
                .edit().putBoolean(PERMISSIONS[0], true).commit();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(PERMISSIONS[3], true);
        ShadowActivity shadow = shadowOf(start("Cabs").get());
        assertEquals(100, shadow.getNextStartedActivityForResult().requestCode);
        assertNull(shadow.getNextStartedActivityForResult());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startMakesTheAppFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "RaliwayTicketBooking");
        // Checking for absence first shows that the folder comes from the activity's start.
        assertFalse(folder.exists());
        start("Cabs");
        assertTrue(folder.isDirectory());
    }
}
