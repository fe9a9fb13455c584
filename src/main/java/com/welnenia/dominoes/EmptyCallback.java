/*
 * Stateless singleton AbTestCallback that overrides nothing; use INSTANCE, since the constructor
 * is private.
 */
package com.welnenia.dominoes;

import com.welnenia.dominoes.geometry.AbTestRegistry;

public final class EmptyCallback implements AbTestRegistry.AbTestCallback {

    public static final EmptyCallback INSTANCE = new EmptyCallback();

    private EmptyCallback() {

    }

}
