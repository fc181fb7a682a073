/*
 * Lets the user pick a directory on external storage and returns it to the calling activity in a
 * result intent. On create, the views and toolbar are wired up and a background task scans the
 * storage root into the parallel folders and folderName lists. When the scan ends, buildFolderTree
 * reads those lists on the main thread and builds a tree of the storage node, each scanned folder
 * and two levels beneath it. Tapping a node stores its path, with a trailing slash, in pathSave.
 * The Select button, the default button or a folder created through the dialog then finishes with
 * that path.
 */
package com.ralviria.foldergallery.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alroren.core.BannerAds;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.core.ConversionListener;
import app.core.Constants;
import app.core.CreateFolderDialog;
import app.core.FolderSelectFragment;
import app.core.Logger;
import app.core.PremiumChecker;
import app.core.StorageUtils;
import app.core.TreeItemModel;
import app.core.ViewStyler;

public class SelectFolderActivity extends AppCompatActivity implements TreeNode.TreeNodeClickListener , ConversionListener, View.OnClickListener {

    /**
     * storagePath is the external storage root, set on the worker thread and later used as the
     * path of the top tree node.
     */
    String storageKey, storagePath;
    /**
     * Parallel to folderName: index i in both lists describes the same directory, and only
     * scanFolders fills them.
     */
    List<String> folders = new ArrayList<>();
    /**
     * Left null here, so each Arrays.sort call falls back to File's natural ordering by pathname.
     */
    Comparator<? super File> comparator ;
    List<String> folderName = new ArrayList<>();
    private ViewGroup container;
    private AndroidTreeView treeView;
    TreeNode storageNode;
    private ProgressBar progressBar;
    private TreeNode root;
    private CreateFolderDialog createFolderDialog;
    String pathSave;
    private TextView tvPathSave;

    private DismissListener dismissListener;

    /**
     * Keeps only direct children that are non-hidden, readable and writable directories; if
     * listFiles returns null, nothing is added. It runs inside StorageLoadTask.doInBackground, off
     * the main thread.
     */
    private void scanFolders(String rootPath) {
        File file = new File(rootPath);
        File[] list = file.listFiles();
        if (list != null) {
            Arrays.sort(list, comparator);
            for (File node : list) {
                if (!node.isHidden() && node.canRead() && node.canWrite()) {
                    if (!node.isFile() && node.isDirectory()) {
                        folders.add(node.getPath());
                        folderName.add(node.getName());
                    }
                }
            }
        }
    }


    /**
     * Runs as the task's callback on the main thread, after folders has been filled. The space
     * text uses the first storage volume: with total 64 GB and used 40 GB, free is 24 GB and the
     * label reads the internal storage string plus "(24 GB/64 GB)".
     */
    private void buildFolderTree() {
        progressBar.setVisibility(View.GONE);
        ArrayList<String> volumes = StorageUtils.getStoragePaths(this);
        long total = StorageUtils.getTotalSpace(volumes.get(0));
        long used = StorageUtils.getUsedSpace(volumes.get(0));
        long free = total - used;
        String freeSize = Formatter.formatFileSize(this, free);
        String totalSize = Formatter.formatFileSize(this, total);
        String folderNameString = this.getString(R.string.internal_storage) + "(" + freeSize + "/" + totalSize + ")";

        this.storageNode = new TreeNode(new TreeItemModel.FolderItem(R.string.ic_phone2,
            folderNameString, storagePath));
        // The whole node hierarchy is built in memory before AndroidTreeView is created from root.
        this.buildSubFolders(storageNode);
        root.addChild(storageNode);

        this.treeView = new AndroidTreeView(this, root);


        treeView.setDefaultAnimation(true);
        this.treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);

        this.treeView.setDefaultViewHolder(TreeItemModel.class);
        // Every node click goes to onNodeSelected, which only records the path; it does not finish
        // the activity.
        this.treeView.setDefaultNodeClickListener((node, item) -> {
            onNodeSelected(node, item);
        });

