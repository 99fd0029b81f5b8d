/*
 * Reflection helpers for tracking. They read a caller object's TrackField-annotated field,
 * searching up the class hierarchy, and pick a method argument by the TrackParam name on its
 * parameter. getFieldValue takes the object from the join point's this and leaves the search to
 * findTrackField. getMethodParamValue needs the annotation matrix and the argument array of the
 * same method, both in parameter order.
 */
package com.raldeno.core.tracking;

import android.support.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;

public class TrackerHelper {

    /**
     * Checks only the declared fields of each class, from the subclass upward, and returns the
     * first match; a null class or no match gives null.
     */
    private static Field findTrackField(final Class<?> objectClass, @NonNull final String elementName) {
        if (objectClass != null) {
            for (Field field : objectClass.getDeclaredFields()) {
                for (Annotation annot : field.getAnnotations()) {
                    if (annot instanceof TrackField) {
                        TrackField trackField = (TrackField) annot;
                        if (trackField.value().equals(elementName)) {
                            field.setAccessible(true);
                            return field;
                        }
                    }
                }
            }

            Class<?> superClass = objectClass.getSuperclass();
            if (superClass != null) {
                return findTrackField(superClass, elementName);
            }
        }

        return null;
    }


    public static  Object getFieldValue(@NonNull final String fieldName, JoinPoint joinPoint) {
        final Object caller = joinPoint.getThis();
        Class<?> objectClass = caller.getClass();
        Object value = null;

        if(objectClass != null) {
            Field field = TrackerHelper.findTrackField(objectClass, fieldName);
            if(field != null) {
                // The finally block sets the accessible flag back to the value read here; a failed
                // read is printed and leaves the result null.
                boolean accessible = field.isAccessible();
                field.setAccessible(true);
                try {
                    value = field.get(joinPoint.getThis());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    field.setAccessible(accessible);
                }
                return value;
            }
        }

        return null;
    }

    // Get the Parameter that has the TrackParam Annotation and a specific value
    // Validate with the information passed in joinPoint
    public static Object getMethodParamValue(final Annotation[][] annotations, final Object[] args, final String paramValue) {
        int pos = 0;
        boolean foundIt = false;
        // Match string with values
        if(annotations == null || args == null) {
            return null;
        }

        while(pos < annotations.length && pos < args.length) {
            // Only the first annotation on each parameter is checked, so a TrackParam placed after
            // another annotation is not found.
            if( annotations[pos].length != 0  && annotations[pos][0] instanceof TrackParam) {
                TrackParam trackParam = (TrackParam) annotations[pos][0];
                if(trackParam.value().equals(paramValue)) {
                    foundIt = true;
                    break;
                }
            }
            ++pos;
        }

        // The loop stops at the shorter of the two arrays; with no match, null is returned.
        return foundIt ? args[pos] : null;
    }
}
