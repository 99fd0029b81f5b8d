/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.bumptech.glide.annotation.compiler;

public class GlideIndexer_GlideModule_com_raldeno_checkout_ui_images_FFGlide {}
