/*
 * Collects text-style parameters keyed by name, plus a list of message strings, for an order; each
 * container is created only on its first valid add.
 */
package sms.purchasesdk.cartoon.order;

import java.util.ArrayList;
import java.util.HashMap;

import sms.purchasesdk.cartoon.ui.DialogTextStyle;

public final class OrderSession
{
	public final HashMap getParams()
	{
		return params;
	}

	public final void setProgramId(String programId)
	{
		this.programId = programId;
	}

	public final void putParam(String s, DialogTextStyle dialogtextstyle)
	{
		// Null or blank keys and null styles are dropped, so getParams returns null until one
		// valid put has happened.
		if(s != null && dialogtextstyle != null && s.trim().length() != 0)
		{
			if(params == null)
				params = new HashMap();
			params.put(s, dialogtextstyle);
		}
	}

	public final void addMessage(String s)
	{
		if(s != null && s.length() != 0)
		{
			if(messages == null)
				messages = new ArrayList();
			messages.add(s);
		}
	}

	private ArrayList messages;
	private HashMap params;
	private String programId;
}
