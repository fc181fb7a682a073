/*
 * Builds one FlareGroup per drawable id, all of them eagerly in the constructor.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralviria.foldergallery.custom.flares.FlareView;

import java.util.ArrayList;
import java.util.Arrays;

/** One flare group per picture of Constants.flareItems (FlareFragment fills it first): the glow at the light and two smaller ghosts. */
public class FlareGroupProvider extends ArrayList<FlareGroup> {

    public FlareGroupProvider(Context context) {
        // An empty Constants.flareItems leaves the list empty.
        for (int image : Constants.flareItems) {
            // Each picture is decoded once on the constructing thread, and its three flares share
            // that bitmap.
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), image);
            add(new FlareGroup(Arrays.asList(new FlareView.Flare(b, 0f, 0.5f),
                    new FlareView.Flare(b, 1.2f, 0.2f), new FlareView.Flare(b, 1.8f, 0.3f))));
        }
    }
}
