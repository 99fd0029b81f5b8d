/*
 * Delivers a result of type R on success, or a CertonaSdkError on failure.
 */
package raldeno.com.certonasdk.interfaces;

import raldeno.com.certonasdk.CertonaSdkError;

public interface CertonaCallback<R> {

    void onError(CertonaSdkError error);

    void onSuccess(R response);
}
