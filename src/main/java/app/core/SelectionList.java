/*
 * Holds a list of string entries with a current position, a title and a label, exposed through
 * getters and setters. The title, entries and position fields are also package-visible.
 */
package app.core;

import android.os.Handler;

import java.util.ArrayList;

public class SelectionList {

    //标题
    String title;
    //标签
    private String label;
    //列表
    ArrayList<String> entries;
    //位置
    int position;
    Handler handler;

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through
     * getEntries.
     */
    public SelectionList(ArrayList<String> entries, int position, String title, String label) {
        this.label = label;
        this.title = title;
        this.position = position;
        this.entries = entries;
    }

    public ArrayList<String> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<String> entries) {
        this.entries = entries;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
