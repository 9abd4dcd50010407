/*
 * Declares a final empty class with no members, so it carries no state and cannot be subclassed.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public final class Empty {
}
