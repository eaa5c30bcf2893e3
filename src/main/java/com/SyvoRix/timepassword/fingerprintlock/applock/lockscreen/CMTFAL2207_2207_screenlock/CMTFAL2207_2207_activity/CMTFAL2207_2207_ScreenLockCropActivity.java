/*
 * Loads the image the launching Intent points to, shows it, and on Save cuts out the centre region
 * the view shows and stores it in the app's preferences. onCreate calls load once and keeps the
 * bitmap in image. On Save, save calls crop, which reads image and the view's size, then writes
 * the result and opens a success dialog. The Save listener is installed only after a successful
 * load, so crop never sees a null image.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.google.android.material.button.MaterialButton;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.ads.AdManager;
import app.listeners2.CropBackClickListener;
import app.listeners2.CropExitAfterAdClickListener;
import app.listeners2.CropExitClickListener;
import app.lock.AppLockPrefs;
import app.lock.AppState;
import ui.binding.ScreenLockCropBinding;
import util.ViewInflater;

/**
 * Crops a gallery image (the Intent's data) to the screen's shape and stores it as the lock-screen
 * wallpaper: CURRENTWALLPAPER "gallery" and CURRENTCUSTOMWALLPAPER, the JPEG in Base64 (DEFAULT),
 * as NewSLock decodes it.
 */
public class CMTFAL2207_2207_ScreenLockCropActivity extends AppCompatActivity {

    /** Longest side the image is loaded with; larger images are sampled down. */
    public static final int MAX_SIDE = 1920;

    public ScreenLockCropBinding binding;
    public AppLockPrefs prefs;
    public Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_screen_lock_crop);
        // Binding must follow setContentView, since it looks up views in the layout that call puts
        // in place.
        binding = ScreenLockCropBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        binding.ivBack.setOnClickListener(new CropBackClickListener(this));
        // load returns null for a missing URI or for any read or decode failure; the early return
        // keeps the rest of onCreate from touching a null image.
        image = load(getIntent().getData());
        if (image == null) {
            Toast.makeText(this, "Error occurred! ", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // CENTER_CROP shows the middle of the image in the view's shape, the same region crop cuts
        // out, so the saved wallpaper matches the preview.
        binding.ivCrop.setScaleType(ImageView.ScaleType.CENTER_CROP);
        binding.ivCrop.setImageBitmap(image);
        binding.btnSave.setOnClickListener(v -> save());
    }

    /** Decodes the image, sampled down so its longest side is at most about MAX_SIDE. */
    public Bitmap load(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels; the stream is opened again below because this read consumes it.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while one more halving would still leave the longest side at
            // least MAX_SIDE. Example: a 4000x3000 image gives 4000/2 = 2000 >= 1920, so
            // inSampleSize becomes 2; then 4000/4 = 1000 ends the loop, and the image decodes near
            // 2000x1500.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The part of the image the view shows (the centre, in the view's shape, or the screen's
     * before layout).
     */
    public Bitmap crop() {
        float w = binding.ivCrop.getWidth() > 0 ? binding.ivCrop.getWidth() : getResources().getDisplayMetrics().widthPixels;
        float h = binding.ivCrop.getHeight() > 0 ? binding.ivCrop.getHeight() : getResources().getDisplayMetrics().heightPixels;
        int cropW = image.getWidth();
        // Tries the full image width first and derives the height from the view's aspect; if that
        // is taller than the image, the height is capped and the width is derived instead.
        // Example: a 2000x1500 image and a 1080x1920 view give cropH 3556, capped to 1500, so
        // cropW = round(1500*1080/1920) = 844 and the cut starts at x = 578, y = 0.
        int cropH = Math.round(cropW * h / w);
        if (cropH > image.getHeight()) {
            cropH = image.getHeight();
            cropW = Math.round(cropH * w / h);
        }
        // Math.max keeps both sides at least 1, since createBitmap rejects a zero width or height.
        return Bitmap.createBitmap(image, (image.getWidth() - cropW) / 2, (image.getHeight() - cropH) / 2, Math.max(1, cropW), Math.max(1, cropH));
    }

    /** Stores the cropped image and tells the user in a dialog that closes this screen. */
    public void save() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        crop().compress(Bitmap.CompressFormat.JPEG, 90, out);
        prefs.editor.putString("CURRENTCUSTOMWALLPAPER", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
        prefs.editor.putString("CURRENTWALLPAPER", "gallery");
        // commit writes synchronously, so the new values are stored before the flag below is
        // raised.
        prefs.editor.commit();
        AppState.themeChanged = true;

        Dialog dialog = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog's layout must be in place before the findViewById calls below, which look up
        // views of that layout.
        ViewInflater.setupDialog(0, dialog.getWindow(), dialog, false, R.layout.cmtfal2207_2207_dialog_lockscreen_success);
        AdManager.getInstance(this).loadNativeAd(dialog.findViewById(R.id.Cmtfal22072207native_container), "EFEBEB", "1", AdManager.nativeAdIds[1], "", 0);
        ((TextView) dialog.findViewById(R.id.Cmtfal22072207tvTitle)).setText("Change Wallpaper");
        ((TextView) dialog.findViewById(R.id.Cmtfal22072207tvMessage)).setText("Wallpaper change success");
        MaterialButton btnOk = dialog.findViewById(R.id.Cmtfal22072207btnOk);
        ImageView tvClose = dialog.findViewById(R.id.Cmtfal22072207tvClose);
        btnOk.setOnClickListener(new CropExitAfterAdClickListener(this, dialog));
        tvClose.setOnClickListener(new CropExitClickListener(this, dialog));
        dialog.show();
    }
}
