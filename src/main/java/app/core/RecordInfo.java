package app.core;

/**
 * Plain data holder; every field stays null or zero until set.
 */
public class RecordInfo {
    public String author = null;
    public int version = 0;
    private int level = 0;
    private String title = null;
    public String url = null;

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
