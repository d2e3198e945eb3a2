/*
 * Wraps one call argument as its declared class, its value and an optional name, so both sides of
 * a call still know the parameter type when the value is null. The factory methods build
 * instances. create passes an existing pair through unchanged, falls back to the value's runtime
 * class when no type is given, and keeps the defaults (null value, empty name) for null inputs.
 * isPrimitive counts String, primitive classes and classes whose static TYPE field holds a
 * primitive class as primitive.
 */
package com.transsion.apiinvoke.invoke;

import java.io.Serializable;

/**
 *	@Description:	类型/数值 对
 */
public class TypeValuePair<T> implements Serializable {

    private static final long serialVersionUID = 5051827069177500136L;
    //参数类型
    private Class<?> type;
    //参数对应的数值
    private T value = null;
    //name赋值--用于调用方定义api接口时使用
    private String name = "";

    protected TypeValuePair() {}

    /**
     * Example: create(null, 5, null) gives type Integer, value 5 and name "". When value is
     * already a pair, it is returned as is and the type and name arguments are ignored.
     */
    public static <T> TypeValuePair<T> create(Class<?> type, T value, String name) {
        //参数如果已经是 TypeValuePair 类型，避免重复构造
        if (value instanceof TypeValuePair) {
            return (TypeValuePair<T>) value;
        }

        TypeValuePair<T> typeValue = new TypeValuePair<>();
        typeValue.type = type;
        if (type == null && value != null) {
            typeValue.type = value.getClass();
        }
        if (value != null) {
            typeValue.value = value;
        }
        if (name != null) {
            typeValue.name = name;
        }

        return typeValue;
    }

    public static <T> TypeValuePair<T> create(Class<?> type, T value) {
        return create(type, value, "");
    }

    /**
     * value must not be null, because getClass on null throws NullPointerException before create
     * runs.
     */
    public static <T> TypeValuePair<T> createNoNull(T value) {
        return create(value.getClass(), value, "");
    }

    /**
     * A null value gives an empty pair with a null type, so no exception is thrown for null.
     */
    public static <T> TypeValuePair<T> createTypeMapping(T value) {
        if (value == null) {
            return empty();
        }
        return create(value.getClass(), value);
    }

    public static <T> TypeValuePair<T> empty() {
        return new TypeValuePair<>();
    }

    /**
     * Returns true when a type1 value can be assigned to a type2 variable, and false when either
     * class is null.
     */
    private static boolean isAssignableFrom(Class<?> type1, Class<?> type2) {
        if (type1 == null || type2 == null) {
            return false;
        }

        return type2.isAssignableFrom(type1);
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public Class<?> getValueType() {
        return type;
    }

    /**
     * With no stored type, the value's runtime class decides; with both type and value null the
     * answer is false.
     */
    public boolean isPrimitive() {
        if (type == null) {
            if (value == null) {
                return false;
            }
            return isPrimitive(value.getClass());
        }
        return isPrimitive(type);
    }

    /**
     * Example: Integer.class has a static TYPE field holding int.class, so the result is true.
     * Object.class has no TYPE field, so getField throws, the exception is swallowed and the
     * result is false. String is true by the first rule.
     */
    private static boolean isPrimitive(Class<?> clazz) {
        if (!String.class.equals(clazz) && !clazz.isPrimitive()) {
            try {
                Class<?> primitiveClass = (Class<?>) clazz.getField("TYPE").get(null);
                if (primitiveClass.isPrimitive()) {
                    return true;
                }
            } catch (Exception ignore) {
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "TypeValuePair{" +
                "type='" + type + '\'' +
                ", value=" + value +
                ", name='" + name + '\'' +
                '}';
    }
}
