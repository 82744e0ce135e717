package app.colors;

import descriptors.VisibilityKind;
import descriptors.VisibilityKinds;

public final class ProtectedStaticVisibility extends VisibilityKind {
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    public ProtectedStaticVisibility() {
        super("protected_static", true);
    }

    @Override
    public final String displayName() {
        // The shown text carries an inline block comment marking it as protected static.
        return "protected/*protected static*/";
    }

    @Override
    public final VisibilityKind normalized() {
        // Normalizing maps this kind to plain Protected.
        return VisibilityKinds.Protected.INSTANCE;
    }
}
