/*
 * Holds the callback interface for the sticker panel's steps.
 */
package app.core;

/**
 * The sticker panel's steps (EditorFragment) applied to the selected sticker.
 */
public class PaddingModel {

    /**
     * Each call applies one step to the selected sticker. The opacity call takes the new value.
     */
    public interface PaddingOption {
        void onOpacityChanged(int value);

        void onMoveUp();

        void onMoveDown();

        void onMoveLeft();

        void onMoveRight();

        void onRotateIncrease();

        void onRotateDecrease();

        void onScaleUp();

        void onScaleDown();
    }
}
