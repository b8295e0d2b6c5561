/*
 * Calls a static method by name through reflection and opens it with setAccessible, so private
 * methods can be reached. Any reflective or runtime failure is logged and becomes null, including
 * an exception thrown by the method itself, which arrives wrapped as a reflective one.
 */
package com.peltelin.driver.sdk.util;

import com.peltelin.driver.sdk.log.AppLogger;

import java.lang.reflect.Method;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** Calls a static method; null when it is missing or fails. */
    public static Object invokeStaticMethod(Class<?> clazz, String name, Class<?>[] parameterTypes, Object[] args) {
        try {
            // Only methods declared on this class are found, not inherited ones. A void method or
            // one returning null also yields null, so null alone does not mean failure.
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            AppLogger.getInstance().error("invoke " + clazz.getName() + "." + name + ": " + e);
            return null;
        }
    }
}
