/*
 * Style picker for the selected text. initViews fills three horizontal rows: fixed fonts, fixed
 * colours, and the textures found under the text_texture asset folder. It also wires an opacity
 * slider. Every cell goes through addCell, so a tap marks that cell in its row, runs the row's own
 * callback, then reports the old and new positions. All callbacks go to the listener passed to
 * newInstance.
 */
package app.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.io.IOException;

/**
 * Rows of fonts, colours and textures (assets under text_texture/) and an opacity slider for the selected text.
 */
public class TextStyleFragment extends BaseFragment {

    public interface TextStyleListener {
        void onFontChanged(Typeface typeface);

        void onItemColorChanged(int color);

        void onItemAlphaChanged(int alpha);

        void onTextureSelected(String assetPath);

        /** A row's pick moved from one position to another; type is "font", "color" or "texture". */
        void onSelectionChanged(int oldPosition, int newPosition, String type);
    }

    /**
     * Array order is the position reported for the font row, so SERIF is 2.
     */
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE};
    /**
     * The colour row follows this order too, with WHITE at 0 and MAGENTA at 7.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA};
    private TextStyleListener listener;

    public static TextStyleFragment newInstance(TextStyleListener listener) {
        TextStyleFragment fragment = new TextStyleFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_style, container, false);
    }

    @Override
    protected void initViews() {
        LinearLayout fonts = findView(R.id.font_list);
        for (Typeface font : FONTS) {
            // Every font cell shows the same sample text, so the cells differ only by typeface.
            TextView cell = addCell(fonts, new TextView(context), "font", () -> listener.onFontChanged(font));
            cell.setText("Aa");
            cell.setTextColor(Color.WHITE);
            cell.setTypeface(font);
        }
        LinearLayout colors = findView(R.id.color_list);
        for (int color : COLORS) {
            addCell(colors, new View(context), "color", () -> listener.onItemColorChanged(color)).setBackgroundColor(color);
        }
        LinearLayout textures = findView(R.id.texture_list);
        try {
            // Names come back relative to the folder in AssetManager's order, so each path joins
            // the folder and the name.
            for (String name : context.getAssets().list("text_texture")) {
                String path = "text_texture/" + name;
                addCell(textures, new ImageView(context), "texture", () -> listener.onTextureSelected(path))
                        .setImageBitmap(AssetUtils.loadBitmap(getResources(), path));
            }
        } catch (IOException ignored) {
            // no textures shipped: the row stays empty
        }
        // Slider progress is passed on unchanged as the alpha; the slider's range comes from its
        // layout.
        SeekBar alpha = findView(R.id.text_alpha_seekbar);
        alpha.setOnSeekBarChangeListener((SeekBarProgressListener) (bar, progress, fromUser) ->
                listener.onItemAlphaChanged(progress));
    }

    /** Adds a 40 dp cell to the row; a tap marks it (the row's other cells unmarked) and runs the pick. */
    private <T extends View> T addCell(LinearLayout row, T cell, String type, Runnable pick) {
        // 40 dp converted to pixels with a one-eighth margin on every side; at 3x density that is
        // 120 px cells with 15 px margins.
        int size = DensityUtils.dpToPx(context, 40);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        // Read before addView, so it equals the index the cell is about to take in the row.
        int position = row.getChildCount();
        row.addView(cell, params);
        cell.setForeground(getResources().getDrawable(R.drawable.cell_pick_frame, null));
        cell.setOnClickListener(v -> {
            // old stays -1 when no cell in the row was marked, as on the first tap; tapping the
            // already marked cell reports the same position as both old and new.
            int old = -1;
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i).isSelected()) old = i;
                row.getChildAt(i).setSelected(i == position);
            }
            // The style callback fires before the selection report.
            pick.run();
            listener.onSelectionChanged(old, position, type);
        });
        return cell;
    }
}
