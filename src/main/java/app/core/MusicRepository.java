/*
 * Keeps a local SQLite catalogue of the app's saved videos, images, audio tracks and editing
 * drafts, in a database file on external storage. One shared helper, obtained through getInstance,
 * opens the database. Each table has a cursor-to-object mapper, write methods and a list query
 * sorted newest first. The media list and lookup queries check that each row's file still exists
 * and delete rows whose file is gone, so these reads also write. Failures are mostly logged and
 * reported as -1, null or a partial list; a failure to open the database closes the helper and
 * clears the shared instance so the next getInstance call builds a fresh one.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralviria.foldergallery.model.MusicData;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper for four tables (drafts, videos, images, audio) whose rows map to Draft,
 * VideoItem, ImageItem and MusicData objects; callers are expected to use the shared instance from
 * getInstance rather than the constructor.
 */
public class MusicRepository extends SQLiteOpenHelper {
    /***************** VERSION *******************/
    private static final int DATABASE_VERSION = 6;


    /**
     * Used as the database file name, placed inside the directory that getStorageDir returns.
     */
    public final static String DEFAULT_FOLDER = "Musicvideomaker";
    private static final String DB_FOLDER = "MusicVideoMaker";
    /**
     * Relative path of the directory that holds the database file, e.g. MusicVideoMaker/.db;
     * getStorageDir prefixes it with the external storage root.
     */
    public static final String DB_PATH = DB_FOLDER + File.separator + ".db";
    /******************* TABLE NAME **********************/
    private static final String TABLE_DRAFT = "tbl_draft";
    private static final String TABLE_VIDEO = "tbl_video";
    private static final String TABLE_IMAGE = "tbl_image";
    private static final String TABLE_AUDIO = "table_audio";
    /******************* TABLE DRAFT **********************/
    private static final String ID = "id";
    private static final String THEME = "theme";
    private static final String CREATE_AT = "create_at";
    private static final String IMAGE_PREVIEW = "image_preview";
    private static final String MUSIC = "music";
    private static final String FRAME = "frame";
    private static final String EFFECT = "effect";
    private static final String IMAGE_TRANSITION = "image_transition";
    private static final String MUSIC_TITLE = "music_title";
    private static final String ALPHA_EFFECT = "alpha_effect";
    private static final String MUSIC_DURATION = "music_duration";
    private static final String IMAGE_TRANSITION_URI = "image_transition_uri";
    private static final String IMAGE_PREVIEW_URI = "image_preview_uri";
    private static final String DURATION = "duration";
    /********** TABLE VIDEO   **************/
    private static final String VIDEO_PATH = "video_path";
    private static final String VIDEO_URI = "video_uri";
    private static final String VIDEO_TITLE = "video_title";
    private static final String VIDEO_DURATION = "video_duration";
    private static final String VIDEO_SIZE = "video_size";
    private static final String VIDEO_CREATE_AT = "video_create_at";
    private static final String VIDEO_RESOLUTION = "video_resolution";
    /********** TABLE IMAGE   **************/
    private static final String IMAGE_PATH = "image_path";
    private static final String IMAGE_URI = "image_uri";
    private static final String IMAGE_TITLE = "image_title";
    private static final String IMAGE_SIZE = "image_size";
    private static final String IMAGE_CREATE_AT = "image_create_at";
    /********** TABLE AUDIO   **************/
    private static final String AUDIO_PATH = "audio_path";
    private static final String AUDIO_URI = "audio_uri";
    private static final String AUDIO_TITLE = "audio_title";
    private static final String AUDIO_DURATION = "audio_duration";
    private static final String AUDIO_CREATE_AT = "audio_create_at";
    /********** FOR UPGRADE   **************/
    private static final String EMPTY_URI = "empty";
    /**********   ORTHER    **************/
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_MUSIC = 1;
    public static final int TYPE_IMAGE = 2;
    /**************** SQLITE STRING **********************/
    private String draftTableSql = "CREATE TABLE " + TABLE_DRAFT + "(id INTEGER PRIMARY KEY AUTOINCREMENT,theme INTEGER,music TEXT,frame INTEGER,effect INTEGER,image_preview TEXT,image_transition TEXT,image_transition_uri TEXT,image_preview_uri TEXT,create_at LONG,duration INTEGER,music_title TEXT,alpha_effect INTEGER,music_duration LONG)";
    /**
     * Each table has an autoincrement integer id that the update and delete methods match on; the
     * remaining columns mirror the fields of the matching item class.
     */
    private String videoTableSql = "CREATE TABLE " + TABLE_VIDEO + "(id INTEGER PRIMARY KEY AUTOINCREMENT,video_path TEXT,video_uri TEXT,video_title TEXT,video_duration LONG,video_size LONG,video_create_at LONG,video_resolution TEXT)";
    private String imageTableSql = "CREATE TABLE " + TABLE_IMAGE + "(id INTEGER PRIMARY KEY AUTOINCREMENT,image_path TEXT,image_uri TEXT,image_title TEXT,image_size LONG,image_create_at LONG)";
    private String audioTableSql = "CREATE TABLE " + TABLE_AUDIO + "(id INTEGER PRIMARY KEY AUTOINCREMENT,audio_path TEXT,audio_uri TEXT,audio_title TEXT,audio_duration LONG,audio_create_at LONG)";
    /**
     * Shared helper handed out by getInstance; set back to null by resetInstance and by the read
     * methods when opening the database fails.
     */
    private static MusicRepository instance = null;

