/*
 * Declares an empty public class with no fields or methods.
 */
package com.selvetra.smartlabel.utils;

public class UIDebugDialog {}
