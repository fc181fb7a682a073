/*
 * Callbacks that the merge screen's loading and merge steps report through; videos arrive as
 * VideoModel lists and folders as FolderItem lists.
 */
package app.core;

import app.core.TreeItemModel.FolderItem;

import com.ralviria.foldergallery.model.VideoModel;

import java.util.List;

/** Steps of the merge screen: its list is ready to be set up, videos or folders were loaded, or the merge failed. */
public interface VideoMergeListener {
    void onListReady();

    void onVideosLoaded(List<VideoModel> videos);

    void onFoldersLoaded(List<FolderItem> folders);

    void onMergeFailed();
}
