/*
 * Calls a method on a target object by reflection, turning the stored type-value pairs into the
 * argument list the method declares. Dispatch looks at the declared parameter types: an
 * InvokeChain-compatible first parameter receives the chain held here, and an
 * ApiCallback-compatible last parameter receives a callback, while the slots between are filled
 * from the supplied values in order. The nested TypeValueMatcher converts each value against its
 * declared slot, parsing strings into numbers, rebuilding arrays and gathering trailing values
 * into an array parameter. invoke runs synchronously and returns the result, while invokeAsync
 * either hands the callback to the target or reports the return value through it.
 */
package com.transsion.apiinvoke.invoke;

import com.transsion.apiinvoke.invoke.api.ApiCallback;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Holds one prepared call: target, method and supplied values are fixed at construction and only
 * read by the invoke paths, so one instance can be invoked more than once.
 */
public class APIInvokeImpl {
    /**
     * Passed into an InvokeChain-typed first parameter; null when built through the three-argument
     * constructor.
     */
    private final InvokeChain invokeChain;
    /**
     * Supplied values in call order, excluding the chain and the callback, so when a chain comes
     * first value i lines up with declared slot i + 1.
     */
    private final TypeValuePair[] parameters;
    private final Method method;
    private final Object apiObject;

    public APIInvokeImpl(Object apiObject, Method method, TypeValuePair[] parameters) {
        this(apiObject, method, parameters, null);
    }

    public APIInvokeImpl(Object apiObject, Method method, TypeValuePair[] parameters, InvokeChain chain) {
        this.apiObject = apiObject;
        this.method = method;
        this.parameters = parameters;
        this.invokeChain = chain;
    }

    /**
     * Treats the last declared parameter as the callback slot when it is ApiCallback or a subtype;
     * the name comparison also matches an ApiCallback loaded by another class loader. An empty
     * list yields false.
     */
    private static boolean apiWithCallback(Class<?>[] parameters) {
        if (parameters.length == 0) return false;
        Class<?> parameterType = parameters[parameters.length - 1];
        return ApiCallback.class.getName().equals(parameterType.getName()) || ApiCallback.class.isAssignableFrom(parameterType);
    }

    /**
     * channel chain first parameter
     */
    private static boolean apiWithChannelChain(Class<?>[] parameters) {
        // Same name-or-subtype test as the callback check, applied to slot 0; with no parameters
        // there is no chain slot.
        if (parameters.length == 0) return false;
        Class<?> parameterType = parameters[0];
        return InvokeChain.class.getName().equals(parameterType.getName()) || InvokeChain.class.isAssignableFrom(parameterType);
    }

    /**
     * True when the last declared parameter is an array type, whatever its component type.
     */
    private static final boolean apiWithDynamicParameters(Class<?>[] parameters) {
        if (parameters.length == 0) return false;
        Class<?> lastPar = parameters[parameters.length - 1];
        return lastPar.isArray();
    }

