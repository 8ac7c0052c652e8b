package com.jalleren.eduapp.utils.marker;

/**
 * Marker interface without any members.
 */
public interface Marker {

}
