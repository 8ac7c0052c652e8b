/*
 * Holds one address entry: a boxed id, a default flag, the region id and name, a contact name and
 * phone, and the address text.
 */
package com.jalleren.eduapp.model.response.vo;

public class Address {
    public Integer id;
    public boolean defaultFlag;
    public int  regionId;
    public String name;
    public String phone;
    public String regionName;
    public String address;
}