    /**
     * Fills every declared slot but the last from the supplied values at the same index and puts
     * the callback last. For (String, int, ApiCallback) it passes value 0 converted to String,
     * value 1 converted to int, then the callback. The matcher gets the full type list, so its
     * last entry is the callback type.
     */
    private final Object methodInvokeWithCallBack(Object invoker, Method method, Class<?>[] parameterDataTypes, ApiCallback callBack) throws IllegalAccessException, InvocationTargetException {
        TypeValueMatcher typeValueMatcher = new TypeValueMatcher(parameterDataTypes, parameters);
        switch (parameterDataTypes.length) {
            // A single declared parameter is the callback slot itself, so no supplied value is
            // read.
            case 0:
            case 1:
                return method.invoke(invoker, callBack);
            case 2:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0), callBack);
            case 3:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        callBack);
            case 4:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2), callBack);
            case 5:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2), typeValueMatcher.getParameterAt(3),
                        callBack);
            case 6:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2), typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4), callBack);
            case 7:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2), typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4), typeValueMatcher.getParameterAt(5),
                        callBack);
            default:
                throw new IllegalAccessException("parameter size more then 6 ");
        }

    }

    /**
     * Puts the chain first and fills each remaining slot from the supplied values; for four
     * declared parameters, values 0 to 2 follow the chain.
     */
    private final Object methodInvokeWithChain(Object invoker, Method method, Class<?>[] parameterDataTypes, InvokeChain invokeChain) throws IllegalAccessException, InvocationTargetException {
        TypeValueMatcher typeValueMatcher = new TypeValueMatcher(Arrays.copyOfRange(parameterDataTypes, 1, parameterDataTypes.length), parameters);
        switch (parameterDataTypes.length) {
            case 0:
            case 1:
                // The chain fills the first slot, and supplied values are numbered from 0 after
                // it. Value i is converted against the declared type of slot i + 1.
                return method.invoke(invoker, invokeChain);
            case 2:
                return method.invoke(invoker, invokeChain, typeValueMatcher.getParameterAt(0));
            case 3:
                return method.invoke(invoker, invokeChain, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1));
            case 4:
                return method.invoke(invoker, invokeChain, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2));
            case 5:
                return method.invoke(invoker, invokeChain, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2), typeValueMatcher.getParameterAt(3));
            case 6:
                return method.invoke(invoker, invokeChain, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2), typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4));
            case 7:
                return method.invoke(invoker, invokeChain, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2), typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4), typeValueMatcher.getParameterAt(5));
            default:
                throw new IllegalAccessException("parameter size more then 6 ");
        }

    }

    /**
     * Combines both layouts: chain first, callback last, and the slots between take values 0
     * onward. With five declared parameters, values 0, 1 and 2 fill slots 1 to 3. The matcher's
     * type list still ends with the callback type, since only slot 0 is removed.
     */
    private Object methodInvokeWithChainAndCallback(Object invoker, Method method, Class<?>[] parameterDataTypes, InvokeChain invokeChain, ApiCallback callBack) throws IllegalAccessException, InvocationTargetException {
        TypeValueMatcher typeValueMatcher = new TypeValueMatcher(Arrays.copyOfRange(parameterDataTypes, 1, parameterDataTypes.length), parameters);
        switch (parameterDataTypes.length) {
            // Up to two declared slots hold only the chain and the callback, so no supplied value
            // is read.
            case 0:
            case 1:
            case 2:
                return method.invoke(invoker, invokeChain, callBack);
            case 3:
                return method.invoke(invoker, invokeChain, typeValueMatcher.getParameterAt(0),
                        callBack);
            case 4:
                return method.invoke(invoker, invokeChain, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        callBack);
            case 5:
                return method.invoke(invoker, invokeChain, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2), callBack);
            case 6:
                return method.invoke(invoker, invokeChain, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2), typeValueMatcher.getParameterAt(3),
                        callBack);
            case 7:
                return method.invoke(invoker, invokeChain, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1),
                        typeValueMatcher.getParameterAt(2), typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4), callBack);
            default:
                throw new IllegalAccessException("parameter size more then 6 ");
        }

    }

    /**
     * Each declared slot takes the supplied value at the same index; a slot with no matching value
     * receives null from the matcher.
     */
    private final Object methodInvokeWithOutCallBack(Object invoker, Method method, Class<?>[] parameterDataTypes) throws IllegalAccessException, InvocationTargetException {
        TypeValueMatcher typeValueMatcher = new TypeValueMatcher(parameterDataTypes, parameters);
        switch (parameterDataTypes.length) {
            case 0:
                // Method.invoke accepts a null argument array as an empty argument list for a
                // method with no parameters.
                return method.invoke(invoker, null);
            case 1:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0));
            case 2:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1));
            case 3:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1), typeValueMatcher.getParameterAt(2));
            case 4:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1), typeValueMatcher.getParameterAt(2), typeValueMatcher.getParameterAt(3));
            case 5:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1), typeValueMatcher.getParameterAt(2), typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4));
            case 6:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1), typeValueMatcher.getParameterAt(2), typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4), typeValueMatcher.getParameterAt(5));
            case 7:
                return method.invoke(invoker, typeValueMatcher.getParameterAt(0), typeValueMatcher.getParameterAt(1), typeValueMatcher.getParameterAt(2), typeValueMatcher.getParameterAt(3),
                        typeValueMatcher.getParameterAt(4), typeValueMatcher.getParameterAt(5), typeValueMatcher.getParameterAt(6));
            default:
                throw new IllegalAccessException("parameter size more then 6 ");
        }

    }


    /**
     * Same dispatch as the two-argument overload, except that callback and chain come from the
     * caller. Chain plus callback is tested first, because either flag alone would pick a layout
     * that misplaces the other argument.
     */
    private final Object methodInvoke(Object invoker, Method method, Class<?>[] parameterDataTypes, ApiCallback callBack, InvokeChain invokeChain) throws IllegalAccessException, InvocationTargetException {
        if (parameterDataTypes.length == 0) {
            return method.invoke(invoker, null);
        }
        boolean withCallback = apiWithCallback(parameterDataTypes);
        boolean apiWithChannelChain = apiWithChannelChain(parameterDataTypes);
        if (withCallback && apiWithChannelChain) {
            return methodInvokeWithChainAndCallback(invoker, method, parameterDataTypes, invokeChain, callBack);
        }
        if (withCallback) {
            return methodInvokeWithCallBack(invoker, method, parameterDataTypes, callBack);
        }
        if (apiWithChannelChain) {
            return methodInvokeWithChain(invoker, method, parameterDataTypes, invokeChain);
        }
        return methodInvokeWithOutCallBack(invoker, method, parameterDataTypes);
    }

    /**
     * Synchronous path: a declared callback slot receives null, so only the target's return value
     * comes back to the caller.
     */
    private Object methodInvoke(Object invoker, Method method) throws IllegalAccessException, InvocationTargetException {
        Class<?>[] parameterDataTypes = method.getParameterTypes();
        if (parameterDataTypes.length == 0) {
            return method.invoke(invoker, null);
        }
        boolean apiWithChannelChain = apiWithChannelChain(parameterDataTypes);
        if (apiWithCallback(parameterDataTypes)) {
            if (apiWithChannelChain)
                return methodInvokeWithChainAndCallback(invoker, method, parameterDataTypes, invokeChain, null);
            return methodInvokeWithCallBack(invoker, method, parameterDataTypes, null);
        }
        if (apiWithChannelChain) {
            return methodInvokeWithChain(invoker, method, parameterDataTypes, invokeChain);
        }
        return methodInvokeWithOutCallBack(invoker, method, parameterDataTypes);
    }

    /**
     * The type argument only fixes the static return type; the unchecked cast converts nothing, so
     * a mismatch surfaces as a ClassCastException where the caller assigns the result. An index
     * past the supplied values gives null.
     */
    protected <T> T getParameterAt(Class<T> type, int index) {
        if (index >= parameters.length) return null;
        T value = (T) parameters[index].getValue();
        return value == null ? null : value;
    }

    /**
     * Returns the recorded value type of each supplied value, in value order, as a new array on
     * each call.
     */
    protected Class[] getValueTypeClass() {
        Class[] typeClass = new Class[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            typeClass[i] = parameters[i].getValueType();
        }
        return typeClass;
    }


    /**
     * Refuses a call with no target before any reflection runs; exceptions thrown inside the
     * target method reach the caller wrapped in InvocationTargetException.
     */
    public Object invoke() throws IllegalAccessException, InvocationTargetException, ApiMethodException {
        if (apiObject == null)
            throw ApiMethodException.onMethodInvokeTypeError(method.getName());
        return methodInvoke(apiObject, method);
    }

    /**
     * With a callback slot, the callback is handed to the target and its return value is dropped,
     * so the target must respond itself. Without one, the method runs first and its return value
     * is wrapped in a success response; an exception from the call propagates before the callback
     * is reached, so no response is sent then.
     */
    public void invokeAsync(ApiCallback callBack) throws IllegalAccessException, InvocationTargetException, RuntimeException {
        Class<?>[] parameterDataTypes = method.getParameterTypes();
        boolean withCallback = apiWithCallback(parameterDataTypes);
        boolean apiWithChannelChain = apiWithChannelChain(parameterDataTypes);
        if (withCallback) {
            if (apiWithChannelChain) {
                methodInvokeWithChainAndCallback(apiObject, method, parameterDataTypes, invokeChain, callBack);
            } else {
                methodInvokeWithCallBack(apiObject, method, parameterDataTypes, callBack);
            }
        } else {
            Object result;
            if (apiWithChannelChain) {
                result = methodInvokeWithChain(apiObject, method, parameterDataTypes, invokeChain);
            } else {
                result = methodInvokeWithOutCallBack(apiObject, method, parameterDataTypes);
            }
            // With a null callback and no callback slot the call still runs and its result is
            // discarded.
            if (callBack != null) {
                callBack.response(ApiResponse.success(result));
            }
        }
    }

    /**
     * Converts supplied values to the declared slot types, indexed in parallel: value i is matched
     * against typeClass[i].
     */
    private static class TypeValueMatcher {
        private final Class<?>[] typeClass;
        private final TypeValuePair[] pairs;
        /**
         * Computed from the type list it was given, so for the chain layouts it reflects the list
         * with slot 0 removed.
         */
        private final boolean apiWithCallback;

        private TypeValueMatcher(Class<?>[] typeClass, TypeValuePair[] pairs) {
            this.typeClass = typeClass;
            this.pairs = pairs;
            this.apiWithCallback = apiWithCallback(typeClass);
        }

        /**
         * Returns null for null input and the value itself when it already fits; any type becomes
         * a String through toString, and a String is parsed into Long, Integer, Short, Double or
         * Byte for boxed or primitive targets. For int.class and "42", isInstance is false for a
         * primitive class, so Integer.valueOf yields 42, which Method.invoke unboxes. Other pairs,
         * such as String to float, come back unchanged; a malformed number throws
         * NumberFormatException.
         */
        private Object mappingResult(Class<?> targetType, Object from) throws NumberFormatException {
            if (from == null) return null;
            if (targetType.isInstance(from))
                return from;
            if (targetType.equals(String.class))
                return from.toString();
            if (from instanceof String) {
                if (targetType.equals(Long.class) || targetType.equals(long.class))
                    return Long.valueOf((String) from);
                if (targetType.equals(Integer.class) || targetType.equals(int.class)) {
                    return Integer.valueOf((String) from);
                }
                if (targetType.equals(Short.class) || targetType.equals(short.class)) {
                    return Short.valueOf((String) from);
                }
                if (targetType.equals(Double.class) || targetType.equals(double.class)) {
                    return Double.valueOf((String) from);
                }
                if (targetType.equals(Byte.class) || targetType.equals(byte.class)) {
                    return Byte.valueOf((String) from);
                }
            }
            return from;
        }

        /**
         * Resolves the value for one slot, branching on whether the declared type equals the type
         * recorded with the value.
         */
        protected Object getParameterAt(int index) {
            if (index >= pairs.length) return null;
            // A missing pair or a null value yields null before any declared type is looked up.
            if (pairs[index] == null || pairs[index].getValue() == null)
                return null;
            Class<?> parameter = typeClass[index];
            Object objectData = pairs[index].getValue();
            if (!parameter.equals(pairs[index].getValueType())) {
                // A value that already fits the declared type is returned as is; the cast only
                // confirms it.
                if (parameter.isInstance(objectData)) return parameter.cast(objectData);
                // a trailing array parameter collects all remaining values
                if (index == typeClass.length - 1 && parameter.isArray()) {
                    // For declared types (int, String[]) and four supplied values where value 1 is
                    // a single String, slot 1 gets a new String array of length 3 holding values 1
                    // to 3.
                    Class componentType = parameter.getComponentType();
                    Object array = Array.newInstance(componentType, pairs.length - index);
                    for (int i = index; i < pairs.length; i++) {
                        Array.set(array, i - index, pairs[i].getValue());
                    }
                    return array;
                }
                try {
                    Object value = pairs[index].getValue();
                    // A supplied array is copied element by element into a new array of the
                    // declared component type, each element passing through mappingResult.
                    if (value.getClass().isArray()) {
                        if (parameter.isArray()) {
                            Class componentType = parameter.getComponentType();
                            int arrayLen = Array.getLength(value);
                            Object array = Array.newInstance(componentType, arrayLen);
                            for (int i = 0; i < arrayLen; i++) {
                                Array.set(array, i, mappingResult(componentType, Array.get(value, i)));
                            }
                            return array;
                        }
                        // When the declared slot is not an array, the element at the slot's own
                        // index is taken from the supplied array and converted.
                        return mappingResult(parameter, Array.get(value, index));
                    }
                    return mappingResult(parameter, value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // Even when the types match, arrays are rebuilt so each element passes through
                // mappingResult; for a primitive component type Array.set unwraps the boxed
                // results.
                if (parameter.isArray()) {
                    Class cp = parameter.getComponentType();
                    int arrayLen = Array.getLength(pairs[index].getValue());
                    Object array = Array.newInstance(cp, arrayLen);
                    if (arrayLen == 0) return array;
                    for (int i = 0; i < arrayLen; i++) {
                        Array.set(array, i, mappingResult(cp, Array.get(objectData, i)));
                    }
                    return array;
                }
                return mappingResult(parameter, objectData);
            }
            // Reached only after a NumberFormatException in the mismatch branch, since every other
            // path returns earlier.
            return objectData;
        }

        public boolean isApiWithCallback() {
            return apiWithCallback;
        }

        /**
         * Counts the declared slots the matcher was given, which for the chain layouts excludes
         * slot 0.
         */
        public int parameterCount() {
            return typeClass.length;
        }
    }
}
