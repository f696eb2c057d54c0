/*
 * Mutable holder for four settings: a text style given as one of the two int constants, a
 * background type for the bottom button, that button's label and its click listener. Nothing here
 * checks the style value.
 */
package com.dalrifen.babyshow.model;

import android.view.View;

public class CustomDailogModel {
	
	public static final int STYLE_WHITE_TEXT = 0;
	
	public static final int STYLE_BLACK_TEXT  = 1 ;
	
	private int textstyle ; //对话框文字颜色
	
	private int buttomBgType  ;//底部按钮背颜色
	
	private String buttomName ; //按钮名称
	
	private View.OnClickListener buttomOnclick ;//底部按钮点击事件

	
	
	
	/**
	 * Every field stays at its default, so textstyle is 0, which equals STYLE_WHITE_TEXT, and name
	 * and listener are null.
	 */
	public CustomDailogModel() {
		super();
	}

	public CustomDailogModel(int textstyle) {
		super();
		this.textstyle = textstyle;
	}
	
	public int getButtomBgType() {
		return buttomBgType;
	}
	public String getButtomName() {
		return buttomName;
	}

	public View.OnClickListener getButtomOnclick() {
		return buttomOnclick;
	}

	public int getTextstyle() {
		return textstyle;
	}

	public void setButtomBgType(int buttomBgType) {
		this.buttomBgType = buttomBgType;
	}

	public void setButtomName(String buttomName) {
		this.buttomName = buttomName;
	}

	public void setButtomOnclick(View.OnClickListener buttomOnclick) {
		this.buttomOnclick = buttomOnclick;
	}

	public void setTextstyle(int textstyle) {
		this.textstyle = textstyle;
	}
	
	
	
}
