/*
 * Empty abstract base that makes every UI model subclass Serializable.
 */
package com.raldeno.farfetchshop.models.ui;

import java.io.Serializable;

public abstract class UIModel implements Serializable {

}
