/*
 * Renders the activity's transaction records into ListView rows. Each row gets a 1-based index, a
 * label chosen by type code, the hex amount divided by 100 with two decimals, and the date and
 * time split into unit-labelled pieces. The list is read straight from activity.records, so
 * changes to it appear after notifyDataSetChanged.
 */
package com.nordalix.mybus.ecard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import com.nordalix.mybus.R;

/**
 * 用于交易明细列表的显示
 */
final class NotesAdapter extends BaseAdapter {

	final JxNotesActivity activity;

	private NotesAdapter(JxNotesActivity jxnotesactivity) {
		super();
		this.activity = jxnotesactivity;
	}

	/**
	 * The byte argument is ignored; it only gives a package-visible route to the private
	 * constructor.
	 */
	NotesAdapter(JxNotesActivity jxnotesactivity, byte flag) {
		this(jxnotesactivity);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		// The count comes straight from the activity's list, which the rows also index by
		// position.
		return activity.records.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int arg0) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int arg0) {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(int i, View view, ViewGroup viewgroup) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		if (view == null) {
			view = inflater
					.inflate(R.layout.ecard_item_notes, null);
		}
		final TextView amount = (TextView) view
				.findViewById(R.id.tv_no);
		final TextView type = (TextView) view
				.findViewById(R.id.tv_type);
		final TextView amountTxt = (TextView) view
				.findViewById(R.id.tv_money);
		final TextView dateTxt = (TextView) view
				.findViewById(R.id.tv_time);
		// The amount is hexadecimal: "000004B0" is 1200, and dividing by 100 gives 12.0, shown as
		// "12.00". parseInt with radix 16 throws NumberFormatException for values above 7FFFFFFF
		// or for non-hex text.
		double d = Integer.parseInt(
				((TransactionRecord) activity.records.get(i))
						.getAmountHex(), 16) / 100D;
		DecimalFormat decimalformat = new DecimalFormat("0.00");
		amountTxt.setText(decimalformat.format(d));
		// Position 0 is shown as number 1, followed by a separator character.
		amount.setText((new StringBuilder(String.valueOf(i + 1)))
				.append("\uFF1A").toString());
		String s1;
		// Codes "02" and "06" each get their own label; any other code, including null, falls to
		// the third label.
		if ("02".equals(((TransactionRecord) activity.records
				.get(i)).getTypeCode())) {
			s1 = "\u5145\u503C\uFF1A";
		} else if ("06"
				.equals(((TransactionRecord) activity.records
						.get(i)).getTypeCode())) {
			s1 = "\u6D88\u8D39\uFF1A";
		} else {
			s1 = "\u590D\u5408\u6D88\u8D39\uFF1A";
		}
		type.setText(s1);
		// The date must have at least 8 characters and the time at least 4. Date characters 0-3,
		// 4-5 and 6-7 become year, month and day, and time characters 0-1 and 2-3 become hour and
		// minute, each followed by its unit character. Shorter strings throw
		// StringIndexOutOfBoundsException.
		dateTxt.setText((new StringBuilder(String
				.valueOf(((TransactionRecord) activity.records
						.get(i)).getDate().substring(0, 4))))
				.append("\u5E74")
				.append(((TransactionRecord) activity.records
						.get(i)).getDate().substring(4, 6))
				.append("\u6708")
				.append(((TransactionRecord) activity.records
						.get(i)).getDate().substring(6, 8))
				.append("\u65E5")
				.append(((TransactionRecord) activity.records
						.get(i)).getTime().substring(0, 2))
				.append("\u65F6")
				.append(((TransactionRecord) activity.records
						.get(i)).getTime().substring(2, 4))
				.append("\u5206").toString());
		return view;
	}

}
