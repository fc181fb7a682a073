/*
 * Full-screen black view of one image, loaded by Glide from a path stored in the fragment's
 * arguments.
 */
package app.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/** One photo of the picker full screen, over the picker; Back leaves it. */
public class ImageDetailFragment extends BaseFragment {

    public static ImageDetailFragment newInstance(String path) {
        Bundle args = new Bundle();
        // Stored in the arguments so the path survives the fragment being recreated.
        args.putString("path", path);
        ImageDetailFragment fragment = new ImageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setBackgroundColor(Color.BLACK);
        // Clickable so that touches stop here instead of reaching the picker below.
        image.setClickable(true);
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(requireArguments().getString("path")).into(image);
        return image;
    }
}
