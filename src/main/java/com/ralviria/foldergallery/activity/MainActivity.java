/*
 * Hosts the home buttons, each of which opens a root screen fragment, and follows ConvertService
 * conversions. A broadcast receiver shows a progress dialog when a conversion starts and closes it
 * when it stops, while the static progressHandler feeds percentages into that dialog. When a stop
 * reports a successful MP3 conversion, the saved audio's result screen opens from values
 * ConvertService left in PrefsHelper. Media permissions that are still missing are requested on
 * create.
 */
package com.ralviria.foldergallery.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alroren.core.activity.BActivity;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.edit.photo.make.EditPhotoMVActivity;
import com.ralviria.foldergallery.service.ConvertService;

import app.core.BaseFragment;
import app.core.DraftListFragment;
import app.core.ImageSelectFragment;
import app.core.MediaUtils;
import app.core.PrefsHelper;
import app.core.SaveAudioFragment;
import app.core.VideoPickerFragment;
import app.core.StudioFragment;
import app.core.VideoMergeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home: one entry per root screen; each root goes into main_container on the back stack.
 */
public class MainActivity extends BActivity {

    /** ConvertService sends what=1 with the percent done as obj while a conversion runs; the saving dialog shows it. */
    public static Handler progressHandler;
    /**
     * Null until the first start broadcast; each start replaces it with a new dialog.
     */
    private ProgressDialog convertDialog;

    /** ConvertService's start (action_convert_stared) and end (action_convert_stopped) of a conversion. */
    private final BroadcastReceiver convertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than started is treated as the stop broadcast, since the filter
            // admits only those two.
            if (ConvertService.ACTION_CONVERT_STARTED.equals(intent.getAction())) {
                showConvertDialog();
                return;
            }
            if (convertDialog != null) {
                convertDialog.dismiss();
            }
            // Both flags default to false, so a failure, a non-MP3 conversion, or a stop lacking
            // either extra only closes the dialog.
            if (intent.getBooleanExtra(ConvertService.KEY_CONVERT_SUCCESS, false)
                    && intent.getBooleanExtra(ConvertService.KEY_CONVERT_MP3, false)) {
                onAudioConverted();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on the main thread so setProgress can touch the dialog; every message is reported
        // as handled, but only what=1 while a dialog exists changes anything.
        progressHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1 && convertDialog != null) {
                convertDialog.setProgress((Integer) msg.obj);
            }
            return true;
        });
        // ImageSelectFragment gets -1 and 0 here, where PreviewActivity passes selectedPhoto + 1
        // and its photo count.
        findViewById(R.id.btn_make_video).setOnClickListener(v -> openRoot(
                ImageSelectFragment.newInstance(-1, ImageSelectFragment.TYPE_MULTIPLE, 0)));
        findViewById(R.id.btn_drafts).setOnClickListener(v -> openRoot(DraftListFragment.newInstance(null)));
        findViewById(R.id.btn_video_cutter).setOnClickListener(v -> openRoot(VideoPickerFragment.newInstance(VideoPickerFragment.TYPE_TRIM)));
        findViewById(R.id.btn_video_to_mp3).setOnClickListener(v -> openRoot(VideoPickerFragment.newInstance(VideoPickerFragment.TYPE_MP3)));
        findViewById(R.id.btn_merge_videos).setOnClickListener(v -> openRoot(VideoMergeFragment.newInstance(null)));
        // Listens only for ConvertService's started and stopped actions; onDestroy unregisters the
        // receiver to pair with this registration.
        IntentFilter filter = new IntentFilter(ConvertService.ACTION_CONVERT_STOPPED);
        filter.addAction(ConvertService.ACTION_CONVERT_STARTED);
        MediaUtils.registerAppReceiver(this, convertReceiver, filter);
        requestMediaPermissions();
        findViewById(R.id.btn_my_studio).setOnClickListener(v -> openRoot(StudioFragment.newInstance()));
        findViewById(R.id.btn_edit_photo).setOnClickListener(v -> startActivity(
                new Intent(this, EditPhotoMVActivity.class).putExtra("com.ralviria.edit.PHOTO_TYPE", 1)));
    }

    @Override
    protected void onDestroy() {
        // Nulled so that no sender reaches this activity's dialog after destruction; senders must
        // check for null.
        progressHandler = null;
        unregisterReceiver(convertReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // findFragmentById gives the most recently added fragment in the container, which is the
        // top root. A BaseFragment decides its own back handling, and anything else gets the
        // default.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (current instanceof BaseFragment) {
            ((BaseFragment) current).handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A video's audio was saved; ConvertService stored key_audio_id, key_audio_uri and
     * key_destination_bitrate in PrefsHelper. The result screen (SaveAudioFragment, video to MP3)
     * opens from here.
     */
    private void onAudioConverted() {
        long audioId = PrefsHelper.getLong(this, "key_audio_id");
        String bitrate = PrefsHelper.getString(this, "key_destination_bitrate");
        // Above Q (API 30 and later), the result screen also gets the stored content uri; older
        // versions pass only the id and bitrate.
        openRoot(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                ? SaveAudioFragment.newInstanceWithUri(PrefsHelper.getString(this, "key_audio_uri"), audioId, bitrate)
                : SaveAudioFragment.newInstance(audioId, bitrate));
    }

    /** One dialog for every conversion; its Cancel has ConvertService stop ffmpeg and remove the partial file. */
    private void showConvertDialog() {
        convertDialog = new ProgressDialog(this);
        // Not cancelable, so back or an outside tap cannot close it; it goes away through the stop
        // broadcast or the Cancel button.
        convertDialog.setCancelable(false);
        convertDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        convertDialog.setTitle(getString(R.string.progress_dialog_saving));
        convertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), (dialog, which) ->
                startService(new Intent(this, ConvertService.class).setAction(ConvertService.ACTION_STOP_CONVERT)));
        convertDialog.show();
    }

    private void openRoot(Fragment fragment) {
        // Added rather than replaced, so earlier roots stay underneath; the back stack entry is
        // named after the fragment's class.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    private void requestMediaPermissions() {
        List<String> wanted = new ArrayList<>();
        // API 33 and up asks for the per-type media permissions plus notifications. Older versions
        // ask for READ_EXTERNAL_STORAGE, and up to Q also WRITE_EXTERNAL_STORAGE; for example, API
        // 31 asks only for read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            wanted.add(Manifest.permission.READ_MEDIA_IMAGES);
            wanted.add(Manifest.permission.READ_MEDIA_VIDEO);
            wanted.add(Manifest.permission.READ_MEDIA_AUDIO);
            wanted.add(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            wanted.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                wanted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Only permissions not yet granted are requested, and nothing is asked when all are held;
        // the answer comes back under request code 1.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }
}
