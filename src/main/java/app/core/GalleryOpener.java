package app.core;

import android.app.Activity;
import android.graphics.Color;

public class GalleryOpener {

    /**
     * The activity is needed to resolve the primary and secondary colors for the theme, and it is
     * also passed to the HNZNZHUY.FEIZHRYL builder.
     */
    public static void open(Activity activity, boolean multi, cn.finalteam.galleryfinal.XGBURGWV.FEIZHRYL callback) {
        cn.finalteam.galleryfinal.CAJOHMNQ themeConfig = new cn.finalteam.galleryfinal.CAJOHMNQ.FEIZHRYL()
                .TCsRPk(ColorUtils.getColor(activity, AppResources.Colors.primary))
                .vMqpBF(0xff000000)
                .amnyFa(0xff000000)
                .ltYqbu(ColorUtils.getColor(activity, AppResources.Colors.primary))
                .LaPKDX(ColorUtils.getColor(activity, AppResources.Colors.secondary))
                .yESuVw(AppResources.Drawables.themeDrawable)
                .HpXWtC(Color.WHITE)
                .UNHeOj(0xff000000)
                .WowSiw();

        cn.finalteam.galleryfinal.FEIZHRYL.FEIZHRYL_2 configBuilder = new cn.finalteam.galleryfinal.FEIZHRYL.FEIZHRYL_2();

        ImageConfig image = new ImageConfig();
        OptionFlags flags = new OptionFlags(false, true);

        configBuilder.WdBoWE(true);
        configBuilder.ltYqbu(true);
        configBuilder.UNHeOj(true);
        configBuilder.sVfWpR(true);
        configBuilder.HpXWtC(true);
        configBuilder.IOgBBd(true);
        // config is built once here and handed both to UDRxqt below and to whichever open call
        // runs, so they share the same settings.
        cn.finalteam.galleryfinal.FEIZHRYL config = configBuilder.mMWhtp();

        // This call takes the built theme, image and flag objects, and it runs before either open
        // call below.
        cn.finalteam.galleryfinal.XGBURGWV.jnsMnB(new cn.finalteam.galleryfinal.HNZNZHUY.FEIZHRYL(activity, image, themeConfig)
                .UDRxqt(config)
                .QGMZGC(flags)
                .UbRGMW(false)
                .ILaDbH());

        // multi only chooses between mMWhtp and aqhbkW; both get the same request code, config and
        // callback.
        if(multi) {
            cn.finalteam.galleryfinal.XGBURGWV.mMWhtp(REQUEST_CODE, config, callback);
        }
        else {
            cn.finalteam.galleryfinal.XGBURGWV.aqhbkW(REQUEST_CODE, config, callback);
        }
    }

    /**
     * Every open call uses this one request code, so the two modes cannot be told apart by it.
     */
    private static final int REQUEST_CODE = 1001;

    public static void closeGallery() {
        cn.finalteam.galleryfinal.XGBURGWV.VTDGYE();
    }
}
