/*
 * Maps the integer resource feed_back_content_lines to its build-assigned ID 0x7F090000.
 */
package com.brinevik.android;

public final class R$integer
{
  public static final int feed_back_content_lines = 2131296256;
}
