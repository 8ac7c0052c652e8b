/*
 * Wraps a list of TestNumberValue entries, each a name with numbers.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class TestNumber{
    public List<TestNumberValue> numberList;
}
