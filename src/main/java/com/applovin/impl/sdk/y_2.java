package com.applovin.impl.sdk;

import callbacks.IndexedCallback;

/** Posted by MainActivity; 16 lets the splash screen go. */
public final class y_2 implements Runnable {
    private final int index;

    public y_2(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 16) {
            IndexedCallback.keepOnScreen = false;
        }
    }
}
