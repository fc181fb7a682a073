/*
 * Checks that the manifest's androidx-startup InitializationProvider, created under Robolectric
 * with its authority, brings up WorkManager. It then checks that a one-time MyWorker request
 * reaches SUCCEEDED. The state is polled up to 100 times at 50 ms intervals (about 5 s), and the
 * main looper is idled between polls so callbacks posted there can run.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.alroren.core.fcm.MyWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {

    @Test
    public void startupProviderOfTheManifestBringsUpWorkManagerWhichRunsTheWorker() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.photoeditor.musicvideo.slideshow.videomaker.androidx-startup");
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        OneTimeWorkRequest request = OneTimeWorkRequest.from(MyWorker.class);
        // getResult().get() blocks until the enqueue has been stored, so the first state lookup
        // finds the request.
        workManager.enqueue(request).getResult().get();

        WorkInfo info = workManager.getWorkInfoById(request.getId()).get();
        // The loop stops early as soon as the state is finished, whether succeeded, failed or
        // cancelled.
        for (int i = 0; i < 100 && !info.getState().isFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            info = workManager.getWorkInfoById(request.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
    }
}
