/*
 * Created with an id, filled through setters and given its details one by one; getGoogleMapsMarker
 * places the stop on the map, and the marker's snippet leads back to it. getDetail hands out the
 * live list, so changes made through it change the stop.
 */
package com.CYLANIX.bbbien.model;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A transport stop on the map, with one detail per line (or per taxi phone) that serves it.
 */
public class GPSPoi extends BasicModel {
	
	private double latitude;
	private double longitude;
	private String origin;
	private String destination;
	private TransportType transportType;
	/**
	 * Never null: it starts empty and is only added to.
	 */
	private List<GPSPoiDetail> detail = new ArrayList<GPSPoiDetail>();
	
	public GPSPoi(int id) {
		super(id);
	}
	
	public String toString() {
		StringBuffer strBuffer = new StringBuffer("GPSPoi -> ");
		
		strBuffer.append("id: ");
		strBuffer.append(_id);
		strBuffer.append(", latitude: ");
		strBuffer.append(latitude);
		strBuffer.append(", longitude: ");
		strBuffer.append(longitude);
		strBuffer.append(", origin: ");
		strBuffer.append(origin);
		strBuffer.append(", destination: ");
		strBuffer.append(destination);
		strBuffer.append(", transportType: ");
		strBuffer.append(transportType);
		strBuffer.append(", detail: ");
		// Prints as a bracketed list of labels, for example [L1, L2].
		strBuffer.append(getDetailInfo1Labels());
		
		return strBuffer.toString();
	}
	
	/**
	 * The coordinates have setters only; in this class they are read only by getGoogleMapsMarker.
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public String getOrigin() {
		return origin;
	}
	
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	
	public String getDestination() {
		return destination;
	}
	
	public void setDestination(String destination) {
		this.destination = destination;
	}
	
	public TransportType getTransportType() {
		return transportType;
	}
	
	public void setTransportType(TransportType transportType) {
		this.transportType = transportType;
	}
	
	/**
	 * Details keep the order they were added in.
	 */
	public void addDetail(GPSPoiDetail poiDetail) {
		detail.add(poiDetail);
	}
	
	public List<GPSPoiDetail> getDetail() {
		return detail;
	}
	
	/**
	 * Returns a new list with the info1 of each detail, in the same order as getDetail(), so a
	 * position in one indexes the other.
	 */
	public List<String> getDetailInfo1Labels() {
		List<String> labels = new ArrayList<String>();
		for (GPSPoiDetail poiDetail : detail) {
			labels.add(poiDetail.getInfo1());
		}
		return labels;
	}
	
	/**
	 * The snippet carries the id as text, which is how the map finds the stop of a marker. The
	 * transport type must be set.
	 */
	public MarkerOptions getGoogleMapsMarker() {
		// The origin becomes the marker title; id 42, for example, gives the snippet "42".
		return new MarkerOptions().position(new LatLng(latitude, longitude))
				.title(origin)
				.snippet(String.valueOf(_id))
				.icon(BitmapDescriptorFactory.fromResource(transportType.getMapIconResId()));
	}
}
