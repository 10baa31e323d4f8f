/*
 * Declares an empty public class that has no members of its own.
 */
package com.talvilia.box.blind;

public class EmptyHolder {
}
