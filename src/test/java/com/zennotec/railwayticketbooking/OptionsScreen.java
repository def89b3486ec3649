/*
 * Shared launcher and cell helpers for the tests, plus a runnable check that prints the screen's
 * state. start builds the activity with its title extra and runs it through setup, so the grid,
 * action bar and permission request exist before any assert. cell and cellTitle force the grid to
 * lay out the wanted position so that its view holder can be read. show reports the action bar,
 * any permission request, toast and dialog, saves a picture of the window, lists every cell title
 * and can tap one.
 */
package com.zennotec.railwayticketbooking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine, where Robolectric plays the device. It starts OptionsActivity
 * with the "title" extra, prints what the screen shows and, with -Dtap=N, taps cell N:
 * mvn -q test -Dtest=OptionsScreen -Dtitle="Food Order" -Dtap=2
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsScreen {

    static ActivityController<OptionsActivity> start(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionsActivity.class);
        intent.putExtra("title", title);
        // setup runs create, start, post-create and resume and makes the activity visible, so
        // callers get a fully shown screen.
        return Robolectric.buildActivity(OptionsActivity.class, intent).setup();
    }

    /** Scrolls the grid to the cell at this position and returns the cell's view. */
    static View cell(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        // scrollToPosition only takes effect at the next layout. Measuring at the grid's current
        // size and laying it out in place creates the holder for that position; without this step
        // findViewHolderForAdapterPosition can return null for cells that were off screen.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String cellTitle(RecyclerView grid, int position) {
        return ((TextView) cell(grid, position).findViewById(R.id.site_title)).getText().toString();
    }

    @Test
    public void show() throws Exception {
        // The title comes from -Dtitle and falls back to the first title the tests cover.
        OptionsActivity activity = start(System.getProperty("title", "IRCTC Services")).get();
        ShadowActivity shadow = shadowOf(activity);
        ActionBar actionBar = activity.getSupportActionBar();
        boolean up = (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        System.out.println("Action bar: " + actionBar.getTitle() + (up ? ", with the up arrow" : ""));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        System.out.println("Permissions requested: " + (request == null ? "none"
                : Arrays.toString(request.requestedPermissions) + ", code " + request.requestCode));
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Dialog: " + shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The class's native graphics mode is
        // what makes drawing produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so under Maven the picture lands in the
        // module's target folder. The quality of 100 has no effect on PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/options-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/options-screen.png");

        RecyclerView grid = activity.findViewById(R.id.options_content_recycler_view);
        int count = grid.getAdapter().getItemCount();
        System.out.println("Grid: " + count + " cells, two columns");
        for (int i = 0; i < count; i++) {
            // Each cellTitle call scrolls to that cell and lays it out, so every title is read
            // even in a grid longer than the screen.
            System.out.println("  " + i + ": " + cellTitle(grid, i));
        }
        String tap = System.getProperty("tap");
        if (tap != null) {
            cell(grid, Integer.parseInt(tap)).performClick();
            // Idling the main looper runs anything the click posted, so the launched intent is
            // recorded before it is read. A null result means the tap started nothing.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadow.getNextStartedActivity();
            System.out.println("Tapped cell " + tap + ": opened " + (started == null ? "nothing" : started.getData()));
        }
    }
}
