/*
 * Shows one bundled drawable full screen and lets the user set it as the device wallpaper or share
 * it to another app, with an interstitial ad shown around those actions. onCreate reads the
 * drawable id from the launching intent into imageResId, which both the wallpaper dialog and the
 * share path decode again from resources. It also creates the ad and starts its first load before
 * any button can be pressed. The one ad object is shared by every exit path: confirming or
 * cancelling the dialog, sharing, and going back each show it only if loaded, and closing it
 * triggers a fresh load.
 */
package com.prirofen.bg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.inteligonapps.prirofen.R;
import com.prirofen.util.AppUtility;

import java.io.ByteArrayOutputStream;

public class BgSinglePhoto extends Activity {
    private InterstitialAd mInterstitialAd;
    private SharedPreferences sharedPrefs;
    public String mMsg = "";
    int title;
    /**
     * Drawable resource id taken from the intent's "image" extra, 0 when the extra is absent; the
     * preview, the wallpaper and the share copy all come from it.
     */
    private int imageResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.bg1imageoact);
        // The ad must exist before any click can arrive, since the dialog, share and back handlers
        // call isLoaded on mInterstitialAd without a null check.
        InterstitialAdmob();
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        title = getIntent().getIntExtra("title", 0);
        imageResId = getIntent().getIntExtra("image", 0);
        ImageView photoView = findViewById(R.id.bgfullimage);
        photoView.setImageResource(imageResId);

        TextView bgtitle = findViewById(R.id.bgNavtitle);
        // Any value other than 1 selects the second font file, so 2 here gives font1.ttf.
        bgtitle.setTypeface(AppUtility.font(this, 2));
        bgtitle.setText("Sadqa e Jaria Photo");

        findViewById(R.id.btsetwall).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogBox(1, "Wallpaper");
            }
        });

        findViewById(R.id.btsetShare).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareBGtoAll();
            }
        });
    }

    /**
     * Only action 1 sets the wallpaper; any other value just shows the ad and finishes on OK. The
     * name is appended to the prompt, so "Wallpaper" yields the resource message followed by "
     * Wallpaper?".
     */
    public void dialogBox(final int action, String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.setphoToDialog) + " " + name + "?");
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (action == 1) {
                            try {
                                WallpaperManager wallpaperManager = WallpaperManager
                                        .getInstance(BgSinglePhoto.this);
                                // The cast needs the resource to load as a BitmapDrawable; a
                                // failed cast or a failure in setBitmap falls into the catch,
                                // which shows the failure toast instead.
                                Bitmap bitmap = ((BitmapDrawable) getResources()
                                        .getDrawable(imageResId)).getBitmap();
                                wallpaperManager.setBitmap(bitmap);

                                AppUtility.mToast(BgSinglePhoto.this, getResources().getString(R.string.setPhoto), Toast.LENGTH_LONG);
                            } catch (Exception e) {
                                AppUtility.mToast(BgSinglePhoto.this, getResources().getString(R.string.setPhotoFail), Toast.LENGTH_LONG);
                            }
                        }

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }

                        // OK finishes the activity whether the wallpaper was set or not, while
                        // Cancel below only dismisses the dialog and leaves the photo on screen.
                        finish();
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void ShareBGtoAll() {
        // Decodes the same resource again into a fresh bitmap for sharing; the result is null when
        // the id cannot be decoded.
        final Bitmap bit = BitmapFactory.decodeResource(getResources(), imageResId);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (bit != null) {
            bit.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        }
        // The photo is written into the shared media store so that the receiving app can read it
        // through a content URI. With no photo, or storage that refuses it, nothing is stored.
        String storedImageURI = MediaStore.Images.Media.insertImage(getContentResolver(), bit, getResources().getString(R.string.app_name), null);
        if (storedImageURI == null) {
            AppUtility.mToast(this, getResources().getString(R.string.sharePhotoFail), Toast.LENGTH_LONG);
            return;
        }
        Uri imageUri = Uri.parse(storedImageURI);

        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);

        // The text pairs the app message with a store listing link built from getPackageName(), so
        // the link follows whatever package id is installed.
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_message)
                + ":\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, "Select"));

        // startActivity returns at once, so the ad check runs while the chooser is opening rather
        // than after a target is picked.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void InterstitialAdmob() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AppUtility.ADMOBINS);
        // Reloading when the ad closes lets the next isLoaded check succeed again, so the ad can
        // appear on more than one action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
    }

    /**
     * Loading is asynchronous: isLoaded stays false until the request completes, and in that time
     * every handler skips the ad.
     */
    protected void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        // The ad is shown first, then default back handling finishes the activity.
        super.onBackPressed();
    }
}
