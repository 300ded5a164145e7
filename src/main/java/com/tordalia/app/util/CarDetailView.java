package com.tordalia.app.util;

import com.tordalia.app.bean.SecondHandCarBean;

/**
 * A screen showing one second-hand car; its pages read the loaded car from it.
 */
public interface CarDetailView {
	/** The loaded car, or null while it is still loading. */
	SecondHandCarBean getCarBean();
}
