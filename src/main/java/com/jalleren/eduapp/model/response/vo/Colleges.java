/*
 * One college entry: city, name, id, minimum score and its year, nature, rank as a string, and
 * special attributes.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class Colleges {

    public String cityName;
    public String name;
    public int id;
    public int minScore;
    public int minScoreYear;
    public String nature;
    public String rank;
    public List<String> specialAttributes;
}
