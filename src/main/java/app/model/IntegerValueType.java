/*
 * Placeholder type shape with no structure. It answers null or empty for supertypes, declaration
 * and parameters, and false for expressibility.
 */
package app.model;

import builtins.BuiltInTypes;
import collections.EmptyItems;
import descriptors.Classifier;
import descriptors.TypeParameter;

import java.util.Collection;
import java.util.List;

import types.TypeRef;
import types.TypeShape;

public final class IntegerValueType implements TypeShape {
    @Override
    public final Collection<TypeRef> supertypes() {
        return null;
    }

    @Override
    public final Classifier declaration() {
        return null;
    }

    @Override
    public final boolean isExpressible() {
        return false;
    }

    @Override
    public final List<TypeParameter> getParameters() {
        return EmptyItems.INSTANCE;
    }

    @Override
    public final BuiltInTypes builtIns() {
        // throw null raises NullPointerException on every call, so callers must not ask this shape
        // for built-ins.
        throw null;
    }

    @Override
    public final String toString() {
        return "IntegerValueType(0)";
    }
}
