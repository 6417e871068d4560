/*
 * Stand-in for the IPOS payment plug-in's Global (com.brinofen.b2c.api.util), which no registry
 * serves: today's date as an order date.
 */
package com.brinofen.b2c.api.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Global {

	/** Today as yyyyMMdd. */
	public static String getDateSimpleString() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
