/*
 * Shows a text field with a live "length/limit" counter for entering sticker text, and hands the
 * text back through OnTextSubmitListener. newInstance stores the listener, an earlier text and a
 * prefill flag on the new fragment. initViews then binds the views, attaches the listeners,
 * optionally fills the field, focuses it and raises the keyboard. Save pops the back stack, then
 * passes the text and the prefill flag to the listener. Close only pops the back stack, and either
 * button hides the keyboard.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

public class InputTextStickerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shown as the counter's denominator, e.g. five typed characters display "5/250".
     */
    private static final int MAX_LENGTH = 250;
    private OnTextSubmitListener listener;
    private EditText inputText;
    private TextView counterView;
    /**
     * When true, initViews copies initialText into the field; the flag is also passed back
     * unchanged to onTextSubmit.
     */
    private boolean prefill;
    private String initialText;

    /**
     * Uses getView() and the fields set by bindViews, so it must run after the view exists and
     * after bindViews.
     */
    private void setupListeners() {
        getView().findViewById(R.id.btn_close_input).setOnClickListener(this);
        getView().findViewById(R.id.btn_save_input).setOnClickListener(this);

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so the counter tracks typing, pasting and the prefill set in
                // initViews.
                counterView.setText(charSequence.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Clears focus before hiding so the field does not keep focus once the panel closes; a null
     * field is ignored.
     */
    private void hideKeyboard(EditText edittext) {
        if (edittext == null) {
            return;
        }
        if (edittext.isFocused()) {
            edittext.clearFocus();
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

    }

    private void bindViews() {
        counterView = getView().findViewById(R.id.tv_counter);
        inputText = getView().findViewById(R.id.txt_input);
    }

    private void toggleKeyboard() {
        ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * previousText only reaches the field when prefill is true.
     */
    public static InputTextStickerFragment newInstance(OnTextSubmitListener listener,
                                                       String previousText,
                                                       boolean prefill) {
        InputTextStickerFragment inputTextStickerFragment = new InputTextStickerFragment();
        inputTextStickerFragment.listener = listener;
        inputTextStickerFragment.initialText = previousText;
        inputTextStickerFragment.prefill = prefill;
        return inputTextStickerFragment;
    }

    @Override
    public void initViews() {
        bindViews();
        // The watcher is attached before setText below, so a prefilled text already shows its
        // length in the counter.
        setupListeners();

        if (prefill) {
            inputText.setText(initialText);
        }
        inputText.requestFocus();
        showKeyboard(inputText);
    }

    public void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        if (!view.isFocused()) {
            view.requestFocus();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void onRefreshView() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Save takes effect only when a listener exists; with none, the press just hides the
        // keyboard.
        if (id == R.id.btn_save_input) {
            if (listener != null) {
                // The back-stack pop is requested before the listener receives the text and the
                // prefill flag.
                requireActivity().getSupportFragmentManager().popBackStack();
                listener.onTextSubmit(inputText.getText().toString(), prefill);

            }
        } else if (id == R.id.btn_close_input) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        // Runs after every click, whichever button was pressed.
        hideKeyboard(inputText);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input_text_sticker, container, false);

    }

    public interface OnTextSubmitListener {

        void onTextSubmit(String text, boolean prefill);
    }
}
