/*
 * Holds a pay item's code, description, name and price as public strings.
 */
package sms.purchasesdk.cartoon.order;

public final class PayInfo
{
	public String code;
	public String description;
	public String name;
	public String price;
}
