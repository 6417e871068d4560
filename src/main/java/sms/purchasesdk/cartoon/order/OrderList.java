/*
 * Wraps a raw, untyped list of order items in a single public field.
 */
package sms.purchasesdk.cartoon.order;

import java.util.ArrayList;

public final class OrderList
{
	public ArrayList items;
}
