package com.android.gifsep.bean;

import java.io.Serializable;

/**
 * Element type of the recommendation's phrase list; nothing reads its fields.
 */
public final class Phrase implements Serializable {

	private static final long serialVersionUID = 1L;
}
