/*
 * Holds one order item's code, description, name and price as plain public strings.
 */
package sms.purchasesdk.cartoon.order;

public final class OrderInfo2
{

	public String code;
	public String description;
	public String name;
	public String price;
}
