package com.brinevik.framwork.widget;

interface PagerStateMarker {
  // Do-nothing interface
}
