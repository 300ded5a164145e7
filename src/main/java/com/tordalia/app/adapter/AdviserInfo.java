/*
 * Plain public fields with no logic; postId is the grouping key.
 */
package com.tordalia.app.adapter;

/**
 * One service adviser of a 4S store. Advisers with the same postId share a post and one header.
 */
public class AdviserInfo {
	public String name;
	public String post;
	public long postId;
	public String phone;
	public String photoUrl;
}
