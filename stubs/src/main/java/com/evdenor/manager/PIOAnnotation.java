// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PIOAnnotation {
    private PIOAnnotation() {}

    @Retention(RetentionPolicy.RUNTIME)
    public @interface CopyAnnotations {}
}
