/*
 * Layer mode that an AbstractWindow is built with and stores; it has a single value.
 */
package com.galreria.framework;

public enum WindowLayerMode {
	ONLY_USE_BASE_LAYER
}
