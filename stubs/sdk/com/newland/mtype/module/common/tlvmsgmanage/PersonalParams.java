/*
 * Stand-in for the Newland ME card-reader SDK's PersonalParams
 * (com.newland.mtype.module.common.tlvmsgmanage), which no registry serves: the wearer's height,
 * weight and sex.
 */
package com.newland.mtype.module.common.tlvmsgmanage;

public class PersonalParams {

	private int height;
	private int weight;
	private int sex;

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
