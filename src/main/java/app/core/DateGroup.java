/*
 * Holds one day's date and its items. compareTo compares other.date to this date, the reverse of
 * the usual order, so a sort puts larger dates first.
 */
package app.core;

import java.util.List;

/**
 * The saved items of one day, keyed by the time of the day's first item; newest day first.
 */
public class DateGroup<T> implements Comparable<DateGroup<?>> {

    public long date;
    public List<T> items;

    @Override
    public int compareTo(DateGroup<?> other) {
        return Long.compare(other.date, date);
    }
}
