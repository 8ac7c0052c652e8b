/*
 * Marker event that extends BaseEvent and adds no fields or methods.
 */
package com.jalleren.eduapp.model.events;

public class ToVoluntaryEvent extends BaseEvent {
}
