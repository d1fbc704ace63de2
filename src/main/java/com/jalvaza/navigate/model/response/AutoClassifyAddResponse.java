package com.jalvaza.navigate.model.response;

import java.util.ArrayList;

/**
 * Holds vid, a hasmore flag and a raw list. The constructor takes boxed Integers and unboxes them
 * into ints, so a null vid or hasmore throws NullPointerException.
 */
public class AutoClassifyAddResponse extends DefaultModelResponse {

    public int vid;
    public int hasmore; // 是否还有分类
    public ArrayList addresList; 

    public AutoClassifyAddResponse(){}
    public AutoClassifyAddResponse(Integer vid, Integer hasmore, ArrayList addresList) {
        this.vid = vid;
        this.hasmore = hasmore;
        this.addresList = addresList;
    }
}
