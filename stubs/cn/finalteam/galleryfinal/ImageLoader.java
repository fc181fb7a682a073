// Stand-in for GalleryFinal's ImageLoader (not served), under the name the app calls.
package cn.finalteam.galleryfinal;

/** The image loader GalleryFinal takes. */
public interface ImageLoader {
}
