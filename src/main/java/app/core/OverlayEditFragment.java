/*
 * Lets the user pick a texture or noise overlay, previews it blended onto the source bitmap in a
 * GPUImageView, and on save renders the blend onto the full bitmap and passes the result to a
 * listener. newInstance stores the listener and bitmap; initViews then binds views, loads the
 * image, reads the overlay kind from the arguments and calls applyOverlay and updateTabs. Each tab
 * keeps its own selected list position and slider progress, but both share one intensity value.
 * List position 0 always means no overlay and holds a null entry.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.filter.gpu.GPUImageView;
import com.soltara.filter.gpu.GpuFilter;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class OverlayEditFragment extends BaseFragment
    implements View.OnClickListener,
    OverlayAdapter.OnOverlaySelectedListener,
    DiscreteSeekBar.OnProgressChangeListener {

  /**
   * List position that stands for no overlay.
   */
  public static final int DEFAULT_INDEX = 0;
  private RecyclerView recyclerView;
  private DiscreteSeekBar seekBar;
  private GPUImageView gpuImageView;
  private String overlayType;
  private TextView noiseLabel;
  private TextView textureLabel;

  /**
   * Adapter data: position 0 is null, and positions from 1 hold provider items shifted by one.
   */
  private ArrayList<OverlayItem> items;
  private OverlayItemProvider itemProvider;
  /**
   * Shared by both tabs, in the range 0 to 1; it is reused whenever an overlay filter is built,
   * even after switching tabs.
   */
  private float intensity = 0.4f;
  private final int noiseTabIndex = 1;
  private final int textureTabIndex = 0;
  private int tabIndex = textureTabIndex;
  /**
   * Selected list positions per tab, where 0 means none.
   */
  private int textureIndex = DEFAULT_INDEX;
  private int noiseIndex = DEFAULT_INDEX;
  /**
   * Slider values per tab, on the 0 to 100 scale, restored when a tab is reopened.
   */
  private int textureProgress = 40;
  private int noiseProgress = 40;

  public interface OnOverlaySavedListener {
    void onOverlayEdited(Bitmap editedBitmap);
  }

  private BlendFilterItem selectedFilter;
  private OnOverlaySavedListener listener;
  /**
   * Starts equal to originalBitmap and is replaced by the edited result in handleEditedBitmap.
   */
  private Bitmap sourceBitmap;
  /**
   * Bitmap of the currently chosen overlay item, blended over the image at save time.
   */
  private Bitmap overlayBitmap;
  private Bitmap originalBitmap;

  /**
   * Rebuilds items and a new adapter on every call, so switching tabs discards the previous list.
   * For example, a count of 3 gives four entries: null, then items 0, 1 and 2.
   */
  private void setupFilterList(CountProvider countProvider, int selectedFilterIndex) {
    int len = countProvider.getCount();
    // Adds one slot for the leading no-overlay entry.
    len++;
    items = new ArrayList<>();
    for (int i = 0; i < len; i++) {
      // position 0 is the "no overlay" entry
      if (i == 0) {
        items.add(null);
      } else {
        items.add(itemProvider.getItem(i - 1));
      }
    }
    LinearLayoutManager recyclerViewLayoutManager =
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(recyclerViewLayoutManager);
    OverlayAdapter adapter =
        new OverlayAdapter(getContext(), items, selectedFilterIndex).setListener(this);
    recyclerView.setAdapter(adapter);
  }

  private void bindViews() {
    recyclerView = findView(R.id.overlay_recycler);
    seekBar = findView(R.id.overlay_seekbar);
    gpuImageView = findView(R.id.img_overlay_gpu);
    noiseLabel = findView(R.id.txt_noise);
    textureLabel = findView(R.id.txt_texture);
    findView(R.id.btn_overlay_exit).setOnClickListener(this);
    findView(R.id.btn_overlay_save).setOnClickListener(this);
    findView(R.id.txt_texture).setOnClickListener(this);
    findView(R.id.txt_noise).setOnClickListener(this);
    // A maximum of 100 lets onProgressChanged turn progress into intensity by dividing by 100.
    seekBar.setMax(100);
    // 40 matches the starting intensity of 0.4.
    seekBar.setProgress(textureProgress);
    seekBar.setOnProgressChangeListener(this);
  }

  /**
   * Builds the list for the current overlayType and restores that tab's previously selected item
   * in the preview.
   */
  private void applyOverlay() {
    if (overlayType.equals("TEXTURE")) {
      itemProvider = new OverlayItemProvider(getActivity(), 5);
      setupFilterList(itemProvider, textureIndex);
      if (textureIndex > 0) {
        // The index is a list position, so position 0 is excluded by the check above and never
        // reaches this cast.
        selectedFilter = (BlendFilterItem) items.get(textureIndex);
        overlayBitmap = selectedFilter.getBitmap();
        gpuImageView.setFilter(
            FilterFactory.createFilter(
                getActivity(), selectedFilter.getBlendMode(), overlayBitmap));
        gpuImageView.getFilter().setIntensity(intensity);
        gpuImageView.requestRender();
      } else if (textureIndex == 0) {
        // With nothing chosen, a screen blend of the original bitmap at zero intensity is
        // installed, so the view still has a filter for later intensity changes.
        BlendFilterItem filterItem = new BlendFilterItem();
        filterItem.setBitmap(originalBitmap);
        filterItem.setBlendMode(BlendMode.BLEND_SCREEN);
        gpuImageView.setFilter(
            FilterFactory.createFilter(
                getActivity(), filterItem.getBlendMode(), originalBitmap));
        gpuImageView.getFilter().setIntensity(0f);
        gpuImageView.requestRender();
      }
    } else if (overlayType.equals("NOISE")) {
      itemProvider = new OverlayItemProvider(getActivity(), 6);
      setupFilterList(itemProvider, noiseIndex);

      if (noiseIndex > 0) {
        selectedFilter = (BlendFilterItem) items.get(noiseIndex);
        overlayBitmap = selectedFilter.getBitmap();
        gpuImageView.setFilter(
            FilterFactory.createFilter(
                getActivity(), selectedFilter.getBlendMode(), overlayBitmap));
        gpuImageView.getFilter().setIntensity(intensity);
        gpuImageView.requestRender();
      } else if (noiseIndex == 0) {
        BlendFilterItem filterItem = new BlendFilterItem();
        filterItem.setBitmap(originalBitmap);
        filterItem.setBlendMode(BlendMode.BLEND_SCREEN);
        gpuImageView.setFilter(
            FilterFactory.createFilter(
                getActivity(), filterItem.getBlendMode(), originalBitmap));
        gpuImageView.getFilter().setIntensity(0f);
        gpuImageView.requestRender();
      }
    }
  }

  /**
   * Highlights the active tab label and underline, and hides the slider when that tab has no
   * overlay chosen.
   */
  private void updateTabs() {
    if (tabIndex == textureTabIndex) {
      textureLabel.setTextColor(
          getContext().getResources().getColor(android.R.color.white));
      noiseLabel.setTextColor(
          getContext().getResources().getColor(R.color.white_50));
      findView(R.id.line_noise).setVisibility(View.INVISIBLE);
      findView(R.id.line_texture).setVisibility(View.VISIBLE);
      if (textureIndex <= 0) {
        seekBar.setVisibility(View.INVISIBLE);
      } else {
        seekBar.setVisibility(View.VISIBLE);
      }
    } else {
      noiseLabel.setTextColor(
          getContext().getResources().getColor(android.R.color.white));
      textureLabel.setTextColor(
          getContext().getResources().getColor(R.color.white_50));
      findView(R.id.line_noise).setVisibility(View.VISIBLE);
      findView(R.id.line_texture).setVisibility(View.INVISIBLE);
      if (noiseIndex <= 0) {
        seekBar.setVisibility(View.INVISIBLE);
      } else {
        seekBar.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Both bitmap fields start as the same bitmap.
   */
  public static OverlayEditFragment newInstance(
      Bundle bundle, OverlayEditFragment.OnOverlaySavedListener listener, Bitmap sourceBitmap) {
    OverlayEditFragment overlayEditFragment = new OverlayEditFragment();
    overlayEditFragment.listener = listener;
    overlayEditFragment.sourceBitmap = sourceBitmap;
    overlayEditFragment.originalBitmap = sourceBitmap;
    overlayEditFragment.setArguments(bundle);
    return overlayEditFragment;
  }

  @Override
  public void onFilterSelected(int lastId, int id) {
    if (id == 0) {
      seekBar.setVisibility(View.INVISIBLE);
    } else {
      seekBar.setVisibility(View.VISIBLE);
    }
    if (tabIndex == noiseTabIndex) {
      noiseIndex = id;
    } else if (tabIndex == textureTabIndex) {
      textureIndex = id;
    }
    if (id != 0) {
      selectedFilter = (BlendFilterItem) items.get(id);
      overlayBitmap = selectedFilter.getBitmap();
      gpuImageView.setFilter(
          FilterFactory.createFilter(
              getActivity(), selectedFilter.getBlendMode(), overlayBitmap));
      gpuImageView.getFilter().setIntensity(intensity);
    } else {
      BlendFilterItem filterItem = new BlendFilterItem();
      filterItem.setBitmap(originalBitmap);
      filterItem.setBlendMode(BlendMode.BLEND_SCREEN);
      gpuImageView.setFilter(
          FilterFactory.createFilter(
              getActivity(), filterItem.getBlendMode(), originalBitmap));
      gpuImageView.getFilter().setIntensity(0f);
    }
    gpuImageView.requestRender();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_overlay_edit, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * bindViews must run before loadImage because loadImage uses gpuImageView. The texture index is
   * reset before applyOverlay reads it.
   */
  @Override
  protected void initViews() {
    Constants.setup();
    Constants.prepare();
    bindViews();
    loadImage();
    overlayType = getArguments().getString("OVERLAY", "TEXTURE");
    textureIndex = 0;
    applyOverlay();
    updateTabs();
  }

  protected void handleEditedBitmap(Bitmap bitmap) {
    // Null or recycled results are dropped. The fragment closes only when a listener exists to
    // receive the bitmap.
    if (bitmap != null && !bitmap.isRecycled()) {
      if (listener != null) {
        sourceBitmap = bitmap;
        listener.onOverlayEdited(sourceBitmap);
        if (getActivity() != null) {
          getActivity().getSupportFragmentManager().popBackStack();
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_overlay_exit:
        getActivity().getSupportFragmentManager().popBackStack();
        break;
      case R.id.btn_overlay_save:
        // Saving with no overlay chosen on the active tab just closes the screen without notifying
        // the listener.
        if (selectedFilter == null) {
          requireActivity().getSupportFragmentManager().popBackStack();
          return;
        } else {
          if (tabIndex == textureTabIndex) {
            if (textureIndex == 0 || textureIndex == -1) {
              requireActivity().getSupportFragmentManager().popBackStack();
              return;
            }
          } else {
            if (noiseIndex == 0 || noiseIndex == -1) {
              requireActivity().getSupportFragmentManager().popBackStack();
              return;
            }
          }
        }
        // A fresh filter is built for the full-size render rather than reusing the preview's,
        // using the same blend mode, overlay bitmap and current intensity.
        GpuFilter filter =
            FilterFactory.createFilter(
                getActivity(), selectedFilter.getBlendMode(), overlayBitmap);
        filter.setIntensity(intensity);
        FilterFactory.applyFilter(
            sourceBitmap,
            filter,
            result -> handleEditedBitmap(result));
        break;
      case R.id.txt_texture:
        // Switching tabs rebuilds that tab's list and preview, then puts the slider back to the
        // tab's saved progress.
        tabIndex = textureTabIndex;
        updateTabs();
        overlayType = "TEXTURE";
        applyOverlay();
        seekBar.setProgress(textureProgress);
        break;
      case R.id.txt_noise:
        tabIndex = noiseTabIndex;
        updateTabs();
        overlayType = "NOISE";
        applyOverlay();
        seekBar.setProgress(noiseProgress);
        break;
    }
  }

  @Override
  public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
    // With no overlay picked on the active tab, slider moves are ignored and the stored progress
    // stays as it was.
    if ((tabIndex == textureTabIndex ? textureIndex : noiseIndex) == 0) return;
    // Progress is saved per tab before the filter check, so the slider value survives even when
    // the view has no filter.
    if (tabIndex == textureTabIndex)
      textureProgress = value;
    else noiseProgress = value;
    GpuFilter filter = gpuImageView.getFilter();
    if (filter == null) return;
    // For example, a value of 65 gives an intensity of 0.65, which also becomes the starting
    // intensity for the next overlay picked on either tab.
    intensity = value / 100f;
    filter.setIntensity(intensity);
    gpuImageView.requestRender();
  }

  @Override
  public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
  }

  public void releaseEditor() {
  }

  private void loadImage() {
    // Shows the unedited source in the preview. Overlays are applied on top of it by filters, not
    // baked into this bitmap.
    gpuImageView.setImage(sourceBitmap);
  }
}
