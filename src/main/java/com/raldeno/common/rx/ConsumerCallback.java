package com.raldeno.common.rx;

import com.raldeno.sdk.models.login.guestUser.GuestUserRegisterRequestDTO;

import java.util.concurrent.Callable;

/** Builds the guest sign-up request; every guest registration sends the loopback address as its IP. */
final class ConsumerCallback implements Callable<GuestUserRegisterRequestDTO> {

    ConsumerCallback(@SuppressWarnings("unused") int step) {
    }

    @Override
    public GuestUserRegisterRequestDTO call() {
        GuestUserRegisterRequestDTO request = new GuestUserRegisterRequestDTO();
        request.setIp("127.0.0.1");
        return request;
    }
}
