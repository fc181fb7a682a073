/*
 * Package-private callback for clicks and long clicks on a non-null view.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;

interface ViewActionListener extends BaseViewListener {

    void onViewClick(@NonNull View view);

    void onViewLongClick(@NonNull View view);

}
