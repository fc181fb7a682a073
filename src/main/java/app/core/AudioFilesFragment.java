/*
 * Shows the user's saved audio files as a one-column list split into date sections, and lets the
 * user play, rename, share, delete, inspect or set a file as the ringtone. reloadMusic queries
 * MusicRepository on an io thread and hands the rows to onMusicLoaded on the main thread, which
 * refills musicItems and calls regroupByDate to rebuild one AudioListAdapter section per date
 * group inside the DraftAdapter. Per-item actions go through an ItemActionSheet whose callbacks
 * read selectedMusic, so onItemOpened must record the chosen item before any action runs.
 * Multi-selection state is summed from the section adapters and reported to an optional
 * SelectionListener. Deletes reload the list afterwards, and a rename redraws only the changed
 * row.
 */
package app.core;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.model.MusicData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Each section's AudioListAdapter reports item clicks, menu opens and selection changes back to
 * this fragment through AudioActionListener.
 */
public class AudioFilesFragment extends BaseFragment implements AudioListAdapter.AudioActionListener {

    /**
     * Bundle key that newInstance uses to store the load type in the fragment arguments.
     */
    public static final String ARG_TYPE_LOAD_FILE = "type_load_file";
    /**
     * Request code sent with the write-settings screen intent, so that onActivityResult can
     * recognise the return and retry setAsRingtone.
     */
    private static final int REQUEST_WRITE_SETTINGS = 45;
    /**
     * Minimum gap in milliseconds between accepted item clicks. For example, with clicks at 1000
     * and 1150 ms the second is rejected, because 150 is not greater than 200.
     */
    private static final long CLICK_INTERVAL_MS = 200;

    /**
     * Outer sectioned adapter attached to the RecyclerView. regroupByDate adds each date group to
     * it as a section, keyed by that group's section id.
     */
    private DraftAdapter adapter;
    /**
     * Handle to the pending load. onDestroyView disposes it so that a late result does not reach
     * views that no longer exist.
     */
    private Disposable loadDisposable;
    /**
     * Flat list of every loaded item in repository order. regroupByDate walks it in that order, so
     * the order decides which items share a group.
     */
    private List<MusicData> musicItems;
    private ProgressBar progressBar;
    private TextView emptyView;
    private AudioFilesFragment.SelectionListener selectionListener;
    /**
     * selectedGroupKey, selectedPosition and selectedMusic are set together in onItemOpened. The
     * menu callbacks and renameMusic read them later.
     */
    private String selectedGroupKey;
    private int selectedPosition;
    private MusicData selectedMusic;
    private ItemActionSheet itemMenu;

    /**
     * Maps the full dateAdded timestamp of the first item in each run to the items in that run. It
     * is cleared and rebuilt on every regroup.
     */
    private final HashMap<Long, List<MusicData>> groupsByDate = new HashMap<>();
    private List<DateGroup> dateGroups = new ArrayList<>();
    /**
     * Holds one adapter per date group in sorted order. The selection, select-all and delete
     * methods iterate this list rather than the outer adapter.
     */
    private final List<AudioListAdapter> groupAdapters = new ArrayList<>();

    /**
     * Total number of checked items across all sections, recomputed from the section adapters
     * whenever a selection changes.
     */
    private int selectedCount = 0;
    private boolean selectionMode = false;
    /**
     * Time of the last click that isClickAllowed accepted. Rejected clicks leave it unchanged.
     */
    private long lastClickTime = 0;

