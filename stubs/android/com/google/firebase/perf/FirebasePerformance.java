package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/**
 * Stand-in for Firebase Performance Monitoring (its service cannot be had here): traces are
 * started and stopped, and nothing is recorded or sent.
 */
public class FirebasePerformance {

    public static Trace startTrace(String name) {
        return new Trace();
    }
}
