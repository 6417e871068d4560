/*
 * Stores per-thread resume positions for one download, one row per thread, keyed by content_autoid
 * and threadid. getThreadDownloadData reads them back as a thread-id to position map,
 * saveThreadDownloadDate inserts rows, and updateThreadDownloadDate rewrites the positions of rows
 * that already exist. For that reason save must run before update for a given download. Errors
 * while writing are printed and swallowed.
 */
package com.melvenia.android.model.biz;

import android.content.ContentValues;

import com.melvenia.android.model.bean.table.DownloadthreadTableDto;
import com.melvenia.android.model.cache.dbImpl.DownloadThreadStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadThreadBiz
{
	/** 获取指定下载对象的每个线程断点数据
	 * @param temp1 		pk字符串
	 * @return
	 */
	public HashMap<Integer,Long> getThreadDownloadData(String temp1)
	{
		HashMap<Integer,Long> map = null;
		DownloadThreadStrategy strategy = new DownloadThreadStrategy();
		String atemp1 = temp1;
		// String.valueOf turns a null id into the text "null", which is then used as the filter
		// value.
		String[] args = {String.valueOf(atemp1)};
		String sql = "content_autoid = ?";
		ArrayList<DownloadthreadTableDto> list = strategy.getListByFilter(sql, args);		
		// Returns null, not an empty map, when no rows match. If threadid is repeated, the last
		// row read wins.
		if(list != null && list.size() > 0)
		{
			map = new HashMap<Integer,Long>();
			for(int i =0; i<list.size();i++)
			{
				map.put(list.get(i).getThreadid(), list.get(i).getPosition());
			}
		}
		return map;
	}
	
	/**将指定下载对象的线程断点数据保存到数据库中
	 * @param temp1 		pk字符串
	 * @param temp2 		指定线程断点数据
	 */
	public void saveThreadDownloadDate(String temp1, HashMap<Integer,Long> temp2)
	{
		try
		{
			DownloadThreadStrategy strategy = new DownloadThreadStrategy();
			// A null map throws here and is caught below, saving nothing; each entry is inserted
			// without a check for an existing row.
			for(Map.Entry<Integer,Long> entry : temp2.entrySet())
			{
				DownloadthreadTableDto dto = new DownloadthreadTableDto();
				dto.setContentAutoId(temp1);
				dto.setThreadid(entry.getKey());
				dto.setPosition(entry.getValue());
				strategy.insert(dto);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**更新指定下载对象的线程断点数据
	 * @param temp1 		pk字符串
	 * @param temp2 		指定线程断点数据
	 */
	public void updateThreadDownloadDate(String temp1,HashMap<Integer,Long> temp2)
	{
		// A null or empty id skips the update entirely.
		if(temp1 != null && !"".equals(temp1))
		{
			try
			{
				DownloadThreadStrategy strategy = new DownloadThreadStrategy();
				for(Map.Entry<Integer,Long> entry : temp2.entrySet())
				{
					ContentValues values = new ContentValues();
					values.put("position", entry.getValue());
					String anArgs = temp1;
					String bnArgs = entry.getKey().toString();
					// Each entry updates rows matching both the id and the thread number; for
					// example, id "12" and thread 3 give the args ["12","3"].
					String[] args = {""+anArgs,bnArgs};
					String sql = "content_autoid=? and threadid=?";
					strategy.update(values, sql, args);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
