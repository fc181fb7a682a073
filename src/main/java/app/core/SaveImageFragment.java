/*
 * Shows a just-saved image with its save path and lets the user open a full preview, share the
 * image to one app package or to any app, or leave through back or home, sometimes showing an ad.
 * The factory methods put the path and optional content URI in the arguments; initViews reads
 * them, binds the views, wires the two in-page rating dialogs, then decides whether to show the
 * first one. Above API 29 the content URI is used for loading and sharing when present, otherwise
 * the file path. The rating countdown and last-rate time live in preferences.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.bsoft.core.NativeAdBinder;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.MyApplication;
import com.ralviria.foldergallery.activity.PreviewPhotoActivity;

import java.io.File;

public class SaveImageFragment extends BaseFragment implements View.OnClickListener {

    private String photoUri;
    private String photoPath;

    private ImageView previewView;

    private View usefulDialogView, ratePromptView;
    /**
     * Set only by the factory methods, outside the arguments Bundle, so an instance the system
     * recreates starts with false.
     */
    private boolean showAdOnClose = false;

    /**
     * "Yes" to the usefulness question swaps it for the rate prompt.
     */
    private void onUsefulYes(View v) {
        usefulDialogView.setVisibility(View.GONE);
        ratePromptView.setVisibility(View.VISIBLE);
    }

    private void onUsefulNo(View v) {
        // Clears the shared flag, so maybeShowRateDialog shows nothing while it stays false.
        MyApplication.rateEnabled = false;
        usefulDialogView.setVisibility(View.GONE);
    }

    private void openPreview(View v) {
        Intent intent = new Intent(requireActivity(), PreviewPhotoActivity.class);
        intent.putExtra("key_photo_path", photoPath);
        // The URI is passed only above API 29, the same condition under which initViews reads it.
        if (Build.VERSION.SDK_INT > 29) {
            intent.putExtra("key_photo_uri", photoUri);
        }
        // The preview image is the shared element, under the transition name "profile".
        startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), previewView, "profile").toBundle());
    }

    /**
     * Both the 30-day gap and the enabled flag must hold. Then a positive countdown is decremented
     * instead of showing anything. Example: after "later" stores 3, eligible visits store 2, 1 and
     * 0, and the fourth eligible visit shows the question.
     */
    private void maybeShowRateDialog() {
        long now = System.currentTimeMillis();
        // 30 days since the last rating
        if (now - PrefsHelper.getLong(requireContext(), "KEY_LAST_TIME_RATE_APP") >= 2592000000L) {
            if (MyApplication.rateEnabled) {
                int step = PrefsHelper.getInt(requireContext(), "KEY_STEP_RATE");
                if (step > 0) {
                    PrefsHelper.putInt(requireContext(), "KEY_STEP_RATE", step - 1);
                } else {
                    usefulDialogView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void onRateLater(View v) {
        // Restarts the countdown, so the question returns only after three more eligible visits.
        PrefsHelper.putInt(requireContext(), "KEY_STEP_RATE", 3);
        ratePromptView.setVisibility(View.GONE);
    }

    private void onRateNow(View v) {
        // Recording now makes the 30-day check fail until that much time has passed.
        PrefsHelper.putLong(requireContext(), "KEY_LAST_TIME_RATE_APP", System.currentTimeMillis());
        ratePromptView.setVisibility(View.GONE);
        NativeAdBinder.openStore(getContext());
    }

    private void setupDialogs() {
        // Must run before maybeShowRateDialog and handleBack, which both use these views.
        usefulDialogView = findView(R.id.dialog_useful);
        usefulDialogView.findViewById(R.id.btn_yes).setOnClickListener(v -> onUsefulYes(v));
        usefulDialogView.findViewById(R.id.btn_no).setOnClickListener(v -> onUsefulNo(v));

        ratePromptView = findView(R.id.dialog_rate_app);
        ratePromptView.findViewById(R.id.btn_rate).setOnClickListener(v -> onRateNow(v));
        ratePromptView.findViewById(R.id.btn_later).setOnClickListener(v -> onRateLater(v));
    }

    /**
     * Path only; initViews then finds no URI and falls back to the path.
     */
    public static SaveImageFragment newInstance(String photoPath, boolean showAdOnClose) {
        Bundle args = new Bundle();
        args.putString("key_photo_path", photoPath);
        SaveImageFragment fragment = new SaveImageFragment();
        fragment.setArguments(args);
        fragment.showAdOnClose = showAdOnClose;
        return fragment;
    }

    public static SaveImageFragment newInstanceWithUri(String photoPath, boolean showAdOnClose, String photoUri) {
        Bundle args = new Bundle();
        args.putString("key_photo_path", photoPath);
        args.putString("key_photo_uri", photoUri);
        SaveImageFragment fragment = new SaveImageFragment();
        fragment.setArguments(args);
        fragment.showAdOnClose = showAdOnClose;
        return fragment;
    }

    public void shareToApp(Context context, String pageName) {
        // If the target package isn't installed, a toast is shown and nothing is sent.
        if (NativeAdBinder.isAppInstalled(pageName, context)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets this start from a context that may not be an activity.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setPackage(pageName);
            share.setType("image/*");
            // Prefers the content URI above API 29; otherwise a FileProvider URI is built from the
            // path.
            if (Build.VERSION.SDK_INT > 29 && photoUri != null) {
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(photoUri));
            } else {
                share.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getUriForFile(context, new File(photoPath)));
            }
            context.startActivity(Intent.createChooser(share, getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Toast.makeText(getContext(), R.string.msg_need_install_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT > 29) {
            // Read only above API 29, so photoUri stays null on older devices.
            photoUri = getArguments().getString("key_photo_uri");
        }
        photoPath = getArguments().getString("key_photo_path");

        previewView = findView(R.id.iv_preview);
        previewView.setOnClickListener(v -> openPreview(v));

        if (Build.VERSION.SDK_INT > 29) {
            // On these versions the image loads from the URI string, which is null if the fragment
            // came from newInstance.
            Glide.with(previewView).load(photoUri).into(previewView);
        } else {
            Glide.with(previewView).load(photoPath).into(previewView);
        }

        TextView savePathView = findView(R.id.tv_save_to);
        // Shows the file path even when the image was loaded from a URI.
        savePathView.setText(String.format("%s: %s", getString(R.string.save_to), photoPath));

        ViewUtils.setContentDescription(findView(R.id.iv_home), getString(R.string.done));

        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.iv_home).setOnClickListener(this);
        findView(R.id.btn_share_fb).setOnClickListener(this);
        findView(R.id.btn_share_insta).setOnClickListener(this);
        findView(R.id.btn_share_twitter).setOnClickListener(this);
        findView(R.id.btn_share_other).setOnClickListener(this);
        findView(R.id.btn_share_messenger).setOnClickListener(this);

        setupDialogs();

        maybeShowRateDialog();
    }

    public void handleBack() {
        // Back does nothing while either rating dialog is visible, so the user must answer it
        // first.
        if (usefulDialogView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (ratePromptView.getVisibility() == View.VISIBLE) {
            return;
        }

        // The back stack is popped before the ad is asked for, so the ad shows over the previous
        // screen.
        requireActivity().getSupportFragmentManager().popBackStack();
        if (showAdOnClose) {
            MediaUtils.showAdIfAvailable(getActivity());
        }
    }

    public void shareToOther() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        if (Build.VERSION.SDK_INT > 29 && photoUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(photoUri));
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getUriForFile(getContext(), new File(photoPath)));
        }
        // Grants read access so the receiving app can open the shared URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                requireActivity().getSupportFragmentManager().popBackStack();
                if (showAdOnClose) {
                    MediaUtils.showAdIfAvailable(getActivity());
                }
                break;
            // Home always tries to show an ad, whatever showAdOnClose says, then finishes the
            // whole activity.
            case R.id.iv_home:
                MediaUtils.showAdIfAvailable(getActivity());
                getActivity().finish();
                break;
            case R.id.btn_share_fb:
                shareToApp(getContext(), "com.facebook.katana");
                break;
            case R.id.btn_share_insta:
                shareToApp(requireContext(), "com.instagram.android");
                break;
            case R.id.btn_share_twitter:
                shareToApp(requireContext(), "com.twitter.android");
                break;
            case R.id.btn_share_other:
                shareToOther();
                break;
            case R.id.btn_share_messenger:
                shareToApp(getContext(), "com.facebook.orca");
                break;
            default:
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_save_image, container, false);
    }
}
