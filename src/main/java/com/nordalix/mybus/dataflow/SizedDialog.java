/*
 * Dialog themed with AppDialogStyle, plus three static helpers: a 300dp size in pixels, an
 * integer-to-Chinese-numeral converter, and a ListView height fitter that makes a list tall enough
 * for all its rows.
 */
package com.nordalix.mybus.dataflow;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nordalix.mybus.R;

public final class SizedDialog extends Dialog
{
	public SizedDialog(Context context)
	{
		super(context, R.style.AppDialogStyle);
	}

	public static int dialogWidth(Context context)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Converts 300dp to pixels with rounding; at density 1.5 this gives 450.
		return (int) (300 * scale + 0.5f);
	}

	public static String toChineseNumber(String data)
	{
		// Reads digits right to left and appends the unit for pos%8 to each non-zero digit, and
		// always at the 万 and 亿 places. It then trims trailing 零, merges repeated 零 and drops 零
		// before a unit. Examples: "101" gives 一百零一; "100000" gives 一十零万, which becomes 一十万; "0"
		// gives an empty string. A non-digit character throws NumberFormatException.
		String[] units = new String[] { "十", "百", "千", "万", "十", "百", "千", "亿" };
		String php = "";
		String mey = "零一二三四五六七八九";
		String[] sz = new String[mey.length()];
		String last;
		int pos = -1;
		for (int i = 0; i < mey.length(); i++)
		{
			sz[i] = mey.substring(i, i + 1);
		}
		while (data.length() > 0)
		{
			last = data.substring(data.length() - 1, data.length());
			int digit = Integer.parseInt(last);
			String part = sz[digit];
			// 万、亿位即使为零也带单位
			if ((digit != 0 && pos != -1) || (pos % 8 == 3) || (pos % 8 == 7))
			{
				part = part + units[pos % 8];
			}
			php = part + php;

			data = data.substring(0, data.length() - 1);
			pos++;
		}
		while (php.endsWith(sz[0]))
		{
			php = php.substring(0, php.lastIndexOf(sz[0]));
		}

		while (php.indexOf(sz[0] + sz[0]) != -1)
		{
			php = php.replaceAll(sz[0] + sz[0], sz[0]);
		}
		for (int i = 1; i < units.length; i++)
		{
			php = php.replaceAll(sz[0] + units[i], units[i]);
		}
		return php;
	}

	/**
	 * Sums each row's unconstrained measured height plus the dividers between rows; three 48px
	 * rows with 1px dividers give 146.
	 */
	public static void fitListHeight(ListView list)
	{
		ListAdapter adapter = list.getAdapter();
		if (adapter != null)
		{
			int n = adapter.getCount();
			int height = 0;
			for (int i = 0; i < n; i++)
			{
				View v = adapter.getView(i, null, list);
				v.measure(0, 0);
				height += v.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = list.getLayoutParams();
			params.height = height + list.getDividerHeight() * (adapter.getCount() - 1);
			list.setLayoutParams(params);
		}
	}
}
