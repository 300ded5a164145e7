/*
 * Gson type token that keeps the CarInfo element type of the ArrayList for deserialization despite
 * generic erasure.
 */
package com.tordalia.app.preferences;

import com.tordalia.app.bean.CarInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CarInfoListToken extends TypeToken<ArrayList<CarInfo>> {

}
