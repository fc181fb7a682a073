/*
 * Mutable holder for a cover path or uri, a photo count, a level and a title; only title and level
 * go through accessors.
 */
package app.core;

public class RecordInfo {
    public String coverPath = null;
    public int photoCount = 0;
    private int level = 0;
    private String title = null;
    public String coverUri = null;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
