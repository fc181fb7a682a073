/*
 * Mutable record with a name, path, count and timestamp behind accessors, plus public enabled,
 * label and index fields and a locked flag. Its two constructors fill different fields.
 */
package app.core;

public class ItemRecord {
    private String name = null;
    private String path = null;
    private int count = 0;
    private long timestamp = 0;
    public boolean enabled = false;
    public String label = "1";
    public int index = 0;
    private boolean locked = false;

    /**
     * The argument goes into label, not name, so name and path stay null.
     */
    public ItemRecord(String name) {
        this.label = name;
    }

    /**
     * Leaves label at its default "1".
     */
    public ItemRecord(String name, String path, int count, long timestamp) {
        this.name = name;
        this.path = path;
        this.count = count;
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCount() {
        return this.count;
    }
}
