/*
 * Holds an empty listener interface, so implementing it requires no methods.
 */
package com.ralviria.foldergallery.view.video;

/** The video screens' controller: screens that take its events implement ControllerListener. */
public class VideoControllerView {

    public interface ControllerListener {
    }
}
