/*
 * Groups the callbacks a draft row sends back: delete, open and selection changes.
 */
package app.core;

/**
 * What the draft list hears from its rows.
 */
public interface DraftActionListener {

    interface DraftItemListener {
        void onDeleteClick(int position);

        void onDeleteDraft(Draft draft);

        void onItemClick(int position);

        void onSelectionChanged();
    }
}
