/*
 * Holds a focus list and a privilege list of gifts. Each setter refills its list in place under
 * the object's lock and tags every stored gift with a column type, 1 for focus and 2 for
 * privilege. Copy-on-write lists let readers iterate a snapshot while a setter rewrites them.
 */
package com.sina.engine.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftDataAllModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	
	private List<GiftDataModel> fList = new CopyOnWriteArrayList<GiftDataModel>();
	private List<GiftDataModel> pList = new CopyOnWriteArrayList<GiftDataModel>();

	/**
	 * True only when both lists hold at least one gift.
	 */
	public boolean isLegal() {
		return fList!=null&&fList.size()>0&&pList!=null&&pList.size()>0;
	}
	public boolean hasPrivilege() {
		return (pList!=null&&pList.size()>0);
	}
	public boolean emptyPrivilege() {
		return pList!=null&&pList.size()==0;
	}
	
	public synchronized void setFocusList(List<GiftDataModel> list) {
		// A null list leaves the old entries in place, and null elements are skipped.
		if(list!=null) {
			fList.clear();
			for (GiftDataModel gift : list) {
				if(gift!=null) {
					gift.setColumType(1);
					fList.add(gift);
				}
			}
		}
	}
	public List<GiftDataModel> getFocusList() { return fList; }
	// Returns the id of the last non-null privilege gift, or null if none.
	public synchronized String setPrivilegeList(List<GiftDataModel> list) {
		String shouldSelectedId = null;
		if(list!=null) {
			pList.clear();
			for (GiftDataModel gift : list) {
				if(gift!=null) {
					gift.setColumType(2);
					// A gift with zero remaining cards is switched to its simple form before it is
					// stored.
					if(gift.getRemainCardNum()==0) {
						gift.setSimpleType();
					}
					pList.add(gift);
					shouldSelectedId = gift.getGiftId();
				}
			}
		}
		return shouldSelectedId;
	}
	public List<GiftDataModel> getPrivilegeList() { return pList; }
}