    /**
     * Needed by deleteDraft to look up the private music folder and the DCIM video folder and to
     * delete content URIs; getInstance passes the application context.
     */
    private Context context;

    public MusicRepository(@Nullable Context context) {
        // The database name is an absolute path, e.g. <storage
        // root>/MusicVideoMaker/.db/Musicvideomaker, so SQLiteOpenHelper opens that file instead
        // of one in the app's private databases folder; its parent .db directory is created by
        // getInstance, not here.
        super(context, getStorageDir(context).getPath() + File.separator + DEFAULT_FOLDER, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Creates the MusicVideoMaker folder if needed and returns the File for its .db subdirectory
     * without creating it. Above Android 10 (SDK above Q) the root is the app-specific Downloads
     * folder from getExternalFilesDir; otherwise it is the shared external storage root.
     */
    public static File getStorageDir(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + DB_FOLDER);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + DB_PATH);

        } else {
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + DB_FOLDER);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            return new File(Environment.getExternalStorageDirectory() + File.separator + DB_PATH);
        }
    }

    /**
     * Creates the .db directory before the first helper is built so the database file's parent
     * exists when SQLiteOpenHelper opens it. Synchronized so that concurrent first calls build
     * only one helper; later calls return the same object whatever context they pass.
     */
    public static synchronized MusicRepository getInstance(Context context) {
        File file = getStorageDir(context);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (null == instance) {
            // The application context is kept so the singleton does not hold on to an activity.
            instance = new MusicRepository(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Range is suppressed because lint flags passing getColumnIndex results, which can be -1,
     * straight to the getters.
     */
    @SuppressLint("Range")
    private Draft draftFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        int id = cursor.getInt(cursor.getColumnIndex(ID));
        int theme = cursor.getInt(cursor.getColumnIndex(THEME));
        int frame = cursor.getInt(cursor.getColumnIndex(FRAME));
        int effect = cursor.getInt(cursor.getColumnIndex(EFFECT));
        int duration = cursor.getInt(cursor.getColumnIndex(DURATION));
        String imagePreview = cursor.getString(cursor.getColumnIndex(IMAGE_PREVIEW));
        String music = cursor.getString(cursor.getColumnIndex(MUSIC));
        String imageTransition = cursor.getString(cursor.getColumnIndex(IMAGE_TRANSITION));
        String imageTransitionUri = cursor.getString(cursor.getColumnIndex(IMAGE_TRANSITION_URI));
        long createAt = cursor.getLong(cursor.getColumnIndex(CREATE_AT));
        // timestamps stored in seconds are converted to milliseconds
        createAt = String.valueOf(createAt).length() < 13 ? 1000 * createAt : createAt;
        String musicTitle = cursor.getString(cursor.getColumnIndex(MUSIC_TITLE));
        int alphaEffect = cursor.getInt(cursor.getColumnIndex(ALPHA_EFFECT));
        long musicDuration = cursor.getLong(cursor.getColumnIndex(MUSIC_DURATION));
        String imagePreviewUri = cursor.getString(cursor.getColumnIndex(IMAGE_PREVIEW_URI));
        Draft draft = new Draft(theme, duration, music, frame, createAt, effect, imagePreview, imageTransition, musicTitle, alphaEffect, musicDuration, imageTransitionUri, imagePreviewUri);
        // The id is not a constructor argument, so it is set after construction; update and delete
        // calls use it to find the row.
        draft.id = id;
        return draft;
    }

    @SuppressLint("Range")
    public MusicData musicFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        int id = cursor.getInt(cursor.getColumnIndex(ID));
        String audioPath = cursor.getString(cursor.getColumnIndex(AUDIO_PATH));
        String audioTitle = cursor.getString(cursor.getColumnIndex(AUDIO_TITLE));
        long audioDuration = cursor.getLong(cursor.getColumnIndex(AUDIO_DURATION));
        long createAt = cursor.getLong(cursor.getColumnIndex(AUDIO_CREATE_AT));
        // Same seconds-to-milliseconds rule as in draftFromCursor.
        createAt = String.valueOf(createAt).length() < 13 ? 1000 * createAt : createAt;
        String audioUri = cursor.getString(cursor.getColumnIndex(AUDIO_URI));
        MusicData music = new MusicData();
        music.mediaId = id;
        music.path = audioPath;
        music.title = audioTitle;
        music.duration = audioDuration;
        music.dateAdded = createAt;
        // Copied as stored, so a row may carry the empty placeholder rather than a real uri.
        music.uri = audioUri;
        return music;
    }

    @SuppressLint("Range")
    private ImageItem imageFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        int id = cursor.getInt(cursor.getColumnIndex(ID));
        String imagePath = cursor.getString(cursor.getColumnIndex(IMAGE_PATH));
        String imageTitle = cursor.getString(cursor.getColumnIndex(IMAGE_TITLE));
        long imageSize = cursor.getLong(cursor.getColumnIndex(IMAGE_SIZE));
        long createAt = cursor.getLong(cursor.getColumnIndex(IMAGE_CREATE_AT));
        createAt = String.valueOf(createAt).length() < 13 ? 1000 * createAt : createAt;
        String imageUri = cursor.getString(cursor.getColumnIndex(IMAGE_URI));
        ImageItem item = new ImageItem(id, imagePath, imageTitle, imageSize, createAt);
        // Both a null column and the empty placeholder leave item.uri unset, so callers only see
        // real parsed URIs.
        if (imageUri != null && !imageUri.equals(EMPTY_URI)) {
            item.uri = Uri.parse(imageUri);
        }
        return item;
    }

    @SuppressLint("Range")
    public VideoItem videoFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        int id = cursor.getInt(cursor.getColumnIndex(ID));
        String videoPath = cursor.getString(cursor.getColumnIndex(VIDEO_PATH));
        String videoTitle = cursor.getString(cursor.getColumnIndex(VIDEO_TITLE));
        long videoDuration = cursor.getLong(cursor.getColumnIndex(VIDEO_DURATION));
        long videoSize = cursor.getLong(cursor.getColumnIndex(VIDEO_SIZE));
        long createAt = cursor.getLong(cursor.getColumnIndex(VIDEO_CREATE_AT));
        createAt = String.valueOf(createAt).length() < 13 ? 1000 * createAt : createAt;
        String resolution = cursor.getString(cursor.getColumnIndex(VIDEO_RESOLUTION));
        VideoItem item = new VideoItem(id, videoPath, videoTitle, videoDuration, videoSize, createAt, resolution);
        String uri = cursor.getString(cursor.getColumnIndex(VIDEO_URI));
        item.uri = uri;
        return item;
    }

    /**************************** VIDEO LIBRARY ****************************/
    public long insertVideo(VideoItem v) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(VIDEO_PATH, v.path);
            values.put(VIDEO_URI, v.uri);
            values.put(VIDEO_TITLE, v.title);
            values.put(VIDEO_DURATION, v.duration);
            values.put(VIDEO_SIZE, v.size);
            values.put(VIDEO_CREATE_AT, v.createAt);
            values.put(VIDEO_RESOLUTION, v.resolution);
            // Insert Row
            return db.insert(TABLE_VIDEO, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to add call to database");
            // On an exception the shared connection is closed; the next getWritableDatabase or
            // getReadableDatabase call opens it again.
            try {
                db.close();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Only path and title change; the other columns keep their stored values. Returns the number
     * of rows updated, 0 when no row has this id, or -1 on an exception.
     */
    public long updateVideo(VideoItem videoItem) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(VIDEO_PATH, videoItem.path);
            contentValues.put(VIDEO_TITLE, videoItem.title);
            return sqLiteDatabase.update(TABLE_VIDEO, contentValues, ID + "=?", new String[]{String.valueOf(videoItem.id)});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to add call to database");
            try {
                sqLiteDatabase.close();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Deletes by the item's id and returns the number of rows removed: 1 for a match, 0 for none,
     * -1 on an exception. Unlike the insert and update methods, it does not close the database on
     * failure.
     */
    public long deleteVideo(VideoItem videoItem) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            return sqLiteDatabase.delete(TABLE_VIDEO, ID + "=?", new String[]{String.valueOf(videoItem.id)});
        } catch (Exception e) {
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to updateImage call from database");
        }
        return -1;
    }

    /**
     * Used by getAllVideos to drop rows whose file no longer exists.
     */
    public int deleteVideoById(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            return sqLiteDatabase.delete(TABLE_VIDEO, ID + "=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to updateImage call from database");
        }
        return -1;
    }

    /**
     * Returns videos newest first by video_create_at. Rows whose file is missing are deleted on
     * the spot, so the list holds only files present when it runs.
     */
    public List<VideoItem> getAllVideos() {
        List<VideoItem> videos = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            Cursor cursor = null;
            try {
                // Passing null columns selects every column, which the videoFromCursor mapper
                // needs.
                cursor = sqLiteDatabase.query(TABLE_VIDEO, null, null, null, null, null, VIDEO_CREATE_AT + " DESC");
                if (cursor.moveToFirst()) {
                    do {
                        VideoItem videoItem = videoFromCursor(cursor);
                        if (videoItem != null) {
                            // A null path makes the File constructor throw NullPointerException;
                            // the inner catch then ends the scan and the list keeps the rows
                            // gathered so far.
                            if (new File(videoItem.path).exists()) {
                                videos.add(videoItem);
                            } else {
                                // Deleting through the same helper while this cursor is still open
                                // is possible because both calls go through the helper's one
                                // database connection.
                                deleteVideoById(videoItem.id);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.close();
            instance = null;
        }
        return videos;
    }
    /**************************** VIDEO LIBRARY ****************************/

    /***************************** IMAGE LIBRARY *************************/
    public long insertImage(ImageItem item) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // A null uri is written as the empty placeholder so the column always holds text.
            values.put(IMAGE_URI, item.uri == null ? EMPTY_URI : item.uri.toString());
            values.put(IMAGE_PATH, item.path);
            values.put(IMAGE_SIZE, item.size);
            values.put(IMAGE_TITLE, item.title);
            values.put(IMAGE_CREATE_AT, System.currentTimeMillis() / 1000L);
            // Insert Row
            return db.insert(TABLE_IMAGE, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to add call to database");
            try {
                db.close();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Only path and title change; returns rows updated, 0 when the id is missing, or -1 after
     * closing the database on an exception.
     */
    public int updateImage(ImageItem imageItem) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(IMAGE_PATH, imageItem.path);
            contentValues.put(IMAGE_TITLE, imageItem.title);
            return sqLiteDatabase.update(TABLE_IMAGE, contentValues, ID + "=?", new String[]{String.valueOf(imageItem.id)});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to add call to database");
            try {
                sqLiteDatabase.close();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Returns rows deleted or -1 on an exception; getAllImages calls it for rows whose file is
     * gone.
     */
    public int deleteImageById(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            return sqLiteDatabase.delete(TABLE_IMAGE, ID + "=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to updateImage call from database");
        }
        return -1;
    }

    /**
     * Returns images newest first, using the same read, file check and error handling as
     * getAllVideos.
     */
    public List<ImageItem> getAllImages() {
        List<ImageItem> images = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.query(TABLE_IMAGE, null, null, null, null, null, IMAGE_CREATE_AT + " DESC");
                if (cursor.moveToFirst()) {
                    do {
                        ImageItem image = imageFromCursor(cursor);
                        if (image != null) {
                            // A missing file removes the row from the table, not just from the
                            // result.
                            if (new File(image.path).exists()) {
                                images.add(image);
                            } else {
                                deleteImageById(image.id);
                            }

                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.close();
            instance = null;
        }
        return images;
    }


    /*********************************** AUDIO LIBRARY ************************* */
    public long insertMusic(MusicData musicData) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(AUDIO_URI, musicData.uri);
            values.put(AUDIO_PATH, musicData.path);
            values.put(AUDIO_TITLE, musicData.title);
            values.put(AUDIO_DURATION, musicData.duration);
            values.put(AUDIO_CREATE_AT, musicData.dateAdded);
            // Insert Row
            return db.insert(TABLE_AUDIO, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to add call to database");
            try {
                db.close();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Matches the row by mediaId and changes only path and title; returns rows updated or -1 on an
     * exception.
     */
    public long updateMusic(MusicData musicData) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(AUDIO_PATH, musicData.path);
            contentValues.put(AUDIO_TITLE, musicData.title);
            return sqLiteDatabase.update(TABLE_AUDIO, contentValues, ID + "=?", new String[]{String.valueOf(musicData.mediaId)});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to add call to database");
            try {
                sqLiteDatabase.close();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Deletes by mediaId; returns rows deleted or -1 on an exception.
     */
    public long deleteMusic(MusicData musicData) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            return sqLiteDatabase.delete(TABLE_AUDIO, ID + "=?", new String[]{String.valueOf(musicData.mediaId)});
        } catch (Exception e) {
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to updateImage call from database");
        }
        return -1;
    }

    /**
     * Returns the track with this id, or null when there is none or when its file is missing, in
     * which case the row is also deleted. The id is the primary key, so the loop sees at most one
     * row.
     */
    public MusicData getMusicById(long id) {
        MusicData musicData = null;
        String selectQuery = "SELECT * FROM " + TABLE_AUDIO + " WHERE " + ID + "=? ";
        SQLiteDatabase db = this.getReadableDatabase();
        // There is no catch here: an exception from opening the database or running the query
        // reaches the caller, and the finally block only closes the cursor.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    MusicData music = musicFromCursor(cursor);
                    if (music != null) {
                        if (new File(music.path).exists()) {
                            musicData = music;
                        } else {
                            deleteMusic(music);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return musicData;
    }


    /**
     * Returns all tracks newest first, dropping and deleting rows whose file is gone, with the
     * same error handling as getAllVideos.
     */
    public List<MusicData> getAllMusic() {
        List<MusicData> list = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.query(TABLE_AUDIO, null, null, null, null, null, AUDIO_CREATE_AT + " DESC");
                if (cursor.moveToFirst()) {
                    do {
                        MusicData musicData = musicFromCursor(cursor);
                        if (musicData != null) {
                            if (new File(musicData.path).exists()) {
                                list.add(musicData);
                            } else {
                                deleteMusic(musicData);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.close();
            instance = null;
        }
        return list;
    }


    /*********************************** CRUD DRAFT ***********************/
    public long insertDraft(Draft draft) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(THEME, draft.theme);
            values.put(DURATION, draft.duration);
            values.put(MUSIC, draft.music);
            values.put(FRAME, draft.frame);
            values.put(EFFECT, draft.effect);
            values.put(IMAGE_PREVIEW, draft.imagePreview);
            values.put(IMAGE_TRANSITION, draft.imageTransition);
            values.put(CREATE_AT, draft.createAt);
            values.put(MUSIC_TITLE, draft.musicTitle);
            values.put(ALPHA_EFFECT, draft.alphaEffect);
            values.put(MUSIC_DURATION, draft.musicDuration);
            values.put(IMAGE_TRANSITION_URI, draft.imageTransitionUri);
            values.put(IMAGE_PREVIEW_URI, draft.imagePreviewUri);
            // Insert Row
            long id = db.insert(TABLE_DRAFT, null, values);
            // Unlike the media inserts, the database is closed after a successful insert; the next
            // call through this helper opens it again.
            try {
                db.close();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to add call to database");
            return -1;
        }

    }

    /**
     * Rewrites every draft column except id for the row matching draft.id and returns the number
     * of rows updated; closes the database on success like insertDraft, and returns -1 on an
     * exception.
     */
    public long updateDraft(Draft draft) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(THEME, draft.theme);
            contentValues.put(DURATION, draft.duration);
            contentValues.put(MUSIC, draft.music);
            contentValues.put(MUSIC_TITLE, draft.musicTitle);
            contentValues.put(FRAME, draft.frame);
            contentValues.put(EFFECT, draft.effect);
            contentValues.put(IMAGE_PREVIEW, draft.imagePreview);
            contentValues.put(IMAGE_TRANSITION, draft.imageTransition);
            contentValues.put(CREATE_AT, draft.createAt);
            contentValues.put(ALPHA_EFFECT, draft.alphaEffect);
            contentValues.put(MUSIC_DURATION, draft.musicDuration);
            contentValues.put(IMAGE_TRANSITION_URI, draft.imageTransitionUri);
            contentValues.put(IMAGE_PREVIEW_URI, draft.imagePreviewUri);

            long id = sqLiteDatabase.update(TABLE_DRAFT, contentValues, ID + "=?", new String[]{String.valueOf(draft.id)});
            try {
                sqLiteDatabase.close();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to add call to database");
        }
        return -1;
    }

    /** delete draft path  **/
    public int deleteDraft(int id) {
        Logger.logErrorMessage("xxx delete draft");
        // Fetched before the id check, so a call with id 0 still scans the draft table once.
        Draft draft = getDraftById(id);
        if (id == 0) {
            return -1;
        }
        if (draft == null) {
            return -1;
        }
        String imageTransitionJson = getDraftById(id).imageTransition;
        // A draft without transitions is treated as an empty JSON array so the parsing below
        // yields an empty list.
        if (TextUtils.isEmpty(imageTransitionJson)) imageTransitionJson = "[]";
        String musicPath = getDraftById(id).music;
        /**delete music*/
        if (!TextUtils.isEmpty(musicPath)) {
            String folderPath = MediaUtils.getPrivateMusicFolder(context);
            // The bundled default track is shared by drafts, so a music path equal to this file is
            // kept and any other path is deleted.
            File privateMusicFolder = new File(folderPath, "Default music1.mp3");
            if (!musicPath.equals(privateMusicFolder.getAbsolutePath()))
                new File(musicPath).delete();

        }
        //delete image transition
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            /*
             * delete image transition from DCIM
             * */
            String imageTransitionUri = getDraftById(id).imageTransitionUri;
            if (TextUtils.isEmpty(imageTransitionUri)) {
                imageTransitionUri = "[]";
            }
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> uris = gson.fromJson(imageTransitionUri, type);
            List<String> paths = gson.fromJson(imageTransitionJson, type);
            String folder = MediaUtils.getDcimVideoFolder(context);
            // URIs and paths are paired by index, so they are only used when both lists have the
            // same length; otherwise no transition files are deleted here. Example: paths [a, b]
            // with uris [u1, u2] deletes u1 for a and u2 for b when each file lies under the DCIM
            // folder and exists.
            if (uris.size() == paths.size()) {
                for (int i = 0; i < paths.size(); i++) {
                    // Only files under the app's DCIM video folder are deleted; paths elsewhere
                    // are left alone.
                    if (paths.get(i).startsWith(folder) && new File(paths.get(i)).exists()) {
                        try {
                            // A failure for one URI is printed and the loop goes on to the next
                            // pair.
                            MediaUtils.deleteUri(context, Uri.parse(uris.get(i)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            //delete image transition
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> paths = gson.fromJson(imageTransitionJson, type);
            String folder = MediaUtils.getDcimVideoFolder(context);
            for (String imagePath : paths) {
                // Same folder check as above, so only files under the DCIM video folder are
                // removed.
                if (imagePath.startsWith(folder)) {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }


        // The row is deleted only after the file clean-up, so a failure here leaves a row whose
        // files may already be gone.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            return sqLiteDatabase.delete(TABLE_DRAFT, ID + "=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Logger.logErrorWithTag("ExoPlayerLib", "Error while trying to updateImage call from database");
        }
        return -1;
    }

    /**
     * Scans every draft row in table order and returns the first whose id matches, or null when
     * none matches or the read fails.
     */
    public Draft getDraftById(int id) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.query(TABLE_DRAFT, null, null, null, null, null, null);

                if (cursor.moveToFirst()) {
                    do {
                        Draft draft = draftFromCursor(cursor);
                        // draftFromCursor returns null only for a null cursor, so draft is never
                        // null inside this loop.
                        if (draft.id == id)
                            return draft;
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.close();
            instance = null;
        }
        return null;
    }

    /**
     * Returns every draft newest first by create_at. Unlike the media lists, no file check is
     * done, so drafts whose files are gone are still returned.
     */
    public List<Draft> getAllDrafts() {
        List<Draft> drafts = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.query(TABLE_DRAFT, null, null, null, null, null, CREATE_AT + " DESC");

                if (cursor.moveToFirst()) {
                    do {
                        Draft draft = draftFromCursor(cursor);
                        drafts.add(draft);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.close();
            instance = null;
        }
        return drafts;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(draftTableSql);
            db.execSQL(videoTableSql);
            db.execSQL(imageTableSql);
            db.execSQL(audioTableSql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            try {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT %s", TABLE_VIDEO, VIDEO_URI, EMPTY_URI));

                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT %s", TABLE_IMAGE, IMAGE_URI, EMPTY_URI));

                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT %s", TABLE_AUDIO, AUDIO_URI, EMPTY_URI));

                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT %s", TABLE_DRAFT, IMAGE_TRANSITION_URI, EMPTY_URI));

                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT %s", TABLE_DRAFT, IMAGE_PREVIEW_URI, EMPTY_URI));

            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Clears the singleton without closing the helper; the next getInstance call builds a new
     * helper and opens its own connection.
     */
    public void resetInstance() {
        instance = null;
    }

}
