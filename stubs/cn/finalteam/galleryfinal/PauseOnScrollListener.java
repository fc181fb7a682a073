// Stand-in for GalleryFinal's PauseOnScrollListener (not served), under the name the app calls.
package cn.finalteam.galleryfinal;

/** The list's pause-on-scroll listener GalleryFinal takes. */
public interface PauseOnScrollListener {
}
