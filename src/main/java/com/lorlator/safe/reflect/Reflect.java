/*
 * Wraps either a Class, for static access, or an object instance, and finds constructors, methods
 * and fields by reflection, forcing them accessible before use. Lookups search declared members
 * starting at the wrapped type and moving up the superclass chain. Each result is wrapped in a new
 * Reflect so calls can be chained, and a void method yields a wrapper around its receiver.
 * Internally, a lookup miss returns null so the search can move on; once the search is exhausted,
 * or anything else fails, a ReflectException is thrown. call matches methods on runtime argument
 * types, while method parses a textual signature.
 */
package com.lorlator.safe.reflect;

import com.lorlator.safe.core.common.crypto.Strings;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Reflect {
    private static final Map<String, Class<?>> primitiveTypes;
    /**
     * True when target is a Class; members are then used statically, with a null receiver.
     */
    private final boolean isClass;
    public final Object target;

    private Reflect(Class<?> cls) {
        this.target = cls;
        this.isClass = true;
    }

    private Reflect(Object obj) {
        this.target = obj;
        this.isClass = false;
    }

    private static Reflect ofClass(Class<?> cls) {
        return new Reflect(cls);
    }

    public static Reflect of(Object obj) {
        return new Reflect(obj);
    }

    public static Reflect forName(String str) {
        return ofClass(loadClass(str, null));
    }

    public static Reflect forName(String str, ClassLoader classLoader) {
        return ofClass(loadClass(str, classLoader));
    }

    private static Reflect createInstance(Constructor<?> constructor, Object... objArr) {
        try {
            constructor.setAccessible(true);
            return of(constructor.newInstance(objArr));
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    private static Reflect invokeMethod(Method method, Object obj, Object... objArr) {
        try {
            method.setAccessible(true);
            Object invoke = method.invoke(obj, objArr);
            // For a void method the receiver is wrapped instead, so a static void call yields a
            // wrapper around null.
            return method.getReturnType() == Void.TYPE ? of(obj) : of(invoke);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Returns null only for a plain miss, so callers can go on to a superclass; other reflection
     * failures are wrapped and thrown.
     */
    private static Constructor<?> findConstructor(Class<?> cls, Class<?>[] clsArr) {
        try {
            return cls.getDeclaredConstructor(clsArr);
        } catch (NoSuchMethodException unused) {
            return null;
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    private static Field findField(Class<?> cls, String str) {
        try {
            return cls.getDeclaredField(str);
        } catch (NoSuchFieldException unused) {
            return null;
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    private static Method findMethod(Class<?> cls, String str, Class<?>[] clsArr) {
        try {
            return cls.getDeclaredMethod(str, clsArr);
        } catch (NoSuchMethodException unused) {
            return null;
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Stops at the first class in the chain, up to Object, that declares an exact match; it throws
     * if none does.
     */
    private Method findMethodInHierarchy(String str, Class<?>[] clsArr) {
        Class<?> type = type();
        if (type != null) {
            while (type != null) {
                Method findMethod = findMethod(type, str, clsArr);
                if (findMethod != null) {
                    return findMethod;
                }
                type = type.getSuperclass();
            }
            throw new ReflectException(Strings.decrypt("", ""));
        }
        throw new ReflectException(Strings.decrypt("", ""));
    }

    /** Null arguments (typed as NullValue) match any parameter type but a primitive one. */
    private static boolean parametersMatch(Class<?>[] parameterTypes, Class<?>[] argumentTypes) {
        if (parameterTypes.length != argumentTypes.length) {
            return false;
        }
        for (int i = 0; i < argumentTypes.length; i++) {
            // Parameters match through boxing, e.g. an int parameter and an Integer argument both
            // become Integer and match, and a Number parameter accepts Integer, but a null
            // argument never fits an int parameter.
            if (argumentTypes[i] == NullValue.class ? parameterTypes[i].isPrimitive() : !boxed(parameterTypes[i]).isAssignableFrom(boxed(argumentTypes[i]))) {
                return false;
            }
        }
        return true;
    }

    private static Class<?>[] typesOf(Object... objArr) {
        if (objArr == null) {
            return new Class[0];
        }
        Class<?>[] clsArr = new Class[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            Object obj = objArr[i];
            // A null argument has no class, so the NullValue placeholder lets parametersMatch
            // treat it separately.
            clsArr[i] = obj == null ? NullValue.class : obj.getClass();
        }
        return clsArr;
    }

    private static Class<?> boxed(Class<?> cls) {
        // Non-primitive classes and null pass through unchanged, and void maps to Void.
        return cls == null ? null : !cls.isPrimitive() ? cls : Boolean.TYPE == cls ? Boolean.class : Integer.TYPE == cls ? Integer.class : Long.TYPE == cls ? Long.class : Short.TYPE == cls ? Short.class : Byte.TYPE == cls ? Byte.class : Double.TYPE == cls ? Double.class : Float.TYPE == cls ? Float.class : Character.TYPE == cls ? Character.class : Void.TYPE == cls ? Void.class : null;
    }

    private static Class<?> loadClass(String str, ClassLoader classLoader) {
        try {
            // The two-argument path also initializes the class, because of the true flag.
            return classLoader == null ? Class.forName(str) : Class.forName(str, true, classLoader);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    private Class<?> type() {
        // For a class wrapper this gives the wrapped class itself, not Class.class.
        return this.isClass ? (Class) this.target : this.target.getClass();
    }

    /** Finds a method from a signature such as "name(type1,type2)". */
    private Method findMethodBySignature(String str) {
        try {
            // Keeps the ClassNotFoundException handler below valid.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Text without '(' is taken as the name of a method with no parameters; when there is
            // a '(', a ')' must follow it or substring throws.
            int indexOf = str.indexOf('(');
            int lastIndexOf = str.lastIndexOf(')');
            if (indexOf == -1) {
                return findMethodInHierarchy(str, new Class[0]);
            }
            String substring = str.substring(0, indexOf);
            String parameters = str.substring(indexOf + 1, lastIndexOf);
            // An empty list such as "run()" gives zero types rather than one empty name.
            String[] split = parameters.isEmpty() ? new String[0] : parameters.split(Strings.decrypt("", ""));
            Class<?>[] clsArr = new Class[split.length];
            for (int i = 0; i < split.length; i++) {
                // The eight primitive names come from the table; every other name is loaded
                // through the target's class loader, so it must be in the form Class.forName
                // accepts.
                Class<?> cls = primitiveTypes.get(split[i]);
                if (cls == null) {
                    cls = loadClass(split[i], this.isClass ? ((Class) this.target).getClassLoader() : this.target.getClass().getClassLoader());
                }
                clsArr[i] = cls;
            }
            return findMethodInHierarchy(substring, clsArr);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    static {
        // Filled once on class load and only read afterwards.
        primitiveTypes = new HashMap<>();
        primitiveTypes.put(Strings.decrypt("", ""), Byte.TYPE);
        primitiveTypes.put(Strings.decrypt("", ""), Integer.TYPE);
        primitiveTypes.put(Strings.decrypt("", ""), Character.TYPE);
        primitiveTypes.put(Strings.decrypt("", ""), Boolean.TYPE);
        primitiveTypes.put(Strings.decrypt("", ""), Short.TYPE);
        primitiveTypes.put(Strings.decrypt("", ""), Long.TYPE);
        primitiveTypes.put(Strings.decrypt("", ""), Float.TYPE);
        primitiveTypes.put(Strings.decrypt("", ""), Double.TYPE);
    }

    /**
     * Calls a method by exact argument types first, then falls back to any method whose
     * parameters accept the arguments.
     */
    public final Reflect call(String str, Object... objArr) {
        Object receiver;
        Method findMethod;
        // The first pass uses the exact runtime types, so passing an Integer to a method declared
        // with an int parameter misses here, because Integer.class is not int, and is found only
        // by the compatible-type scan below.
        Class<?>[] typesOf = typesOf(objArr);
        Class<?> type = type();
        if (type != null) {
            while (true) {
                if (type != null) {
                    findMethod = findMethod(type, str, typesOf);
                    if (findMethod != null) {
                        break;
                    }
                    type = type.getSuperclass();
                } else {
                    // The fallback checks each class's declared methods in the order
                    // getDeclaredMethods returns them, which is unspecified, so when two overloads
                    // both accept the arguments either may be chosen.
                    for (Class<?> type2 = type(); type2 != null; type2 = type2.getSuperclass()) {
                        Method[] declaredMethods = type2.getDeclaredMethods();
                        int length = declaredMethods.length;
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                findMethod = null;
                                break;
                            }
                            findMethod = declaredMethods[i];
                            if (findMethod.getName().equals(str) && parametersMatch(findMethod.getParameterTypes(), typesOf)) {
                                break;
                            }
                            i++;
                        }
                        if (findMethod != null) {
                            // A class wrapper calls the method statically with a null receiver.
                            if (this.isClass) {
                                receiver = null;
                            } else {
                                receiver = this.target;
                            }
                            return invokeMethod(findMethod, receiver, objArr);
                        }
                    }
                    // Reached when neither the exact pass nor the compatible scan found a method
                    // anywhere in the chain.
                    throw new ReflectException(Strings.decrypt("", ""));
                }
            }
            if (this.isClass) {
                receiver = null;
            } else {
                receiver = this.target;
            }
            return invokeMethod(findMethod, receiver, objArr);
        }
        throw new ReflectException(Strings.decrypt("", ""));
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses the
     * value.
     */
    public final <T> T get() {
        return (T) this.target;
    }

    public final Reflect newInstance() {
        Constructor<?> constructor;
        Object[] objArr = new Object[0];
        // With no arguments this is an empty type array, so only a zero-parameter constructor can
        // match.
        Class<?>[] typesOf = typesOf(objArr);
        Class<?> type = type();
        if (type != null) {
            while (true) {
                if (type != null) {
                    // The exact lookup is tried on the wrapped class alone.
                    constructor = findConstructor(type, typesOf);
                    if (constructor != null) {
                        break;
                    }
                    // Constructors are not inherited: no ancestor's is tried.
                    type = null;
                } else {
                    // The loop body runs once, scanning only the wrapped class's own constructors.
                    for (Class<?> type2 = type(); type2 != null; type2 = null) {
                        Constructor<?>[] declaredConstructors = type2.getDeclaredConstructors();
                        int length = declaredConstructors.length;
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                constructor = null;
                                break;
                            }
                            Constructor<?> constructor2 = declaredConstructors[i];
                            if (parametersMatch(constructor2.getParameterTypes(), typesOf)) {
                                constructor = constructor2;
                                break;
                            }
                            i++;
                        }
                        if (constructor != null) {
                            return createInstance(constructor, objArr);
                        }
                    }
                    throw new ReflectException(Strings.decrypt("", ""));
                }
            }
            return createInstance(constructor, objArr);
        }
        throw new ReflectException(Strings.decrypt("", ""));
    }

    /**
     * Walks up from the wrapped type and reads the first declared field with this name.
     */
    public final Reflect field(String str) {
        try {
            Class<?> type = type();
            if (type != null) {
                while (type != null) {
                    Field findField = findField(type, str);
                    if (findField != null) {
                        findField.setAccessible(true);
                        // For a class wrapper the target passed here is the Class object;
                        // Field.get ignores it for static fields. Primitive values come back
                        // boxed.
                        return of(findField.get(this.target));
                    }
                    type = type.getSuperclass();
                }
                throw new ReflectException(Strings.decrypt("", ""));
            }
            throw new ReflectException(Strings.decrypt("", ""));
        } catch (IllegalAccessException e) {
            throw new ReflectException(e);
        }
    }

    public final Reflect method(String str, Object... objArr) {
        // The arguments must fit the parsed parameter types; if they do not, invoke fails and the
        // error is rethrown as ReflectException.
        return invokeMethod(findMethodBySignature(str), this.isClass ? null : this.target, objArr);
    }

    public final <T> T fieldValue(String str) {
        // Unwraps the value directly, with the same unchecked cast as get.
        return (T) field(str).target;
    }

    public final Reflect callNoArgs(String str) {
        // An empty argument list, so only a method with no parameters can match.
        return call(str, new Object[0]);
    }
}
