package com.android.gifsep.bean;

import java.io.Serializable;

/**
 * Element type of the recommendation's figure list; nothing reads its fields.
 */
public final class Figure implements Serializable {

	private static final long serialVersionUID = 1L;
}
