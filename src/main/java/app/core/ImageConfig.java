package app.core;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * The image loader handed to GalleryFinal (GalleryOpener); the app's gallery loads its own thumbnails.
 */
public class ImageConfig implements ImageLoader {
}
