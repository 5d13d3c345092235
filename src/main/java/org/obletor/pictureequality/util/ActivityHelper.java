/*
 * Both constructors pass a name to the superclass: the package name string, or a class's simple
 * name, such as "MimeTypes".
 */
package org.obletor.pictureequality.util;

/**
 * Convenience Log class
 */
public class ActivityHelper extends com.a.a.a_2 {

    public ActivityHelper() {
        super("org.obletor.pictureequality");
    }

    public ActivityHelper(Class<?> clazz) {
        super(clazz.getSimpleName());
    }
}
