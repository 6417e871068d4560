/*
 * Renders the feedback conversation in a ListView. Each row shows the user's text on the right or
 * the developer's text on the left, chosen by the item's type. A timestamp appears only when the
 * gap from the previous item exceeds one minute. Rows are recycled through a FeedbackViewHolder
 * kept in the view's tag, and resource ids are looked up by name through reflection.
 */
package com.zenvira.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvira.android.util.AgentLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 聊天内容的适配器
 */
public final class FeedbackAdapter extends BaseAdapter {
	/** 上下文 */
	private Context context;
    /** 聊天内容列表 */
    private ArrayList<FeedbackItem> records;
	
    /**
     * 聊天内容的适配器
     * 
     * @param ctx 上下文
     * 
     * @param rds 聊天内容列表
     */
    public FeedbackAdapter(final Context ctx,
            final ArrayList<FeedbackItem> rds) {
        context = ctx;
        // The list is kept by reference, so items the activity appends show up after
        // notifyDataSetChanged.
        records = rds;
    }
    
	@Override
	public final int getCount() {
		return records.size();
	}
	
	@Override
	public final Object getItem(final int position) {
		return records.get(position);
	}
	
	@Override
	public final long getItemId(final int position) {
		// Every row reports id 0.
		return 0;
	}
	
	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View row = convertView;
		FeedbackViewHolder viewHolder;
		// Views are searched only when a row is first inflated; recycled rows reuse the holder
		// from their tag.
		if (row == null) {
			final LayoutInflater inflater = LayoutInflater.from(context);
			row = inflater.inflate(getIdByName(context,"layout",
			"mobileagent_feedback_item"), null);
			final TextView deKeyTextView = (TextView) row
			.findViewById(getIdByName(context,"id",
					"feedback_developer_words"));
			final TextView meKeyTextView = (TextView) row
			.findViewById(getIdByName(context,"id",
					"feedback_user_words"));
			final TextView timeTextView = (TextView) row
			.findViewById(getIdByName(context,"id"
					,"feedback_time"));
			final LinearLayout leftLayout = (LinearLayout) row
			.findViewById(getIdByName(context,"id"
					,"feedback_left_layout"));
			final RelativeLayout rightLayout = (RelativeLayout) row
			.findViewById(getIdByName(context,"id",
					"feedback_right_layout"));
			
			viewHolder = new FeedbackViewHolder(deKeyTextView, meKeyTextView,
					timeTextView, leftLayout, rightLayout);
			row.setTag(viewHolder);
		} else {
			viewHolder = (FeedbackViewHolder) row.getTag();
		}
		FeedbackItem record = records.get(position);
		// Items whose type equals AgentDatabase.feedbackSender are shown as the user's own words.
		if(record.getType() == AgentDatabase.feedbackSender){
			viewHolder.getUserText().setText("me:" + record.getContent());
			viewHolder.getRightLayout().setVisibility(View.VISIBLE);
			viewHolder.getLeftLayout().setVisibility(View.GONE);
		} else {
			viewHolder.getDeveloperText().setText("developer:" + record.getContent());
			viewHolder.getRightLayout().setVisibility(View.GONE);
			viewHolder.getLeftLayout().setVisibility(View.VISIBLE);
		}
		//当两条相邻内容的时间相距1分钟内时,第二条记录的时间就不显示了，否则显示之
		long lastTime = 0;
		// The first row compares against 0, so it shows its time for any positive timestamp.
		if(position > 0){
			lastTime = records.get(position-1).getTime();
		}
		// With the previous item at 10:00:00, an item at 10:00:45 is 45000 ms later and hides its
		// time, while an item at 10:01:30 is 90000 ms later and shows it.
		if(record.getTime() - lastTime > 60*1000){
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = formatter.format(new Date(record.getTime()));
			viewHolder.getTimeText().setText(time);
			viewHolder.getTimeText().setVisibility(View.VISIBLE);
		} else {
			viewHolder.getTimeText().setVisibility(View.GONE);
		}
		return row;
	}
	
	/**
	 * Reads the int id from the static field <package>.R$<type>.<id>, and logs and returns 0 on
	 * any failure.
	 */
	private static int getIdByName(final Context ctx,
            final String type, final String id) {
    	int resId = 0;
    	try {
    		Class<?> cb = Class.forName(ctx.getPackageName() + ".R$"
    				+ type);
    		Field field = cb.getField(id);
    		resId = Integer.parseInt(field.get(field.getName())
    				.toString());
    	} catch (final Exception e) {
    		AgentLog.error("getIdByReflection error", e.getMessage());
    	}
    	return resId;
    }
}
