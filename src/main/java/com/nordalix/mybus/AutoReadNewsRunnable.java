/*
 * Background loop for AutoReadNewsService. Until the service's stopped flag is set, each pass
 * waits 10 seconds and skips its work while the app is in the foreground. Otherwise it joins the
 * ids of the loaded favorites into a comma list, builds an HttpRequestTask with them and posts the
 * service's readNewsTask to its handler. It then sleeps an hour before the next pass.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.StationInfo;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.Vector;

/**
 * 自动阅读新闻线程
 */
final class AutoReadNewsRunnable implements Runnable {
    final AutoReadNewsService service;

    AutoReadNewsRunnable(final AutoReadNewsService service) {
        this.service = service;
    }

    /**
     * 启动服务后，每隔1个小时检查1次后台是否有新的新闻已经发布
     */
    @Override
    public final void run() {
        // 如果服务没有停止就一直循环下去，否则就停止
        while (!service.stopped)
            try {
                // stopped is read only at the top of the loop, so a stop request takes effect only
                // after the current sleeps end.
                Thread.sleep(10 * 1000);
                // 正忙时跳过本次请求
                service.busy = AppUtil2.isAppForeground(service);
                // The result is stored in service.busy rather than a local, so the service holds
                // the latest foreground check.
                if (!service.busy) {
                    final Vector<StationInfo> items = AppUtil2.loadFavorites(
                            service, AppUtil2.getCityNewsTable(),
                            AppUtil2.getNewsHistoryTable());
                    // For ids 5, 7 and 9 the loop builds "5,7,9"; only the first id gets no
                    // leading comma, and an empty favorites list leaves ids empty.
                    String ids = "";
                    for (int i = 0; i < items.size(); ++i) {
                        final StationInfo item = items.elementAt(i);
                        final int id = item.getId();
                        ids = (i == 0 ? ids + id : ids + "," + id);
                    }
                    final SummaryInfo param = new SummaryInfo();
                    param.setName(ids);
                    // The request is assigned to service.request before the post, so it is already
                    // set when the handler runs readNewsTask.
                    service.request = new HttpRequestTask(
                            AppUtil2.appPackage, 0x03F4, param, service);
                    service.handler.post(service.readNewsTask);
                }
                // Any exception in a pass, including from either sleep, is caught, and the loop
                // goes back to the stopped check.
                Thread.sleep(60 * 60 * 1000);
            } catch (final Exception e) {
            }
    }
}
