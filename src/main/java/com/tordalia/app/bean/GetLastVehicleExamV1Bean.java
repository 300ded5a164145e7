/*
 * Reuses FirstPageDataBean's exam class as detail, so both replies are parsed into the same class.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply of getLastVehicleExamV1: a car's last exam.
 */
public class GetLastVehicleExamV1Bean extends OFBaseBean {

	public FirstPageDataBean.GetLastVehicleExamV1 detail;
}
