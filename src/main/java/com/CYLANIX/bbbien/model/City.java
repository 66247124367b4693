/*
 * Serializable city record with a name and one flag per transport mode, which getTransportTypes
 * turns into a list.
 */
package com.CYLANIX.bbbien.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class City extends BasicModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String name;
	
	private boolean metro;
	private boolean taxi;
	private boolean train;
	private boolean bus;
	
	/**
	 * Gives text such as "City -> name: X, metro: true, taxi: false, train: true, bus: false". A
	 * null name prints as "null".
	 */
	public String toString() {
		StringBuffer strBuffer = new StringBuffer("City -> ");
		
		strBuffer.append("name: ");
		strBuffer.append(name);
		strBuffer.append(", metro: ");
		strBuffer.append(metro);
		strBuffer.append(", taxi: ");
		strBuffer.append(taxi);
		strBuffer.append(", train: ");
		strBuffer.append(train);
		strBuffer.append(", bus: ");
		strBuffer.append(bus);
		
		return strBuffer.toString();
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setMetro(boolean metro) {
		this.metro = metro;
	}
	
	public boolean hasMetro() {
		return metro;
	}
	
	public void setTaxi(boolean taxi) {
		this.taxi = taxi;
	}
	
	public boolean hasTaxi() {
		return taxi;
	}
	
	public void setTrain(boolean train) {
		this.train = train;
	}
	
	public boolean hasTrain() {
		return train;
	}
	
	public void setBus(boolean bus) {
		this.bus = bus;
	}
	
	public boolean hasBus() {
		return bus;
	}
	
	/**
	 * Builds a new list on each call, in the fixed order metro, train, taxi, bus. This is not the
	 * order of the fields. A city with no flags set gives an empty list, not null.
	 */
	public List<TransportType> getTransportTypes() {
		List<TransportType> list = new ArrayList<TransportType>();
		if (hasMetro()) {
			list.add(TransportType.METRO);
		}
		if (hasTrain()) {
			list.add(TransportType.TRAIN);
		}
		if (hasTaxi()) {
			list.add(TransportType.TAXI);
		}
		if (hasBus()) {
			list.add(TransportType.BUS);
		}
		return list;
	}
}
