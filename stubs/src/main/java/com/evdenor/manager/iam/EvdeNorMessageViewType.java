// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager.iam;

public enum EvdeNorMessageViewType { ALERT, BANNER, BANNER_HEADER, BANNER_FOOTER, FULLSCREEN, INTERSTITIAL }
