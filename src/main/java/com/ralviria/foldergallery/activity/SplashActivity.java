/*
 * Chooses between opening the home at once and handing openMain to the application's showAppOpenAd
 * as its callback, so both routes end in the same method.
 */
package com.ralviria.foldergallery.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alroren.core.activity.BActivity;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.MyApplicationKT;

import app.core.PremiumChecker;

/**
 * Launcher: shows the app-open ad unless the user is premium, then opens the home.
 */
public class SplashActivity extends BActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (PremiumChecker.isPremium()) {
            openMain();
        } else {
            ((MyApplicationKT) getApplication()).showAppOpenAd(this, this::openMain);
        }
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the splash off the back stack, so Back from the home does not return here.
        finish();
    }
}
