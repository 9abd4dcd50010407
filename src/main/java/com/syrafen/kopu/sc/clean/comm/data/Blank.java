/*
 * Declares an empty class with no fields, constructors or methods, so it carries no state.
 */
package com.syrafen.kopu.sc.clean.comm.data;

public class Blank {
}
