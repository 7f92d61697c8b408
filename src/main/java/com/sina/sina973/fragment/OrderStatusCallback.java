/*
 * Merges a reservation and purchase status reply into the fragment's game list, then refreshes its
 * adapter. For each game in list, it scans the reply for the first entry with an equal id and
 * copies that entry's reserved and purchased flags. Games with no match keep their flags, and a
 * reply with no list returns before anything changes.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckOrderGameDetailModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

class OrderStatusCallback implements TaskCallback {
	final MyCollectedGameFragment outer;
	final List list;

	OrderStatusCallback(MyCollectedGameFragment outer, List list) {
		this.outer = outer;
		this.list = list;
	}
	@Override
	public void onTaskResult(TaskModel t) {
		CheckOrderGameReturnModel returnModel = (CheckOrderGameReturnModel) t.getReturnModel();
		List<CheckOrderGameDetailModel> orderList = returnModel.getList();
		if (null == orderList)
			return;
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < orderList.size(); j++) {
				if (((MaoZhuaGameDetailModel) list.get(i)).getAbsId().equals(
						orderList.get(j).getAbsId())) {
					((MaoZhuaGameDetailModel) list.get(i)).setOrdered(orderList
							.get(j).isReserved());
					((MaoZhuaGameDetailModel) list.get(i)).setBuy(orderList.get(j)
							.isPurchased());
					// Stops at the first match, so if an id appears twice in the reply, only its
					// first entry is applied.
					break;
				}
			}
		}
		if (null != outer.adapter) {
			outer.adapter.notifyDataSetChanged();
		}

	}
}
