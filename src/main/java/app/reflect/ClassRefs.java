/*
 * Holds one shared de.c_2 built from the name "java.lang.Class".
 */
package app.reflect;

public final class ClassRefs {
    public static final de.c_2 classRef = new de.c_2("java.lang.Class");
}
