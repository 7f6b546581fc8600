/*
 * Callback through which an implementer receives a CommentModel via getComment.
 */
package com.lorvanix.model;

public interface OnCommentModdel {
    void getComment(CommentModel commentModel);
}
