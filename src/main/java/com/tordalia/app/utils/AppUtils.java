package com.tordalia.app.utils;

/**
 * The same helpers as com.tordalia.app.util.AppUtils, under the package the car-net classes import;
 * everything lives in the base class.
 */
public class AppUtils extends com.tordalia.app.util.AppUtils {
}
