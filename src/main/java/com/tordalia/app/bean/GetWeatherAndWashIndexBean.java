/*
 * Reuses FirstPageDataBean.GetWeatherAndWashIndex as detail, so the single and the combined reply
 * fill the same class.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply of getWeatherAndWashIndex: a city's weather and wash index today.
 */
public class GetWeatherAndWashIndexBean extends OFBaseBean {

	public FirstPageDataBean.GetWeatherAndWashIndex detail;
}
