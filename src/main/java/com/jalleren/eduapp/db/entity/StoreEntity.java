/*
 * Maps a store row to the table "cymk_store" and exposes the store's goods as an ORMLite foreign
 * collection. ORMLite assigns the integer key on create. It fills the goods collection from
 * GoodsEntity rows whose foreign field refers to this store, so the link is kept on the goods
 * side, not in this table.
 */
package com.jalleren.eduapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "cymk_store")
public class StoreEntity {
    
    /**
     * generatedId lets the database assign the key; it stays 0 on a new object until create runs.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private int id;
    
    @DatabaseField(columnName = "supplier_id")
    private int supplierId;//供货商id(厂家)
    
    @DatabaseField(columnName = "store_name")
    private String name;
    
    /**
     * ORMLite fills this from GoodsEntity rows; GoodsEntity must declare a foreign field of type
     * StoreEntity for the lookup to work.
     */
    @ForeignCollectionField
    private Collection<GoodsEntity> goods;//所有店铺商品
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public Collection<GoodsEntity> getGoods() {
        return goods;
    }
    
    public void setGoods(Collection<GoodsEntity> goods) {
        this.goods = goods;
    }
    
    @Override
    public String toString() {
        // supplierId is left out of this text.
        return "StoreEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", goods=" + goods +
                '}';
    }
    
    public int getSupplierId() {
        return supplierId;
    }
    
    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }
}