        this.container.addView(this.treeView.getView());
    }

    private void onNavigateBack(View view) {
        finish();
    }


    // Adds the scanned folders with two levels of their subfolders
    private void buildSubFolders(TreeNode treeNode) {

        for (int i = 0; i < folderName.size(); i++) {

            TreeNode folder = new TreeNode(new TreeItemModel.FolderItem(R.string.ic_folder,
                folderName.get(i), folders.get(i)));
            File folderFile = new File(folders.get(i));
            File[] subfolders = folderFile.listFiles();

            if (subfolders != null) {
                Arrays.sort(subfolders, comparator);
                for (File node : subfolders) {
                    if (!node.isHidden() && node.canRead() && node.canWrite()) {
                        if (!node.isFile() && node.isDirectory()) {

                            TreeNode subFolder = new TreeNode(new TreeItemModel.FolderItem(
                                R.string.ic_folder, node.getName(), node.getPath()));
                            File[] innerFolders = node.listFiles();

                            if (innerFolders != null) {
                                Arrays.sort(innerFolders, comparator);

                                for (File subNode : innerFolders) {
                                    if (!subNode.isHidden() && subNode.canRead() && subNode.canWrite()) {
                                        if (!subNode.isFile() && subNode.isDirectory()) {
                                            subFolder.addChild(new TreeNode(new TreeItemModel.FolderItem(
                                                R.string.ic_folder, subNode.getName(), subNode.getPath())));

                                        }
                                    }
                                }
                                // Attached only inside the non-null branch, so a subfolder that
                                // cannot be listed is dropped, while an empty but listable one is
                                // kept.
                                folder.addChild(subFolder);
                            }
                        }
                    }
                }
                // Likewise, a top-level folder appears only if its own listing succeeded, even
                // when it has no qualifying subfolders.
                treeNode.addChild(folder);
            }
        }
    }


    /**
     * Static factory that returns a FolderSelectFragment with an empty arguments bundle.
     */
    public static FolderSelectFragment createFolderFragment() {
        Bundle bundle = new Bundle();
        FolderSelectFragment fragment = new FolderSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean onAddFolderClicked(MenuItem item) {
        return showCreateFolderDialog();
    }

    /**
     * With nothing chosen yet, the dialog starts from APP_FOLDER plus a trailing slash.
     */
    private boolean showCreateFolderDialog() {
        if (pathSave == null) {
            pathSave = Constants.APP_FOLDER + "/";
        }
        // The activity is passed as both context and listener, so the dialog reports back through
        // onFolderCreated, onNameRequired, onInvalidNameCharacter and onCreateDialogDismissed. Its
        // starting path is the current selection.
        createFolderDialog = new CreateFolderDialog(this, this,
            "MusicVideoMaker", getString(R.string.create_folder), pathSave);
        createFolderDialog.prepare();
        createFolderDialog.show();
        return true;

    }

    private void loadBannerAd() {
        // Only non-premium users get a banner, loaded into fl_ad_banner.
        if (PremiumChecker.isPremium()) {
        } else {
            BannerAds.loadBanner(this, (FrameLayout) findViewById(R.id.fl_ad_banner), false, true);
        }
    }

    @Override
    public void onFolderCreated(String rootPath, String folderPath) {
        Logger.logInfoDefaultTag("xxx  " + folderPath);
        // folderPath is the full path to create; if it cannot be made, nothing is chosen.
        File file = new File(folderPath);
        // An existing folder is accepted without calling mkdirs, and mkdirs also creates any
        // missing parent directories.
        if(!file.exists() && !file.mkdirs()){
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            return;
        }

        tvPathSave.setText(folderPath);
        // The slash keeps the same form as the other selections: ".../Videos" becomes
        // ".../Videos/".
        pathSave = folderPath +"/";
        finishWithResult();
    }

    @Override
    public void onNameRequired() {
        Toast.makeText(this, getString(R.string.input_name_folder), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidNameCharacter() {
        Toast.makeText(this, getString(R.string.name_file_can_not_contain_character),
            Toast.LENGTH_SHORT).show();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }



    @Override
    public void onCreateDialogDismissed() {
        dismissCreateDialog();
    }

    public void dismissCreateDialog() {
        // The dialog exists only after the add menu item has been used once, hence the null check.
        if (this.createFolderDialog != null) {
            this.createFolderDialog.dismiss();
        }
    }

    public void showCreateDialog() {
        if (this.createFolderDialog != null) {
            this.createFolderDialog.show();
        }
    }

    /**
     * The caller reads the chosen directory from the "path_save_file" extra; if nothing was picked
     * it is APP_FOLDER plus a slash.
     */
    public void finishWithResult() {
        if (pathSave == null) {
            pathSave = Constants.APP_FOLDER + "/";
        }
        Intent intent = new Intent();
        intent.putExtra("path_save_file" , pathSave);
        // The result is always RESULT_OK; leaving by the back arrow calls finish without setting a
        // result.
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * Same effect as onNodeSelected. The cast holds because the tree is built only from FolderItem
     * models.
     */
    @Override
    public void onClick(TreeNode treeNode, Object item) {
        // Handles a click on a folder
        TreeItemModel.FolderItem model = (TreeItemModel.FolderItem) item;
        pathSave = model.path+"/";
        tvPathSave.setText(model.path+"/");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_default:{
                // Resolves to a MusicVideoMaker folder at the top of external storage, created if
                // absent, and returned at once; if it cannot be made, nothing is returned.
                String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath()+
                    File.separator+"MusicVideoMaker"+File.separator;
                File file = new File(defaultPath);
                if(!file.exists() && !file.mkdirs()){
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                    break;
                }
                pathSave = defaultPath;
                finishWithResult();
                break;
            }

            case R.id.tv_select:{
                // Returns whatever pathSave holds now: the last tapped node, or the default
                // applied in finishWithResult.
                finishWithResult();
                break;
            }
        }
    }


    /**
     * Invoked from StorageLoadTask.onPostExecute, so the callback runs on the main thread.
     */
    public interface LoadCallback {
        void onFinished();
    }

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_select_folder);
        // initViews must run before the task starts, because onPreExecute shows progressBar and
        // node taps write to tvPathSave.
        initViews();
        setupToolbar();
        loadBannerAd();

        this.container = this.findViewById(R.id.container);
        // container and root are set before the task is launched, and onPostExecute cannot run
        // before onCreate returns, so buildFolderTree finds both ready.
        this.root = TreeNode.root();

        // THREAD_POOL_EXECUTOR lets the scan run alongside other AsyncTasks instead of queuing on
        // the default serial executor.
        new StorageLoadTask().setCallback(this::buildFolderTree).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setupToolbar() {
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigateBack);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.inflateMenu(R.menu.menu_add_folder);
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.item_add);
        menuItem.setOnMenuItemClickListener(this::onAddFolderClicked);
    }

    private void initViews() {
        this.progressBar = this.findViewById(R.id.progressbar);
        TextView folder = this.findViewById(R.id.tv_show);
        TextView tvSelect = findViewById(R.id.tv_select);
        TextView tvDefault = findViewById(R.id.tv_default);
        tvPathSave = findViewById(R.id.tv_preview_folder);
        // Shown as "[" + APP_FOLDER + ": " + the preview string + "]".
        String sv = "[" + Constants.APP_FOLDER + ": " + getString(R.string.show_preview_folder) + "]";
        folder.setText(sv);
        tvDefault.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
        ViewStyler.applyStyle(folder);
    }

    /**
     * Returns the same layout that onCreate passes to setContentView.
     */
    public int getLayoutId() {
        return R.layout.fragment_select_folder;
    }



    private void onNodeSelected(TreeNode treeNode, Object item) {
        TreeItemModel.FolderItem model = (TreeItemModel.FolderItem) item;
        // The choice is only recorded and shown; the Select button confirms it.
        pathSave = model.path+"/";
        tvPathSave.setText(model.path+"/");

    }

    /**
     * The inner task writes the outer activity's fields on the worker thread. AsyncTask runs
     * onPostExecute after doInBackground, so the callback sees the filled lists. setCallback must
     * be called before execution, or onPostExecute dereferences a null callback.
     */
    private class StorageLoadTask extends AsyncTask<Void, Void, Void> {
        private LoadCallback callback;

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.callback.onFinished();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            storageKey = "File_Path";
            // toString of the directory File gives its path, used both for scanning and as the
            // storage node's path.
            storagePath = Environment.getExternalStorageDirectory().toString();
            scanFolders(storagePath);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        public StorageLoadTask setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }
    }


}
