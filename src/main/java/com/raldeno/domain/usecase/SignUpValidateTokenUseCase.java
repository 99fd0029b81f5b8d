/*
 * Validates a phone number and token pair. Query wraps both into a PhoneTokenValidation at
 * construction, and execute passes it to the sign-up repository's validatePhoneToken and returns
 * that Completable. The constructor is private, so instances come only from create, which wires in
 * the factory's repository.
 */
package com.raldeno.domain.usecase;

import com.raldeno.data.repositories.signup.SignUpChinaRepository;
import com.raldeno.data.repositories.signup.SignUpChinaRepositoryFactory;
import com.raldeno.sdk.models.signupchina.PhoneTokenValidation;

import io.reactivex.Completable;

public class SignUpValidateTokenUseCase {

    /**
     * Assigned only in the constructor and never reassigned afterward.
     */
    private SignUpChinaRepository repository;

    private SignUpValidateTokenUseCase(SignUpChinaRepository mRepository) {
        repository = mRepository;
    }

    public static SignUpValidateTokenUseCase create() {
        return new SignUpValidateTokenUseCase(SignUpChinaRepositoryFactory.getRepository());
    }

    public Completable execute(Query query) {
        return repository.validatePhoneToken(query.validation);
    }

    /**
     * The validation object is built once, when the Query is constructed; execute reads it
     * directly through the package-private field.
     */
    public static class Query {
        PhoneTokenValidation validation;

        public Query(String phoneNumber, String token) {
            this.validation = new PhoneTokenValidation(phoneNumber, token);
        }
    }
}
