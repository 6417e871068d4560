/*
 * Builds the long-press context menu for history rows, choosing the extra action by the activity's
 * historyType.
 */
package com.nordalix.mybus.history;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

// 历史表的创建上下文菜单监听器类
    final class HistoryContextMenuListener implements View.OnCreateContextMenuListener
    {
        final HistorySelectorActivity activity;
        
        HistoryContextMenuListener(HistorySelectorActivity activity) {
        	this.activity = activity;
        }
        
        @Override
        public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            menu.setHeaderTitle("条目操作");
            // Delete uses item id 1 for every type; ids 0 and 2 name the other actions, so the
            // menu handler tells the choices apart by these ids.
            menu.add(Menu.NONE, 1, 0, "删除该项");
            if (activity.historyType == HistoryManager.HISTORY_TAXICALL) {
                menu.add(Menu.NONE, 0, 0, "呼叫该车");
            }
            else if (activity.historyType == HistoryManager.HISTORY_WEBURL) {
                // Web URL favorites replace the header set above and get id 2, open in an external
                // browser, instead of id 0.
                menu.setHeaderTitle("收藏项操作");
                menu.add(Menu.NONE, 2, 0, "用外部浏览器打开");
            }
            else {
                menu.add(Menu.NONE, 0, 0, "作为参数");
            }
        }
    }
