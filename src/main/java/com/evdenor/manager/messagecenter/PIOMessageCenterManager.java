/*
 * Declares a single-constant enum, the usual Java singleton idiom.
 */
package com.evdenor.manager.messagecenter;

public enum  PIOMessageCenterManager {
	INSTANCE
}
