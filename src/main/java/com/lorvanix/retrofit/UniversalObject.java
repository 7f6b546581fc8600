/*
 * Wraps an arbitrary response object, optionally paired with a method name; both fields are
 * public.
 */
package com.lorvanix.retrofit;

public class UniversalObject {

/**
 * Leaves methodname null.
 */
public UniversalObject(Object response){

    this.response=response;
}

    public UniversalObject(Object response, String methodname){

        this.response=response;
        this.methodname=methodname;
    }

public Object response;
    public String methodname;

}
