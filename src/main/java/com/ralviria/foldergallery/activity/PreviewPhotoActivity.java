/*
 * Reads one of two intent extras and hands it to Glide, which loads and decodes the picture off
 * the main thread and then sets it into the preview view.
 */
package com.ralviria.foldergallery.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

/**
 * Shows one photo full screen: the content uri in key_photo_uri, else the file in key_photo_path.
 * Its image view carries the transition name "profile", so the opener's thumbnail grows into it.
 */
public class PreviewPhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        ImageView preview = findViewById(R.id.iv_preview);
        String uri = getIntent().getStringExtra("key_photo_uri");
        // The uri extra wins when both are sent; the path string goes to Glide as it is, without
        // Uri.parse.
        if (uri != null) {
            Glide.with(this).load(Uri.parse(uri)).into(preview);
        } else {
            Glide.with(this).load(getIntent().getStringExtra("key_photo_path")).into(preview);
        }
    }
}
