/*
 * Declares an empty bean class with no fields or methods.
 */
package com.syrafen.kopu.sc.clean.bst.bean;

public class CleanBean {
}
