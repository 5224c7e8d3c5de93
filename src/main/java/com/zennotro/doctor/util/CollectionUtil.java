/*
 * Null-tolerant emptiness checks for collections: a null collection counts as empty, so isNotEmpty
 * returns false for it.
 */
package com.zennotro.doctor.util;

import java.util.Collection;

/**
 * 集合判空
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
