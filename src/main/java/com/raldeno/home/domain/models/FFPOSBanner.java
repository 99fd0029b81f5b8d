/*
 * Banner model type that declares no members of its own beyond FFHomeUnit.
 */
package com.raldeno.home.domain.models;

public class FFPOSBanner extends FFHomeUnit {
}
