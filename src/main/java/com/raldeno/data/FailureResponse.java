package com.raldeno.data;

/** A failed response of a remote request, holding its error. */
public class FailureResponse<T> extends DataResponse<T> {

    public FailureResponse(Throwable error) {
        super(DataRequest.REMOTE, error);
    }
}
