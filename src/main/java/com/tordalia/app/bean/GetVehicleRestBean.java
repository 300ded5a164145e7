/*
 * Reuses FirstPageDataBean.GetVehicleRest as detail, so this reply and the combined reply share
 * one class.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply of getVehicleRest: a city's driving restriction today.
 */
public class GetVehicleRestBean extends OFBaseBean {

	public FirstPageDataBean.GetVehicleRest detail;
}
