/*
 * Reads and edits Java modifier bit masks held as plain ints. Most checks delegate to
 * java.lang.reflect.Modifier. The annotation, enum and package-private checks test bits directly
 * against the constants declared here. The set methods return a copy with exactly one of the
 * public, private or protected bits set. The clear methods return the input with the given bits
 * removed.
 */
package com.didi.hawaii.reflect;

import java.lang.reflect.Modifier;

public class ModifierUtils {
    public static final int PUBLIC = 1;
    public static final int PRIVATE = 2;
    public static final int PROTECTED = 4;
    public static final int STATIC = 8;
    public static final int FINAL = 16;
    public static final int SYNCHRONIZED = 32;
    public static final int VOLATILE = 64;
    public static final int TRANSIENT = 128;
    public static final int NATIVE = 256;
    public static final int INTERFACE = 512;
    public static final int ABSTRACT = 1024;
    public static final int STRICT = 2048;
    public static final int ENUM = 16384;
    public static final int ANNOTATION = 8192;

    public static boolean isPublic(final int modifiers) {
        return Modifier.isPublic(modifiers);
    }

    public static boolean isPrivate(final int modifiers) {
        return Modifier.isPrivate(modifiers);
    }

    public static boolean isProtected(final int modifiers) {
        return Modifier.isProtected(modifiers);
    }

    public static boolean isPackagePrivate(final int modifiers) {
        // none of public, private or protected is set
        int accessMask = 0x00000007;
        return (modifiers & accessMask) == 0x00000000;
    }

    public static boolean isStatic(final int modifiers) {
        return Modifier.isStatic(modifiers);
    }

    public static boolean isFinal(final int modifiers) {
        return Modifier.isFinal(modifiers);
    }

    public static boolean isTransient(final int modifiers) {
        return Modifier.isTransient(modifiers);
    }

    public static boolean isVolatile(final int modifiers) {
        return Modifier.isVolatile(modifiers);
    }

    public static boolean isSynchronized(final int modifiers) {
        return Modifier.isSynchronized(modifiers);
    }

    public static boolean isNative(final int modifiers) {
        return Modifier.isNative(modifiers);
    }

    public static boolean isInterface(final int modifiers) {
        return Modifier.isInterface(modifiers);
    }

    public static boolean isAbstract(final int modifiers) {
        return Modifier.isAbstract(modifiers);
    }

    public static boolean isStrict(final int modifiers) {
        return Modifier.isStrict(modifiers);
    }

    public static boolean isAnnotation(int modifiers) {
        return (modifiers & ANNOTATION) != 0;
    }

    public static boolean isEnum(int modifiers) {
        return (modifiers & ENUM) != 0;
    }
    /**
     * The other two access bits are cleared first, so the result never has two access levels. For
     * example, setPublic(PRIVATE|STATIC = 10) drops 2 and adds 1, giving 9.
     */
    public static int setPublic(final int modifiers) {
        int result = modifiers;
        result &= (~PROTECTED);
        result &= (~PRIVATE);
        return result |= PUBLIC;
    }

    public static int setProtected(final int modifiers) {
        int result = modifiers;
        result &= (~PUBLIC);
        result &= (~PRIVATE);
        return result |= PROTECTED;
    }

    public static int setPrivate(final int modifiers) {
        int result = modifiers;
        result &= (~PUBLIC);
        result &= (~PROTECTED);
        return result |= PRIVATE;
    }

    /**
     * For example, 25 (public static final) becomes 24.
     */
    public static int clearAccessModifiers(final int modifiers) {
        return modifiers & ~(PRIVATE| PUBLIC| PROTECTED);
    }

    /**
     * For example, clearFlags(25, STATIC) gives 17.
     */
    public static int clearFlags(final int modifiers, final int flags) {
        return modifiers & ~flags;
    }

    public static String toModifierString(final int modifiers) {
        return Modifier.toString(modifiers);
    }

}
