/*
 * Parameter names and their values, kept in two parallel lists and matched by index.
 */
package com.tordalia.app.adapter;

import java.util.ArrayList;

/**
 * 车型详情: 依次排列的参数名和对应的参数值
 */
public class ModelDetail {
	public final ArrayList<String>	titles	= new ArrayList<String>();
	public final ArrayList<String>	values	= new ArrayList<String>();
}
