/*
 * Marks methods; recorded in class files but not available through reflection at run time.
 */
package com.welnetra.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface KeepMethod {
}
