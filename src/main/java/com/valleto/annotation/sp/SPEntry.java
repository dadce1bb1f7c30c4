/*
 * Marks a field to be filled from SharedPreferences, giving its key and a default for each
 * supported type.
 */
package com.valleto.annotation.sp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SPEntry
{
    /**
     * Empty means the field's own name is used as the key.
     */
    String key() default "";
    String defaultString() default "";
    boolean defaultBoolean() default false;
    int defaultInt() default 0;
    float defaultFloat() default 0f;
    long defaultLong() default 0;
}
