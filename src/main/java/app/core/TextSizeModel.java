/*
 * Holds only the callback that receives a new text size in pixels.
 */
package app.core;

/**
 * The text panel's size slider (TextMenuFragment) applied to the selected text.
 */
public class TextSizeModel {

    public interface TextSizeOption {
        void onTextSizeChanged(int sizePx);
    }
}
