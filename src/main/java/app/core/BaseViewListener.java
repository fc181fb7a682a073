/*
 * Lets an implementer be handed drawables to add or remove; neither call accepts null.
 */
package app.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

interface BaseViewListener {

    void addDrawable(@NonNull Drawable drawable);

    void removeDrawable(@NonNull Drawable drawable);
}
