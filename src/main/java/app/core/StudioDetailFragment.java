/*
 * Lists saved videos in a two-column grid, grouped into per-day sections, and handles play,
 * rename, details, share and delete for them. loadVideosAsync reads videos from MusicRepository on
 * an IO thread and hands them to onVideosLoaded on the main thread. That method fills the videos
 * list and calls groupVideosByDate, which rebuilds the DateGroup list, the VideoSection list and
 * the adapter's sections. Selection state is split between this class (selectedCount,
 * selectionMode) and each VideoSection. Each change is totalled across sections and reported
 * through SelectionListener. A long-press preview stores selectedVideo, sectionKey and
 * sectionPosition, and every action-sheet callback then acts on those fields.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudioDetailFragment extends BaseFragment implements VideoSection.Listener {

	/**
	 * Argument key under which newInstance stores the position passed to it.
	 */
	public static final String TYPE_KEY = "type_load_file";

	/**
	 * sectionPosition, sectionKey and selectedVideo are set together in onItemPreview, and the
	 * action-sheet handlers and renameVideo read them later.
	 */
	private int sectionPosition;
	private ItemActionSheet actionMenu;
	private DraftAdapter adapter;
	private List<VideoItem> videos;
	/**
	 * Keyed by the createAt of the first video in each same-day run, and rebuilt on every call to
	 * groupVideosByDate.
	 */
	private final HashMap<Long, List<VideoItem>> videosByDate = new HashMap<>();
	private List<DateGroup> dateGroups = new ArrayList<>();
	/**
	 * Holds the same VideoSection objects the adapter holds, so selection totals can be read
	 * without going through the adapter's map.
	 */
	private final List<VideoSection> sections = new ArrayList<>();
	private TextView emptyText;
	private VideoItem selectedVideo;
	private Disposable loadDisposable;
	private ProgressBar progressBar;
	/**
	 * Total selected items across all sections. It is recomputed from the sections rather than
	 * incremented.
	 */
	private int selectedCount = 0;
	private boolean selectionMode = false;
	private String sectionKey;
	private StudioDetailFragment.SelectionListener listener;

	// Selection definition for communicating with the page
	public interface SelectionListener {
		void onClearSelection();
		void onStartSelection();
		boolean isAllSelected();
		void onSelectionChanged(int selectedCount, boolean isSelectionMode);
	}


	/**
	 * Runs on the main thread after loadVideos completes: swaps the loaded list into videos, then
	 * rebuilds every section from scratch.
	 */
	private void onVideosLoaded(List<VideoItem> videoList) throws Throwable {
		videos.clear();
		videos.addAll(videoList);
		progressBar.setVisibility(View.GONE);

		emptyText.setVisibility(videos.size() > 0 ? View.GONE : View.VISIBLE);

		groupVideosByDate();

	}

	/**
	 * Deletes a single video after the confirm dialog. It uses the file path up to Android Q and
	 * the content URI after it. On success it also removes the video from the repository, then
	 * resets every section and reloads the list.
	 */
	private void deleteVideo(VideoItem videoItem, DialogInterface dialogInterface, int i) {

		// Glide's disk cache can only be cleared off the main thread, which is why this runs on a
		// new thread.
		new Thread(this::clearGlideCache).start();

		// Above Q, deletion goes through the stored URI, so a missing URI or the "empty" marker
		// fails at once.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			if (videoItem.uri == null || videoItem.uri.equals("empty")) {
				Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
				return;
			}
		}

		long deleted = -1;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
			deleted = new File(videoItem.path).delete()
					? MediaUtils.deleteMediaFileByPath(requireContext(), videoItem.path)
					: -1;
		} else {
			try {
				deleted = MediaUtils.deleteUri(requireContext(), Uri.parse(videoItem.uri));
			} catch (SecurityException e) {
				// Only the recoverable kind can ask the user for access; any other leaves deleted at
				// -1, so the failure is shown below.
				if (e instanceof RecoverableSecurityException) {
					RecoverableSecurityException recoverableException =
							(RecoverableSecurityException) e;
					IntentSender intentSender =
							recoverableException.getUserAction()
									.getActionIntent()
									.getIntentSender();

					try {
						// Asks the user to grant access to the file. No retry happens in this
						// method, so this attempt still shows the failure toast.
						startIntentSenderForResult(
								intentSender,
								32,
								null,
								0,
								0,
								0,
								null);
					} catch (IntentSender.SendIntentException es) {
						es.printStackTrace();
					}
				}
				e.printStackTrace();
			}

		}

		if (deleted != -1) {
			videos.remove(videoItem);
			MusicRepository.getInstance(requireActivity()).deleteVideo(videoItem);
			Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
		}


		for (VideoSection videoSection : sections) {
			videoSection.reset();
		}

		// The reload runs asynchronously, so the empty-text check below sees the list with only
		// this item removed, before fresh data arrives.
		loadVideosAsync();


		emptyText.setVisibility(videos.size() == 0 ? View.VISIBLE : View.GONE);

		// Lets whichever page is in the main container refresh its own view of the files.
		FragmentManager fragment = requireActivity().getSupportFragmentManager();
		Fragment fragmentById = fragment.findFragmentById(R.id.main_container);

		if (fragmentById instanceof RefreshableFragment) {
			((RefreshableFragment) fragmentById).refresh();
		}

	}

	public static StudioDetailFragment newInstance(int position) {
		Bundle args = new Bundle();
		args.putInt(TYPE_KEY, position);
		StudioDetailFragment detailFragment = new StudioDetailFragment();
		detailFragment.setArguments(args);
		return detailFragment;
	}

	/**
	 * Runs on the IO scheduler and leaves videos to onVideosLoaded on the main thread. The
	 * natural-order sort is what gives groupVideosByDate its adjacent same-day items.
	 */
	private List<VideoItem> loadVideos() throws Exception {
		MusicRepository instance = MusicRepository.getInstance(requireContext());
		List<VideoItem> videoList = instance.getAllVideos();
		Collections.sort(videoList);
		return videoList;
	}

	/* ===== Actions video ===== */

	private void playVideo(VideoItem videoItem) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Wraps the file path in a FileProvider URI; the read-grant flag lets the receiving
			// player open it.
			intent.setDataAndType(FileProviderHelper.getUriForFile(getContext(), new File(videoItem.path)), "video/mp4");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), R.string.no_app_found, Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Builds the new path from the old file's directory, the new name and the old extension. For
	 * example, "/a/b/clip.mp4" renamed to "trip" gives "/a/b/trip.mp4". It then renames the file
	 * and updates the media store, the repository and the one adapter row.
	 */
	private void renameVideo(String newName) {
		if (selectedVideo == null || !isAdded()) return;

		String oldFilePath = selectedVideo.path;
		String ext = MediaFileUtils.getExtension(oldFilePath);
		String newFilePath = oldFilePath.substring(0, oldFilePath.lastIndexOf(File.separator)) +
				File.separator + newName + "." + ext;

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			if (selectedVideo.uri == null || selectedVideo.uri.equals("empty")) {
				Toast.makeText(getActivity(), R.string.msg_rename_failed, Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Refuses to overwrite an existing file with the same target name.
		if (new File(newFilePath).exists()) {
			Toast.makeText(getActivity(), R.string.msg_title_exist, Toast.LENGTH_SHORT).show();
			return;
		}

		File oldFile = new File(oldFilePath);
		File newFile = new File(newFilePath);
		long updated = -1;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
			updated = oldFile.renameTo(newFile)
					? MediaUtils.updateVideoMediaPath(oldFilePath, newName, requireContext(), newFilePath)
					: -1;
		} else {
			// Android 11+
			updated = oldFile.renameTo(newFile) ? MediaUtils.updateVideoMetadata(newFilePath,
							newName,
							Uri.parse(selectedVideo.uri),
							requireContext())
					: MediaUtils.updateVideoMetadata(newFilePath,
							newName,
							Uri.parse(selectedVideo.uri),
							requireContext());
		}
		if (updated != -1) {
			// Update database and UI
			int index = 0;
			for (int i = 0; i < videos.size(); i++) {
				if (videos.get(i).path.equals(selectedVideo.path)) {
					index = i;
					break;
				}
			}
			// selectedVideo is the same object the section shows, so changing its fields updates
			// what that row displays.
			selectedVideo.title = newName;
			selectedVideo.path = newFilePath;

			MusicRepository.getInstance(requireActivity()).updateVideo(selectedVideo);
			Toast.makeText(getActivity(), R.string.msg_rename_success, Toast.LENGTH_SHORT).show();
			videos.set(index, selectedVideo);
			// Refreshes only the single row recorded by onItemPreview instead of regrouping the
			// whole list.
			adapter.notifyItemChangedInSection(sectionKey, sectionPosition);
		} else {
			Toast.makeText(getActivity(), R.string.msg_rename_failed, Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Used as the EditText filter in the rename dialog.
	 */
	public InputFilter nameFilter = (source, start, end, dest, dstart, dend) -> isValidName(source, start, end, dest, dstart, dend);

	/**
	 * Returning "" drops the whole inserted chunk, and returning null accepts it unchanged. So
	 * pasting "my/clip" inserts nothing, because "/" is not a letter, digit, underscore, hyphen or
	 * space.
	 */
	private static CharSequence isValidName(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-") && !Character.toString(source.charAt(i)).equals(" ")) {
				return "";
			}
		}
		return null;
	}

	private void onRenameConfirmed(EditText edt, DialogInterface dialog, int which) {
		// Trimmed first, so a name of only spaces counts as empty and is rejected.
		String newName = edt.getText().toString().trim();
		if (TextUtils.isEmpty(newName)) {
			Toast.makeText(getActivity(), R.string.name_file_can_not_empty, Toast.LENGTH_SHORT).show();
		} else {
			renameVideo(newName);
		}
	}

	/**
	 * Shows the progress bar until onVideosLoaded hides it. The Disposable is kept so
	 * onDestroyView can cancel a load still in flight.
	 */
	private void loadVideosAsync() {
		progressBar.setVisibility(View.VISIBLE);

		loadDisposable = Observable
				.fromCallable(this::loadVideos)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onVideosLoaded, Throwable::printStackTrace);
	}

	/**
	 * Relies on videos being sorted so that items from the same day sit next to each other. Each
	 * run of items with the same "MMM dd yyyy" text is keyed by the createAt of its first item.
	 * For example, two videos from Jan 05 at 10:00 and 15:00 both go under the 10:00 timestamp.
	 */
	private void groupVideosByDate() {
		// Selection counts reset here because every section is recreated from scratch.
		selectedCount = 0;
		dateGroups.clear();
		sections.clear();
		videosByDate.clear();

		long currentDate = 0L;
		for (int i = 0; i < videos.size(); i++) {
			String dateTime = MediaUtils.formatTimestamp(String.valueOf(videos.get(i).createAt), "MMM dd yyyy");
			// Compares day strings rather than raw timestamps, so any two times on the same
			// calendar day count as the same day.
			String prevDateTime = i == 0 ? "" : MediaUtils.formatTimestamp(String.valueOf(videos.get(i - 1).createAt), "MMM dd yyyy");
			if (i == 0 || !dateTime.equals(prevDateTime)) {
				currentDate = videos.get(i).createAt;
			}

			List<VideoItem> videosForDate = videosByDate.get(currentDate);
			if (videosForDate == null) {
				videosForDate = new ArrayList<>();
			}

			videosForDate.add(videos.get(i));
			videosByDate.put(currentDate, videosForDate);
		}


		List<Map.Entry<Long, List<VideoItem>>> entryList = new ArrayList<>(videosByDate.entrySet());
		dateGroups = new ArrayList<>();
		for (Map.Entry<Long, List<VideoItem>> entry : entryList) {
			DateGroup dateGroup = new DateGroup();
			dateGroup.date = entry.getKey();
			dateGroup.items = entry.getValue();
			dateGroups.add(dateGroup);
		}

		// HashMap iteration order is arbitrary, so this sort restores a stable section order based
		// on DateGroup's own comparison.
		Collections.sort(dateGroups);

		adapter.clearSections();

		for (DateGroup dateGroup : dateGroups) {
			// The section key is the group's timestamp as a string, and the adapter uses it to
			// find the section in notifyItemChangedInSection.
			VideoSection videoSection = new VideoSection(dateGroup.date + "", dateGroup.items, this, requireContext(), selectedCount);
			videoSection.reset();
			sections.add(videoSection);
		}

		for (VideoSection section : sections) {
			adapter.addSection(section.getSectionKey(), section);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Only persists the sort option and order. The in-memory list is sorted by its natural order
	 * and is not regrouped here.
	 */
	public void sortVideos(int sortOption, int sortOrder) {
		Collections.sort(videos);
		PrefsHelper.setSortBy(requireContext(), sortOption);
		PrefsHelper.setSortOrder(requireContext(), sortOrder);
	}

	@Override
	public void onItemSelected(String sectionTitle, int pos) {
		// Recounts from every VideoSection in the adapter instead of adjusting the old count, so
		// repeated callbacks cannot drift.
		selectedCount = 0;
		for (AdapterItem adapterItem : adapter.getSections().values()) {
			if (adapterItem instanceof VideoSection) {
				VideoSection section = (VideoSection) adapterItem;
				selectedCount += section.getSelectedCount();
			}
		}
		adapter.notifyItemChangedInSection(sectionTitle, pos);
	}

	/* ===== Public search API ===== */

	public void applySearch(String query) {
		// Each filterable section narrows its own items. The adapter's total count afterwards
		// decides whether the empty message shows.
		for (AdapterItem item : adapter.getSections().values()) {
			if (item instanceof Filterable) {
				((Filterable) item).filter(query);
			}
		}
		adapter.notifyDataSetChanged();

		if (adapter.getItemCount() == 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}
	}

	/* ===== Dialogs ===== */

	public void showDetails(VideoItem videoItem) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		builder.setTitle(R.string.detail)
				.setMessage(getString(R.string.title) + ": " + videoItem.title + "\n\n"
						+ getString(R.string.path) + ":" + videoItem.path + "\n\n"
						+ getString(R.string.video_resolution) + ": " + videoItem.resolution + "\n\n"
						+ getString(R.string.duration) + ": " + MediaUtils.formatElapsedTime(videoItem.duration) + "\n\n"
						+ getString(R.string.size) + ": " + MediaUtils.formatFileSize(new File(videoItem.path).length(), true) + "\n\n"
						+ getString(R.string.date_created) + ": " + MediaFileUtils.formatTimestamp(videoItem.createAt + "", "yyyy/MM/dd HH:mm:ss")
				)
				.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}

	@Override
	public void onItemClickDefault(@NonNull String sectionTitle, int pos, VideoItem videoItem) {
		new AlertDialog.Builder(requireContext())
				.setTitle(videoItem.title)
				.setMessage(videoItem.path)
				.show();
	}

	@Override
	public void initViews() {
		progressBar = findView(R.id.progress_bar);
		emptyText = findView(R.id.text_no_video);
		emptyText.setText(getString(R.string.msg_no_video));
		videos = new ArrayList<>();
		RecyclerView recyclerView = findView(R.id.rv_videos);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				FragmentManager fragment = requireActivity().getSupportFragmentManager();
				Fragment fragmentById = fragment.findFragmentById(R.id.main_container);
				if (fragmentById instanceof StudioFragment) {
					((StudioFragment) fragmentById).clearSearch();
				}
			}
		});
		adapter = new DraftAdapter();
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Two-column grid. When the user is premium or no ad is cached, section-item view
				// type 0 spans both columns and everything else one. Otherwise, positions whose
				// item type leaves 2 when divided by 7 (for example 2 or 9) take the full row, and
				// all others do too.
				if (PremiumChecker.isPremium() || AdProvider.isCacheEmpty() || adapter.getItemType(position) % 7 != 2) {
					if (adapter.getSectionItemViewType(position) == 0) {
						return 2;
					}
					return 1;
				} else {
					return 2;
				}
			}
		});
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(adapter);

		setupActionMenu();
		loadVideosAsync();
	}

	@Override
	public void onItemClicked(@NonNull String sectionTitle, int position, VideoItem videoItem, int sectionSelectedCount, boolean firstSelection) {
		selectedCount = 0;
		for (VideoSection section : sections) {
			selectedCount += section.getSelectedCount();
		}

		for (VideoSection section : sections) {
			section.setSelectedCount(selectedCount);
			section.setSelectionMode(true);
			selectionMode = true;
		}

		// Only the first selection rebinds everything, so all rows redraw in selection mode; later
		// taps rely on the row-level update.
		if (firstSelection) {
			adapter.notifyDataSetChanged();
		}

		if (listener != null) {
			listener.onSelectionChanged(selectedCount, selectionMode);
		}
	}

	public void shareVideo(VideoItem videoItem) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("video/mp4");
		// Above Q the stored content URI is shared as-is, and no stream is attached if it is
		// empty. Earlier versions wrap the file path in a FileProvider URI.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			if (!TextUtils.isEmpty(videoItem.uri)) {
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoItem.uri));
			}
		} else {
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					FileProviderHelper.getUriForFile(getContext(), new File(videoItem.path)));
		}
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
	}

	/**
	 * Compares selected against filtered totals: anything short of everything selects all, and a
	 * full selection clears all. For example, 3 of 5 selected leads to all 5 selected, and 5 of 5
	 * leads to 0.
	 */
	public void toggleSelectAll() {
		int totalSelected = 0;
		int totalItems = 0;

		for (VideoSection section : sections) {
			totalSelected += section.getSelectedCount();
			totalItems += section.getFilteredCount();
		}

		boolean selectAll = totalSelected != totalItems;

		for (AdapterItem item : adapter.getSections().values()) {
			if (item instanceof Filterable) {
				((Filterable) item).setAllSelected(selectAll);
			}
		}

		adapter.notifyDataSetChanged();
		selectedCount = selectAll ? totalItems : 0;

		if (listener != null) {
			listener.onSelectionChanged(selectAll ? totalItems : 0, selectionMode);
		}
	}

	public void showRenameDialog(VideoItem videoItem) {
		@SuppressLint("InflateParams") View inflated = View.inflate(requireContext(), R.layout.dialog_edit, null);
		EditText edt = inflated.findViewById(R.id.edit_text);
		// The input filter rejects characters outside letters, digits, '_', '-' and space. The
		// whole title is preselected so typing replaces it, and the soft-input mode opens the
		// keyboard with the dialog.
		edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		edt.setText(videoItem.title);
		edt.setSelection(videoItem.title.length());
		edt.selectAll();
		edt.setFilters(new InputFilter[]{nameFilter});
		Dialog dialog = new AlertDialog.Builder(requireActivity())
				.setTitle(R.string.rename)
				.setView(inflated)
				.setPositiveButton(android.R.string.ok, (dialog1, which) -> onRenameConfirmed(edt, dialog1, which))
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		if (dialog.getWindow() != null) {
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		dialog.show();
	}

	/**
	 * Collects selected items from every section first, then deletes each one. Items that fail are
	 * skipped and stay in the list. One toast reports success if at least one deletion worked.
	 */
	public void deleteSelected() {
		selectionMode = false;
		List<VideoItem> selectedList = new ArrayList<>();
		// Gathered before any deletion, because the reload below resets and rebuilds the sections.
		for (VideoSection section : sections) {
			List<VideoItem> selectedItems = section.getSelectedItems();
			selectedList.addAll(selectedItems);
		}

		if (selectedList.isEmpty()) {
			return;
		}

		int deleteSuccess = 0;
		for (VideoItem videoItem : selectedList) {

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
				if (videoItem.uri == null || videoItem.uri.equals("empty")) {
					Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
					continue;
				}
			}

			long deleted = -1;
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
				deleted = new File(videoItem.path).delete()
						? MediaUtils.deleteMediaFileByPath(requireContext(), videoItem.path)
						: -1;
			} else {
				// Unlike deleteVideo, this loop has no RecoverableSecurityException handling
				// around deleteUri.
				deleted = MediaUtils.deleteUri(requireContext(), Uri.parse(videoItem.uri));
			}

			if (deleted != -1) {
				deleteSuccess++;
				MusicRepository.getInstance(requireActivity()).deleteVideoById(videoItem.id);
				videos.remove(videoItem);
			}
		}
		if (deleteSuccess == 0) {
			Toast.makeText(requireContext(), R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(requireContext(), R.string.msg_delete_success, Toast.LENGTH_SHORT).show();
		}

		for (VideoSection section : sections) {
			section.reset();
		}

		loadVideosAsync();

		FragmentManager fragment = requireActivity().getSupportFragmentManager();
		Fragment fragmentById = fragment.findFragmentById(R.id.main_container);

		if (fragmentById instanceof RefreshableFragment) {
			Logger.logErrorMessage("result: video studio");
			((RefreshableFragment) fragmentById).refresh();
		}

	}

	public void clearSelection() {
		// Does nothing outside selection mode, so repeated calls skip the full rebind.
		if (!selectionMode) {
			return;
		}
		selectionMode = false;
		selectedCount = 0;
		for (VideoSection section : sections) {
			section.reset();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels a pending load, so onVideosLoaded cannot touch views that were destroyed.
		if (loadDisposable != null) loadDisposable.dispose();
	}

	public void setListener(StudioDetailFragment.SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemPreview(VideoItem videoItem, String sectionTitle, int pos) {
		// Clear selection state before displaying pop-up windows
		if (this.listener != null) {
			this.listener.onClearSelection();
		}

		if (actionMenu != null) {
			actionMenu.show();
		}
		sectionKey = sectionTitle;
		selectedVideo = videoItem;
		sectionPosition = pos;
	}

	public void confirmDelete(final VideoItem videoItem) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
		dialog.setTitle(R.string.delete)
				.setMessage(R.string.confirm_delete_videos)
				.setPositiveButton(R.string.delete, (dialogInterface, i) -> deleteVideo(videoItem, dialogInterface, i))
				.setNegativeButton(android.R.string.cancel, null);
		dialog.show();
	}

	private void clearGlideCache() {
		Glide.get(requireContext()).clearDiskCache();
	}

	private void setupActionMenu() {
		// Every action reads selectedVideo when the user taps it, so it uses whatever
		// onItemPreview stored last.
		actionMenu = new ItemActionSheet(getContext(), new ItemActionSheet.Listener() {
			@Override
			public void onOpen() {
			}

			@Override
			public void onPlay() {
				playVideo(selectedVideo);
			}

			@Override
			public void onRename() {
				showRenameDialog(selectedVideo);
			}

			@Override
			public void onDetails() {
				showDetails(selectedVideo);
			}

			@Override
			public void onShare() {
				shareVideo(selectedVideo);
			}

			@Override
			public void onDelete() {
				confirmDelete(selectedVideo);
			}
		}, false);
	}


	@Override
	public void onSectionBound(@NonNull String sectionTitle, @NonNull VideoSection section) {

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_studio_detail, container, false);
	}

	public boolean isSelectionMode() {
		return selectionMode;
	}
}
