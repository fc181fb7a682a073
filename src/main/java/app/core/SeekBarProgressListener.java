/*
 * Empty defaults for the two touch callbacks leave onProgressChanged as the only abstract method,
 * which is what lets a lambda be cast to this type.
 */
package app.core;

import android.widget.SeekBar;

/**
 * A seek bar listener that only follows the progress (written as a lambda).
 */
public interface SeekBarProgressListener extends SeekBar.OnSeekBarChangeListener {

    @Override
    default void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    default void onStopTrackingTouch(SeekBar seekBar) {
    }
}
