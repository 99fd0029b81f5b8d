/*
 * Holds permission names as string constants so code can refer to these custom permissions without
 * repeating the literal names.
 */
package com.raldeno.farfetchshop;

public final class Manifest {

    /**
     * Permission name constants, each prefixed with com.raldeno.farfetchshop.permission.
     */
    public static final class permission {

        public static final String C2D_MESSAGE = "com.raldeno.farfetchshop.permission.C2D_MESSAGE";
        public static final String EVDENOR_MESSAGE = "com.raldeno.farfetchshop.permission.EVDENOR_MESSAGE";
        public static final String RSYS_SHOW_IAM = "com.raldeno.farfetchshop.permission.RSYS_SHOW_IAM";
    }

}
