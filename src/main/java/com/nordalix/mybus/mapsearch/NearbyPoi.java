/*
 * Holds one nearby place as strings: address, name, coordinates, phone and an extra field, with
 * getters and setters; toString lists every field except extra.
 */
package com.nordalix.mybus.mapsearch;

public final class NearbyPoi {
	private String address;
	private String name;
	/**
	 * The coordinates are stored as received text, and nothing checks that they are numeric.
	 */
	private String coordX;
	private String coordY;
	private String tel;
	private String extra;
	
	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getCoordX() {
		return coordX;
	}

	public final void setCoordX(String coordX) {
		this.coordX = coordX;
	}

	public final String getCoordY() {
		return coordY;
	}

	public final void setCoordY(String coordY) {
		this.coordY = coordY;
	}

	public final String getTel() {
		return tel;
	}

	public final void setTel(String tel) {
		this.tel = tel;
	}
	
	public final String toString()
	{
		return "Nearby [address=" + address + ", name=" + name +
			", x=" + coordX + ", y=" + coordY + ", tel=" + tel + "]";
	}
}
