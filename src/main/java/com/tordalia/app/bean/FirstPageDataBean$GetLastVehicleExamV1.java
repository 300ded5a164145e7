package com.tordalia.app.bean;

/**
 * 最近一次车况检测; also the detail of getLastVehicleExamV1.
 */
public class FirstPageDataBean$GetLastVehicleExamV1 {
	/** "1" when the car has an exam result; examScore is shown only then. */
	public String examResultType;
	public String examScore;
	public String note;
	public String carbonEmission;
}
