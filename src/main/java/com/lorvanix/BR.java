/*
 * Integer ids for data-binding variables; DataBinderMapper lists their names in matching order.
 */
package com.lorvanix;

public class BR {
  public static final int _all = 0;

  public static final int homeListItem = 1;

  public static final int likeListItem = 2;

  public static final int userComment = 3;
}
