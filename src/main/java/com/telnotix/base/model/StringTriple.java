/*
 * Holds three independent, mutable strings with plain getters and setters. The fields start null,
 * and nothing ties one to another.
 */
package com.telnotix.base.model;

public class StringTriple {
	private String first;
	private String second;
	private String third;
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getSecond() {
		return second;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	public String getThird() {
		return third;
	}
	public void setThird(String third) {
		this.third = third;
	}
	
	
}
