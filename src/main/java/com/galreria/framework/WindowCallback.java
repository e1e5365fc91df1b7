package com.galreria.framework;

/**
 * The owner a window reports to.
 */
public interface WindowCallback {
}
