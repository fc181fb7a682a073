package app.core;

import android.app.Activity;
import android.graphics.Color;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

public class GalleryOpener {

    /**
     * The activity is needed to resolve the primary and secondary colors for the theme, and it is
     * also passed to the CoreConfig.Builder.
     */
    public static void open(Activity activity, boolean multi, GalleryFinal.OnHanlderResultCallback callback) {
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(ColorUtils.getColor(activity, AppResources.Colors.primary))
                .setTitleBarTextColor(Color.BLACK)
                .setTitleBarIconColor(Color.BLACK)
                .setFabNornalColor(ColorUtils.getColor(activity, AppResources.Colors.primary))
                .setFabPressedColor(ColorUtils.getColor(activity, AppResources.Colors.secondary))
                .setIconBack(AppResources.Drawables.themeDrawable)
                .setCheckNornalColor(Color.WHITE)
                .setCheckSelectedColor(Color.BLACK)
                .build();

        FunctionConfig.Builder configBuilder = new FunctionConfig.Builder();

        ImageConfig image = new ImageConfig();
        OptionFlags flags = new OptionFlags(false, true);

        configBuilder.setEnableCamera(true);
        configBuilder.setEnableEdit(true);
        configBuilder.setEnableCrop(true);
        configBuilder.setEnableRotate(true);
        configBuilder.setEnablePreview(true);
        configBuilder.setForceCrop(true);
        // config is built once here and handed both to setFunctionConfig below and to whichever open
        // call runs, so they share the same settings.
        FunctionConfig config = configBuilder.build();

        // This call takes the built theme, image and flag objects, and it runs before either open
        // call below.
        GalleryFinal.init(new CoreConfig.Builder(activity, image, themeConfig)
                .setFunctionConfig(config)
                .setPauseOnScrollListener(flags)
                .setNoAnimcation(false)
                .build());

        // multi only chooses between openGalleryMuti and openGallerySingle; both get the same request
        // code, config and callback.
        if(multi) {
            GalleryFinal.openGalleryMuti(REQUEST_CODE, config, callback);
        }
        else {
            GalleryFinal.openGallerySingle(REQUEST_CODE, config, callback);
        }
    }

    /**
     * Every open call uses this one request code, so the two modes cannot be told apart by it.
     */
    private static final int REQUEST_CODE = 1001;

    public static void closeGallery() {
        GalleryFinal.cleanCacheFile();
    }
}
