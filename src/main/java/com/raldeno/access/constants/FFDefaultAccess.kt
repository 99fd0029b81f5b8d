/*
 * Default tier, with -1 in place of the style and logo resource ids.
 */
package com.raldeno.access.constants

class FFDefaultAccess: FFAccess(DEFAULT_ACCESS, -1, -1, "")
