/*
 * Holds the CommentApi instance that ServiceLocator returns, fetched once when the service is
 * constructed.
 */
package com.welnetra.od.comment;

import com.welnetra.base.instance.ServiceLocator;

public class CommentService {

    protected CommentService(){
        this.commentApi = ServiceLocator.getInstance(CommentApi.class);
    }
    public CommentApi commentApi;
}
