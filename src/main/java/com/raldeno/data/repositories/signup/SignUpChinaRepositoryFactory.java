package com.raldeno.data.repositories.signup;

/** Hands out the process-wide phone sign-up repository. */
public final class SignUpChinaRepositoryFactory {
    private SignUpChinaRepositoryFactory() {
    }

    public static SignUpChinaRepository getRepository() {
        return SignUpChinaRepositoryImpl.getInstance();
    }
}
