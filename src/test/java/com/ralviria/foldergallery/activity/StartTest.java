/*
 * Checks the app's start path under Robolectric. The splash screen must start MainActivity and
 * finish itself. MainActivity, built from that same intent, must then show all seven home buttons
 * and contain the main container.
 */
package com.ralviria.foldergallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToHomeWithItsSevenEntries() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the intent the splash screen sent, rather than a fresh one,
        // gives the home screen the same extras it receives on a real launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] entries = {R.id.btn_make_video, R.id.btn_edit_photo, R.id.btn_video_cutter, R.id.btn_video_to_mp3,
                R.id.btn_merge_videos, R.id.btn_my_studio, R.id.btn_drafts};
        for (int id : entries) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertTrue(main.findViewById(R.id.main_container) != null);
    }
}
