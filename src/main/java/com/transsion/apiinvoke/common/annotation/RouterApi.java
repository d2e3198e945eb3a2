package com.transsion.apiinvoke.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name under which an IApiService is offered to callers. constructorType 1 makes the service
 * with its constructor, any other value with its static getInstance().
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterApi {
    String apiName();

    String packageName() default "";

    int constructorType() default 2;

    long livingTime() default 0L;
}
