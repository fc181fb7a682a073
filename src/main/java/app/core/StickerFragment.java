/*
 * Lets the user pick a category in a horizontal strip and shows that category's stickers in a
 * 6-column grid. initViews closes the fragment when categories is null. Otherwise it finds the two
 * lists, fills them with the first category preselected, and wires the done and back buttons.
 * Choosing the category at position p loads repository key "sticker" + (p + 1) into the shared
 * currentStickers list. The grid then gets a fresh StickerAdapter and layout manager. Both buttons
 * pop the activity's back stack.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a horizontal strip of categories above a 6-column sticker grid. The listener and
 * categories are only set through newInstance and are not kept in the arguments, so a fragment
 * recreated by the system has them null and closes itself.
 */
public class StickerFragment extends BaseFragment implements View.OnClickListener, StickerCategoryAdapter.CategoryClickListener {

    /**
     * Category strip, bound to R.id.sticker_rview; the grid of stickers is childRecyclerView.
     */
    private RecyclerView stickerRecyclerView ;
    private RecyclerView childRecyclerView ;
    /**
     * Handed to every StickerAdapter this fragment creates, so sticker taps reach whoever called
     * newInstance.
     */
    private StickerAdapter.StickerClickListener listener ;
    /**
     * One list reused for every category: loadStickers clears and refills it, and each new adapter
     * receives this same instance.
     */
    private final ArrayList<String> currentStickers = new ArrayList<>();
    private ArrayList<String> categories ;

    public void initData() {
    }

    // Fills currentStickers with the stickers of the given category (1 to 15); other ids leave it empty.
    private void loadStickers(int categoryId) {
        currentStickers.clear();
        List<String> tempList = null;
        // Category id n selects key "sticker" + n, for example 3 gives "sticker3"; ids outside 1
        // to 15 leave tempList null.
        switch (categoryId) {
            case 1:
                tempList = StickerRepository.stickers.get("sticker1");
                break;
            case 2:
                tempList = StickerRepository.stickers.get("sticker2");
                break;
            case 3:
                tempList = StickerRepository.stickers.get("sticker3");
                break;
            case 4:
                tempList = StickerRepository.stickers.get("sticker4");
                break;
            case 5:
                tempList = StickerRepository.stickers.get("sticker5");
                break;
            case 6:
                tempList = StickerRepository.stickers.get("sticker6");
                break;
            case 7:
                tempList = StickerRepository.stickers.get("sticker7");
                break;
            case 8:
                tempList = StickerRepository.stickers.get("sticker8");
                break;
            case 9:
                tempList = StickerRepository.stickers.get("sticker9");
                break;
            case 10:
                tempList = StickerRepository.stickers.get("sticker10");
                break;
            case 11:
                tempList = StickerRepository.stickers.get("sticker11");
                break;
            case 12:
                tempList = StickerRepository.stickers.get("sticker12");
                break;
            case 13:
                tempList = StickerRepository.stickers.get("sticker13");
                break;
            case 14:
                tempList = StickerRepository.stickers.get("sticker14");
                break;
            case 15:
                tempList = StickerRepository.stickers.get("sticker15");
                break;
        }
        // A null lookup leaves currentStickers empty after the clear above, so the grid shows
        // nothing.
        if (tempList != null) {
            // Copies entries one by one, so the later clear() acts on this fragment's list and not
            // on the repository's list.
            for (int i = 0; i < tempList.size(); i++) {
                currentStickers.add(tempList.get(i));
            }
        }
    }


    private void setupRecyclerViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerRecyclerView.setLayoutManager(linearLayoutManager);

        // Passing this makes category taps arrive in onCategoryClick.
        StickerCategoryAdapter stickerCategoryAdapter = new StickerCategoryAdapter(getActivity(), categories).setListener(this);
        stickerRecyclerView.setAdapter(stickerCategoryAdapter);

        // The first category is loaded before the adapter is built, so the grid opens on
        // "sticker1" content.
        loadStickers(1);
        StickerAdapter stickerAdapter = new StickerAdapter(getActivity(), currentStickers).setListener(listener);
        childRecyclerView.setAdapter(stickerAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false);
        childRecyclerView.setLayoutManager(gridLayoutManager);
    }

    private void findViews() {
        // getView() is non-null only after onCreateView has returned its view, so this must run
        // after the view is created.
        stickerRecyclerView = getView().findViewById(R.id.sticker_rview);
        childRecyclerView = getView().findViewById(R.id.recycle_sticker_child);
    }

    private void setClickListeners() {
        findView(R.id.btn_done).setOnClickListener(this);
        findView(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sticker_mv, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void closeFragment() {
        // Closes by popping the activity's fragment back stack instead of removing this fragment
        // directly.
        requireActivity().getSupportFragmentManager().popBackStack();
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_done || view.getId() == R.id.btn_back) {
            closeFragment();
        }
    }

    /**
     * Only the bundle goes into the arguments; listener and categories live in plain fields and
     * are not restored after recreation.
     */
    public static StickerFragment newInstance(Bundle bundle , ArrayList<String> categories, StickerAdapter.StickerClickListener listener) {
        StickerFragment fragment = new StickerFragment();
        fragment.listener = listener ;
        fragment.categories = categories;
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onCategoryClick(int position) {
        // Positions are zero-based and ids one-based: position 0 gives id 1 and key "sticker1",
        // and position 15 or higher gives an empty grid.
        int  categoryId = position + 1;
        loadStickers(categoryId);
        // A new adapter is built on every click instead of notifying the old one of the changed
        // list.
        StickerAdapter stickerAdapter = new StickerAdapter(getActivity(), currentStickers);
        stickerAdapter.setListener(listener);
        childRecyclerView.setAdapter(stickerAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false);
        childRecyclerView.setLayoutManager(gridLayoutManager);

    }

    @Override
    public void initViews() {
        // On this path no views are looked up and no listeners are set before the fragment closes.
        if (categories == null) {
            closeFragment();
            return;
        }
        findViews();
        setupRecyclerViews();
        setClickListeners();
    }
}
