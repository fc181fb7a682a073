/*
 * Runs ConvertService with real ffmpeg commands and checks what a conversion leaves behind. Every
 * ACTION_CONVERT_STOPPED broadcast is collected in stopped. The tests then check the success flag,
 * whether the temp file remains, what MusicRepository recorded and whether the service stopped
 * itself. Success, a failed copy into MediaStore and a cancel through ACTION_STOP_CONVERT are each
 * driven through one service instance built with buildService.
 */
package com.ralviria.foldergallery.service;

import static app.core.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.arthenica.mobileffmpeg.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import app.core.FfmpegMedia;
import app.core.MediaUtils;
import app.core.MusicRepository;
import app.core.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class ConvertServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every stop broadcast lands here. An empty list means the service reported neither success
     * nor failure.
     */
    private final List<Intent> stopped = new ArrayList<>();

    @Before
    public void setUp() {
        // Resets the repository singleton so that records from an earlier test do not show up in
        // getAllVideos.
        MusicRepository.getInstance(context).resetInstance();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                stopped.add(intent);
            }
        }, new IntentFilter(ConvertService.ACTION_CONVERT_STOPPED), Context.RECEIVER_NOT_EXPORTED);
    }

    /** As the trim screen starts it above Q: ffmpeg writes a temp file that goes into a new MediaStore row. */
    private Intent trimIntent(String[] command, File temp, File destination) {
        return new Intent(context, ConvertService.class).setAction(ConvertService.ACTION_START_CONVERT)
                .putExtra(ConvertService.KEY_COMMAND_EXECUTE, command)
                .putExtra(ConvertService.KEY_DESTINATION_PATH, destination.getPath())
                .putExtra(ConvertService.KEY_DESTINATION_TITLE, "VC_test")
                .putExtra(ConvertService.KEY_DESTINATION_DURATION, 1000)
                .putExtra(ConvertService.KEY_TYPE_CONVERT, ConvertService.TYPE_SINGLE_VIDEO)
                .putExtra(ConvertService.KEY_VIDEO_TEMP_PATH, temp.getPath());
    }

    @Test
    public void trimSavesTheVideoRecordsItAndReportsSuccess() throws Exception {
        File source = FfmpegMedia.makeVideo(context.getCacheDir(), "source.mp4", false);
        File temp = new File(MediaUtils.getVideoFolder(context), "temp_trim.mp4");
        File destination = new File(MediaUtils.getMusicVideoMakerFolder(), "VC_test.mp4");
        // Robolectric's MediaStore writes no bytes: the row's file gets them, as on a device.
        Uri row = Uri.parse(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/1");
        // The supplier is keyed to row 1 of the primary external video table. Bytes the service
        // writes to that row end up in destination.
        shadowOf(context.getContentResolver()).registerOutputStreamSupplier(row, () -> {
            try {
                return new FileOutputStream(destination);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Seeks 0.5 s in and copies 1.0 s of both streams without re-encoding into the temp file.
        String[] command = {"-ss", "00:00.5", "-i", source.getPath(), "-t", "1.0", "-c:v", "copy", "-c:a", "copy", temp.getPath()};

        ServiceController<ConvertService> service =
                Robolectric.buildService(ConvertService.class, trimIntent(command, temp, destination)).create().startCommand(0, 1);
        // Waits until the stop broadcast arrives. Only then are the file, the temp file and the
        // repository checked.
        waitFor(() -> !stopped.isEmpty());

        assertTrue(stopped.get(0).getBooleanExtra(ConvertService.KEY_CONVERT_SUCCESS, false));
        assertTrue(destination.length() > 0);
        assertFalse(temp.exists());
        List<VideoItem> videos = MusicRepository.getInstance(context).getAllVideos();
        assertEquals(1, videos.size());
        assertEquals(destination.getPath(), videos.get(0).path);
        assertEquals("VC_test", videos.get(0).title);
        assertEquals("160x120", videos.get(0).resolution);
        // The record keeps the MediaStore row's URI as a string, next to the destination path.
        assertEquals(row.toString(), videos.get(0).uri);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aFailedCopyIntoMediaStoreRecordsNothingAndReportsFailure() throws Exception {
        File source = FfmpegMedia.makeVideo(context.getCacheDir(), "source.mp4", false);
        File temp = new File(MediaUtils.getVideoFolder(context), "temp_trim.mp4");
        Uri row = Uri.parse(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/1");
        shadowOf(context.getContentResolver()).registerOutputStreamSupplier(row, () -> {
            // Opening the row's output throws, so the copy from temp into MediaStore fails after
            // ffmpeg has succeeded.
            throw new UncheckedIOException(new FileNotFoundException(row.toString()));
        });
        String[] command = {"-i", source.getPath(), "-c", "copy", temp.getPath()};

        ServiceController<ConvertService> service = Robolectric.buildService(ConvertService.class,
                trimIntent(command, temp, new File(MediaUtils.getMusicVideoMakerFolder(), "VC_test.mp4"))).create().startCommand(0, 1);
        waitFor(() -> !stopped.isEmpty());

        assertFalse(stopped.get(0).getBooleanExtra(ConvertService.KEY_CONVERT_SUCCESS, false));
        // The temp file is removed on failure too, and the repository stays empty.
        assertFalse(temp.exists());
        assertTrue(MusicRepository.getInstance(context).getAllVideos().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void stopCancelsTheRunningCommandWithoutRecordOrFailureReport() throws Exception {
        File temp = new File(MediaUtils.getVideoFolder(context), "temp_long.mp4");
        File destination = new File(MediaUtils.getMusicVideoMakerFolder(), "VC_long.mp4");
        // With -re, ffmpeg reads the 30-second test pattern at its own rate, so the run lasts long
        // enough to be stopped while it is running.
        String[] command = {"-re", "-f", "lavfi", "-i", "testsrc=duration=30:size=160x120:rate=10", temp.getPath()};
        Config.resetStatistics();

        ServiceController<ConvertService> service =
                Robolectric.buildService(ConvertService.class, trimIntent(command, temp, destination)).create().startCommand(0, 1);
        // The temp file appears only once ffmpeg is writing, so the stop is sent while the command
        // is running.
        waitFor(temp::exists);
        // The stop reaches the same service instance as a second start command, with start ID 2.
        service.withIntent(new Intent(context, ConvertService.class).setAction(ConvertService.ACTION_STOP_CONVERT)).startCommand(0, 2);
        // The cancelled run is over once ffmpeg's output is filled in. The idle then runs whatever
        // the service posted to the main thread.
        waitFor(() -> !Config.getLastCommandOutput().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        // Signal 15 (SIGTERM) in the output shows the command was cut off rather than completed.
        // The output itself is the failure message.
        assertTrue(Config.getLastCommandOutput(), Config.getLastCommandOutput().contains("signal 15"));
        assertTrue(stopped.isEmpty());
        // A cancel shows no toast, sends no broadcast and records nothing, but the service still
        // stops itself.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(MusicRepository.getInstance(context).getAllVideos().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
