package com.ralviria.foldergallery.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The slideshow editor of a music video: photos, theme, music, duration, export.
 */
public class PreviewActivity extends AppCompatActivity {
}
