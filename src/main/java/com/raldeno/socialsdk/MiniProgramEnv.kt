package com.raldeno.socialsdk

/** Which build of a WeChat mini program a share opens. */
enum class MiniProgramEnv {
    RELEASE,
    TEST,
    PREVIEW
}
