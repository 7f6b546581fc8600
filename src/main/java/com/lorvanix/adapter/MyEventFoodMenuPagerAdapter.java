/*
 * Declares an empty public class with no members.
 */
package com.lorvanix.adapter;

public class MyEventFoodMenuPagerAdapter {}
