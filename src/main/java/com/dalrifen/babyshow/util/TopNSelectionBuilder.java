/*
 * Builds an SQL WHERE fragment that keeps, in each group, the rows whose orderByColumn is among
 * the numEachLimit largest, using a correlated count subquery against the outer table name.
 */
package com.dalrifen.babyshow.util;

public class TopNSelectionBuilder {
	public static String buildTopNSelection(String tableName, String groupname, String orderByColumn, int numEachLimit, String orderbyType) {
		StringBuilder sb = new StringBuilder();
		sb.append("((");
		
		// 统计同组中排序列大于当前记录的记录数量，如果<最大数量，则满足条件
		sb.append(" select count(*) from ");
		sb.append(tableName);
		sb.append(" as temp where ");
		sb.append("temp.");
		sb.append(groupname);
		sb.append(" = ");
		sb.append(tableName);
		sb.append(".");
		sb.append(groupname);
		sb.append(" and ");
		sb.append("temp.");
		sb.append(orderByColumn);
		sb.append(" > ");
		sb.append(tableName);
		sb.append(".");
		sb.append(orderByColumn);
		sb.append(" ) < ");
		// Ties can let more rows through: values 9, 7, 7, 5 with limit 2 give counts 0, 1, 1, 3,
		// keeping 9 and both 7s.
		sb.append(numEachLimit);
		
		sb.append(")");
		String selection = sb.toString();
		AppLog.logDebug("topNumEachGroupSelection", "selection: " + selection);
		
		return selection;
	}
	
}
