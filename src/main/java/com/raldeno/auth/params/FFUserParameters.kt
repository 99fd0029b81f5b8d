package com.raldeno.auth.params

/** The older name of the user name and password grant parameters, kept for its Java callers. */
class FFUserParameters(userName: String, password: String) : FFUserPasswordParameters(userName, password)
