// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager.utils;

public enum EvdeNorHttpRequestType { TYPE_REGISTER, TYPE_UNREGISTER, TYPE_ENGAGEMENT, TYPE_MESSAGE_CENTER }
