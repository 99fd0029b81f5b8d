/*
 * Empty serializable base type; subclasses inherit Serializable through it.
 */
package com.raldeno.farfetchshop.utils.models;

import java.io.Serializable;

public abstract class UIModel implements Serializable {

}
