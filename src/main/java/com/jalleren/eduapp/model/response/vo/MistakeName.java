/*
 * Describes one mistake cause under a knowledge point, with item count, score, score percentage
 * and the same 1-to-4 status scale, all as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class MistakeName {
    
    /**
     * ID
     */
    public String id;
  
    /**
     * 名，错因
     */
    public String name;
    
    public String itemCount;
    
    /**
     * 洞察准确率
     */
    public String scorePer;
    
    
    public String score;
    
    /**
     * 1:优秀，2:良好，3:弱，4:差
     */
    public String status;
    
    
}
