package it.seltevo.appliance.gui.panels;

import java.awt.Frame;

/**
 * Re-packs a frame after its content changed size (rows added or removed); a null frame is left
 * alone.
 */
public class SizeRunnable implements Runnable {

    private Frame frame;

    public SizeRunnable(Frame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        if (frame != null) {
            // pack takes the content's preferred size, so the window grows or shrinks with the
            // form.
            frame.pack();
        }
    }
}
