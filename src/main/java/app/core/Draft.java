/*
 * Plain mutable holder of one saved project's settings and media references. The constructor fills
 * every field except id and selected.
 */
package app.core;

/**
 * A saved music-video project (a row of tbl_draft). imageTransition and imageTransitionUri are
 * JSON lists of the photos' paths and uris.
 */
public class Draft {
    /**
     * Not set by the constructor, so it stays 0 until assigned.
     */
    public int id;
    public int theme;
    public int duration;
    public String music;
    public int frame;
    public long createAt;
    public int effect;
    public String imagePreview;
    public String imageTransition;
    public String musicTitle;
    public int alphaEffect;
    public long musicDuration;
    public String imageTransitionUri;
    public String imagePreviewUri;
    /**
     * Checkbox state of the draft list; DraftGroup flips it, and it starts false.
     */
    public boolean selected;

    public Draft(int theme, int duration, String music, int frame, long createAt, int effect, String imagePreview,
                 String imageTransition, String musicTitle, int alphaEffect, long musicDuration,
                 String imageTransitionUri, String imagePreviewUri) {
        this.theme = theme;
        this.duration = duration;
        this.music = music;
        this.frame = frame;
        this.createAt = createAt;
        this.effect = effect;
        this.imagePreview = imagePreview;
        this.imageTransition = imageTransition;
        this.musicTitle = musicTitle;
        this.alphaEffect = alphaEffect;
        this.musicDuration = musicDuration;
        this.imageTransitionUri = imageTransitionUri;
        this.imagePreviewUri = imagePreviewUri;
    }
}
