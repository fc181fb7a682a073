/*
 * Foreground started service that runs one ffmpeg command passed in its start intent and then
 * registers the result. onCreate posts the notification; ACTION_START_CONVERT stores destination,
 * duration and type in fields, registers the progress callback and runs the command on the thread
 * pool, whose completion callback reads those same fields. Above Android Q ffmpeg writes a temp
 * file, which on success is copied into a MediaStore Uri made at start; below it the destination
 * is written directly and inserted into MediaStore. Success saves the item in MusicRepository and
 * preferences, then broadcasts ACTION_CONVERT_STOPPED and stops the service.
 */
package com.ralviria.foldergallery.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.activity.MainActivity;
import com.ralviria.foldergallery.model.MusicData;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import app.core.FfmpegOutputParser;
import app.core.VideoItem;
import app.core.FfmpegTask;
import app.core.ConvertProgress;
import app.core.FileDeleter;
import app.core.Logger;
import app.core.MediaUtils;
import app.core.MusicRepository;
import app.core.PrefsHelper;
import app.core.MediaFileUtils;

public class ConvertService extends Service {
    /**
     * Callers start the service with ACTION_START_CONVERT and the KEY_ extras below, or with
     * ACTION_STOP_CONVERT to cancel; ACTION_CONVERT_STARTED and ACTION_CONVERT_STOPPED are
     * broadcast back, the latter carrying KEY_CONVERT_SUCCESS and KEY_CONVERT_MP3 only on success.
     */
    public static final String ACTION_START_CONVERT = "action_start_convert";
    public static final String ACTION_STOP_CONVERT = "action_stop_convert";
    public static final String ACTION_CONVERT_STARTED = "action_convert_stared";
    public static final String ACTION_CONVERT_STOPPED = "action_convert_stopped";
    public static final String KEY_COMMAND_EXECUTE = "key_command_execute";
    public static final String KEY_DESTINATION_PATH = "key_destination_path";
    public static final String KEY_DESTINATION_DURATION = "key_destination_duration";
    public static final String KEY_ORIGINAL_PATH = "key_original_path";
    public static final String KEY_DESTINATION_TITLE = "key_destination_title";
    public static final String KEY_TYPE_CONVERT = "key_type_convert";
    public static final String KEY_CONVERT_MP3 = "key_convert_mp3";
    public static final String KEY_LIST_TEMP_INPUT_VIDEO = "key_list_temp_input_video";
    public static final String KEY_VIDEO_TEMP_PATH = "key_video_temp_path";
    public static final String KEY_AUDIO_TEMP_PATH = "key_audio_temp_path";
    /**
     * One id serves both startForeground and updateNotification, so each progress update replaces
     * the foreground notification instead of adding a new one.
     */
    private static final int NOTIFICATION_ID = 324;
    private static final String CHANNEL_ID = "Mp3_Converter_id";
    private static final String CHANNEL_NAME = "Mp3 Converter";
    private static final String NOTIFICATION_TITLE = "Mp3 Converter";
    public static final String KEY_CONVERT_SUCCESS = "key_convert_success";
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    // type convert
    public static final int TYPE_SINGLE_VIDEO = 0;
    public static final int TYPE_VIDEO_LIST = 1;
    /**
     * Any type other than the two video types is handled by the audio branches, both in
     * onStartCommand and in the completion callback.
     */
    public static final int TYPE_AUDIO = 2;
    // parameters convert
    private int convertType = TYPE_SINGLE_VIDEO;
    /**
     * Set by stopConvert so that progress callbacks arriving after cancelling are dropped.
     */
    private boolean cancelled = false;
    /**
     * Expected length of the output in milliseconds; progress divides it by 1000 to compare
     * against elapsed seconds.
     */
    private int destinationDuration = 0;
    private String destinationPath;
    private String destinationTitle;
    /**
     * Only assigned above Android Q, where it receives the finished temp file.
     */
    private Uri destinationUri = null;
    private String videoTempPath;
    private String audioTempPath;
    /**
     * Only filled for TYPE_VIDEO_LIST above Q; the completion callback iterates it to remove
     * leftover copies, so that type needs KEY_LIST_TEMP_INPUT_VIDEO.
     */
    private ArrayList<String> tempVideoList = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started, never bound: returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Entering the foreground here, before any command arrives, keeps the service promoted for
        // the whole run.
        setupNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without an action changes nothing.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_START_CONVERT: {
                    destinationPath = intent.getStringExtra(KEY_DESTINATION_PATH);
                    destinationTitle = intent.getStringExtra(KEY_DESTINATION_TITLE);
                    destinationDuration = intent.getIntExtra(KEY_DESTINATION_DURATION, 0);
                    String[] command = intent.getStringArrayExtra(KEY_COMMAND_EXECUTE);
                    convertType = intent.getIntExtra(KEY_TYPE_CONVERT, TYPE_SINGLE_VIDEO);
                    // Versions after Q (R and later) write ffmpeg output to a temp path and
                    // reserve the MediaStore Uri now; older versions skip this and use
                    // destinationPath directly.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        if (convertType == TYPE_SINGLE_VIDEO || convertType == TYPE_VIDEO_LIST) {
                            videoTempPath = intent.getStringExtra(KEY_VIDEO_TEMP_PATH);
                            destinationUri = FileDeleter.createVideoUri(ConvertService.this, new File(destinationPath), Environment.DIRECTORY_DCIM + File.separator + "MusicVideoMaker", "video/*");
                            if (convertType == TYPE_VIDEO_LIST) {
                                tempVideoList = intent.getStringArrayListExtra(KEY_LIST_TEMP_INPUT_VIDEO);
                            }
                        } else {
                            audioTempPath = intent.getStringExtra(KEY_AUDIO_TEMP_PATH);
                            // The audio MIME type comes from the destination's extension, and the
                            // entry goes under Music/MusicVideoMaker.
                            destinationUri = FileDeleter.createAudioUri(ConvertService.this, new File(destinationPath), Environment.DIRECTORY_MUSIC + File.separator + "MusicVideoMaker",
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(MediaFileUtils.getExtension(destinationPath)));
                        }
                    }
                    // The log callback must be registered before the command runs so the first
                    // progress lines are not missed.
                    enableStatistics();
                    executeCommands(command);
                    break;
                }
                case ACTION_STOP_CONVERT:
                    stopConvert();
                    break;
            }
        }

        // If the process is killed, the system does not recreate the service for this start.
        return START_NOT_STICKY;
    }

    /**
     * Cancels a running conversion. The flag is raised before FFmpeg.cancel so progress arriving
     * meanwhile is ignored, and the partial output file is removed; the completion callback takes
     * no action for the cancel return code, so this method stops the service itself.
     */
    private void stopConvert() {
        cancelled = true;
        FFmpeg.cancel();
        // outputPath is null when a stop arrives before any start has set the path fields.
        if (outputPath() != null) {
            File fileDelete = new File(outputPath());
            fileDelete.delete();
        }
        stopForeground(true);
        stopSelf();
    }

    /** The file ffmpeg writes: above Q the temp file, copied into MediaStore at the end; else the destination. */
    private String outputPath() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return convertType == TYPE_AUDIO ? audioTempPath : videoTempPath;
        }
        return destinationPath;
    }

    public void enableStatistics() {

        // Every ffmpeg log callback is routed to updateProgress.
        Config.enableLogCallback(this::updateProgress);
    }

    /**
     * Turns a progress time into a percentage of destinationDuration and posts it to
     * MainActivity's handler as message 1, updating the notification at the same time. Only
     * percentages from 1 to 100 are sent, and nothing happens without a handler.
     */
    private void updateProgress(ConvertProgress convertProgress) {

        if (cancelled) {
            return;
        }
        if (convertProgress == null) {
            return;
        }
        if (convertProgress.getProgressTime() == null) {
            return;
        }
        // Elapsed time in whole seconds; destinationDuration / 1000 is integer division, so
        // durations under one second give 0.
        int progressTime = (int) MediaFileUtils.parseTimeSeconds(convertProgress.getProgressTime(), destinationDuration / 1000);
        // Example: a 90000 ms target with 45 s elapsed gives 45 / 90 * 100 = 50. With a
        // zero-second target the division yields infinity or NaN, which cast to a value outside
        // 1..100, so nothing is sent.
        double progress = (float) progressTime / (double) (destinationDuration / 1000) * 100;
        int progressPercent = (int) progress;
        if (progressPercent > 0) {
            if (progressPercent <= 100) {
                Handler handler = MainActivity.progressHandler;
                if (handler != null) {
                    Message message = handler.obtainMessage(1, progressPercent);
                    handler.sendMessage(message);
                    updateNotification(convertProgress.getProgressTime(), progressPercent);
                }
            }
        }
    }

    private void setupNotification() {
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                // The channel must exist before the foreground notification is shown on O and
                // later; low importance and no vibration keep progress updates quiet.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(NOTIFICATION_TITLE);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        // Tapping the notification reopens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_export);
        notificationBuilder.setContentTitle(getString(R.string.convert));
        notificationBuilder.setContentText(getString(R.string.progress_dialog_saving));
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.build();
        // startForeground is called once here; updateNotification later reuses
        // notificationBuilder.
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Broadcasts the start, then runs the command on the shared AsyncTask thread pool. The
     * callback branches on the return code: 0 saves the result by type, the cancel code is left to
     * stopConvert, and any other code deletes destinationPath and reports failure.
     */
    private void executeCommands(String[] command) {
        sendBroadcast(new Intent(ACTION_CONVERT_STARTED).putExtra(KEY_TYPE_CONVERT, convertType));
        new FfmpegTask(command, (returnCode, output) ->
        {
            Logger.logErrorMessage("xxx execute output: " + output);
            if (returnCode == 0) {
                if (convertType == TYPE_SINGLE_VIDEO || convertType == TYPE_VIDEO_LIST) {
                    // The parsed resolution is split on single spaces and used only when it has
                    // exactly two tokens, taking the second: "A B" gives "B", while one or three
                    // tokens leave "unknown".
                    String destinationResolution = FfmpegOutputParser.parseVideoResolution(output);
                    Logger.logErrorMessage("xxx resolution: 111111111" + destinationResolution);
                    String resolution = "unknown";
                    if (!TextUtils.isEmpty(destinationResolution)) {
                        if (destinationResolution.split(" ") != null && destinationResolution.split(" ").length == 2) {
                            resolution = destinationResolution.split(" ")[1];
                        }
                    }
                    String checkWriteFile = FfmpegOutputParser.parseWriteError(output);
                    String checkOutputFile = FfmpegOutputParser.parseOutputError(output);
                    // Even with exit code 0, a write or output error in the log counts as failure.
                    // The partial file is removed, a toast is shown, nothing is saved to the
                    // database, and the service stops as on a failed run.
                    if (!TextUtils.isEmpty(checkWriteFile) || !TextUtils.isEmpty(checkOutputFile)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            if (new File(videoTempPath).exists()) {
                                File fileDelete = new File(videoTempPath);
                                fileDelete.delete();
                            }
                        } else {
                            if (new File(destinationPath).exists()) {
                                File fileDelete = new File(destinationPath);
                                fileDelete.delete();
                            }
                        }
                        Toast.makeText(getApplicationContext(), getString(R.string.can_not_create_file), Toast.LENGTH_SHORT).show();
                        sendBroadcast(new Intent(ACTION_CONVERT_STOPPED));
                        stopForeground(true);
                        stopSelf();
                        return;
                    }
                    VideoItem videoItem = null;
                    // Above Q the temp file is copied into destinationUri, then its MediaStore row
                    // is updated to clear IS_PENDING, which makes the entry visible, and to set
                    // path, size and dates.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        File temp = new File(videoTempPath);
                        boolean isCopyFile = MediaUtils.copyFileToUri(ConvertService.this, destinationUri, temp);
                        if (isCopyFile) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Video.Media.IS_PENDING, 0);
                            values.put(MediaStore.Video.Media.DATA, destinationPath);
                            // SIZE reads the temp file's length, so this must run before
                            // temp.delete() below.
                            values.put(MediaStore.Video.Media.SIZE, temp.length());
                            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                            values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
                            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                            getContentResolver().update(destinationUri, values, null, null);
                            temp.delete();
                            // Date added here is in seconds; the pre-Q branch below passes
                            // milliseconds.
                            videoItem = new VideoItem(destinationPath,
                                    destinationTitle,
                                    MediaUtils.getVideoDurationFromUri(ConvertService.this, destinationUri),
                                    new File(destinationPath).length(),
                                    System.currentTimeMillis() / 1000);
                            videoItem.uri = destinationUri.toString();
                            videoItem.resolution = resolution;
                            PrefsHelper.putString(getApplicationContext(), "key_video_uri", videoItem.uri);
                        } else {
                            // A failed copy records nothing and reports a failure.
                            temp.delete();
                            stopFailed();
                            return;
                        }
                    } else {
                        // Below Q ffmpeg already wrote destinationPath, so the file is read in
                        // place and then inserted into MediaStore with the parsed resolution.
                        videoItem = new VideoItem(destinationPath,
                                destinationTitle,
                                MediaUtils.getVideoDurationFromPath(destinationPath),
                                new File(destinationPath).length(),
                                System.currentTimeMillis());

                        videoItem.resolution = resolution;
                        MediaUtils.insertVideoToMediaStore(getApplicationContext(), destinationPath, destinationTitle, resolution, 0L);

                    }
                    // Removes the app-private new_copy_video copies: the exact file for a single
                    // video, or each list entry whose path starts with that file's absolute path,
                    // so a name such as new_copy_video_2 in the same folder also matches.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        if (convertType == TYPE_SINGLE_VIDEO) {
                            File videoFile = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DCIM) + File.separator + "new_copy_video");
                            if (videoFile.exists()) {
                                videoFile.delete();
                            }
                        } else {
                            File newCopyVideoFile = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DCIM) + File.separator + "new_copy_video");
                            for (int i = 0; i < tempVideoList.size(); i++) {
                                if (tempVideoList.get(i).startsWith(newCopyVideoFile.getAbsolutePath())) {
                                    File videoFile = new File(tempVideoList.get(i));
                                    if (videoFile.exists()) {
                                        videoFile.delete();
                                    }
                                }
                            }
                        }
                    }

                    // The destination path is stored in preferences, the item is saved in the
                    // repository, and the success broadcast marks it as video with KEY_CONVERT_MP3
                    // false.
                    PrefsHelper.putString(getApplicationContext(), "key_destination_path_convert", destinationPath);
                    MusicRepository.getInstance(getApplicationContext()).insertVideo(videoItem);
                    sendBroadcast(new Intent(ACTION_CONVERT_STOPPED).putExtra(KEY_CONVERT_SUCCESS, true).putExtra(KEY_CONVERT_MP3, false));
                    stopForeground(true);

                    stopSelf();

                } else {
                    // Audio branch: bitrate falls back to ", 128 kb/s" when none is parsed.
                    // Splitting that default on spaces gives ",", "128", "kb/s", so token 1 yields
                    // "128", later stored as "128kb/s"; a single-token string becomes "128".
                    String destinationBitrate = FfmpegOutputParser.parseAudioBitrate(output);
                    if (destinationBitrate == null || destinationBitrate.equals("")) {
                        destinationBitrate = ", 128 kb/s";
                    }
                    Logger.logErrorMessage("xxx bitrate= " + destinationBitrate + "      " + output);
                    if (destinationBitrate.split(" ").length == 1) {
                        destinationBitrate = "128";
                    } else {
                        destinationBitrate = destinationBitrate.split(" ")[1];
                    }
                    MusicData musicData = new MusicData();
                    // Same copy-and-publish steps as the video branch, using the audio temp file
                    // and the Audio columns.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        File temp = new File(audioTempPath);
                        boolean isCopyFile = MediaUtils.copyFileToUri(ConvertService.this, destinationUri, temp);
                        if (isCopyFile) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Audio.Media.IS_PENDING, 0);
                            values.put(MediaStore.Audio.Media.DATA, destinationPath);
                            values.put(MediaStore.Audio.Media.SIZE, temp.length());
                            values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                            values.put(MediaStore.Audio.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
                            values.put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis());
                            getContentResolver().update(destinationUri, values, null, null);
                            temp.delete();
                            musicData.setPath(destinationPath);
                            musicData.setTitle(destinationTitle);
                            musicData.setDuration(MediaUtils.getVideoDurationFromUri(getApplicationContext(), destinationUri));
                            // dateAdded is in milliseconds here but in seconds in the pre-Q branch
                            // below.
                            musicData.dateAdded = Calendar.getInstance().getTimeInMillis();
                            musicData.uri = destinationUri.toString();
                            PrefsHelper.putString(getApplicationContext(), "key_audio_uri", musicData.uri);
                        } else {
                            temp.delete();
                            stopFailed();
                            return;
                        }
                    } else {
                        musicData.setPath(destinationPath);
                        musicData.setTitle(destinationTitle);
                        musicData.setDuration(MediaUtils.getVideoDurationFromPath(destinationPath));
                        musicData.dateAdded = System.currentTimeMillis() / 1000;
                        // Pre-Q the file is already at destinationPath and is registered in
                        // MediaStore by path and title.
                        MediaUtils.insertAudioToMediaStore(getApplicationContext(), destinationPath, destinationTitle, null, null);
                    }
                    MusicRepository db = MusicRepository.getInstance(getApplicationContext());
                    // The row id returned by insertMusic is saved under key_audio_id next to the
                    // path and bitrate.
                    long musicId = db.insertMusic(musicData);

                    PrefsHelper.putString(getApplicationContext(), "key_destination_path_convert", destinationPath);
                    PrefsHelper.putString(getApplicationContext(), "key_destination_bitrate", destinationBitrate + "kb/s");
                    PrefsHelper.putLong(getApplicationContext(), "key_audio_id", musicId);
                    sendBroadcast(new Intent(ACTION_CONVERT_STOPPED).putExtra(KEY_CONVERT_SUCCESS, true).putExtra(KEY_CONVERT_MP3, true));
                    stopForeground(true);
                    stopSelf();
                }

            } else if (returnCode != FFmpeg.RETURN_CODE_CANCEL) {
                // 255 is the cancel return code, which needs no cleanup here
                try {
                    // Deletion errors are printed and do not stop the failure broadcast and
                    // shutdown below.
                    if (destinationPath != null && new File(destinationPath).exists()) {
                        File fileDelete = new File(destinationPath);
                        fileDelete.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendBroadcast(new Intent(ACTION_CONVERT_STOPPED));
                Toast.makeText(getApplicationContext(), getString(R.string.can_not_create_file), Toast.LENGTH_SHORT).show();
                stopForeground(true);
                stopSelf();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Ends a run whose output could not be saved, as a failed ffmpeg run does. */
    private void stopFailed() {
        Toast.makeText(getApplicationContext(), getString(R.string.can_not_create_file), Toast.LENGTH_SHORT).show();
        // No success extra is attached, matching the broadcast sent by the other failure paths.
        sendBroadcast(new Intent(ACTION_CONVERT_STOPPED));
        stopForeground(true);
        stopSelf();
    }

    /**
     * Refreshes the notification text with elapsed time, total duration and percent.
     * The text changes only while the file ffmpeg writes exists.
     */
    public void updateNotification(String progressTime, int progressPercent) {
        if (new File(outputPath()).exists()) {
            // Elapsed seconds are shown against the total: (int) binds before * 1000, so 45.7 s
            // becomes 45 and then 45000 ms, displayed beside destinationDuration, for example
            // 45000 / 90000 (50%).
            double progress =
                    MediaFileUtils.parseTimeSeconds(progressTime, destinationDuration);
            String notificationContent = MediaFileUtils.formatDuration((int) progress * 1000) + " / " + MediaFileUtils.formatDuration(destinationDuration) + " (" + progressPercent + "%) ";
            notificationBuilder.setContentText(notificationContent);
            Notification notification = notificationBuilder.build();
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }
}
