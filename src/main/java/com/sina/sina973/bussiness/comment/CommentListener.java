package com.sina.sina973.bussiness.comment;

import com.sina.sina973.returnmodel.CommenItemtModel;

import java.util.List;

/**
 * Told of a loaded page of comments: the hot ones and the newest ones.
 */
public interface CommentListener {
    void onCommentsLoaded(List<CommenItemtModel> hotList, List<CommenItemtModel> updateList);
}
