/*
 * Holds two public String fields, type and dynamicId, with no methods; both start null.
 */
package com.jalleren.eduapp.model;

public class DynamicSyncModel {

    public String type;
    public String dynamicId;

}
