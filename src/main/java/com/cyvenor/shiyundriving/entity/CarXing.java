/*
 * Serializable holder for a string id and name, with plain getters and setters and no validation.
 */
package com.cyvenor.shiyundriving.entity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CarXing implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
