/*
 * Requests a phone token. The caller wraps a phone number in a Query, and execute passes the
 * resulting PhoneTokenRequest to the sign-up repository and returns its Completable. The
 * constructor is private, so instances come only from create, which uses the factory's repository.
 */
package com.raldeno.domain.usecase;

import com.raldeno.data.repositories.signup.SignUpChinaRepository;
import com.raldeno.data.repositories.signup.SignUpChinaRepositoryFactory;
import com.raldeno.sdk.models.signupchina.PhoneTokenRequest;

import io.reactivex.Completable;

public class SignUpTokenRequestUseCase {
    private final SignUpChinaRepository repository;

    private SignUpTokenRequestUseCase(SignUpChinaRepository mRepository) {
        repository = mRepository;
    }

    public static SignUpTokenRequestUseCase create() {
        return new SignUpTokenRequestUseCase(SignUpChinaRepositoryFactory.getRepository());
    }

    public Completable execute(Query query) {
        return repository.requestPhoneToken(query.request);
    }

    /**
     * The request is built once, when the Query is constructed. Its package-private field is read
     * here only by execute.
     */
    public static class Query {
        PhoneTokenRequest request;

        public Query(String phoneNumber) {
            this.request = new PhoneTokenRequest(phoneNumber);
        }
    }
}
