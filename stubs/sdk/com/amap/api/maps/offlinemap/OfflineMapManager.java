/*
 * Stand-in for AMap's offline map manager (com.amap.api.maps.offlinemap.OfflineMapManager, 3dmap
 * 8.0.0): the served one reads its city list from an asset of the SDK's own and downloads from
 * AMap's map-data host, neither of which can be had here. This one lists the cities of a small
 * table; a download runs in steps on the main thread, reporting its progress (state 0), then
 * success (4), to the listener; pause (3) and remove change a city's state the same way.
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class OfflineMapManager {

	/** name, city code, size of the data in bytes */
	private static final String[][] CITIES = { { "北京", "010", "52428800" }, { "上海", "021", "41943040" },
			{ "广州", "020", "36700160" }, { "福州", "0591", "20971520" }, { "厦门", "0592", "15728640" } };
	/** percent a download step adds, and milliseconds between steps */
	private static final int STEP = 25, STEP_MS = 500;
	private static final int LOADING = 0, PAUSE = 3, SUCCESS = 4;

	private final OfflineMapDownloadListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** state and percent done of each city; not downloaded is state 0 at 0 % */
	private final Map<String, int[]> states = new HashMap<String, int[]>();
	private String running;
	private final Runnable step = new Runnable() {
		public void run() {
			int[] state = states.get(running);
			state[1] = Math.min(100, state[1] + STEP);
			String name = running;
			if (state[1] == 100) {
				state[0] = SUCCESS;
				running = null;
			} else {
				handler.postDelayed(this, STEP_MS);
			}
			listener.onDownload(state[0], state[1], name);
		}
	};

	public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
		this.listener = listener;
		for (String[] city : CITIES) {
			states.put(city[0], new int[] { LOADING, 0 });
		}
	}

	public void downloadByCityName(String name) throws AMapException {
		String city = find(name);
		if (city == null) {
			throw new AMapException("没有该城市的离线地图");
		}
		if (states.get(city)[0] == SUCCESS) {
			return;
		}
		if (running != null) {
			pause();
		}
		running = city;
		states.get(city)[0] = LOADING;
		handler.postDelayed(step, STEP_MS);
	}

	public void pause() {
		if (running != null) {
			handler.removeCallbacks(step);
			String name = running;
			running = null;
			states.get(name)[0] = PAUSE;
			listener.onDownload(PAUSE, states.get(name)[1], name);
		}
	}

	public void remove(String name) {
		String city = find(name);
		if (city != null && city.equals(running)) {
			handler.removeCallbacks(step);
			running = null;
		}
		if (city != null) {
			states.put(city, new int[] { LOADING, 0 });
		}
		listener.onRemove(city != null, name, "");
	}

	/** The data held is the newest: the check answers no update. */
	public void updateOfflineCityByName(final String name) throws AMapException {
		handler.post(new Runnable() {
			public void run() {
				listener.onCheckUpdate(false, name);
			}
		});
	}

	public ArrayList<OfflineMapCity> getOfflineMapCityList() {
		return cities(-1);
	}

	public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
		return cities(SUCCESS);
	}

	/** The cities begun and not done: running or paused. */
	public ArrayList<OfflineMapCity> getDownloadingCityList() {
		ArrayList<OfflineMapCity> list = cities(PAUSE);
		list.addAll(cities(-2));
		return list;
	}

	/** The cities in a state (-1 all, -2 the running one). */
	private ArrayList<OfflineMapCity> cities(int wanted) {
		ArrayList<OfflineMapCity> list = new ArrayList<OfflineMapCity>();
		for (String[] row : CITIES) {
			int[] state = states.get(row[0]);
			if (wanted == -1 || (wanted == -2 ? row[0].equals(running) : state[0] == wanted)) {
				OfflineMapCity city = new OfflineMapCity();
				city.setCity(row[0]);
				city.setCode(row[1]);
				city.setSize(Long.parseLong(row[2]));
				city.setState(state[0]);
				city.setCompleteCode(state[1]);
				list.add(city);
			}
		}
		return list;
	}

	private static String find(String name) {
		for (String[] row : CITIES) {
			if (name != null && name.startsWith(row[0])) {
				return row[0];
			}
		}
		return null;
	}

	public interface OfflineMapDownloadListener {
		void onDownload(int status, int completeCode, String name);

		void onCheckUpdate(boolean hasNew, String name);

		void onRemove(boolean success, String name, String describe);
	}
}
