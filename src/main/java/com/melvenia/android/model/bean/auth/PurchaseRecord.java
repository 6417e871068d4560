/*
 * Maps one row of the purchase_record table: an id column named autoid, plus imei and time
 * columns.
 */
package com.melvenia.android.model.bean.auth;

import com.brinevik.common.db.annotation.Column;
import com.brinevik.common.db.annotation.Id;
import com.brinevik.common.db.annotation.Table;

@Table(name ="purchase_record")
public class PurchaseRecord {

	@Id("autoid")
	public String id;
	
	@Column("imei")
	public String imei;
	
	@Column("time")
	public long time;
}
