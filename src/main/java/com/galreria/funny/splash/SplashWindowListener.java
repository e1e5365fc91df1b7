package com.galreria.funny.splash;

import com.galreria.framework.WindowCallback;

/**
 * Declares nothing beyond WindowCallback.
 */
public interface SplashWindowListener extends WindowCallback {
}
