/*
 * Declares an empty final class with no fields or methods.
 */
package com.nordalix.mybus.defines;

public final class Placeholder {
}
