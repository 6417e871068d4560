/*
 * Keeps the status of one order: flags, order number, session and id strings. The constructor
 * starts it enabled and not ready, with sent and received false and the id strings empty.
 */
package sms.purchasesdk.cartoon.order;

public final class OrderState
{
    private final int version;
    private boolean enabled;
	/**
	 * These boxed flags start as false, not null, after construction.
	 */
	private Boolean sent;
	private Boolean received;
	private boolean ready;	
	private String orderNo;
	private OrderSession session;
	private String cpId;
	private String spId;
	private String extraA;
	private String extraB;
	
	public OrderState()
	{
		ready = false;
		version = 1;
		enabled = true;
		sent = Boolean.valueOf(false);
		received = Boolean.valueOf(false);
		cpId = "";
		spId = "";
		extraA = "";
		extraB = "";
	}
	
	public final void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}
	
	public final boolean isReady()
	{
		return ready;
	}
	
	public final void setSession(OrderSession session)
	{
		this.session = session;
	}
	
	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	} 
}
