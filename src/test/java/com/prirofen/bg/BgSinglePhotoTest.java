/*
 * Drives the single-photo screen under Robolectric and checks what it shows, what its wallpaper
 * and share buttons do, and how it closes on back. Each test builds a fresh activity with open,
 * which can pass a drawable through the "image" extra. Results are read from Robolectric shadows:
 * dialogs, toasts, the wallpaper bitmap, started intents, content-resolver inserts and log lines.
 * Wallpaper tests go through answerWallpaper, which runs the main looper until idle so that work
 * posted by a dialog button is done before anything is asserted.
 */
package com.prirofen.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.inteligonapps.prirofen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BgSinglePhotoTest {

    /**
     * setup() runs the activity through create, start and resume. Without a photo, the intent
     * carries no "image" extra at all.
     */
    private static BgSinglePhoto open(boolean withPhoto) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BgSinglePhoto.class);
        if (withPhoto) {
            intent.putExtra("image", R.drawable.photo);
        }
        return Robolectric.buildActivity(BgSinglePhoto.class, intent).setup().get();
    }

    /**
     * Checks that the dialog's message is the resource string followed by " Wallpaper?", then
     * presses the given button. Returns the dialog so callers can check whether it is still
     * showing.
     */
    private static AlertDialog answerWallpaper(BgSinglePhoto activity, int button) {
        activity.findViewById(R.id.btsetwall).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.setphoToDialog) + " Wallpaper?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Without this idle, a toast or finish() posted by the button could still be queued when
        // the test makes its assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsPhotoAndTitle() {
        BgSinglePhoto activity = open(true);
        ImageView photo = activity.findViewById(R.id.bgfullimage);
        // The drawable's shadow records the resource id it was created from, so this checks which
        // image is shown rather than its pixels.
        assertEquals(R.drawable.photo, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertEquals("Sadqa e Jaria Photo", ((TextView) activity.findViewById(R.id.bgNavtitle)).getText().toString());
    }

    @Test
    public void wallpaperOkSetsPhotoToastsAndCloses() {
        BgSinglePhoto activity = open(true);
        answerWallpaper(activity, DialogInterface.BUTTON_POSITIVE);
        // sameAs compares pixels, so the system wallpaper must match a fresh decode of the same
        // resource.
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), R.drawable.photo)
                .sameAs(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals(activity.getString(R.string.setPhoto), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperOkWithoutPhotoToastsFailureAndCloses() {
        BgSinglePhoto activity = open(false);
        answerWallpaper(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.setPhotoFail), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperCancelKeepsScreenOpen() {
        BgSinglePhoto activity = open(true);
        // The negative button dismisses the dialog and leaves the activity running.
        assertFalse(answerWallpaper(activity, DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareOpensChooserWithStoredPhotoAndLink() {
        BgSinglePhoto activity = open(true);
        activity.findViewById(R.id.btsetShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Select", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // An item URI under the external images collection shows that the photo was inserted into
        // MediaStore before it was shared.
        assertTrue(stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        assertEquals(activity.getString(R.string.app_name), shadowOf(activity.getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals(activity.getString(R.string.app_message)
                        + ":\nhttps://play.google.com/store/apps/details?id=com.inteligonapps.prirofen",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithoutPhotoOrStorageToastsFailure() {
        BgSinglePhoto activity = open(false);
        activity.findViewById(R.id.btsetShare).performClick();
        assertEquals(activity.getString(R.string.sharePhotoFail), ShadowToast.getTextOfLatestToast());
        // The second activity shares with a photo. Writing to the image entry at id "2" throws
        // SecurityException, so this share is expected to fail as well. Two toasts in total means
        // that each failed share showed one.
        activity = open(true);
        // Storage without access refuses to open the new image for writing.
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), () -> { throw new SecurityException(); });
        activity.findViewById(R.id.btsetShare).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void backShowsAdWhichIsRequestedAgainAndCloses() {
        BgSinglePhoto activity = open(true);
        activity.onBackPressed();
        // Setup logs the first four lines. Back then checks isLoaded, calls show and issues a
        // fresh loadAd. The last two lines occur in that order.
        assertEquals(Arrays.asList("created", "setAdUnitId ca-app-pub-0000000000000000/0000000000",
                        "setAdListener", "loadAd", "isLoaded true", "show", "loadAd"),
                ShadowLog.getLogsForTag("InterstitialAd").stream().map(l -> l.msg).collect(Collectors.toList()));
        assertTrue(activity.isFinishing());
    }
}
