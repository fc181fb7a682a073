/*
 * Lets the user pick a folder on external storage to save into, showing visible folders that can
 * be read and written in a tree. onViewCreated binds the views and starts StorageLoadTask, which
 * lists the top-level folders off the main thread into folderPaths and folderNames. When loading
 * ends, addInternalStorageNode builds the tree under a storage-usage node and adds it to the
 * layout. Tapping a node sets currentPath. The select, default and create-folder actions then pass
 * currentPath to selectFolder, which saves it, broadcasts it and pops the back stack.
 */
package app.core;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FolderSelectFragment extends Fragment implements TreeNode.TreeNodeClickListener
        , ConversionListener, View.OnClickListener {
    private FolderSelectCallback callback;
    private TreeNode treeRoot;
    private ProgressBar progressBar;
    private AndroidTreeView treeView;
    private ViewGroup container;
    /**
     * Parallel lists filled by loadSubfolders: index i holds the full path and the display name of
     * the same top-level folder.
     */
    List<String> folderPaths = new ArrayList<>();
    List<String> folderNames = new ArrayList<>();
    String filePathKey;
    /**
     * External storage root, set on the background thread and used as the path of the
     * internal-storage node.
     */
    String storagePath;
    private TextView previewText;
    /**
     * Folder chosen so far; every setter in this class stores it with a trailing separator. It
     * stays null until something sets it.
     */
    String currentPath;
    private CreateFolderDialog createFolderDialog;
    TreeNode internalStorageNode;
    /**
     * Set only after the background load finishes while the fragment is still attached; it gates
     * the select and default buttons.
     */
    private boolean selectionEnabled = false;
    /**
     * When this is null, Arrays.sort falls back to File's natural order, which compares path
     * names.
     */
    Comparator<? super File> fileComparator;

    // Builds two levels of readable, writable, visible subfolders below each top-level folder
    private void buildFolderTree(TreeNode treeNode) {
        for (int i = 0; i < folderNames.size(); i++) {
            TreeNode folderNode = new TreeNode(new TreeItemModel.FolderItem(R.string.ic_folder, folderNames.get(i),
                    folderPaths.get(i)));
            File[] subfolders = new File(folderPaths.get(i)).listFiles();
            if (subfolders != null) {
                Arrays.sort(subfolders, fileComparator);
                for (File file : subfolders) {
                    // Keeps only directories that are not hidden and that the app can both read
                    // and write.
                    if (!file.isHidden() && file.canRead() && file.canWrite()
                            && !file.isFile() && file.isDirectory()) {
                        TreeNode subfolderNode = new TreeNode(new TreeItemModel.FolderItem(R.string.ic_folder,
                                file.getName(), file.getPath()));
                        File[] innerFolders = file.listFiles();
                        if (innerFolders != null) {
                            Arrays.sort(innerFolders, fileComparator);
                            for (File innerFolder : innerFolders) {
                                if (!innerFolder.isHidden() && innerFolder.canRead() && innerFolder.canWrite()
                                        && !innerFolder.isFile() && innerFolder.isDirectory()) {
                                    TreeNode innerNode = new TreeNode(new TreeItemModel.FolderItem(R.string.ic_folder, innerFolder.getName(), innerFolder.getPath()));
                                    subfolderNode.addChild(innerNode);
                                }
                            }
                            // A subfolder whose own listing fails is dropped, but one with no
                            // qualifying children is kept as a leaf.
                            folderNode.addChild(subfolderNode);
                        }
                    }
                }
                // Added only inside the null check, so a top-level folder whose listing fails
                // never appears in the tree.
                treeNode.addChildren(folderNode);
            }
        }
    }

    private boolean showCreateFolderDialog() {
        if (currentPath == null) {
            // With no earlier pick, new folders are created under the external storage root.
            currentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }
        createFolderDialog = new CreateFolderDialog(getContext(), this,
                "MusicVideoMaker", getString(R.string.create_folder), currentPath);
        createFolderDialog.prepare();
        createFolderDialog.show();
        // Returning true tells the toolbar the menu click was handled.
        return true;
    }

    public static FolderSelectFragment newInstance() {
        Bundle bundle = new Bundle();
        FolderSelectFragment fragment = new FolderSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void addInternalStorageNode() {
        // Runs from the load task's callback, so the fragment may have been detached while
        // loading.
        if (!isAdded()) return;
        progressBar.setVisibility(View.GONE);
        ArrayList<String> paths = StorageUtils.getStoragePaths(getContext());
        // Usage is measured on the first path from StorageUtils, and used space is total minus
        // available. For example, 64 GB total with 20 GB free shows about 44 GB/64 GB after the
        // label.
        long totalSpace = StorageUtils.getTotalSpace(paths.get(0));
        long availableSpace = StorageUtils.getAvailableSpace(paths.get(0));
        long usedSpace = totalSpace - availableSpace;
        String usedSize = Formatter.formatFileSize(getContext(), usedSpace);
        String totalSize = Formatter.formatFileSize(getContext(), totalSpace);
        String folderName = getString(R.string.internal_storage);
        folderName += "(" + usedSize + "/" + totalSize + ")";
        internalStorageNode = new TreeNode(new TreeItemModel.FolderItem(R.string.ic_phone2, folderName, storagePath));
        // The tree is built on the main thread from lists filled in the background, and two more
        // folder levels are listed here.
        buildFolderTree(internalStorageNode);
        treeRoot.addChildren(internalStorageNode);
        treeView = new AndroidTreeView(getActivity(), treeRoot);
        treeView.setDefaultAnimation(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        treeView.setDefaultViewHolder(TreeItemModel.class);
        // Tree taps only update currentPath and the preview; nothing is saved until selectFolder
        // runs.
        treeView.setDefaultNodeClickListener((node, item) ->
                onNodeSelected(node, item));
        container.addView(treeView.getView());
    }

    private void onNodeSelected(TreeNode treeNode, Object object) {
        TreeItemModel.FolderItem folderItem = (TreeItemModel.FolderItem) object;
        // Appends a slash so the stored and previewed path ends in a separator, like the other
        // values of currentPath.
        currentPath = folderItem.path + "/";
        previewText.setText(folderItem.path + "/");
    }

    private void onBackClicked(View view) {
        getFragmentManager().popBackStack();
        // Leaving this way persists nothing: the method touches only the back stack, a broadcast
        // and the ad helper.
        getContext().sendBroadcast(new Intent("MusicVideoMakeraction_show_dialog_save"));
        MediaUtils.showAdIfAvailable(getActivity());
    }

    private boolean onAddFolderClicked(MenuItem item) {
        return showCreateFolderDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_folder, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupToolbar();
    }

    public void bindViews(View view) {
        progressBar = view.findViewById(R.id.progressbar);
        TextView textView = view.findViewById(R.id.tv_show);
        TextView tvSelect = view.findViewById(R.id.tv_select);
        TextView textDefault = view.findViewById(R.id.tv_default);
        previewText = view.findViewById(R.id.tv_preview_folder);
        textView.setText("[" + Constants.APP_FOLDER
                + ": " + getString(R.string.show_preview_folder) + "]");
        textDefault.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
        ViewStyler.applyStyle(textView);
        container = getView().findViewById(R.id.container);
        treeRoot = TreeNode.root();

        StorageLoadTask storageLoadTask = new StorageLoadTask();
        // Loading runs on the shared thread pool, and the callback runs on the main thread through
        // onPostExecute.
        storageLoadTask.setCallback(() -> addInternalStorageNode()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setupToolbar() {
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.inflateMenu(R.menu.menu_add_folder);
        // The add item opens the create-folder dialog.
        toolbar.getMenu().findItem(R.id.item_add).setOnMenuItemClickListener(item -> onAddFolderClicked(item));
    }

    @Override
    public void onFolderCreated(String path, String folderName) {
        // Uses folderName as the full path of the directory to create, then selects it right away,
        // so creating a folder also ends the selection.
        File file = new File(folderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        previewText.setText(folderName);
        currentPath = folderName + "/";
        selectFolder();
    }

    @Override
    public void onNameRequired() {
        Toast.makeText(getContext(), getString(R.string.input_name_folder), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidNameCharacter() {
        Toast.makeText(getContext(), getString(R.string.name_file_can_not_contain_character),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(TreeNode treeNode, Object object) {
        TreeItemModel.FolderItem folderItem = (TreeItemModel.FolderItem) object;
        currentPath = folderItem.path + "/";
        previewText.setText(folderItem.path + "/");
    }

    @Override
    public void onCreateDialogDismissed() {
        hideCreateFolderDialog();
    }

    public void dismissCreateFolderDialog() {
        if (createFolderDialog != null) {
            createFolderDialog.show();
        }
    }

    public void hideCreateFolderDialog() {
        if (createFolderDialog != null) {
            createFolderDialog.dismiss();
        }
    }

    public void setCallback(FolderSelectCallback callback) {
        this.callback = callback;
    }

    public void selectFolder() {
        // Returns early when the fragment has been removed, because requireContext and
        // requireActivity would throw.
        if (!isAdded()) return;
        if (currentPath == null) {
            // Falls back to the app folder when nothing was picked.
            currentPath = Constants.APP_FOLDER + "/";
        }
        PrefsHelper.saveFolderPath(requireContext(), currentPath);
        // The chosen path is carried in the path_save_file extra, after the same value has been
        // persisted in preferences.
        requireContext().sendBroadcast(new Intent("MusicVideoMakeraction_choose_folder").putExtra("path_save_file", currentPath));
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until StorageLoadTask has finished loading.
        if (!selectionEnabled) return;
        switch (view.getId()) {
            case R.id.tv_default:
                // The default target is a MusicVideoMaker folder under the external storage root,
                // created if missing before it is selected.
                currentPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + "MusicVideoMaker" + File.separator;
                File file = new File(currentPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                selectFolder();
                break;
            case R.id.tv_select:
                selectFolder();
                break;
            default:
                break;
        }

    }

    private class StorageLoadTask extends AsyncTask<Void, Void, Void> {
        private LoadedListener callback;

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread and fills the fragment's lists, which the onPostExecute
            // callback later reads on the main thread.
            filePathKey = "File_Path";
            storagePath = Environment.getExternalStorageDirectory().toString();
            loadSubfolders(storagePath);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here and hidden again in addInternalStorageNode.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the fragment was detached during loading, the tree is never built and selection
            // stays disabled.
            if (isAdded()) {
                selectionEnabled = true;
                callback.onLoaded();
            }
        }

        public StorageLoadTask setCallback(LoadedListener loadedListener) {
            this.callback = loadedListener;
            return this;
        }
    }

    private void loadSubfolders(String filePath) {
        // Lists only the direct children of filePath; buildFolderTree reads the deeper levels
        // later.
        File[] files = new File(filePath).listFiles();
        if (files != null) {
            Arrays.sort(files, fileComparator);
            for (File file : files) {
                if (!file.isHidden() && file.canRead() && file.canWrite()
                        && !file.isFile() && file.isDirectory()) {
                    // Appends without clearing, so the lists keep growing across calls.
                    folderPaths.add(file.getPath());
                    folderNames.add(file.getName());
                }
            }
        }
    }
    public interface FolderSelectCallback {
        void onFinished();
    }
    /**
     * Callback the load task runs on the main thread once folder listing is done.
     */
    public interface LoadedListener {
        void onLoaded();
    }
}
