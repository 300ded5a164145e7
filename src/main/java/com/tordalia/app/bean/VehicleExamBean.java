/*
 * Groups check results into separate lists by category, plus a historical trouble-code list and a
 * prompt text. Each entry has a code, its meaning and a parameter value.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

public class VehicleExamBean extends OFBaseBean {
	public Detail detail;

	/**
	 * 一项检测结果
	 */
	public static class VehicleExam {
		/** Fault code, e.g. "P0301". */
		public String tcCode;
		/** What the code means. */
		public String tcMsg;
		public String paramValue;
	}

	public static class Detail {
		public ArrayList<VehicleExam> power;
		public ArrayList<VehicleExam> body;
		public ArrayList<VehicleExam> chassis;
		public ArrayList<VehicleExam> genericNetwork;
		public ArrayList<VehicleExam> other;
		public ArrayList<VehicleExam> hisTroubleCode;

		/**
		 * 提示
		 */
		public String prompt;
	}
}
