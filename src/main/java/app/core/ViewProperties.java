/*
 * Fourteen static Property objects let animations read and write a View's alpha, pivot,
 * translation, rotation, scale, scroll and position by name. Twelve are FloatProperty and the two
 * scroll ones are IntProperty, so animated values reach setValue as primitives while get returns
 * boxed values. Each object holds no per-view state, so one instance is shared by every view it
 * animates.
 */
package app.core;

import android.view.View;

import com.nineoldandroids.util.FloatProperty;
import com.nineoldandroids.util.IntProperty;
import com.nineoldandroids.util.Property;
import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Animatable View properties. Every getter and setter goes through AnimatorProxy.wrap(object), never
 * the View directly. Each name matches the View property it drives.
 */
final class ViewProperties {

    /**
     * Alpha runs from 0, fully transparent, to 1, fully opaque.
     */
    static Property<View, Float> alphaProperty = new FloatProperty<View>("alpha") {
        @Override
        public void setValue(View object, float value) {
            AnimatorProxy.wrap(object).setAlpha(value);
        }

        @Override
        public Float get(View object) {
            return AnimatorProxy.wrap(object).getAlpha();
        }
    };

    /**
     * The x offset inside the view about which rotation and scaling are applied; animating it
     * moves the centre of those transforms.
     */
    static Property<View, Float> pivotXProperty = new FloatProperty<View>("pivotX") {
        @Override
        public void setValue(View object, float value) {
            AnimatorProxy.wrap(object).setPivotX(value);
        }

        @Override
        public Float get(View object) {
            return AnimatorProxy.wrap(object).getPivotX();
        }
    };

    /**
     * The vertical counterpart of pivotX, used by rotation, rotationX and scaleY.
     */
    static Property<View, Float> pivotYProperty = new FloatProperty<View>("pivotY") {
        @Override
        public void setValue(View object, float value) {
            AnimatorProxy.wrap(object).setPivotY(value);
        }

        @Override
        public Float get(View object) {
            return AnimatorProxy.wrap(object).getPivotY();
        }
    };

    /**
     * An offset added to the layout position. For example, 50 draws a view laid out at left 100 at
     * x 150.
     */
    static Property<View, Float> translationXProperty = new FloatProperty<View>("translationX") {
        @Override
        public void setValue(View object, float value) {
            AnimatorProxy.wrap(object).setTranslationX(value);
        }

        @Override
        public Float get(View object) {
            return AnimatorProxy.wrap(object).getTranslationX();
        }
    };

    /**
     * The vertical offset added to the view's top, read back as part of y.
     */
    static Property<View, Float> translationYProperty = new FloatProperty<View>("translationY") {
        @Override
        public void setValue(View object, float value) {
            AnimatorProxy.wrap(object).setTranslationY(value);
        }

        @Override
        public Float get(View object) {
            return AnimatorProxy.wrap(object).getTranslationY();
        }
    };

    /**
     * Degrees of clockwise turn in the screen plane about the pivot; 360 looks the same as 0.
     */
    static Property<View, Float> rotationProperty = new FloatProperty<View>("rotation") {
        @Override
        public void setValue(View object, float value) {
            AnimatorProxy.wrap(object).setRotation(value);
        }

        @Override
        public Float get(View object) {
            return AnimatorProxy.wrap(object).getRotation();
        }
    };

    /**
     * Tilts the view in 3D about the horizontal axis through pivotY.
     */
    static Property<View, Float> rotationXProperty = new FloatProperty<View>("rotationX") {
        @Override
        public void setValue(View object, float value) {
            AnimatorProxy.wrap(object).setRotationX(value);
        }

        @Override
        public Float get(View object) {
            return AnimatorProxy.wrap(object).getRotationX();
        }
    };

    /**
     * Turns the view in 3D about the vertical axis through pivotX.
     */
    static Property<View, Float> rotationYProperty = new FloatProperty<View>("rotationY") {
        @Override
        public void setValue(View object, float value) {
            AnimatorProxy.wrap(object).setRotationY(value);
        }

        @Override
        public Float get(View object) {
            return AnimatorProxy.wrap(object).getRotationY();
        }
    };

    /**
     * A factor about pivotX, where 1 is natural width and 0.5 draws the view half as wide.
     */
    static Property<View, Float> scaleXProperty = new FloatProperty<View>("scaleX") {
        @Override
        public void setValue(View object, float value) {
            AnimatorProxy.wrap(object).setScaleX(value);
        }

        @Override
        public Float get(View object) {
            return AnimatorProxy.wrap(object).getScaleX();
        }
    };

    /**
     * The vertical scale factor about pivotY.
     */
    static Property<View, Float> scaleYProperty = new FloatProperty<View>("scaleY") {
        @Override
        public void setValue(View object, float value) {
            AnimatorProxy.wrap(object).setScaleY(value);
        }

        @Override
        public Float get(View object) {
            return AnimatorProxy.wrap(object).getScaleY();
        }
    };

    /**
     * Scrolls the view's content, not the view itself, in whole pixels, so values arrive as ints.
     */
    static Property<View, Integer> scrollXProperty = new IntProperty<View>("scrollX") {
        @Override
        public void setValue(View object, int value) {
            AnimatorProxy.wrap(object).setScrollX(value);
        }

        @Override
        public Integer get(View object) {
            return AnimatorProxy.wrap(object).getScrollX();
        }
    };

    /**
     * The vertical content scroll, also in whole pixels.
     */
    static Property<View, Integer> scrollYProperty = new IntProperty<View>("scrollY") {
        @Override
        public void setValue(View object, int value) {
            AnimatorProxy.wrap(object).setScrollY(value);
        }

        @Override
        public Integer get(View object) {
            return AnimatorProxy.wrap(object).getScrollY();
        }
    };

    /**
     * Absolute x, equal to left plus translationX; setting it rewrites translationX, so animating
     * both on one view makes them interfere.
     */
    static Property<View, Float> xProperty = new FloatProperty<View>("x") {
        @Override
        public void setValue(View object, float value) {
            AnimatorProxy.wrap(object).setX(value);
        }

        @Override
        public Float get(View object) {
            return AnimatorProxy.wrap(object).getX();
        }
    };

    /**
     * Absolute y, equal to top plus translationY, with the same overlap with translationY as x has
     * with translationX.
     */
    static Property<View, Float> yProperty = new FloatProperty<View>("y") {
        @Override
        public void setValue(View object, float value) {
            AnimatorProxy.wrap(object).setY(value);
        }

        @Override
        public Float get(View object) {
            return AnimatorProxy.wrap(object).getY();
        }
    };

    /**
     * Only the static fields are meant for use, so no instance is ever needed.
     */
    private ViewProperties() {
    }
}
