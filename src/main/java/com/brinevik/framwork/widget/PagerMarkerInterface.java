package com.brinevik.framwork.widget;

/**
 * Declares no members, so implementing it adds no behaviour.
 */
interface PagerMarkerInterface {
  // Do-nothing interface
}
