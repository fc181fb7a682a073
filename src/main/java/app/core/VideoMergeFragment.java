/*
 * Lets the user arrange a list of videos, add more through a picker and choose an output name and
 * folder. It then starts ConvertService with an ffmpeg concat command that joins the clips.
 * setupRecyclerView rebuilds videoList from SelectedVideoStore, picked videos go into both lists,
 * and onDestroyView clears the store. Save leads to FileNameDialog, whose confirmation calls
 * mergeVideos, while onBrowseFolder opens SelectFolderActivity, whose result sets savePath.
 * mergeVideos writes a video.txt list with one line per clip; above Android Q it targets a temp
 * file and first copies unreadable sources locally.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.TreeItemModel.FolderItem;

import com.alroren.core.BannerAds;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.fragment.SelectFolderActivity;
import com.ralviria.foldergallery.model.VideoModel;
import com.ralviria.foldergallery.service.ConvertService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoMergeFragment extends BaseFragment implements VideoMergeListener, VideoListAdapter.ItemListener, ConversionListener, View.OnClickListener, FileNameDialog.ConversionCallback, FolderSelectFragment.FolderSelectCallback, MenuItem.OnMenuItemClickListener, VideoListAdapter.DragListener {

    /**
     * Made in setupRecyclerView and used by startDrag, so drags need the views to be set up first.
     */
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Creates the file when it is absent, then appends lineContent and a line separator, opening
     * and closing a writer on every call. IOExceptions are printed and swallowed, so the caller is
     * not told when a line fails to be written.
     */
    public static void appendLine(File file, String lineContent) {

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        try {
            FileWriter fileWriter = new FileWriter(file, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.append(lineContent);
            bufferedWriter.newLine();
            bufferedWriter.close();
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * These request codes tell onActivityResult whether a result is a folder choice or a picked
     * video.
     */
    private static final int REQUEST_SELECT_FOLDER = 1231;
    private static final int REQUEST_PICK_VIDEO = 324;
    /**
     * Passed by reference to VideoListAdapter, so changes here show after notifyDataSetChanged;
     * mergeVideos reads the clips in this list's order.
     */
    private final List<VideoModel> videoList = new ArrayList<>();
    private VideoListAdapter adapter;
    /**
     * Null until startMerge first creates it; the folder branch of onActivityResult uses it
     * without a check, so a folder result assumes a dialog already exists.
     */
    private FileNameDialog nameDialog;
    /**
     * Builds the default name suffix from year, month, day, an underscore, then hours, minutes and
     * seconds; Locale.US keeps the digits ASCII whatever the device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    public static VideoMergeFragment newInstance(Bundle args) {
        VideoMergeFragment videoMergeFragment = new VideoMergeFragment();
        videoMergeFragment.setArguments(args);
        return videoMergeFragment;
    }

    /**
     * Folder picked through SelectFolderActivity; empty means none was picked. mergeVideos uses it
     * only on Q and below, and startMerge passes it to each new dialog.
     */
    private String savePath = "";
    /**
     * Set only above Q, to the app video folder plus the file name; ffmpeg writes there, and the
     * service gets both this path and the final path.
     */
    private String tempOutputPath = null;

    /**
     * Handler for the 'yes' button of the too-few-videos dialog: it closes the dialog and pops
     * this screen.
     */
    private void dismissAndPop(DialogInterface dialog, int which) {
        dialog.dismiss();
        getFragmentManager().popBackStack();
    }

    /**
     * Runs on file-name confirmation and always returns true, reporting every outcome by toast or
     * by starting the service. Checks run in this order: every clip is .mp4, the name is
     * non-empty, and no output file exists; only then is the list file written and ConvertService
     * started.
     */
    private boolean mergeVideos(String fileName) {
        // Closed before any check, so a failed check leaves no dialog open.
        nameDialog.dismiss();
        boolean isMp4All = true;
        for (VideoModel videoModel : videoList) {
            if (!MediaUtils.getFileExtension(videoModel.getPath()).equals(".mp4")) {
                isMp4All = false;
            }
        }
        if (isMp4All) {
            if (fileName.isEmpty()) {
                Toast.makeText(getContext(), getString(R.string.name_file_can_not_empty), Toast.LENGTH_SHORT).show();
            } else {
                String finalPath;
                // Above Q the final file always lands in the music video maker folder, whatever
                // savePath holds, while ffmpeg's own output goes to tempOutputPath in the app's
                // video folder.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    finalPath = MediaUtils.getMusicVideoMakerFolder() + File.separator;
                    tempOutputPath = MediaUtils.getVideoFolder(requireContext()) + File.separator;
                } else {
                    // On Q and below a chosen folder wins; savePath is joined to the name with no
                    // separator added, whereas the default folder gets one.
                    if (!savePath.equals("")) {
                        finalPath = savePath;
                    } else {
                        finalPath = MediaUtils.getMusicVideoMakerFolder() + File.separator;
                    }
                }
                File folder = new File(finalPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                final String outputPath = finalPath + fileName + ".mp4";
                // Above Q the same name is appended to the temp folder, so both paths share the
                // file name.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    tempOutputPath += fileName + ".mp4";
                }
                File file = new File(outputPath);
                // The existence check uses the final outputPath on every version, never the temp
                // path.
                if (file.exists()) {
                    Toast.makeText(getContext(), getString(R.string.name_file_exist), Toast.LENGTH_SHORT).show();
                } else {
                    File root = new File(MediaUtils.getVideoFolder(requireContext()));
                    // Deleted first because appendLine only appends; a leftover list would
                    // otherwise carry the clips of an earlier merge.
                    File tempVideoList = new File(root, "video.txt");
                    if (tempVideoList.exists()) {
                        tempVideoList.delete();
                    }
                    ArrayList<String> videoPath = new ArrayList<>();
                    List<Long> duration = new ArrayList<>();
                    // Above Q, videoPath and duration grow together by index, so duration.get(i)
                    // later matches videoPath.get(i); on Q and below both lists stay empty.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        for (int i = 0; i < videoList.size(); i++) {
                            File videoFile = new File(videoList.get(i).getPath());
                            if (!videoFile.canRead()) {
                                // Unreadable sources are copied into app storage first
                                File localCopy = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM) + File.separator + "new_copy_video" + i);
                                // Copies are named new_copy_video plus the index, with no
                                // extension, and reach the service through videoPath.
                                MediaUtils.copyUriToFile(getContext(), videoList.get(i).getVideoUri(), localCopy);
                                videoPath.add(localCopy.getAbsolutePath());
                            } else {
                                videoPath.add(videoList.get(i).getPath());
                            }
                            duration.add(videoList.get(i).getDuration());
                        }
                    }

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        for (int i = 0; i < videoPath.size(); i++) {
                            Logger.logErrorMessage("xxxx videodddd        " + videoPath.get(i));
                        }
                    }
                    // Summed in the unit VideoModel stores; for videos filled in by hand, that is
                    // milliseconds from METADATA_KEY_DURATION.
                    long totalDuration = 0;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        // Each line has the concat-demuxer form "file '<path>'", for example "file
                        // '/sdcard/a.mp4'"; an apostrophe in the path is written '\''. List order is
                        // merge order, so the order set by dragging rows decides the output order.
                        for (int i = 0; i < videoPath.size(); i++) {
                            totalDuration += duration.get(i);
                            appendLine(tempVideoList, String.format("file '%s'", videoPath.get(i).replace("'", "'\\''")));
                        }
                    } else {
                        // Q and below use the original paths as they are, with no readability
                        // check or copy.
                        for (VideoModel videoModel : videoList) {
                            totalDuration += videoModel.getDuration();
                            appendLine(tempVideoList, String.format("file '%s'", videoModel.getPath().replace("'", "'\\''")));
                        }
                    }
                    String[] command;
                    // -f concat reads the list file, -safe 0 lets the list hold absolute paths,
                    // and -c copy joins the streams without re-encoding. The two branches differ
                    // only in the output path.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        command = (new String[]{
                                "-f", "concat", "-safe", "0",
                                "-i", tempVideoList.getAbsolutePath(),
                                "-c", "copy", tempOutputPath
                        });
                    } else {

                        command = (new String[]{
                                "-f", "concat", "-safe", "0",
                                "-i", tempVideoList.getAbsolutePath(),
                                "-c", "copy", outputPath
                        });
                    }
                    // The final path is saved to preferences under key_destination_path_convert as
                    // well as being sent as an extra.
                    PrefsHelper.putString(requireContext(), "key_destination_path_convert", outputPath);
                    Intent intent = new Intent(requireContext(), ConvertService.class);
                    intent.setAction("action_start_convert");
                    intent.putExtra("key_type_convert", ConvertService.TYPE_VIDEO_LIST);
                    intent.putExtra("key_original_path", tempVideoList.getAbsolutePath());
                    intent.putExtra("key_destination_path", outputPath);
                    intent.putExtra("key_destination_title", fileName);
                    // The long total is cast to int, so a total above Integer.MAX_VALUE wraps.
                    intent.putExtra("key_destination_duration", (int) totalDuration);
                    intent.putExtra("key_command_execute", command);
                    // Above Q the service also gets the temp output path and every input path,
                    // local copies included.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        intent.putExtra("key_video_temp_path", tempOutputPath);
                        intent.putExtra("key_list_temp_input_video", videoPath);
                    }
                    // The merge runs in the service; this method returns as soon as the service is
                    // started.
                    requireContext().startService(intent);
                }
            }
        } else {
            // A single non-.mp4 clip aborts the whole merge and pops this screen, whatever name
            // was given.
            Toast.makeText(getContext(), getString(R.string.support_mp4), Toast.LENGTH_SHORT).show();
            requireActivity().getSupportFragmentManager().popBackStack();
        }
        return true;
    }


    /**
     * With fewer than two videos it asks whether to leave: 'yes' pops the screen and 'no' only
     * closes the dialog. Otherwise it opens FileNameDialog with a timestamped default name, and
     * confirming that dialog leads to mergeVideos.
     */
    private void startMerge() {
        if (videoList.size() < 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getResources().getString(R.string.error));
            builder.setMessage(getString(R.string.you_need_to_have));
            builder.setPositiveButton(getResources().getString(R.string.lib_crs_yes), (dialog, which) -> dismissAndPop(dialog, which));
            builder.setNegativeButton(getResources().getString(R.string.lib_crs_no), (dialog, which) -> dismissDialog(dialog, which));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // format receives the Long from currentTimeMillis as a Number, so names take the form
            // VM_ followed by the stamp.
            String titleName = "VM_" + dateFormat.format(System.currentTimeMillis());
            nameDialog = new FileNameDialog(getContext(), this, titleName, this);
            nameDialog.show();
            // A folder chosen in an earlier pass is shown again in the new dialog.
            if (nameDialog != null && !savePath.equals("")) {
                nameDialog.setFolder(savePath);
            }
        }

    }

    private void openFilePicker() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_file)), REQUEST_PICK_VIDEO);
    }

    private void loadBannerAd() {
        // Premium users get no banner at all.
        if (PremiumChecker.isPremium()) {
            return;
        }
        FrameLayout adContainer = findView(R.id.layout_ad_banner);
        BannerAds.loadBanner(getActivity(), adContainer, false,true);
    }

    @Override
    protected void initViews() {
        // All view setup goes through onListReady, so a later onListReady call rebuilds the list
        // and the adapter from the store.
        onListReady();
    }

    @Override
    public void onListReady() {
        setupRecyclerView();
        loadBannerAd();
    }

    @Override
    public void cancelConversion() {
        // May be called before startMerge has made a dialog, hence the null check.
        if (nameDialog == null) {
            return;
        }
        nameDialog.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results can arrive after the fragment is detached, and both branches need its context.
        if (!isAdded()) return;
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_FOLDER) {
            // The picked folder goes into the existing dialog, and restore is called when that
            // dialog is no longer showing.
            savePath = data.getStringExtra("path_save_file");
            nameDialog.setFolder(savePath);
            if (!nameDialog.isShowing()) {
                nameDialog.restore();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_VIDEO) {
            if (data != null && data.getData() != null) {

                // For a content URI, getPath is usually not a file path, so resolvePath is tried
                // first and getPathFromUri is the fallback. An exception in either gives a null
                // path and the toast below.
                String path = data.getData().getPath();
                try {
                    if (!UriPathResolver.resolvePath(path).equals("")) {
                        path = UriPathResolver.resolvePath(path);
                    } else {
                        path = UriPathResolver.getPathFromUri(getContext(), data.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    path = null;
                }
                try {
                    if (path == null) {
                        Toast.makeText(getContext(), getString(R.string.can_not_pick_this_file), Toast.LENGTH_SHORT).show();
                    } else {
                        // A model with an empty path means no match was found, and only then is it
                        // filled in by hand. For example, "/a/b/clip.mkv" gets the title
                        // "clip.mkv", its duration comes from metadata, and its extension is
                        // checked.
                        VideoModel selectedVideo = MediaUtils.findVideoByPath(getContext(), path);
                        if (selectedVideo.getPath().equals("")) {
                            selectedVideo.setPath(path);
                            selectedVideo.setTitle(path.split("/")[path.split("/").length - 1]);
                            Uri fileUri = Uri.parse(path);
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            String time;
                            try {
                                retriever.setDataSource(getContext(), fileUri);
                                time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                            } finally {
                                retriever.release();
                            }
                            // A null duration makes parseLong throw, and a zero or negative one is
                            // refused; both cases show a toast and return before the video is
                            // added.
                            try {
                                if (Long.parseLong(time) <= 0) {
                                    Toast.makeText(getContext(), getString(R.string.can_not_pick_this_file), Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    selectedVideo.setDuration(Long.parseLong(time));
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                Toast.makeText(getContext(), getString(R.string.can_not_pick_this_file), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Adding accepts .mkv, .mov and .avi as well, but mergeVideos refuses
                            // the whole list unless every clip is .mp4. Models found by
                            // findVideoByPath skip this check.
                            String fileExtension = MediaFileUtils.getFileExtension(path);
                            if (fileExtension.equals(".mp4") || fileExtension.equals(".mkv") || fileExtension.equals(".mov")||fileExtension.equals(".avi")) {
                            } else {
                                Toast.makeText(getContext(), getString(R.string.can_not_pick_this_file), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // The video is added both to videoList and to the store's list, which
                        // setupRecyclerView copies from when it rebuilds videoList.
                        videoList.add(selectedVideo);
                        SelectedVideoStore.getInstance().getVideos().add(selectedVideo);
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // Other failures, such as setDataSource rejecting the URI, end here with the
                    // same toast.
                    Toast.makeText(getContext(), getString(R.string.can_not_pick_this_file), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.can_not_pick_this_file), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * These empty callbacks are required by the implemented listener interfaces and do nothing on
     * this screen.
     */
    @Override
    public void onFinished() {

    }

    @Override
    public void onVideosLoaded(List<VideoModel> videos) {

    }

    @Override
    public void onFoldersLoaded(List<FolderItem> folders) {

    }

    @Override
    public void onMergeFailed() {
        Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // The iv_add_video case builds the same picker intent as openFilePicker.
        switch (v.getId()) {
            case R.id.iv_back:
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.tv_save:
                startMerge();
                break;
            case R.id.iv_add_video:
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_file)), REQUEST_PICK_VIDEO);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the store means a recreated view starts from an empty list unless the store is
        // filled again before setupRecyclerView runs.
        super.onDestroyView();
        MediaUtils.hideKeyboard(getActivity());
        SelectedVideoStore.getInstance().clear();
    }

    /**
     * Rebuilds videoList from the shared store, which also holds the videos added through the
     * picker.
     */
    public void setupRecyclerView() {
        // Cleared first so repeated calls do not duplicate entries.
        videoList.clear();
        videoList.addAll(SelectedVideoStore.getInstance().getVideos());
        // Each call makes a new adapter and a new touch helper for the same RecyclerView.
        adapter = new VideoListAdapter(videoList, getContext(), this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = findView(R.id.rv_audio);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter, 0);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation()));
        findView(R.id.tv_save).setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.iv_add_video).setOnClickListener(this);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onFileNameConfirmed(String fileName, String containingFolder) {
        // containingFolder is ignored; mergeVideos takes the folder from savePath instead.
        mergeVideos(fileName);
    }

    @Override
    public void onFileNameInvalid() {
        Toast.makeText(getContext(), getString(R.string.name_file_can_not_contain_character),
                Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sort, container, false);
    }

    @Override
    public void onBrowseFolder() {
        // The chosen folder comes back in onActivityResult as the path_save_file extra.
        startActivityForResult(new Intent(getActivity(), SelectFolderActivity.class), REQUEST_SELECT_FOLDER);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every menu item opens the picker, and returning true marks the click as handled.
        openFilePicker();
        return true;
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a manual drag on the helper from setupRecyclerView, which must have run first.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
