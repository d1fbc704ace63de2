package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.jalvaza.navigate.model.ClassClickInfo;
import com.jalvaza.navigate.model.Url;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Table helpers for the navigation screens. Every method takes the open database from the caller
 * and never closes it; cursors are closed here. Synchronized methods lock this instance, so a
 * read-then-update counter is not interleaved with another synchronized call on the same object.
 */
public class NavigateDao {

	public final String dbKeyE;
	public final String dbKeyI;
	public final String customUrlFromServiceTable;
	public final String localResourceTable;
	public final String appSearchHistoryTable;
	public final String customUrlFromServiceTable2;
	public final String pageCacheTable2;
	public final String navigateSortTable;
	public final String familyTable;
	public final String pageCacheTable;
	public final String customUrlTable2;
	public final String gameServerUrlTable;
	public final String gameFindSpecialTable;
	public final String appDeleteRecordTable;
	public final String spiritClickRecordTable;
	public final String bookmarkTable;
	public final String appCatTitleTable;
	public final String towcodeClickRecordTalbe;


	/**
	 * 查询某个类别下的链接
	 */
	public synchronized List queryUrlsByClassName(SQLiteDatabase db,
												  String className) {
		List list = new ArrayList();
		// A null className gives an empty list without a query; the result is never null.
		if (className != null) {
			Cursor cursor = null;
			try {
				cursor = db
						.query("navigate_url_sort", null, "className=?",
								new String[]{className}, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						CustomUrl bean = new CustomUrl();
						bean.className = cursor.getString(cursor
								.getColumnIndex("className"));
						bean.classId = cursor.getString(cursor
								.getColumnIndex("classId"));
						bean.name = cursor.getString(cursor
								.getColumnIndex("name"));
						bean.url = cursor.getString(cursor
								.getColumnIndex("url"));
						bean.surl = cursor.getString(cursor
								.getColumnIndex("surl"));
						bean.img = cursor.getString(cursor
								.getColumnIndex("img"));
						list.add(bean);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();

				}
			}
		}
		return list;
	}

