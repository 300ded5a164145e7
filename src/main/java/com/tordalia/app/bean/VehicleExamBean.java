package com.tordalia.app.bean;

import java.util.ArrayList;

public class VehicleExamBean {
	/**
	 * Results are split into six separate lists, and any of them may be null.
	 */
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
