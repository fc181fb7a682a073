/*
 * Gives every fragment one lifecycle hook and navigation helpers. onAttach stores the Context for
 * subclasses, and onViewCreated then calls initViews, so findView, which relies on requireView,
 * works there and later but not before. addFragment and replaceFragment both go through show,
 * which builds one transaction on the activity's fragment manager and puts it on the back stack,
 * so popping that manager reverses it.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * The one base of the app's fragments: initViews() runs once the view exists, handleBackPress() is what the
 * host calls on Back.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /** Looks the views up and wires them; called once the fragment's view exists. */
    protected void initViews() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return (T) requireView().findViewById(id);
    }

    /** Back: leaves this screen. */
    public void handleBackPress() {
        // A fragment that is not added has no parent manager to pop, so Back is ignored then.
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    /** Adds the fragment over this screen into the container; a non-zero animation slides it in. */
    public void addFragment(Fragment fragment, @IdRes int containerId, int animation) {
        show(fragment, containerId, animation, false);
    }

    /** Puts the fragment in this screen's place in the container; a non-zero animation slides it in. */
    public void replaceFragment(Fragment fragment, @IdRes int containerId, int animation) {
        show(fragment, containerId, animation, true);
    }

    private void show(Fragment fragment, int containerId, int animation, boolean replace) {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        if (animation != 0) {
            // The same pair serves going forward and going back: the arriving fragment slides in
            // from the left and the leaving one slides out to the right.
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        if (replace) {
            transaction.replace(containerId, fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // The back-stack entry is named after the fragment's simple class name.
        // commitAllowingStateLoss still commits after the activity has saved its state, but that
        // change is lost if the activity is later restored.
        transaction.addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }
}
