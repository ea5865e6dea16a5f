/*
 * Gives subclasses query, insert and delete on a SQLite database whose name, version and schema
 * SQL they supply through abstract methods. Each operation creates a DatabaseOpener on first use,
 * opens the database, and resolves the table name from a model class. It closes the database in a
 * finally block. Query rows become models through repeated calls to the subclass's mapRow.
 * Exceptions are printed and turned into a null list, -1 or 0 instead of being thrown.
 */
package com.renrelix.android.fw.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renrelix.android.fw.model.BaseModel;
import com.renrelix.android.fw.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据库操作基础类
 * 
 */
public abstract class BaseDao {
	
	static final String tag = BaseDao.class.getSimpleName();
	/**
	 * Static cache from model class name to table name, shared by every DAO instance, so each
	 * model class is instantiated only once.
	 */
	private static HashMap tableNames = null;
	private Context context;
	private DatabaseOpener helper;
	private SQLiteDatabase database;
	
	/**
	 * 数据苦打开策略
	 */
	private boolean keepOpen = false;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public BaseDao(Context context) {
		this.context = context;
	}
	
	/**
	 * 获取表名称
	 * @param type 数据对象类型
	 * @return 表名称
	 */
	private static String getTypeName(Class type) {
		String retVal = null;
		
		if (CommonUtils.isNotNull(type)) {
			String key = type.getName();
			if (tableNames == null) {
				tableNames = new HashMap();
			}
			if (tableNames.containsKey(key)) {
				retVal = (String) tableNames.get(key);
			} else {
				try {
					// The type must be a BaseModel subclass with a public no-argument constructor;
					// otherwise the exception is printed, nothing is cached and null is returned
					// as the table name.
					BaseModel result = (BaseModel) type.getConstructor().newInstance();
					retVal = result.getTypeName();
					tableNames.put(key, retVal);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return retVal;
	}
	
	/**
	 * 关闭游标
	 * @params cursor	游标对象
	 */
	private static void closeCursor(Cursor cursor) {
		try {
			if (CommonUtils.isNotNull(cursor)) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭数据库
	 */
	private void closeDatabase() {
		// Closes the handle unless keepOpen is set, and clears the field either way so the next
		// operation reopens through the helper.
		if (!this.keepOpen && CommonUtils.isNotNull(this.database)) {
			this.database.close();
		}
		this.database = null;
	}
	
	/**
	 * 字段映射
	 * @param cursor	记录游标
	 * @return
	 */
	protected abstract BaseModel mapRow(Cursor cursor);
	
	/**
	 * 获取数据库名称
	 * @return	数据库名称
	 */
	protected abstract String getDbName();
	
	/**
	 * 查询返回数据对象列表
	 * @param type	数据类型
	 * @param whereClause	条件
	 * @param orderBy
	 * @param limit
	 * @return	数据对象列表
	 */
	public final List query(Class type, String whereClause, String orderBy, String limit) {
		List retList = null;
		
		// A null type skips the database and returns null; a query with no rows also returns null
		// rather than an empty list.
		if (CommonUtils.isNotNull(type)) {
			Cursor cursor = null;
			try {
				if (this.helper == null) {
					this.helper = new DatabaseOpener(this, this.context);
				}
				this.database = this.helper.getReadableDatabase();
				cursor = this.database.query(getTypeName(type), null, whereClause, null, null, null, orderBy, limit);
				if (CommonUtils.isNotNull(cursor) && cursor.getCount() > 0) {
					retList = new ArrayList(cursor.getCount());
					BaseModel obj = null;
					// mapRow is called on the same cursor until it returns null, so it must move
					// the cursor itself and return null after the last row, or this loop does not
					// end.
					for (;;) {
						obj = this.mapRow(cursor);
						if (CommonUtils.isNotNull(obj)) {
							retList.add(obj);
						} else {
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCursor(cursor);
				this.closeDatabase();
			}
		}
		
		return retList;
	}
	
	/**
	 * 打开可写数据库
	 */
	private SQLiteDatabase openWritableDatabase() {
		if (this.helper == null) {
			this.helper = new DatabaseOpener(this, this.context);
		}
		this.database = this.helper.getWritableDatabase();
		return this.database;
	}
	
	/**
	 * 插入一条记录
	 * @param type	数据类型
	 * @param values	字段值
	 * @return	新记录的行号, 失败时为-1
	 */
	public final long insert(Class type, ContentValues values) {
		// Stays -1 when the insert fails or throws.
		long rowId = -1;
		try {
			rowId = openWritableDatabase().insert(getTypeName(type), null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDatabase();
		}
		return rowId;
	}
	
	/**
	 * 删除记录
	 * @param type	数据类型
	 * @param whereClause	条件, 值用?代替
	 * @param whereArgs	条件的值
	 * @return	删除的记录数
	 */
	public final int delete(Class type, String whereClause, String[] whereArgs) {
		int count = 0;
		try {
			count = openWritableDatabase().delete(getTypeName(type), whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDatabase();
		}
		return count;
	}
	
	protected abstract int getDbVersion();
	protected abstract String getCreateSql();
	protected abstract String getUpgradeSql();
	
}
