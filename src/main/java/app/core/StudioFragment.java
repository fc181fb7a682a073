/*
 * Runs a three-page screen (video, photo and audio pages) in a ViewPager under a toolbar that
 * switches between a search group and a selection group. Search text goes to every added page,
 * while select-all and delete act only on the page at currentTab, which the tab listener keeps up
 * to date. Pages report selection changes back through the listener callbacks, which set
 * selectMode and the count and redraw the toolbar through updateActionMode. Back presses first
 * cancel any page's selection and leave the screen only when none was active. initViews must run
 * first, since it creates the toolbar, menu and viewPager that the other methods use.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alroren.core.BannerAds;
import com.google.android.material.tabs.TabLayout;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

public class StudioFragment extends BaseFragment implements StudioDetailFragment.SelectionListener, GalleryDetailFragment.SelectionListener, AudioFilesFragment.SelectionListener {

    private ViewPager viewPager;
    private Toolbar toolbar;

    private SearchView searchView;

    private Menu menu;

    /**
     * Index of the selected tab, set in onTabSelected; select-all, delete and the delete dialog's
     * message all act on the page with this index.
     */
    private int currentTab = 0;

    /**
     * True while the toolbar shows the selection group; set from page callbacks and cleared on
     * delete, tab change and back press.
     */
    private boolean selectMode;

    /**
     * Last count passed to updateActionMode; the delete action opens the confirmation only when
     * this is above zero.
     */
    private int selectedCount = 0;

    /**
     * Mirrors the SearchView focus so the navigation button can drop focus instead of going back.
     */
    private boolean searchFocused = false;

    /**
     * Sends the query to every page that is already added, not only the visible one, so each list
     * stays filtered when the user switches tabs. instantiateItem returns the adapter's existing
     * fragment for a position or builds one through getItem, and the isAdded check skips pages not
     * yet attached.
     */
    private void dispatchSearch(String query) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) return;

        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, i);
            if (fragment.isAdded()) {
                if (fragment instanceof StudioDetailFragment) {
                    ((StudioDetailFragment) fragment).applySearch(query);
                } else if (fragment instanceof GalleryDetailFragment) {
                    ((GalleryDetailFragment) fragment).applySearch(query);
                } else if (fragment instanceof AudioFilesFragment) {
                    ((AudioFilesFragment) fragment).onSearchQueryChanged(query);
                }
            }
        }
    }

    /**
     * The loop acts only at i == currentTab and then stops, so this is a direct lookup of the
     * current page. It calls that page's toggleSelectAll, so pressing the action a second time
     * flips the selection again.
     */
    private void selectAll() {
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i == currentTab) {
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, i);
                if (fragment.isAdded()) {
                    if (fragment instanceof StudioDetailFragment) {
                        ((StudioDetailFragment) fragment).toggleSelectAll();
                    } else if (fragment instanceof GalleryDetailFragment) {
                        ((GalleryDetailFragment) fragment).toggleSelectAll();
                    } else if (fragment instanceof AudioFilesFragment) {
                        ((AudioFilesFragment) fragment).toggleSelectAll();
                    }
                }
                break;
            }
        }
    }

    /**
     * Uses an empty argument bundle; all setup happens later in initViews.
     */
    public static StudioFragment newInstance() {
        Bundle args = new Bundle();
        StudioFragment fragment = new StudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_studio, container, false);
    }

    /**
     * Positive-button handler of the delete dialog: deletes the current page's selection, then
     * leaves selection mode so the toolbar shows the search group and the studio title again.
     */
    private void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
        PagerAdapter adapter = viewPager.getAdapter();
        for (int j = 0; j < adapter.getCount(); j++) {
            if (j == currentTab) {
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, j);
                if (fragment.isAdded()) {
                    if (fragment instanceof StudioDetailFragment) {
                        ((StudioDetailFragment) fragment).deleteSelected();
                    } else if (fragment instanceof GalleryDetailFragment) {
                        ((GalleryDetailFragment) fragment).deleteSelected();
                    } else if (fragment instanceof AudioFilesFragment) {
                        ((AudioFilesFragment) fragment).deleteSelected();
                    }
                }
                break;
            }
        }
        selectMode = false;
        updateActionMode(0);
    }

    /**
     * The menu is stored before updateActionMode(0) runs, because that method writes to it. Since
     * selectMode is still false here, the call shows the search group and the studio title.
     */
    private void setupToolbar() {
        toolbar = findView(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.inflateMenu(R.menu.menu_studio);
        menu = toolbar.getMenu();
        updateActionMode(0);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // An unbounded max width lets the expanded search field fill the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextFocusChangeListener(this::onSearchFocusChanged);

        ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search);
        // Submit and text change both dispatch, so the lists filter on every keystroke; returning
        // true marks each event as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                dispatchSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                dispatchSearch(newText);
                return true;
            }
        });
        searchView.setOnCloseListener(StudioFragment::onSearchClose);
    }

    /**
     * Returning false lets the SearchView run its default close handling.
     */
    private static boolean onSearchClose() {
        return false;
    }

    /**
     * Tab 1 gets the images message and every other tab gets the videos message; OK runs
     * onDeleteConfirmed and cancel just dismisses.
     */
    private void showDeleteDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle).setTitle(R.string.delete)
                .setMessage(currentTab == 1 ? R.string.confirm_delete_images : R.string.confirm_delete_videos)
                .setPositiveButton(android.R.string.ok, this::onDeleteConfirmed)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Stores the count and swaps the menu groups. For example, count 3 with selectMode true shows
     * the selection group and the title "3"; with selectMode false the count is still stored, but
     * the title is the studio string.
     */
    private void updateActionMode(int count) {
        selectedCount = count;
        if (selectMode) {
            menu.setGroupVisible(R.id.group_select, true);
            menu.setGroupVisible(R.id.group_search, false);
            toolbar.setTitle(String.valueOf(count));
        } else {
            menu.setGroupVisible(R.id.group_select, false);
            menu.setGroupVisible(R.id.group_search, true);
            toolbar.setTitle(R.string.studio);
        }
    }

    /**
     * While the search field has focus, the back arrow only drops that focus; otherwise it acts
     * like a back press, which may cancel a selection first.
     */
    private void onNavigationClick(View view) {
        if (searchFocused && searchView != null) {
            searchView.clearFocus();
        } else {
            handleBackPress();
        }
    }

    /**
     * Only the search item reports the click as handled; select-all and delete run their action
     * and still return false. Delete with nothing selected shows a toast instead of the dialog.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_select_all) {
            selectAll();
        } else if (id == R.id.action_search) {
            // search is handled by SearchView
            return true;
        } else if (id == R.id.action_delete_all) {
            if (selectedCount > 0) {
                showDeleteDialog();
            } else {
                Toast.makeText(getContext(), R.string.msg_not_select_item, Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Only drops search focus; the selection state itself is left to the page that called this.
     */
    @Override
    public void onClearSelection() {
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    /**
     * Adjust-resize makes the layout shrink when the keyboard opens rather than being covered by
     * it.
     */
    @Override
    public void initViews() {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setupToolbar();
        // The static list and display settings are loaded before the adapter and its pages are
        // created below.
        VideoItem.listSetting = PrefsHelper.loadListSetting(requireContext());
        VideoItem.displaySetting = PrefsHelper.loadDisplaySetting(requireContext());

        if (!PremiumChecker.isPremium()) {
            BannerAds.loadBanner(getActivity(), (FrameLayout) findView(R.id.layout_ad_banner), false, true);
        }

        // This fragment is passed as all three page listeners, so every page reports back to
        // onSelectionChanged and the other callbacks here.
        StudioPagerAdapter adapter = new StudioPagerAdapter(getChildFragmentManager(), this, this, this);
        viewPager = findView(R.id.viewPager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findView(R.id.tabLayout);
        // setupWithViewPager builds the tabs from the adapter's three pages, so tabs 0 to 2 exist
        // when their titles are set just after.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(getString(R.string.video));
        tabLayout.getTabAt(1).setText(getString(R.string.photo));
        tabLayout.getTabAt(2).setText(getString(R.string.audio));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Leaves selection mode, resets the count and clears the selection only on the
                // page whose index matches the given tab.
                selectMode = false;
                updateActionMode(0);
                // The guard and the loop run after the toolbar reset, so the toolbar leaves
                // selection mode even without an adapter.
                PagerAdapter adapter = viewPager.getAdapter();
                if (adapter == null) return;
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, i);
                    if (fragment.isAdded() && tab.getPosition() == i) {
                        if (fragment instanceof StudioDetailFragment) {
                            ((StudioDetailFragment) fragment).clearSelection();
                        } else if (fragment instanceof GalleryDetailFragment) {
                            ((GalleryDetailFragment) fragment).clearSelection();
                        } else if (fragment instanceof AudioFilesFragment) {
                            ((AudioFilesFragment) fragment).clearSelection();
                        }
                        break;
                    }
                }
            }
        });
        // With three pages, a limit of two keeps every page retained once created, whichever tab
        // is current.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Page callback: any selection change drops search focus, then the page's mode and count drive
     * the toolbar directly.
     */
    @Override
    public void onSelectionChanged(int count, boolean mode) {
        if (searchView != null) {
            searchView.clearFocus();
        }
        this.selectMode = mode;
        updateActionMode(count);
    }

    /**
     * Drops focus only; the query text and the filtered lists stay as they are.
     */
    public void clearSearch() {
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    /**
     * Clears the selection on every added page, but resets the toolbar once at most, guarded by
     * modeCleared. For example, with the photo page in selection mode, the first back press
     * cancels it and stays on screen, and the next press reaches super.handleBackPress.
     */
    @Override
    public void handleBackPress() {
        PagerAdapter adapter = viewPager.getAdapter();
        boolean modeCleared = false;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, i);
                if (fragment.isAdded()) {
                    if (fragment instanceof StudioDetailFragment) {
                        StudioDetailFragment sdf = (StudioDetailFragment) fragment;
                        if (sdf.isSelectionMode() && !modeCleared) {
                            selectMode = false;
                            updateActionMode(0);
                            modeCleared = true;
                        }
                        sdf.clearSelection();
                    } else if (fragment instanceof GalleryDetailFragment) {
                        if (((GalleryDetailFragment) fragment).isSelectionMode() && !modeCleared) {
                            selectMode = false;
                            updateActionMode(0);
                            modeCleared = true;
                        }
                        ((GalleryDetailFragment) fragment).clearSelection();
                    } else if (fragment instanceof AudioFilesFragment) {
                        AudioFilesFragment af = (AudioFilesFragment) fragment;
                        if (af.isSelectionMode() && !modeCleared) {
                            selectMode = false;
                            updateActionMode(0);
                            modeCleared = true;
                        }
                        af.clearSelection();
                    }
                }
            }
        }
        // only leave the screen when no tab had an active selection to cancel
        if (!modeCleared) {
            super.handleBackPress();
        }
    }

    /**
     * Kept in step by the SearchView focus listener and read by onNavigationClick.
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        searchFocused = hasFocus;
    }

    /**
     * Left empty; selection mode is entered through onSelectionChanged instead.
     */
    @Override
    public void onStartSelection() {

    }

    /**
     * Always reports false.
     */
    @Override
    public boolean isAllSelected() {
        return false;
    }

    /**
     * Builds the three pages on demand and hands each the listener passed in.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT brings only the visible page to the resumed state.
     */
    public class StudioPagerAdapter extends FragmentStatePagerAdapter {

        private final StudioDetailFragment.SelectionListener videoCallback;
        private final GalleryDetailFragment.SelectionListener photoCallback;
        private final AudioFilesFragment.SelectionListener audioCallback;

        public StudioPagerAdapter(@NonNull FragmentManager fm,
                                  StudioDetailFragment.SelectionListener videoCallback,
                                  GalleryDetailFragment.SelectionListener photoCallback,
                                  AudioFilesFragment.SelectionListener audioCallback) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.videoCallback = videoCallback;
            this.photoCallback = photoCallback;
            this.audioCallback = audioCallback;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the video page, 1 the photo page and 2 the audio page; each receives
            // its own index through newInstance. Since getCount is 3, only these positions are
            // requested.
            switch (position) {
                case 0:
                    StudioDetailFragment videoFrag = StudioDetailFragment.newInstance(0);
                    videoFrag.setListener(videoCallback);
                    return videoFrag;
                case 1:
                    GalleryDetailFragment photoFrag = GalleryDetailFragment.newInstance(1);
                    photoFrag.setSelectionListener(photoCallback);
                    return photoFrag;
                case 2:
                    AudioFilesFragment audioFrag = AudioFilesFragment.newInstance(2);
                    audioFrag.setSelectionListener(audioCallback);
                    return audioFrag;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