	//清空 spirit_click_record 表的点击记录
	public synchronized void clearSpiritClickRecord(SQLiteDatabase db) {
		try {
			db.execSQL("delete from spirit_click_record;");

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public int saveHistoryUrls(SQLiteDatabase db, List list) {

		int sum = 0;
		if (list != null && list.size() > 0) {
			db.beginTransaction();
			Cursor cursor = null;
			try {
				Url url = null;
				for (Iterator iter = list.iterator(); iter.hasNext(); ) {
					url = (Url) iter.next();
					// 关闭上一次查询的游标
					if (cursor != null) {
						cursor.close();
					}
					// The previous cursor is closed first, so only one query cursor is open per
					// iteration inside the transaction.
					cursor = db.query("historyyurl", null, "url=?",
							new String[]{url.getLinkUrl()}, null, null, null);
					// A url already present in historyyurl is skipped, so repeated urls in the
					// list or in the table add no rows.
					if (cursor != null && cursor.getCount() > 0) {

					} else {
						ContentValues value = new ContentValues();
						value.put("title", url.getThumbUrl());
						value.put("url", url.getLinkUrl());
						value.put("iconFile", url.getDescription());
						// The boolean is stored as the text "true" or "false".
						value.put("isBookmark", String.valueOf(url.isVisible()));
						value.put("time", url.getTitle());

						long insertValue = db.insert("historyyurl", null,
								value);
						sum += insertValue;
					}
				}
				// Reached only if every query and insert succeeded; after an exception the
				// transaction ends without this mark, nothing is kept and 0 is returned.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			} finally {
				db.endTransaction();
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			}

		}

		return sum;
	}

	//取出 spirit_click_record 表的点击计数
	public String getSpiritClickCount(SQLiteDatabase db) {
		String count = null;
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select * from spirit_click_record",
							null);
			if (cursor != null && cursor.getCount() > 0) {
				// When several rows exist, the value of the last row wins; null is returned for an
				// empty table or on error.
				while (cursor.moveToNext()) {
					count = cursor.getString(cursor
							.getColumnIndex("clickCount"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return count;
	}

	//删除某个模块的文件点击记录
	public synchronized void deleteFileClickRecord(SQLiteDatabase db, String vt) {
		try {
			db.delete("file_click_record", " vt = ? ", new String[] {vt});
		} catch (Exception e) {
			e.printStackTrace();

		}

	}


	/**
	 * 保存多资源搜索的链接列表
	 */
	public synchronized int saveMultiSearchUrls(SQLiteDatabase db, List list) {
		int sum = 0;
		if (list != null && list.size() > 0) {
			db.beginTransaction();
			try {
				CustomUrl customUrl = null;
				ContentValues value = null;
				for (Iterator iter = list.iterator(); iter.hasNext(); ) {
					customUrl = (CustomUrl) iter.next();
					value = new ContentValues();
					value.put("className", customUrl.className);
					value.put("classId", customUrl.classId);
					value.put("name", customUrl.name);
					value.put("url", customUrl.url);
					value.put("img", customUrl.img);
					value.put("position", customUrl.position);
					value.put("isCustom", customUrl.hidden);
					long insertValue = db.insert(
							"custom_url_from_service_mutisearch", null, value);
					sum += insertValue;
				}
				// All rows are kept or none; an exception rolls back the whole batch and the
				// method returns 0.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			} finally {
				db.endTransaction();
			}
		}
		return sum;
	}

	/**
	 * 获取点击过的文件类型信息
	 * @param vt 用于区分是哪个模块
     */
	public ArrayList getFileClickInfos(SQLiteDatabase db , String vt) {
		ArrayList record = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select * from file_click_record where vt = ?",
							new String[] { vt });
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String type = cursor.getString(cursor
							.getColumnIndex("type"));
					String tabId = cursor.getString(cursor
							.getColumnIndex("tabId"));
					String clickCount = cursor.getString(cursor
							.getColumnIndex("clickCount"));
					ClassClickInfo info = new ClassClickInfo(type , tabId , clickCount);
					record.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return record;
	}

	/** 清空 更多页面的类别点击数 */
	public synchronized void clearClassMoreClickCount(SQLiteDatabase db) {
		String table_name = "class_more_clickcount";
		try {
			db.execSQL("delete from " + table_name
					+ ";");

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * towcode_click_record 的点击数加1，并存入数据库中
	 */
	public synchronized int incrementTowcodeClickCount(SQLiteDatabase db) {
		int n = 0;
		Cursor cursor = null;
		ContentValues values = new ContentValues();
		try {
			cursor = db.query("towcode_click_record", new String[]{"clickCount"},
					null, null, null, null, null);
			// Only the first row is read, but the update below has no where clause and writes the
			// new count to every row.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				int tempCount = cursor.getInt(cursor
						.getColumnIndex("clickCount"));
				values.put("clickCount", tempCount + 1);
				// The return is the updated row count on this branch, but the new row id cast to
				// int on the insert branch, and 0 after an exception.
				n += db.update("towcode_click_record", values, null, null);
			} else {
				values.put("clickCount", 1);
				// saveTime is written only when the first row is created; later increments leave
				// it unchanged.
				values.put("saveTime", AppConstants.maxIntervalMs);
				long tempCountLong = db.insert("towcode_click_record", null, values);
				n += (int) tempCountLong;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return n;
	}

	public synchronized int addMsHisData(SQLiteDatabase db,
												String data) {

		int sum = 0;
		db.beginTransaction();
		try {

				ContentValues value = new ContentValues();
			value.put("data", data);
				long insertValue = db.insert("ms_hisdata", null,
						value);
				sum += insertValue;

			// The single insert is wrapped in a transaction, so an exception returns 0 with
			// nothing written.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			db.endTransaction();
		}

		return sum;
	}

	public int deleteMsHisData(SQLiteDatabase db,
											   String data) {
		if(data!=null) {
			try {
				db.execSQL("delete from " + "ms_hisdata"
						+ " where " + "data" + "=?", new String[]{data});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Always 0, whether or not a row matched or the delete failed.
		return 0;
	}

	public synchronized void clearTowcodeClickRecord(SQLiteDatabase db) {
		try {
			db.execSQL("delete from towcode_click_record;");

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public int deleteSearchHistory(SQLiteDatabase db, String searchKey) {
		if (searchKey != null) {
			try {
				db.execSQL("delete from " + "app_search_history"
						+ " where " + "history" + "=?", new String[]{searchKey});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Always 0; null keys are ignored.
		return 0;
	}

	public String getTowcodeClickCount(SQLiteDatabase db) {
		String count = null;
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select * from towcode_click_record",
							null);
			if (cursor != null && cursor.getCount() > 0) {
				// Last row wins; null when the table is empty or the query fails.
				while (cursor.moveToNext()) {
					count = cursor.getString(cursor
							.getColumnIndex("clickCount"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return count;
	}

	/** 清空 custom_url_from_service 表的链接数据 */
	public synchronized int clearCustomUrlsFromService(SQLiteDatabase db) {
		int sum = 0;
		try {
			// Returns 0 when the delete ran and -1 when it threw; the deleted row count is not
			// reported.
			db.delete("custom_url_from_service", null, null);
		} catch (Exception e) {
			sum = -1;
			e.printStackTrace();
		}
		return sum;
	}

	public int getCurrentPage(SQLiteDatabase db, String column) {
		int page = 1;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(
					"select * from " + "page_cache" + " where " + "column"
							+ "=?", new String[]{column});
			if (cursor != null && cursor.getCount() > 0) {
				// Page defaults to 1 when no row matches the column; with several matches the last
				// one is used.
				while (cursor.moveToNext()) {
					page = cursor.getInt(cursor.getColumnIndex("curpage"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return page;
	}

	public int deleteBookmark(SQLiteDatabase db, String url) {
		int ret = 0;
		// Null or empty urls return 0 without touching the database; any other failure of the
		// delete is not caught here.
		if (url == null || url.equals("")) {
			return ret;
		}
		ret = db.delete("bookmark", "url = ?", new String[]{url});
		return ret;
	}

	public synchronized List getCustomUrls(SQLiteDatabase db) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = db.query("custom_url", null, null,
					null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					CustomUrl bean = new CustomUrl();
					// sortOrder is taken from the row id, so it follows insertion order of
					// custom_url.
					bean.sortOrder = cursor.getInt(cursor
							.getColumnIndex("id"));
					bean.className = cursor.getString(cursor
							.getColumnIndex("className"));
					bean.classId = cursor.getString(cursor
							.getColumnIndex("classId"));
					bean.name = cursor.getString(cursor
							.getColumnIndex("name"));
					bean.url = cursor.getString(cursor
							.getColumnIndex("url"));
					bean.img = cursor.getString(cursor
							.getColumnIndex("img"));
					bean.position = cursor.getInt(cursor
							.getColumnIndex("position"));
					// Every url read from custom_url is marked hidden regardless of stored data.
					bean.hidden = true;
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}

		}
		return list;
	}

	public String getCustomUrlClassIds(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		Cursor cursor = null;
		try {
			cursor = db
					.query("custom_url",
							new String[]{"classId"}, null, null,
							null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String classId = cursor.getString(cursor
							.getColumnIndex("classId"));
					// Empty ids and the literal text "null" are left out, so the joined list never
					// carries them from this table.
					if (classId != null && !classId.equals("")
							&& !classId.equals("null"))
						sb.append(",").append(classId);
				}
			}
			// Class ids from the server table are appended straight after the local ones, so the
			// leading-comma removal below covers both. For local ids 3 and 7 the buffer holds
			// ",3,7" plus the appended text before the first character is dropped.
			String getCustomUrlFromServiceClassIds = getCustomUrlFromServiceClassIds(db);
			sb.append(getCustomUrlFromServiceClassIds);
			// 去掉开头的逗号
			sb.delete(0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return sb.toString();
	}

	/** 清空 famous_url 表的链接 */
	public synchronized int clearFamousUrls(SQLiteDatabase db) {
		int sum = 0;
		try {
			// 0 on success, -1 if the delete threw.
			db.delete("famous_url", null, null);
		} catch (Exception e) {
			sum = -1;
			e.printStackTrace();
		}
		return sum;
	}

	/** 清空导航数据 */
	public synchronized int clearNavigateUrlSort(SQLiteDatabase db) {
		int sum = 0;
		try {
			// 0 on success, -1 if the delete threw.
			db.delete("navigate_url_sort", null, null);
		} catch (Exception e) {
			sum = -1;
			e.printStackTrace();
		}
		return sum;
	}

	/**
	 * mainicon_click_record 的点击数加1，并存入数据库中
	 */
	public synchronized int incrementMainiconClickCount(SQLiteDatabase db) {
		int n = 0;
		Cursor cursor = null;
		ContentValues values = new ContentValues();
		try {
			cursor = db.query("mainicon_click_record", new String[]{"clickCount"},
					null, null, null, null, null);
			// Same read-first-row, update-all-rows pattern as the towcode counter; saveTime is set
			// only on first insert.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				int tempCount = cursor.getInt(cursor
						.getColumnIndex("clickCount"));
				values.put("clickCount", tempCount + 1);
				n += db.update("mainicon_click_record", values, null, null);
			} else {
				values.put("clickCount", 1);
				values.put("saveTime", AppConstants.mainiconSaveTime);
				long tempCountLong = db.insert("mainicon_click_record", null, values);
				n += (int) tempCountLong;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return n;
	}

	/**
	 * 清空 mainicon_click_record 表的点击记录
	 */
	public synchronized void clearMainiconClickRecord(SQLiteDatabase db) {
		try {
			db.execSQL("delete from mainicon_click_record;");

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/** 取出 mainicon_click_record 表的点击计数 */
	public String getMainiconClickCount(SQLiteDatabase db) {
		String count = null;
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select * from mainicon_click_record",
							null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					count = cursor.getString(cursor
							.getColumnIndex("clickCount"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return count;
	}




}
