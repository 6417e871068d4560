/*
 * Receives loaded line data, hides the loading indicator and, unless loading was cancelled or no
 * data came, decodes msg.obj as a LineInfoList. It splits the first line's phone field into
 * station names stored on the activity, then shows the station that matches the detail of the
 * current favorite.
 */
package com.nordalix.mybus.history;

import android.os.Handler;
import android.os.Message;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.SegmentRecord;

import java.util.Map;

// 站牌加载处理器
    final class ZhanPaiLoadHandler extends Handler {
		final ZhanPaiCollectionActivity activity;
		ZhanPaiLoadHandler(ZhanPaiCollectionActivity activity) {
			this.activity = activity;
		}

    	@Override
        public final void handleMessage(Message msg) {
            try {
            	// The indicator is hidden before the cancel and empty checks, so it goes away on
            	// every path.
            	activity.hideLoading();
                if (activity.loadCancelled) return;
                if (msg.obj == null) return;
                byte buf[] = (byte [])msg.obj;
                if (buf.length == 0) return;
                LineInfoList linelist = LineInfoList.fromBytes(buf);
                if (linelist.getItems().size() > 0) {
                	LineInfo line = (LineInfo) linelist.getItems().elementAt(0);
                	String s = line.getPhone();
                	// The phone string is split on DisplayDefaults.EMPTY_PLACEHOLDER into trimmed
                	// station names.
                	activity.stationNames = AppUtil2.splitTrimmed(s, DisplayDefaults.EMPTY_PLACEHOLDER);
                	if (activity.stationNames.size() == 0) {
                        AppUtil2.showShortToast(activity, "没有该线路的站点数据");
                	} else {
    		            SegmentRecord record = (SegmentRecord)((Map)activity.itemList.get(activity.currentIndex)).get("ZhanPaiFav");
    		            // The favorite at currentIndex supplies the stop name; indexOf gives -1
    		            // when that name is not among the stations, and showStation receives that
    		            // -1 unchanged.
    		            int index = activity.stationNames.indexOf(record.getDetail());
			            activity.showStation(index);
                	}
                } else {
                    AppUtil2.showShortToast(activity, "没有该线路的站点数据");
                }
                
            } catch(Exception ex) {
            	// Any decoding or cast error is printed and the message is dropped.
            	ex.printStackTrace();
            }
            
        }

    	
    	
    }
