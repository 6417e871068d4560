package com.melvenia.android.model.cache.dbImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.FileHelper;
import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.cache2sd.CacheHelper;
import com.melvenia.android.model.bean.table.CacheDataDto;
import com.melvenia.common.FileManager;
import com.melvenia.loginsdk.net.JsonHelp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.codehaus.jackson.type.TypeReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request cache: a row in cache_data per method and its answer as a file on the card. */
@RunWith(RobolectricTestRunner.class)
public class CacheDataStrategyTest {

	@Before
	public void setUp() {
		HdmManager.init(RuntimeEnvironment.getApplication());
	}

	/** Only successful answers are kept; a second answer of the same method replaces the file. */
	@Test
	public void keepsSuccessfulAnswersAndReplacesTheirFile() throws Exception {
		CacheDataStrategy strategy = new CacheDataStrategy();
		CacheHelper.cacheHandle(JsonHelp.getMapperInstance(false), strategy, "{\"code\":1,\"msg\":\"fail\"}", "m_fail");
		assertNull(strategy.getEntity("m_fail"));

		CacheHelper.cacheHandle(JsonHelp.getMapperInstance(false), strategy, "{\"code\":0,\"msg\":\"a\"}", "m_ok");
		CacheHelper.cacheHandle(JsonHelp.getMapperInstance(false), strategy, "{\"code\":0,\"msg\":\"b\"}", "m_ok");
		CacheDataDto entity = strategy.getEntity("m_ok");
		assertEquals(FileManager.dataCachePath, entity.getSavePath());
		assertEquals("{\"code\":0,\"msg\":\"b\"}", FileHelper.getFileString(strategy.getFilePath(entity)));
	}

	/** Past 200 rows the oldest by create_time go, with their files. */
	@Test
	public void dropsTheOldestBeyondTwoHundred() {
		CacheDataStrategy strategy = new CacheDataStrategy();
		for (int i = 0; i < 203; i++) {
			CacheDataDto dto = new CacheDataDto();
			dto.setMethodName("old_" + i);
			dto.setSavePath(FileManager.dataCachePath);
			dto.setCreateTime(i);
			dto.setValidTime(i);
			dto.setJson("{\"code\":0,\"n\":" + i + "}");
			assertTrue(strategy.insertOrUpdate(dto));
		}
		Cursor cursor = strategy.queryBySql("select * from cache_data");
		assertEquals(200, cursor.getCount());
		cursor.close();
		for (int i = 0; i < 3; i++) {
			assertNull(strategy.getEntity("old_" + i));
			assertFalse(FileHelper.isFileExist(FileManager.dataCachePath + "old_" + i + ".txt"));
		}
		CacheDataDto newest = strategy.getEntity("old_202");
		assertNotNull(newest);
		assertEquals("{\"code\":0,\"n\":202}", FileHelper.getFileString(strategy.getFilePath(newest)));
	}

	/** A cache file that went missing is written again with the next answer of its method. */
	@Test
	public void rewritesAMissingCacheFile() throws Exception {
		CacheDataStrategy strategy = new CacheDataStrategy();
		CacheHelper.cacheHandle(JsonHelp.getMapperInstance(false), strategy, "{\"code\":0,\"msg\":\"a\"}", "m_gone");
		assertTrue(new File(strategy.getFilePath(strategy.getEntity("m_gone"))).delete());

		CacheHelper.cacheHandle(JsonHelp.getMapperInstance(false), strategy, "{\"code\":0,\"msg\":\"b\"}", "m_gone");
		assertEquals("{\"code\":0,\"msg\":\"b\"}", FileHelper.getFileString(strategy.getFilePath(strategy.getEntity("m_gone"))));
	}

	/** A cached answer is read back as the bean the caller asks for. */
	@Test
	public void readsACachedAnswerAsTheCallersBean() throws Exception {
		CacheDataStrategy strategy = new CacheDataStrategy();
		CacheHelper.cacheHandle(JsonHelp.getMapperInstance(false), strategy, "{\"code\":0,\"msg\":\"c\"}", "m_bean");
		BaseBean bean = CacheHelper.getEntity(strategy, "m_bean", true, new BaseDao(), null, new TypeReference<BaseBean>() {});
		assertEquals("c", bean.resMsg);
	}

	/** A database of version 4 is brought up to the current version, history columns included. */
	@Test
	public void upgradesADatabaseOfVersionFour() {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE content_info (content_autoid text primary key, channel_id integer,"
				+ " index_id int default 0, plugin_type int default 0)");
		db.execSQL("CREATE TABLE opus_info (opus_autoid text primary key)");
		DBHelper.getInstance().onUpgrade(db, 4, DBHelper.DATABASE_VERSION);
		Cursor cursor = db.rawQuery("select first_content_id, is_free from local_history_info", null);
		assertEquals(0, cursor.getCount());
		cursor.close();
		db.close();
	}
}
