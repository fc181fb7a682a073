/*
 * Holds the string names used as action, extra, key and preference identifiers across the app.
 * Each constant is a compile-time string, so code that uses it gets the exact characters below,
 * and lookups match on the full, case-sensitive value.
 */
package app.core;

public class MusicVideoKeys {
    /**
     * Most ACTION_ values carry the shared prefix directly in front of their own text, so the
     * prefix is part of the identifier to be matched.
     */
    public static final String ACTION_CANCEL_CREATE_VIDEO = "MusicVideoMakeraction_cancel_create_video";
    public static final String ACTION_CHANGE_THEME = "MusicVideoMakeraction_change_theme";
    public static final String ACTION_CHOOSE_FOLDER = "MusicVideoMakeraction_choose_folder";
    public static final String ACTION_CHOOSE_VIDEO = "MusicVideoMakeraction_choose_video";
    /**
     * The value ends in _v2, so anything matching on a name without that suffix does not see this
     * action.
     */
    public static final String ACTION_CREATE_IMAGE_FAILED = "MusicVideoMakeraction_create_image_failed_v2";
    /**
     * The value's wording differs from the constant name; senders and receivers have to agree on
     * the value as written.
     */
    public static final String ACTION_CREATE_VIDEO_FAILED = "MusicVideoMakeraction_faild_create_video";
    /**
     * Unlike the other ACTION_ values, this one has no action_ part after the prefix.
     */
    public static final String ACTION_FAIL_STOP_SERVICE = "MusicVideoMakerfail_stop_service";
    /**
     * The text after the prefix starts with a capital letter, unlike its neighbours.
     */
    public static final String ACTION_FINISH_CREATE = "MusicVideoMakerFinish_create";
    public static final String ACTION_MUSIC_ADDED = "MusicVideoMakeraction_music_added";
    public static final String ACTION_NOT_ENOUGH_SPACE = "MusicVideoMakeraction_not_enough_space_storage";
    public static final String ACTION_SHOW_DIALOG_SAVE = "MusicVideoMakeraction_show_dialog_save";
    /**
     * DATA_, EXTRA_ and plain KEY_ values have no prefix, so they can coincide with a same-named
     * key from any other source.
     */
    public static final String DATA_CHOOSE_FILE = "data_choose_file";
    public static final String EXTRA_3GP_VIDEO = "extra_3gp_video";
    public static final String EXTRA_IS_MP4_VIDEO = "extra_is_mp4_video";
    public static final String EXTRA_SILENT = "extra_silent";
    public static final String EXTRA_VIDEO_MODEL = "extra_video_model";
    public static final String EXTRA_VP9_STREAM = "extra_vp9_stream";
    public static final String IS_DELETE_DRAFT = "is_delete_draft";
    public static final String KEY_ALPHA_EFFECT = "key_alpha_effect";
    /**
     * The value is uppercase, and matching is case-sensitive, so key_aac_audio is a different key.
     */
    public static final String KEY_AAC_AUDIO = "KEY_AAC_AUDIO";
    public static final String KEY_AUDIO_ID = "key_audio_id";
    public static final String KEY_AUDIO_URI = "key_audio_uri";
    public static final String KEY_CURRENT_THEME = "key_current_theme";
    public static final String KEY_DESTINATION_BITRATE = "key_destination_bitrate";
    public static final String KEY_DESTINATION_DURATION_CONVERT = "key_destination_duration_convert";
    public static final String KEY_DESTINATION_PATH_CONVERT = "key_destination_path_convert";
    public static final String KEY_DRAFT_ID = "key_draft_id";
    /**
     * Despite the KEY_ name, this value carries the same prefix as the ACTION_ group.
     */
    public static final String KEY_DRAFT_LIST_CHANGED = "MusicVideoMakerkey_draft_list_changed";
    public static final String KEY_EFFECT = "key_effect";
    public static final String KEY_EXPORT_COMPLETE = "key_export_complete";
    public static final String KEY_FRAME = "key_frame";
    /**
     * The value is the same as KEY_FRAME, so both names read and write one single entry, and
     * setting either one replaces the other.
     */
    public static final String KEY_FRAME_ALT = "key_frame";
    public static final String KEY_FROM_PREVIEW = "key_from_preview";
    public static final String KEY_LIST_IMAGE_SELECTED = "key_list_image_selected";
    public static final String KEY_MODEL = "key_model";
    public static final String KEY_MUSIC_TYPE = "key_music_type";
    public static final String KEY_OPEN_HOME_FRAGMENT = "key_open_home_fragment";
    public static final String KEY_PATH_SAVE = "key_path_save";
    public static final String KEY_PHOTO_LIST_SIZE = "key_photo_list_size";
    public static final String KEY_PHOTO_PATH = "key_photo_path";
    public static final String KEY_PHOTO_TITLE = "key_photo_title";
    public static final String KEY_PHOTO_URI = "key_photo_uri";
    public static final String KEY_POSITION_ADD_IMAGE = "key_position_add_image";
    public static final String KEY_PREVIEW_IMAGE_PATH = "key_preview_image_path";
    public static final String KEY_RANGE_TIME = "key_range_time";
    public static final String KEY_SAVE_STATE_TRIM_VIDEO = "key_save_state_trim_video";
    public static final String KEY_SELECTED_INDEX_THEME = "key_selected_index_theme";
    public static final String KEY_SELECTED_THEME = "key_selected_theme";
    public static final String KEY_SELECT_FROM_DRAFT = "key_select_from_draft";
    public static final String KEY_SELECT_TYPE = "key_select_type";
    public static final String KEY_TRANSITION_TIME = "key_transition_time";
    /**
     * Starts with a capital K, so it differs from a key_type_convert spelling.
     */
    public static final String KEY_TYPE_CONVERT = "Key_type_convert";
    public static final String KEY_TYPE_PLAY_VIDEO = "key_type_play_video";
    public static final String KEY_VIDEO_CREATED = "key_video_created";
    public static final String KEY_VIDEO_DURATION = "key_video_duration";
    public static final String KEY_VIDEO_PATH = "key_video_path";
    public static final String KEY_VIDEO_TITLE = "key_video_title";
    public static final String KEY_VIDEO_URI = "key_video_uri";
    /**
     * KEY_END_RANGE and KEY_START_RANGE are separate keys, distinct from KEY_RANGE_TIME.
     */
    public static final String KEY_END_RANGE = "key_end_range";
    public static final String KEY_START_RANGE = "key_start_range";
    public static final String LOCAL_SAVE_FILE = "local_save_file";
    public static final String LIST_VIDEO = "list_video";
    public static final String PATH_SAVE_FILE = "path_save_file";
    /**
     * PREF_ values follow the plain lowercase pattern with no prefix.
     */
    public static final String PREF_OPEN_APP_COUNT = "pref_open_app_count";
    public static final String PREF_SORT_BY = "pref_sort_by";
    public static final String PREF_SORT_ORDER = "pref_sort_order";
    public static final String PREF_STOP_SERVICE = "pref_stop_service";
    /**
     * The value has no key_ part, so it differs from KEY_VIDEO_DURATION's value.
     */
    public static final String VIDEO_DURATION = "video_duration";
}
