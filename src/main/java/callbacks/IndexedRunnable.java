/*
 * A posted Runnable whose index picks its action; only index 16 has one, which clears the flag
 * that holds the splash screen.
 */
package callbacks;

/** Posted by MainActivity; 16 lets the splash screen go. */
public final class IndexedRunnable implements Runnable {
    private final int index;

    public IndexedRunnable(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        // Any other index makes run do nothing.
        if (index == 16) {
            IndexedCallback.keepOnScreen = false;
        }
    }
}
