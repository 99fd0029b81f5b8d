package com.raldeno.farfetchshop

/*
 * Names of the launcher activity-aliases, one per app skin. Only their component names are used,
 * to enable one alias and disable the others.
 */

class DefaultAlias

class PrimarySkinAlias

class SecondarySkinAlias
