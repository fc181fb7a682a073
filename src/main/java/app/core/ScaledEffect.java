/*
 * Effect whose drawable starts scaled to 0.85 on both axes, optionally circular, paired with a
 * default effect creator.
 */
package app.core;

public final class ScaledEffect extends BaseEffect<ScaledDrawable> {

    private static final float DEFAULT_FACTOR = 0.85F;

    private final boolean circular;

    private static ScaledDrawable createDrawable(final boolean circular) {
        final ScaledDrawable drawable = new ScaledDrawable(circular);
        drawable.setScaleX(DEFAULT_FACTOR);
        drawable.setScaleY(DEFAULT_FACTOR);
        return drawable;
    }

    private static EffectCreator createDefaultEffect() {
        return new DefaultEffectCreator();
    }

    public boolean isCircular() {
        return circular;
    }

    public ScaledEffect(final boolean circular) {
        // Built in a static helper because the super call must come first, so circular comes from
        // the argument, not the field.
        super(ScaledEffect.createDrawable(circular), ScaledEffect.createDefaultEffect());
        this.circular = circular;
    }
}
