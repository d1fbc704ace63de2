/*
 * Thin layer over the NavigateDao singleton that keeps two database handles, both fetched once in
 * the constructor: index 1 for reads and index 0 for writes. Each query passes the read handle and
 * its column bounds straight to a DAO method and returns that method's untyped HashMap. The save
 * methods pass the write handle and the list unchanged.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;

public class ResourceStore {
	private Context context;
	private SQLiteDatabase readDb;
	private SQLiteDatabase writeDb;

	public ResourceStore(Context context) {
		this.context = context;
		readDb = NavigateDao.getInstance(context).getDatabase(1);
		writeDb = NavigateDao.getInstance(context).getDatabase(0);
	}

	/**
	 * 查询指定列范围之间所有的数据
	 */
	public HashMap queryAppsByRange(int beginColumn , int endColumn) {
		return getManager().loadResourcesByColumnIdFiltered(readDb,beginColumn,endColumn);
	}
	
	/**
	 * 查询页面的应用
	 */
	public HashMap queryAppsByRangeAndType(int beginColumn ,int pageMax, int category) {
		return getManager().loadResourcesByTwoColumnIds(readDb, beginColumn, pageMax, category);
	}
	/**
	 * 返回管理对象
	 */
	public NavigateDao getManager() {
		return NavigateDao.getInstance(context);
	}

	/**
	 * 将数据 存到数据库中
	 */
	public void saveAll(List data) {
		// The same DAO call that AutoClassifyHandler uses, on the same index-0 handle.
		NavigateDao.getInstance(context).saveAppResources(writeDb, data);
	}
	/**
	 * 将数据按传入的status保存
	 */
	public void saveAllWithMode(List data, int status) {
		NavigateDao.getInstance(context).saveAppResourcesWithStatus(writeDb, data, status);
	}

	/**
	 * 查询指定列范围内的数据
	 */
	public HashMap queryCountsByRange(int beginColumn, int endColumn) {
		return getManager().getAppResourcesByColumn(readDb, beginColumn, endColumn);
	}
	
	/**
	 * 查询指定列范围内的数据
	 */
	public HashMap queryStatsByRange(int beginColumn, int endColumn) {
		return getManager().getResourcesByColumns(readDb, beginColumn, endColumn);
	}

}
