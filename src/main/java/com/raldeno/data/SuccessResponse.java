package com.raldeno.data;

/** A successful response of a remote request. */
public class SuccessResponse<T> extends DataResponse<T> {

    public SuccessResponse(T data) {
        super(DataRequest.REMOTE, data);
    }
}
