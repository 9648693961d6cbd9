/*
 * A plain bean holding an exhibit group's id, its name and two int settings for showing all
 * entries or the initial entries, each read and written through a getter and setter.
 */
package com.zenrotor.word.actor;

public class ExhibitGroup {
	private int groupId;//图鉴分组
	private String GroupName;//分组名字
	private int showAll;//显示所有图鉴
	private int showInit;//初始显示图鉴
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public int getShowAll() {
		return showAll;
	}
	public void setShowAll(int showAll) {
		this.showAll = showAll;
	}
	public int getShowInit() {
		return showInit;
	}
	public void setShowInit(int showInit) {
		this.showInit = showInit;
	}

}
