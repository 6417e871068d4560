/*
 * Stand-in for the Newland ME card-reader SDK's MESeriesDriver (com.newland.me), which no registry
 * serves: the driver of the ME reader series.
 */
package com.newland.me;

import com.newland.mtype.DeviceDriver;

public class MESeriesDriver implements DeviceDriver {
}
