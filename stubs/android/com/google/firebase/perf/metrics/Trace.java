package com.google.firebase.perf.metrics;

/**
 * Stand-in for a Firebase Performance trace; nothing is measured.
 */
public class Trace {

    public void stop() {
    }
}
