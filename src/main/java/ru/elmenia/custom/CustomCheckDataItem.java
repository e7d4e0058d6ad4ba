/*
 * Pairs one CustomCheckData with a list of CustomCheckListData. Each getter creates its value on
 * the first call, or after a setter stored null, so getters never return null. The list returned
 * is the stored one, so adding to it changes this item.
 */
package ru.elmenia.custom;

import java.util.ArrayList;

public class CustomCheckDataItem {

	private CustomCheckData checkData = null;
	private ArrayList<CustomCheckListData> checkList = null;
	
	public CustomCheckDataItem() {
	}
	
	public CustomCheckData getCheckData() {
		if ( checkData==null )
			checkData = new CustomCheckData();
		return checkData;
	}
	
	public ArrayList<CustomCheckListData> getCheckList() {
		if ( checkList==null )
			checkList = new ArrayList<CustomCheckListData>();
		return checkList;
	}

	public void setCheckData(CustomCheckData checkData) {
		this.checkData = checkData;
	}

	public void setCheckList(ArrayList<CustomCheckListData> checkList) {
		this.checkList = checkList;
	}

}
