package com.raldeno.pandakit.userpolicy

/** Legal documents the user can open or must accept. */
enum class PolicyType {
    TERMS_AND_CONDITIONS,
    PRIVACY,
    USER_INFO,
    RETURN_POLICY,
    RETURNS_REFUNDS,
    PERSONAL_SHARING_INFO_DIR,
}
