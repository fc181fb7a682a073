/*
 * Holds only the listener for the picked-photos panel. The private constructor keeps the holder
 * from being made, and every callback receives the panel view.
 */
package com.ralviria.foldergallery.view;

import android.view.View;

/** The picked-photos panel's slide events, as ImageSelectFragment hears them. */
public final class VerticalSlidingPanel {
    private VerticalSlidingPanel() {
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }
}
