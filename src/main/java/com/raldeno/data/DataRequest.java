/*
 * Declares the two data source codes and an IntDef annotation so lint restricts annotated ints to
 * them.
 */
package com.raldeno.data;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataRequest {
    public static final int LOCAL = 0;
    public static final int REMOTE = 1;


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOCAL, REMOTE})
    public @interface SOURCE {
    }
}
