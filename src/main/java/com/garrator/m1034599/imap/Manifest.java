/*
 * Holds one permission name string, reachable as Manifest.permission.C2D_MESSAGE.
 */
package com.garrator.m1034599.imap;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garrator.m1034599.imap.permission.C2D_MESSAGE";
    }
}
