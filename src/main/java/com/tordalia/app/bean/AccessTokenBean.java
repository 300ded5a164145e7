/*
 * Carries an access token, its matching secret and a user id inside a nested Detail object.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

public class AccessTokenBean extends OFBaseBean{

	public Detail detail;
	
	public static class Detail{
		public String accessToken;
		public String accessTokenSecret;
		public String userId;
	}
	
}