    /**
     * Filter for the rename field. It returns an empty string to drop a whole inserted chunk, or
     * null to keep the input as typed.
     */
    public InputFilter nameFilter = (source, start, end, dest, dstart, dend) ->
            filterNameChars(source, start, end, dest, dstart, dend);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_studio_detail, container, false);
    }

    @Override
    public void initViews() {
        progressBar = findView(R.id.progress_bar);
        emptyView = findView(R.id.text_no_video);
        emptyView.setText(getString(R.string.msg_no_audio));

        // musicItems must exist before reloadMusic runs, because onMusicLoaded clears and refills
        // this list instead of replacing it.
        musicItems = new ArrayList<>();
        RecyclerView rvContent = findView(R.id.rv_videos);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // On any scroll-state change, including the start of a drag, this clears the
                // search in the fragment hosted in main_container, but only when that fragment is
                // a StudioFragment.
                Fragment currentFragment = requireActivity()
                        .getSupportFragmentManager()
                        .findFragmentById(R.id.main_container);

                if (currentFragment instanceof StudioFragment) {
                    ((StudioFragment) currentFragment).clearSearch();
                }
            }
        });

        adapter = new DraftAdapter();

        // A grid with a single span behaves like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every row takes the single column, whatever its view type
                adapter.getSectionItemViewType(position);
                return 1;
            }
        });

        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);

        // itemMenu must exist before onItemOpened can show it. reloadMusic then starts the
        // asynchronous load and shows the progress bar.
        setupMenuHelper();
        reloadMusic();
    }

    private void setupMenuHelper() {
        // Each callback reads selectedMusic at the moment it fires, not when the sheet is built,
        // so it acts on the item most recently passed to onItemOpened.
        itemMenu = new ItemActionSheet(getContext(), new ItemActionSheet.ItemActionListener() {
            @Override public void showDetails() { AudioFilesFragment.this.showDetails(selectedMusic); }
            @Override public void shareMusic() { AudioFilesFragment.this.shareMusic(selectedMusic); }
            @Override public void setAsRingtone() { AudioFilesFragment.this.setAsRingtone(); }
            @Override public void playAudio() { AudioFilesFragment.this.playAudio(selectedMusic); }
            @Override public void onDelete() { AudioFilesFragment.this.confirmDelete(selectedMusic); }
            @Override public void showRenameDialog() { AudioFilesFragment.this.showRenameDialog(selectedMusic); }
        }, true);
    }

    /**
     * The input is trimmed first, so a whitespace-only name such as "   " counts as empty and
     * shows a toast. The AlertDialog still dismisses itself after the positive button is pressed.
     */
    private void confirmRename(EditText edtInput, DialogInterface dialog, int which) {
        String newName = edtInput.getText().toString().trim();

        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(getActivity(), R.string.name_file_can_not_empty, Toast.LENGTH_SHORT).show();
        } else {
            renameMusic(newName);
        }
    }

    /**
     * Setting the ringtone needs the WRITE_SETTINGS permission. Without it, the system settings
     * page opens and onActivityResult calls this method again. Two media store paths follow,
     * depending on the SDK level.
     */
    private void setAsRingtone() {
        if (selectedMusic == null) return;

        int versionCode = Build.VERSION.SDK_INT;

        if (Settings.System.canWrite(getContext())) {
            // A value greater than Q means API 30 and up. Here the existing media row is flagged
            // through its content uri, with no file moves.
            if (versionCode > Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                // update returns the number of rows changed. That count decides between the
                // success path and an error toast.
                int updatedRows = requireContext().getContentResolver().update(Uri.parse(selectedMusic.uri), values, null, null);
                Logger.logErrorMessage("xxx set ringtone= " + updatedRows);
                // The default ringtone is set only when the update matched the row.
                if (updatedRows > 0) {
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, Uri.parse(selectedMusic.uri));
                        Toast.makeText(getContext(), getString(R.string.default_ringtone_success_message), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            } else {
                // On Q and below, a complete media store row is built from the file path and the
                // MusicData fields. It is then inserted as a new row carrying the IS_RINGTONE
                // flag.
                File audioFile = new File(selectedMusic.getPath());

                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DURATION, selectedMusic.duration);
                values.put(MediaStore.MediaColumns.TITLE, selectedMusic.title);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                values.put(MediaStore.MediaColumns.SIZE, audioFile.length());
                values.put(MediaStore.Audio.Media.ARTIST, "<unknown>");
                values.put(MediaStore.MediaColumns.DATA, audioFile.getAbsolutePath());
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, selectedMusic.dateAdded);
                values.put(MediaStore.MediaColumns.DATE_ADDED, selectedMusic.dateAdded);
                // The temporary name is "temp" followed directly by the extension, in the same
                // folder. A file with no extension is refused before anything is moved.
                String ext = MediaFileUtils.getExtension(audioFile.getAbsolutePath());
                if (TextUtils.isEmpty(ext)) {
                    Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Move the file aside while its media store entry is replaced, then move it back
                String path = audioFile.getAbsolutePath().substring(0, audioFile.getAbsolutePath().lastIndexOf(File.separator)) + File.separator + "temp" + ext;
                File tempFile = new File(path);
                boolean moved = audioFile.renameTo(tempFile);
                if (!moved) {
                    Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The old media row is removed only after the file has moved away. The insert
                // below then creates a fresh row for the original path, and that row becomes the
                // ringtone target.
                MediaFileUtils.deleteFileFromMediaStore(requireContext(), selectedMusic.path);

                boolean ringtoneSet = false;

                Uri baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // insert returns null when no row is created. That case shows an error toast, and
                // the file is still moved back afterwards.
                Uri ringtoneUri = requireContext().getContentResolver().insert(baseUri, values);
                if (ringtoneUri != null) {
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, ringtoneUri);
                        ringtoneSet = true;
                    } catch (Exception e) {
                        ringtoneSet = false;
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                // This runs whether or not the insert succeeded, so the file always gets a rename
                // attempt back to its original path. The result of that rename is not checked.
                tempFile.renameTo(audioFile);
                if (ringtoneSet) {
                    Toast.makeText(getContext(), getString(R.string.default_ringtone_success_message), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Opens the per-app write-settings page for this package. The result comes back in
            // onActivityResult with REQUEST_WRITE_SETTINGS.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
        }
    }

    /**
     * The path is wrapped in a content uri through FileProviderHelper and read permission is
     * granted, so another app's player can open it. If no app can play audio, a toast is shown.
     */
    private void playAudio(MusicData audio) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProviderHelper.getUriForFile(getContext(), new File(audio.path)), "audio/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.no_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    private void onMusicLoaded(List<MusicData> result) throws Throwable {
        // musicItems is cleared and refilled in place here on the main thread, so the same list
        // object stays shared with the rest of the fragment.
        musicItems.clear();
        musicItems.addAll(result);
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(musicItems.size() <= 0 ? View.VISIBLE : View.GONE);
        // regroupByDate rebuilds every section and resets selectedCount, so any selection made
        // before the reload is dropped.
        regroupByDate();
    }

    /**
     * Storing the type in the arguments Bundle lets it survive fragment recreation, which
     * constructor parameters would not.
     */
    public static AudioFilesFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_LOAD_FILE, type);
        AudioFilesFragment fragment = new AudioFilesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Groups consecutive items added on the same day under the timestamp of the first one
    private void regroupByDate() {
        // The count and all three collections are reset so that repeated loads do not pile
        // duplicate groups or adapters on top of old ones.
        selectedCount = 0;
        dateGroups.clear();
        groupAdapters.clear();
        groupsByDate.clear();

        long launchAt = 0;

        for (int i = 0; i < musicItems.size(); i++) {
            long current = musicItems.get(i).dateAdded;
            // Integer division treats dateAdded as milliseconds and turns it into a whole-day
            // index counted from the epoch.
            current /= DateUtils.DAY_IN_MILLIS;

            long preDate = 0;
            if (i != 0) {
                preDate = musicItems.get((i - 1)).dateAdded;
                preDate /= DateUtils.DAY_IN_MILLIS;
            }
            // Day indexes 19000, 19000, 18998 in that order work out as follows. Item 0 starts a
            // group keyed by its own dateAdded. Item 1 gives 0 < 1 and joins it. Item 2 gives 2
            // and starts a new group. A later day than the previous item also gives less than 1,
            // so it joins too.
            if (preDate - current < 1 && i != 0) {
                List<MusicData> lst = groupsByDate.get(launchAt);
                if (lst == null) {
                    lst = new ArrayList<>();
                }
                lst.add(musicItems.get(i));
                groupsByDate.put(launchAt, lst);
            } else {
                // The key is the full timestamp, not the day index. Two runs merge into one list
                // only if their first items have identical timestamps.
                launchAt = musicItems.get(i).dateAdded;
                List<MusicData> lst = groupsByDate.get(launchAt);
                if (lst == null) {
                    lst = new ArrayList<>();
                }
                lst.add(musicItems.get(i));
                groupsByDate.put(launchAt, lst);
            }

        }
        // HashMap iteration order is arbitrary. The sort below puts the groups in DateGroup's
        // natural ordering before any section is created.
        List<Map.Entry<Long, List<MusicData>>> list = new ArrayList<>(groupsByDate.entrySet());
        dateGroups = new ArrayList<>();
        for (Map.Entry<Long, List<MusicData>> entry : list) {
            DateGroup group = new DateGroup();
            group.date = entry.getKey();
            group.items = entry.getValue();
            dateGroups.add(group);
        }
        Collections.sort(dateGroups);

        adapter.clearSections();

        for (DateGroup group : dateGroups) {
            // Each section is labelled with the group's timestamp as a decimal string, for example
            // 1700000000000 becomes "1700000000000". selectedCount is always 0 here, because it
            // was reset at the start.
            AudioListAdapter groupAdapter = new AudioListAdapter(group.date + "", group.items, this, requireContext(), selectedCount);
            groupAdapter.reset();
            groupAdapters.add(groupAdapter);
        }

        for (AudioListAdapter groupAdapter : groupAdapters) {
            adapter.addSection(groupAdapter.getSectionId(), groupAdapter);
        }
        // Every section was replaced, so the whole list is redrawn rather than individual rows.
        adapter.notifyDataSetChanged();

    }

    private List<MusicData> queryMusic() throws Exception {
        // This runs on the io scheduler through fromCallable. Any exception goes to the
        // subscriber's error callback in reloadMusic, which only prints it.
        List<MusicData> queryResult = MusicRepository.getInstance(requireContext()).getAllMusic();

        // The rows go into musicItems in onMusicLoaded, on the main thread.
        return queryResult;
    }

    private void deleteMusic(MusicData audio, File file, DialogInterface dialog, int which) {
        // Glide's clearDiskCache must run off the main thread, so it gets its own thread. The
        // delete continues without waiting for it.
        new Thread(() -> clearGlideCache()).start();

        int versionCode = Build.VERSION.SDK_INT;
        // Above Q, deletion works by content uri. An item with a null uri or the literal "empty"
        // fails at once with a toast.
        if (versionCode > Build.VERSION_CODES.Q && (audio.uri == null || audio.uri.equals("empty"))) {
            Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        // -1 marks failure. On Q and below, the media row is removed only if deleting the file
        // succeeded first.
        long deleteRs = versionCode > Build.VERSION_CODES.Q ? MediaUtils.deleteUri(requireContext(), Uri.parse(audio.uri)) : (file.delete() ? MediaUtils.deleteMediaFileByPath(requireContext(), audio.path) : -1);

        if (deleteRs != -1) {
            // Removal from musicItems relies on MusicData equality. The repository entry is
            // dropped as well, so the reload below does not bring the item back.
            musicItems.remove(audio);
            MusicRepository.getInstance(requireActivity()).deleteMusic(audio);
            Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
        }
        // Section adapters are reset before reloadMusic, which rebuilds all sections once the
        // asynchronous query returns.
        for (AudioListAdapter groupAdapter : groupAdapters) {
            groupAdapter.reset();
        }

        reloadMusic();

        // This check uses musicItems after the local removal, before the asynchronous reload has
        // finished.
        emptyView.setVisibility(musicItems.size() == 0 ? View.VISIBLE : View.GONE);
        Fragment currentFragment = requireActivity()
                .getSupportFragmentManager()
                .findFragmentById(R.id.main_container);

        // The fragment in main_container is asked to refresh only when it implements
        // RefreshableFragment.
        if (currentFragment instanceof RefreshableFragment) {
            Logger.logErrorMessage("result: video studio 11111111");
            ((RefreshableFragment) currentFragment).refresh();
        }
    }

    private void reloadMusic() {
        // The progress bar shown here is hidden again in onMusicLoaded. Each call stores the new
        // subscription in loadDisposable.
        progressBar.setVisibility(View.VISIBLE);
        loadDisposable = Observable.fromCallable(() -> queryMusic())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onMusicLoaded(result), throwable -> throwable.printStackTrace());
    }

    private void renameMusic(String name) {
        String oldPath = selectedMusic.path;
        String ext = MediaFileUtils.getExtension(oldPath);
        // The folder and extension are kept and only the base name changes. For example, if
        // getExtension gives "mp3", renaming /m/a.mp3 to "b" produces /m/b.mp3.
        String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator)) + File.separator + name + "." + ext;

        // The duplicate check ignores case against every loaded item, so "B" is refused when b.mp3
        // is already listed.
        for (MusicData item : musicItems) {
            if (newPath.equalsIgnoreCase(item.path)) {
                Toast.makeText(getActivity(), R.string.msg_title_exist, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        boolean renamed;
        long renameRs = -1;

        int versionCode = Build.VERSION.SDK_INT;
        // Above Q, updateMediaMetadata is called with the content uri after the file rename
        // attempt, and its result decides success.
        if (versionCode > Build.VERSION_CODES.Q) {
            renamed = oldFile.renameTo(newFile);
            if (renamed) {
                renameRs = MediaUtils.updateMediaMetadata(newPath, name, Uri.parse(selectedMusic.uri), requireContext());
            } else {
                renameRs = MediaUtils.updateMediaMetadata(newPath, name, Uri.parse(selectedMusic.uri), requireContext());
            }
        } else {
            // On Q and below, the media path is updated only after the file rename succeeds.
            // Otherwise renameRs stays -1 and the failure toast is shown.
            renamed = oldFile.renameTo(newFile);
            if (renamed) {
                renameRs = MediaUtils.updateAudioMediaPath(oldPath, name, requireContext(), newPath);
            }
        }

        if (renameRs != -1) {
            // The index defaults to 0 when no path matches. The lookup uses the old path, so it
            // has to run before selectedMusic.path is changed below.
            int index = 0;
            for (int i = 0; i < musicItems.size(); i++) {
                MusicData item = musicItems.get(i);
                if (item.path.equals(selectedMusic.path)) {
                    index = i;
                    break;
                }
            }
            // The title keeps the extension, for example "b.mp3", matching how titles are split
            // again in showRenameDialog.
            selectedMusic.title = name + "." + ext;
            selectedMusic.path = newPath;
            MusicRepository.getInstance(requireActivity()).updateMusic(selectedMusic);
            Toast.makeText(getActivity(), R.string.msg_rename_success, Toast.LENGTH_SHORT).show();
            musicItems.set(index, selectedMusic);
            // Only the row recorded by onItemOpened is redrawn, using its section key and
            // position.
            adapter.notifyItemChangedInSection(selectedGroupKey, selectedPosition);
        } else {
            Toast.makeText(getActivity(), R.string.msg_rename_failed, Toast.LENGTH_SHORT).show();
        }
    }

    // Allows only letters, digits, '_', '-' and spaces in file names
    private static CharSequence filterNameChars(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {
        // Any disallowed character in the inserted range rejects the whole chunk, so pasting "a.b"
        // inserts nothing. isLetterOrDigit is Unicode-aware, so non-Latin letters pass.
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") &&
                    !Character.toString(source.charAt(i)).equals("-") && !Character.toString(source.charAt(i)).equals(" ")) {
                return "";
            }
        }

        return null;
    }

    private boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // lastClickTime moves forward only on an accepted click, so a burst of rapid taps does not
        // keep extending the blocked window.
        if (now - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public void onSearchQueryChanged(String query) {
        // The query goes to every section that implements Filterable. One full redraw follows, and
        // the empty view depends on the outer adapter's item count after filtering.
        for (AdapterItem item : adapter.getSections().values()) {
            if (item instanceof Filterable) {
                ((Filterable) item).filter(query);
            }
        }

        adapter.notifyDataSetChanged();

        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectionToggled(String sectionId, int position) {
        // The total is recounted from the outer adapter's sections, and only the toggled row is
        // redrawn.
        selectedCount = 0;
        for (AdapterItem item : adapter.getSections().values()) {
            if (item instanceof AudioListAdapter) {
                selectedCount += ((AudioListAdapter) item).getSelectedCount();
            }
        }
        adapter.notifyItemChangedInSection(sectionId, position);
    }

    @Override
    public void onAdapterAttached(@NonNull String sectionId, @NonNull AudioListAdapter adapter) {
    }

    @Override
    public void onSelectionUpdated(@NonNull String sectionId, int position, MusicData audio, int selectedCount, boolean checked) {
        // The selectedCount parameter is shadowed by the field. The total is always recomputed
        // from groupAdapters instead.
        this.selectedCount = 0;
        for (AudioListAdapter groupAdapter : groupAdapters) {
            this.selectedCount += groupAdapter.getSelectedCount();
        }
        // The total is pushed to every section and selection mode is switched on in each one, so
        // all rows show their selection state.
        for (AudioListAdapter groupAdapter : groupAdapters) {
            groupAdapter.setSelectedCount(this.selectedCount);
            groupAdapter.setSelectionMode(true);
            this.selectionMode = true;
        }
        // A full redraw happens only when an item was checked.
        if (checked) {
            adapter.notifyDataSetChanged();
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(this.selectedCount, selectionMode);
        }
    }

    public void toggleSelectAll() {
        int selected = 0;
        int allCount = 0;

        for (AudioListAdapter groupAdapter : groupAdapters) {
            selected += groupAdapter.getSelectedCount();
            allCount += groupAdapter.getVisibleCount();
        }

        // If not every visible item is selected, everything is selected; otherwise everything is
        // cleared. With 3 of 5 selected the count becomes 5, and with 5 of 5 it becomes 0.
        // getVisibleCount leaves filtered-out items out of the total.
        boolean shouldSelectAll = selected != allCount;

        for (AdapterItem item : adapter.getSections().values()) {
            if (item instanceof Filterable) {
                ((Filterable) item).setAllSelected(shouldSelectAll);
            }
        }

        adapter.notifyDataSetChanged();

        selectedCount = shouldSelectAll ? allCount : 0;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(shouldSelectAll ? allCount : 0, selectionMode);
        }
    }

    public void deleteSelected() {
        // Selection mode is switched off before the empty check, so pressing delete with nothing
        // selected still leaves selection mode.
        selectionMode = false;
        // Selected items are collected from all sections first, so removing them from musicItems
        // during the loop does not disturb the iteration.
        List<MusicData> items = new ArrayList<>();
        for (AudioListAdapter groupAdapter : groupAdapters) {
            items.addAll(groupAdapter.getSelectedItems());
        }

        if (items.isEmpty()) return;

        int deleteCount = 0;

        for (MusicData it : items) {
            int versionCode = Build.VERSION.SDK_INT;
            // An item without a usable uri above Q gets its own failure toast and is skipped. The
            // other items are still processed.
            if (versionCode > Build.VERSION_CODES.Q && (it.uri == null || it.uri.equals("empty"))) {
                Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
                continue;
            }

            long deleteRs = versionCode > Build.VERSION_CODES.Q ? MediaUtils.deleteUri(requireContext(), Uri.parse(it.uri)) : (new File(it.path).delete() ? MediaUtils.deleteMediaFileByPath(requireContext(), it.path) : -1);
            if (deleteRs != -1) {
                deleteCount++;
                MusicRepository.getInstance(requireActivity()).deleteMusic(it);
                this.musicItems.remove(it);
            }
        }


        // One summary toast follows the loop. Success is reported if at least one item was
        // deleted.
        if (deleteCount == 0) {
            Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
        }
        for (AudioListAdapter groupAdapter : groupAdapters) {
            groupAdapter.reset();
        }
        reloadMusic();

        Fragment currentFragment = requireActivity()
                .getSupportFragmentManager()
                .findFragmentById(R.id.main_container);

        if (currentFragment instanceof RefreshableFragment) {
            Logger.logErrorMessage("result: video studio");
            ((RefreshableFragment) currentFragment).refresh();
        }
    }

    @Override
    public void onItemClick(@NonNull String groupKey, int position, MusicData data) {
        // isAdded guards against clicks that arrive after the fragment is detached. Any selection
        // in the listener is cleared before the playback dialog opens.
        if (isAdded()) {

            if (selectionListener != null)
                selectionListener.onClearSelection();

            if (isClickAllowed()) {
                PlaybackInfoDialog dialog = new PlaybackInfoDialog().setMusic(data);
                // The cast assumes the fragment's context is a FragmentActivity.
                dialog.show(((FragmentActivity) requireContext()).getSupportFragmentManager()
                        .beginTransaction(), "dialog_playback");
            }
        }
    }

    @Override
    public void onItemOpened(MusicData data, String sectionId, int position) {
        // Position -1 is ignored, so no menu opens and the selection fields keep their previous
        // values.
        if (position == -1) return;
        if (selectionListener != null)
            selectionListener.onClearSelection();
        // The menu is shown before the fields below are set. This is safe because its callbacks
        // only fire later, on a user tap.
        if (itemMenu != null)
            itemMenu.show();
        this.selectedGroupKey = sectionId;
        this.selectedPosition = position;
        this.selectedMusic = data;
    }

    public void showRenameDialog(MusicData audio) {
        View view = View.inflate(requireContext(), R.layout.dialog_edit, null);
        EditText edtInput = view.findViewById(R.id.edit_text);

        edtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

        String ext = MediaFileUtils.getExtension(audio.title);
        // The extension is stripped from the title for editing, so "song.mp3" shows as "song".
        // replace removes every occurrence of ".mp3", not just the last.
        String txtInput = audio.title.replace("." + ext, "");
        edtInput.setText(txtInput);
        edtInput.setSelection(txtInput.length());
        edtInput.selectAll();
        // The filter is set after setText, so the prefilled name is not checked against it. Only
        // later edits are filtered.
        edtInput.setFilters(new InputFilter[]{nameFilter});

        Dialog dialog = new AlertDialog.Builder(requireActivity()).setTitle(R.string.rename)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog_, which) -> confirmRename(edtInput, dialog_, which))
                .setNegativeButton(android.R.string.cancel, null).create();

        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.show();
    }

    public void shareMusic(MusicData audio) {
        int versionCode = Build.VERSION.SDK_INT;
        // Above Q, sharing needs the content uri, and an empty uri makes this return without any
        // feedback. On older versions the file path is shared and the uri argument is null.
        if (versionCode > Build.VERSION_CODES.Q) {

            if (TextUtils.isEmpty(audio.uri))
                return;

            FileProviderHelper.shareFile(requireContext(), Uri.parse(audio.uri), audio.path, "audio/*");

        } else {
            FileProviderHelper.shareFile(requireContext(), null, audio.path, "audio/*");
        }

    }

    public void showDetails(MusicData item) {
        AlertDialog.Builder aDialog = new AlertDialog.Builder(requireActivity());
        // Size is read from the file when the dialog opens. The date comes from dateAdded passed
        // as a string to formatTimestamp with the given pattern.
        aDialog.setTitle(R.string.detail)
                .setMessage(getString(R.string.title) + ": " + item.title + "\n\n" +
                        getString(R.string.path) + ":" + item.path + "\n\n" +
                        getString(R.string.duration) + ": " +
                        MediaUtils.formatElapsedTime(item.duration) + "\n\n" +

                        getString(R.string.size) + ": " +
                        MediaUtils.formatFileSize(new File(item.path).length(), true) + "\n\n" +

                        getString(R.string.date_created) + ": " +
                        MediaFileUtils.formatTimestamp(item.dateAdded + "",
                                "yyyy/MM/dd HH:mm:ss"))
                .setPositiveButton(android.R.string.ok, null);
        aDialog.show();
    }

    public void confirmDelete(MusicData audio) {
        File file = new File(audio.path);
        // A missing file ends the action silently. The File object is passed on to deleteMusic,
        // which uses it only on Q and below.
        if (!file.exists()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.delete)
                .setMessage(R.string.confirm_delete_videos)
                .setPositiveButton(R.string.delete, (dialog, which) -> deleteMusic(audio, file, dialog, which))
                .setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    public void clearSelection() {
        // Does nothing unless selection mode is on. Otherwise every section is reset and the list
        // redrawn.
        if (!selectionMode) return;
        selectionMode = false;
        selectedCount = 0;
        for (AudioListAdapter groupAdapter : groupAdapters) {
            groupAdapter.reset();
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Implemented by whoever hosts this fragment. It receives the selected total with the mode
     * flag, and a clear request before an item is opened or played.
     */
    public interface SelectionListener {
        void onSelectionChanged(int count, boolean enabled);

        void onClearSelection();

        void onStartSelection();

        boolean isAllSelected();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionListener(AudioFilesFragment.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void saveViewSettings(int position, int offset) {
        // Position and offset are saved as separate preferences through PrefsHelper.
        PrefsHelper.setScrollPosition(requireContext(), position);
        PrefsHelper.setScrollOffset(requireContext(), offset);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission is checked again because the user may have returned without granting it.
        // isAdded prevents a retry on a detached fragment.
        if (requestCode == REQUEST_WRITE_SETTINGS && isAdded()) {
            if (Settings.System.canWrite(getContext())) {
                setAsRingtone();
            }
        }
    }

    private void clearGlideCache() {
        // Called only from the background thread started in deleteMusic, because Glide's disk
        // cache clearing must not run on the main thread.
        Glide.get(requireContext()).clearDiskCache();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a pending load from calling onMusicLoaded after the views are gone.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }
}
