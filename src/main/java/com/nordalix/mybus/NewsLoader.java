/*
 * Parses the service's response bytes into StationInfo items, attaches images from a local cache
 * or the network, and sorts each item by its secondary code. What follows depends on requestCode:
 * a TYPE_STATION_TWO pass switches the service to TYPE_ROUTE and posts pollTask, while a
 * TYPE_ROUTE pass trims defaultNews, sends broadcasts and stops the service.
 */
package com.nordalix.mybus;

import android.graphics.Bitmap;
import android.os.Environment;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.StationInfo;
import com.nordalix.mybus.defines.StationInfoList;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.Vector;

final class NewsLoader implements Runnable {
    final NewsTitleService service;

    NewsLoader(NewsTitleService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Only the TYPE_STATION_TWO pass resets newsList, so a TYPE_ROUTE pass appends to it.
        if(this.service.requestCode == AppUtil2.TYPE_STATION_TWO) {
            NewsTitleService.newsList = new Vector();
            NewsTitleService.loadDefaultNews(this.service);
        }

        Vector defaultItems = new Vector();

        try {
            Vector<StationInfo> stations = StationInfoList.fromBytes(this.service.data).getStations();
            String dirPath = "" + Environment.getExternalStorageDirectory();

            // A failure on one station skips only that station, through the inner catch.
            for(int index = 0; index < stations.size(); ++index) {
                StationInfo station;
                (station = stations.elementAt(index)).setType(service.requestCode);

                String imageUrl;
                // stays empty unless an image could be loaded from cache or downloaded
                String fileName = "";

                try {
                    if((imageUrl = station.getExtra()) != null && !imageUrl.equals("")) {
                        Vector<String> parts = AppUtil2.splitTrimmed(imageUrl, "/");
                        // The cache file name is the last slash-separated part of the URL, e.g.
                        // img/x.png gives x.png.
                        fileName = parts.elementAt(parts.size() - 1);
                        Bitmap bitmap;
                        // The cache directory is checked first; on a miss the URL is fetched and a
                        // result is saved under that name. A fetch that throws skips the station.
                        if((bitmap = AppUtil2.loadBitmap(dirPath + "/" + AppUtil2.defaultDirName + "/" + fileName, false)) == null) {
                            try {
                                bitmap = AppUtil2.loadBitmap(imageUrl, true);
                            } catch (Exception e) {
                                continue;
                            }

                            if(bitmap != null) {
                                AppUtil2.saveBitmap(bitmap, dirPath + "/" + AppUtil2.defaultDirName + "/" + fileName);
                            }
                        }

                        if (bitmap != null) {
                            station.setBitmap(bitmap);
                        } else {
                            // Cleared when no bitmap was obtained, so the 91–95 branch below runs
                            // only with an image.
                            fileName = "";
                        }
                    }

                    // Codes 11–15 go to defaultItems only with a bitmap; 1–5 go to newsList; 91–95
                    // with an image are saved as the loading image; other codes are dropped.
                    if(station.getSecondary().equals("11") || station.getSecondary().equals("12") || station.getSecondary().equals("13") || station.getSecondary().equals("14") || station.getSecondary().equals("15")) {
                        if(station.getBitmap() != null) {
                            defaultItems.addElement(station);
                        }
                    } else if(!station.getSecondary().equals("1") && !station.getSecondary().equals("2") && !station.getSecondary().equals("3") && !station.getSecondary().equals("4") && !station.getSecondary().equals("5")) {
                        if((station.getSecondary().equals("91") || station.getSecondary().equals("92") || station.getSecondary().equals("93") || station.getSecondary().equals("94") || station.getSecondary().equals("95")) && !fileName.equals("")) {
                            AppUtil2.saveLoadingImage(this.service, station);
                        }
                    } else {
                        NewsTitleService.newsList.addElement(station);
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        } catch (Exception ignored) {
        }

        if(defaultItems.size() > 0) {
            NewsTitleService.defaultNews.addAll(defaultItems);
        }

        if(this.service.requestCode == AppUtil2.TYPE_ROUTE && AppUtil2.cityCode != null && AppUtil2.cityCode.equals("0592")) {
            NewsTitleService.startLoginThread(this.service);
        }

        if(this.service.requestCode == AppUtil2.TYPE_ROUTE) {
            // The first element is removed only when more than one exists, so a single entry is
            // kept.
            if(NewsTitleService.defaultNews.size() > 1) {
                NewsTitleService.defaultNews.removeElementAt(0);
            }

            NewsTitleService.needsRedirect(this.service);
            (new BroadcastSender(this.service)).broadcast(AppUtil2.newTipCheckedAction);
            System.out.println("服务stopSelf");
            NewsTitleService.sendNewsBroadcast(this.service, "OK");
            // The service stops only after sendNewsBroadcast and the broadcast have been sent.
            this.service.stopSelf();
            "0592".equals(AppUtil2.cityCode);
        }

        // requestCode becomes TYPE_ROUTE, a new HttpRequestTask with id 1010 is stored on the
        // service, and pollTask is posted on its handler.
        if(this.service.requestCode == AppUtil2.TYPE_STATION_TWO) {
            this.service.requestCode = AppUtil2.TYPE_ROUTE;
            NewsLoadCallback callback = new NewsLoadCallback(this);
            this.service.requestTask = new HttpRequestTask(AppUtil2.appPackage, 1010, callback, this.service);
            this.service.handler.post(this.service.pollTask);
        }
    }
}
